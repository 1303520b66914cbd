/*
 * Wraps one ParamDataBean under the single field paramData, giving the project input a nested
 * shape. Every ParamDataBean field is a String, including the start and end dates and the member,
 * focuser and responsible-person fields. Nothing is parsed or split here, and each value is null
 * until set. Both classes implement Serializable with no serialVersionUID, so changing a field
 * changes the derived identifier and breaks reading older serialized data.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;

public class ProjectParamData implements Serializable {

    /**
     * Null until set. getParamData returns null rather than an empty bean, so callers must check
     * it before reading its fields.
     */
    private ParamDataBean paramData;

    public ParamDataBean getParamData() {
        return paramData;
    }

    public void setParamData(ParamDataBean paramData) {
        this.paramData = paramData;
    }

    /**
     * Static nested, so it can be built and filled independently of the wrapper.
     */
    public static class ParamDataBean implements Serializable {

        private String approvalUserId;
        private String projecCode;
        private String projecName;
        /**
         * Dates are Strings here but longs in ProjectDetailBean.TaskProjectBean. Moving a value
         * between the two needs a conversion, and this class does none.
         */
        private String projecStartDate;
        private String projecEndDate;
        private String projectFocuser;
        private String esponsiblePerson;
        /**
         * projectMembers and projectFocuser are single Strings, whereas ProjectDetailBean holds
         * members and focusers as lists of name and userId entries.
         */
        private String projectMembers;
        private String projecDesc;
        private String isopen;
        /**
         * executiveRole has no counterpart field in ProjectDetailBean.TaskProjectBean.
         */
        private String executiveRole;
        private String projectType;

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getApprovalUserId() {
            return approvalUserId;
        }

        public void setApprovalUserId(String approvalUserId) {
            this.approvalUserId = approvalUserId;
        }

        public String getExecutiveRole() {
            return executiveRole;
        }

        public void setExecutiveRole(String executiveRole) {
            this.executiveRole = executiveRole;
        }

        public String getProjectFocuser() {
            return projectFocuser;
        }

        public void setProjectFocuser(String projectFocuser) {
            this.projectFocuser = projectFocuser;
        }

        public String getProjecCode() {
            return projecCode;
        }

        public void setProjecCode(String projecCode) {
            this.projecCode = projecCode;
        }

        public String getProjecName() {
            return projecName;
        }

        public void setProjecName(String projecName) {
            this.projecName = projecName;
        }

        public String getProjecStartDate() {
            return projecStartDate;
        }

        public void setProjecStartDate(String projecStartDate) {
            this.projecStartDate = projecStartDate;
        }

        public String getProjecEndDate() {
            return projecEndDate;
        }

        public void setProjecEndDate(String projecEndDate) {
            this.projecEndDate = projecEndDate;
        }

        public String getProjectMembers() {
            return projectMembers;
        }

        public void setProjectMembers(String projectMembers) {
            this.projectMembers = projectMembers;
        }

        public String getProjecDesc() {
            return projecDesc;
        }

        public void setProjecDesc(String projecDesc) {
            this.projecDesc = projecDesc;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getEsponsiblePerson() {
            return esponsiblePerson;
        }

        public void setEsponsiblePerson(String esponsiblePerson) {
            this.esponsiblePerson = esponsiblePerson;
        }
    }
}
