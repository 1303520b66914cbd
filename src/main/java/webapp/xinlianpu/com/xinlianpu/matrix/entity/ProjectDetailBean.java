/*
 * Groups the detail of one project: a role type string, one TaskProjectBean with the project's own
 * fields, and three lists of people held as name and userId entries for members, focusers and
 * executors. The outer class and all four nested classes implement Serializable. A whole instance
 * can go through Java serialization only if every list and Object value it holds at run time is
 * serializable too. All members are plain getters and setters with no checks, and every field is
 * null, or 0 for the long fields, until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailBean implements Serializable {

    private String roleType;
    /**
     * A single object, not a list, and null until set, so callers reading its fields must check it
     * first.
     */
    private TaskProjectBean taskProject;
    /**
     * The three lists use distinct element types that share the same name and userId shape. A list
     * of one type cannot be passed to another list's setter without copying.
     */
    private List<ProjectMemberListBean> projectMemberList;
    private List<ProjectFocuserListBean> projectFocuserList;
    /**
     * Its accessors are named ProjectExecuteUserList, matching this field rather than the element
     * class ProjectExecuteListBean.
     */
    private List<ProjectExecuteListBean> projectExecuteUserList;

    public List<ProjectExecuteListBean> getProjectExecuteUserList() {
        return projectExecuteUserList;
    }

    public void setProjectExecuteUserList(List<ProjectExecuteListBean> projectExecuteUserList) {
        this.projectExecuteUserList = projectExecuteUserList;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public TaskProjectBean getTaskProject() {
        return taskProject;
    }

    public void setTaskProject(TaskProjectBean taskProject) {
        this.taskProject = taskProject;
    }

    public List<ProjectMemberListBean> getProjectMemberList() {
        return projectMemberList;
    }

    public void setProjectMemberList(List<ProjectMemberListBean> projectMemberList) {
        this.projectMemberList = projectMemberList;
    }

    public List<ProjectFocuserListBean> getProjectFocuserList() {
        return projectFocuserList;
    }

    public void setProjectFocuserList(List<ProjectFocuserListBean> projectFocuserList) {
        this.projectFocuserList = projectFocuserList;
    }

    /**
     * Static nested class, so it can be created without a ProjectDetailBean instance.
     */
    public static class TaskProjectBean implements Serializable {
        private String projectId;
        /**
         * The names projecName, projecCode and projecDesc recur as they stand in
         * ProjectParamData.ParamDataBean, and projecCode also in ProjectCodeBean.
         */
        private String projecName;
        private String projecCode;
        private String projecDesc;
        /**
         * projectType, projectStatus and del are Strings, so any state value is text and null
         * until set.
         */
        private String projectType;
        private String createUser;
        /**
         * The start, end and create times are primitive longs that read 0 when never set.
         * ProjectParamData.ParamDataBean carries the same-named start and end dates as Strings.
         */
        private long projecStartDate;
        private long projecEndDate;
        private long createTime;
        /**
         * esponsiblePerson and esponsiblePersonName are separate fields; setting one leaves the
         * other unchanged.
         */
        private String esponsiblePerson;
        private String esponsiblePersonName;
        private String projectStatus;
        private String del;
        /**
         * Typed as Object, so any value fits and callers must cast after getting it. For
         * serialization the held value must itself be serializable, or writing fails with
         * NotSerializableException.
         */
        private Object projectMembers;
        private Object projectFocuser;
        private String folderId;
        /**
         * isopen is a String here, as in ParamDataBean, not a boolean.
         */
        private String isopen;
        private String approvalState;
        private String approvalUserId;
        private String approvalName;
        private String isArchive;

        public String getIsArchive() {
            return isArchive;
        }

        public void setIsArchive(String isArchive) {
            this.isArchive = isArchive;
        }

        public String getApprovalName() {
            return approvalName;
        }

        public void setApprovalName(String approvalName) {
            this.approvalName = approvalName;
        }

        public String getApprovalUserId() {
            return approvalUserId;
        }

        public void setApprovalUserId(String approvalUserId) {
            this.approvalUserId = approvalUserId;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(String approvalState) {
            this.approvalState = approvalState;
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

        public String getProjecCode() {
            return projecCode;
        }

        public void setProjecCode(String projecCode) {
            this.projecCode = projecCode;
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

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public long getProjecStartDate() {
            return projecStartDate;
        }

        public void setProjecStartDate(long projecStartDate) {
            this.projecStartDate = projecStartDate;
        }

        public long getProjecEndDate() {
            return projecEndDate;
        }

        public void setProjecEndDate(long projecEndDate) {
            this.projecEndDate = projecEndDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public String getDel() {
            return del;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public Object getProjectMembers() {
            return projectMembers;
        }

        public void setProjectMembers(Object projectMembers) {
            this.projectMembers = projectMembers;
        }

        public Object getProjectFocuser() {
            return projectFocuser;
        }

        public void setProjectFocuser(Object projectFocuser) {
            this.projectFocuser = projectFocuser;
        }

        public String getEsponsiblePersonName() {
            return esponsiblePersonName;
        }

        public void setEsponsiblePersonName(String esponsiblePersonName) {
            this.esponsiblePersonName = esponsiblePersonName;
        }

        public String getFolderId() {
            return folderId;
        }

        public void setFolderId(String folderId) {
            this.folderId = folderId;
        }
    }

    /**
     * Static nested entry holding one member's name and userId; both are null until set.
     */
    public static class ProjectMemberListBean implements Serializable {

        private String name;
        private String userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Has the same two fields as ProjectMemberListBean but is a separate type, so entries cannot
     * be swapped between the member and focuser lists.
     */
    public static class ProjectFocuserListBean implements Serializable {

        private String name;
        private String userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
    /**
     * Element type for projectExecuteUserList, again with only name and userId.
     */
    public static class ProjectExecuteListBean implements Serializable {

        private String name;
        private String userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
