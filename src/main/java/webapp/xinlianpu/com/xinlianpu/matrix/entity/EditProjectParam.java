/*
 * Serializable holder for a project edit, wrapping one TaskProjectBean under taskProject. The bean
 * keeps every project value as a String. These include the name, description, start and end dates,
 * status, type and isopen. They also include the member and focuser lists, held as comma-separated
 * ids as in the sample. Next to the full lists it carries add and del counterparts for focusers,
 * members and executive roles. No field is validated or converted, so the strings reach the
 * consumer exactly as set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;

/**
 * Java serialization of this object also writes the nested taskProject, which is why the nested
 * class is Serializable as well.
 */
public class EditProjectParam implements Serializable {


    /**
     * taskProject : {"projectId":"","projecName":"11111","projecDesc":"","projecStartDate":"","projecEndDate":"","esponsiblePerson":"";"projectStatus":"1";"projectMembers":"24a67135712a447c9d9d5ac6a7487c38,727632ccfe954023804c12a49353fa1e";"projectFocuser":"24a67135712a447c9d9d5ac6a7487c38,727632ccfe954023804c12a49353fa1e";}
     */

    private TaskProjectBean taskProject;

    public TaskProjectBean getTaskProject() {
        return taskProject;
    }

    public void setTaskProject(TaskProjectBean taskProject) {
        this.taskProject = taskProject;
    }

    /**
     * A static nested class, so it can be created without an outer EditProjectParam instance. It
     * must implement Serializable itself, or serializing the outer object fails on this field.
     */
    public static class TaskProjectBean implements Serializable {
        /**
         * projectId :
         * projecName : 11111
         * projecDesc :
         * projecStartDate :
         * projecEndDate :
         * esponsiblePerson :
         * projectStatus : 1
         * projectMembers : 24a67135712a447c9d9d5ac6a7487c38,727632ccfe954023804c12a49353fa1e
         * projectFocuser : 24a67135712a447c9d9d5ac6a7487c38,727632ccfe954023804c12a49353fa1e
         */

        private String projectId;
        /**
         * The spellings projecName and esponsiblePerson match the keys in the sample, so anything
         * that maps by field name relies on these exact names.
         */
        private String projecName;
        private String projecDesc;
        private String projecStartDate;
        private String projecEndDate;
        private String esponsiblePerson;
        /**
         * Kept as a String; the sample gives "1".
         */
        private String projectStatus;
        /**
         * projectMembers and projectFocuser are each one String of ids joined by commas, not a
         * list; the sample shows two ids in each.
         */
        private String projectMembers;
        private String projectFocuser;
        /**
         * The add and del fields have no sample value, and each is a single String like the full
         * lists, null until set.
         */
        private String addProjectFocuser;
        private String delProjectFocuser;
        private String addProjectMembers;
        private String delProjectMembers;
        private String addExecutiveRole;
        private String delExecutiveRole;
        /**
         * projectType and isopen are Strings too, so any flag or code they carry is compared as
         * text.
         */
        private String projectType;
        private String isopen;

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getDelExecutiveRole() {
            return delExecutiveRole;
        }

        public void setDelExecutiveRole(String delExecutiveRole) {
            this.delExecutiveRole = delExecutiveRole;
        }

        public String getAddExecutiveRole() {
            return addExecutiveRole;
        }

        public void setAddExecutiveRole(String addExecutiveRole) {
            this.addExecutiveRole = addExecutiveRole;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getDelProjectFocuser() {
            return delProjectFocuser;
        }

        public void setDelProjectFocuser(String delProjectFocuser) {
            this.delProjectFocuser = delProjectFocuser;
        }

        public String getAddProjectFocuser() {
            return addProjectFocuser;
        }

        public void setAddProjectFocuser(String addProjectFocuser) {
            this.addProjectFocuser = addProjectFocuser;
        }

        public String getDelProjectMembers() {
            return delProjectMembers;
        }

        public void setDelProjectMembers(String delProjectMembers) {
            this.delProjectMembers = delProjectMembers;
        }

        public String getAddProjectMembers() {
            return addProjectMembers;
        }

        public void setAddProjectMembers(String addProjectMembers) {
            this.addProjectMembers = addProjectMembers;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjecName() {
            return projecName;
        }

        public void setProjecName(String projecName) {
            this.projecName = projecName;
        }

        public String getProjecDesc() {
            return projecDesc;
        }

        public void setProjecDesc(String projecDesc) {
            this.projecDesc = projecDesc;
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

        public String getEsponsiblePerson() {
            return esponsiblePerson;
        }

        public void setEsponsiblePerson(String esponsiblePerson) {
            this.esponsiblePerson = esponsiblePerson;
        }

        public String getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(String projectStatus) {
            this.projectStatus = projectStatus;
        }

        public String getProjectMembers() {
            return projectMembers;
        }

        public void setProjectMembers(String projectMembers) {
            this.projectMembers = projectMembers;
        }

        public String getProjectFocuser() {
            return projectFocuser;
        }

        public void setProjectFocuser(String projectFocuser) {
            this.projectFocuser = projectFocuser;
        }
    }
}
