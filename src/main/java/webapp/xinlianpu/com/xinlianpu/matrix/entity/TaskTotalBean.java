/*
 * Carries one task list response: counters, an image prefix and the user id at the top level, plus
 * one TaskListBean per listed task. taskUnreadCount and taskListCount are stored values, not
 * computed from taskList, so either can differ from taskList.size(). Every member is a plain
 * accessor with no checks; unset ints read 0 and the list reads null.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.List;

public class TaskTotalBean {
    private int taskUnreadCount;//未读数
    private String prefixImgUrl;//前缀
    private String userId;//用户id
    private int taskListCount;//总数
    /**
     * Stored as given by the setter; the class neither copies it nor replaces a null with an empty
     * list.
     */
    private List<TaskListBean> taskList;

    public int getTaskListCount() {
        return taskListCount;
    }

    public void setTaskListCount(int taskListCount) {
        this.taskListCount = taskListCount;
    }

    public String getPrefixImgUrl() {
        return prefixImgUrl;
    }

    public void setPrefixImgUrl(String prefixImgUrl) {
        this.prefixImgUrl = prefixImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTaskUnreadCount() {
        return taskUnreadCount;
    }

    public void setTaskUnreadCount(int taskUnreadCount) {
        this.taskUnreadCount = taskUnreadCount;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * A static nested row type, so it can be created without a TaskTotalBean. Its fields are
     * scattered among the accessors, which does not affect behaviour. Unlike TaskDetailBean,
     * taskEndDate is a String here while taskCreateTime stays a long.
     */
    public  static class TaskListBean {
        private String taskId;

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        /**
         * Text rather than a long, so it cannot be copied straight from TaskDetailBean's
         * taskEndDate without a conversion.
         */
        private String taskEndDate;

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        /**
         * Paired with taskStatusCn further down; nothing here derives one from the other, so both
         * must be set.
         */
        private String taskStatus;
        private String taskLevel;
        /**
         * Reads 0 when never set, and the class accepts any int value.
         */
        private int taskIsRead;

        public int getTaskIsRead() {
            return taskIsRead;
        }

        public void setTaskIsRead(int taskIsRead) {
            this.taskIsRead = taskIsRead;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public void setTaskLevel(String taskLevel) {
            this.taskLevel = taskLevel;
        }

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        /**
         * A stored count; this row holds no list of children it could be checked against.
         */
        private int childCount;

        public String getTaskEndDate() {
            return taskEndDate;
        }

        public void setTaskEndDate(String taskEndDate) {
            this.taskEndDate = taskEndDate;
        }

        public String getTaskStatusCn() {
            return taskStatusCn;
        }

        public void setTaskStatusCn(String taskStatusCn) {
            this.taskStatusCn = taskStatusCn;
        }

        private String taskStatusCn;

        public String getTaskPathCode() {
            return taskPathCode;
        }

        public void setTaskPathCode(String taskPathCode) {
            this.taskPathCode = taskPathCode;
        }

        private  String taskPathCode;
        /**
         * An int here, whereas TaskDetailBean holds a long. Copying the long over needs a cast,
         * which wraps any value above Integer.MAX_VALUE into a negative number.
         */
        private  int taskRecordSum;
        private  long   taskCreateTime;

        public int getTaskRecordSum() {
            return taskRecordSum;
        }

        public void setTaskRecordSum(int taskRecordSum) {
            this.taskRecordSum = taskRecordSum;
        }

        public long getTaskCreateTime() {
            return taskCreateTime;
        }

        public void setTaskCreateTime(long taskCreateTime) {
            this.taskCreateTime = taskCreateTime;
        }


        private String taskName;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        private String projectName;


        public String getTaskForMeCn() {
            return taskForMeCn;
        }

        public void setTaskForMeCn(String taskForMeCn) {
            this.taskForMeCn = taskForMeCn;
        }

        private String taskForMeCn;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * The responsible person's id and name are separate strings, set independently.
         */
        private String  responsiblePerson;
        private String  responsiblePersonName;
        private String  projectId;

        /**
         * watcher and roleType are plain ints that read 0 when never set.
         */
        private int watcher;
        private int roleType;

        public String getResponsiblePerson() {
            return responsiblePerson;
        }

        public void setResponsiblePerson(String responsiblePerson) {
            this.responsiblePerson = responsiblePerson;
        }

        public String getResponsiblePersonName() {
            return responsiblePersonName;
        }

        public void setResponsiblePersonName(String responsiblePersonName) {
            this.responsiblePersonName = responsiblePersonName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public int getWatcher() {
            return watcher;
        }

        public void setWatcher(int watcher) {
            this.watcher = watcher;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public String getIsTopping() {
            return isTopping;
        }

        public void setIsTopping(String isTopping) {
            this.isTopping = isTopping;
        }

        /**
         * A String flag, not a boolean; null until set.
         */
        private String isTopping;

    }
}
