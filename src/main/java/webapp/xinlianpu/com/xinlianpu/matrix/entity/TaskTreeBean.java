/*
 * Holds a task tree reply as plain getter/setter beans. The outer bean wraps one
 * TaskProjectListBean, which describes a project or task node and carries a list of OptionsBean
 * children. Each OptionsBean carries its own untyped options list, so the tree can go deeper than
 * the two typed levels. Nothing here checks or converts values: every getter returns exactly what
 * was last set, and unset references stay null.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.List;

/**
 * Outer wrapper with a single field; callers reach the tree through getTaskProjectList, which is
 * null until setTaskProjectList is called.
 */
public class TaskTreeBean {

    /**
     * Root node of the tree; may be null, so callers should check it before reading its fields.
     */
    private TaskProjectListBean taskProjectList;

    public TaskProjectListBean getTaskProjectList() {
        return taskProjectList;
    }

    public void setTaskProjectList(TaskProjectListBean taskProjectList) {
        this.taskProjectList = taskProjectList;
    }

    /**
     * Top node of the tree with project-level fields and its first level of children in options;
     * static, so it can be created without an outer TaskTreeBean instance.
     */
    public static class TaskProjectListBean {

        /**
         * Several fields are typed Object, so any value can be stored and callers must check the
         * runtime type before casting; the String and int fields hold only those types.
         */
        private Object esponsiblePerson;
        private String isOverdueState;
        /**
         * Stored as an int rather than a boolean, so it keeps whatever numeric value was set; it
         * is 0 when never set.
         */
        private int isParent;
        private String projecCode;
        private Object projecName;
        private String projectId;
        private Object projectStatus;
        private Object projectType;
        private String responsiblePersonName;
        private Object roleType;
        private Object taskId;
        private Object taskPathCode;
        private String title;
        private Object watcher;
        /**
         * First level of child nodes; null until set, and may be empty, so iterate only after a
         * null check.
         */
        private List<OptionsBean> options;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public Object getProjecName() {
            return projecName;
        }

        public void setProjecName(Object projecName) {
            this.projecName = projecName;
        }

        public String getProjecCode() {
            return projecCode;
        }

        public void setProjecCode(String projecCode) {
            this.projecCode = projecCode;
        }

        public Object getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(Object projectStatus) {
            this.projectStatus = projectStatus;
        }

        public Object getEsponsiblePerson() {
            return esponsiblePerson;
        }

        public void setEsponsiblePerson(Object esponsiblePerson) {
            this.esponsiblePerson = esponsiblePerson;
        }

        public Object getProjectType() {
            return projectType;
        }

        public void setProjectType(Object projectType) {
            this.projectType = projectType;
        }

        public String getResponsiblePersonName() {
            return responsiblePersonName;
        }

        public void setResponsiblePersonName(String responsiblePersonName) {
            this.responsiblePersonName = responsiblePersonName;
        }

        public Object getRoleType() {
            return roleType;
        }

        public void setRoleType(Object roleType) {
            this.roleType = roleType;
        }

        public Object getWatcher() {
            return watcher;
        }

        public void setWatcher(Object watcher) {
            this.watcher = watcher;
        }

        public String getIsOverdueState() {
            return isOverdueState;
        }

        public void setIsOverdueState(String isOverdueState) {
            this.isOverdueState = isOverdueState;
        }

        public Object getTaskId() {
            return taskId;
        }

        public void setTaskId(Object taskId) {
            this.taskId = taskId;
        }

        public Object getTaskPathCode() {
            return taskPathCode;
        }

        public void setTaskPathCode(Object taskPathCode) {
            this.taskPathCode = taskPathCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public int getIsParent() {
            return isParent;
        }

        public void setIsParent(int isParent) {
            this.isParent = isParent;
        }

        /**
         * Returns the stored list reference itself, so changes made through it are seen by every
         * holder of this bean.
         */
        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * One child node. Every field except taskStatusChangeTime and options is a String,
         * including level, authority and state values, so numeric or flag comparisons must parse
         * or compare the text.
         */
        public static class OptionsBean {

            private String taskId;
            private String title;
            /**
             * Typed Object like several parent fields, so its runtime type depends on whatever
             * value was set.
             */
            private Object taskStatusChangeTime;
            private String taskPathCode;
            private String taskLevel;
            private String projectId;
            private String isAuthority;
            private String name;
            private String isOverdueState;
            private String state;
            /**
             * Grandchildren use a wildcard list, so their element type is unknown here; reading
             * them needs instanceof checks or casts, and the list is null until set.
             */
            private List<?> options;

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getTaskStatusChangeTime() {
                return taskStatusChangeTime;
            }

            public void setTaskStatusChangeTime(Object taskStatusChangeTime) {
                this.taskStatusChangeTime = taskStatusChangeTime;
            }

            public String getTaskPathCode() {
                return taskPathCode;
            }

            public void setTaskPathCode(String taskPathCode) {
                this.taskPathCode = taskPathCode;
            }

            public String getTaskLevel() {
                return taskLevel;
            }

            public void setTaskLevel(String taskLevel) {
                this.taskLevel = taskLevel;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getIsAuthority() {
                return isAuthority;
            }

            public void setIsAuthority(String isAuthority) {
                this.isAuthority = isAuthority;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIsOverdueState() {
                return isOverdueState;
            }

            public void setIsOverdueState(String isOverdueState) {
                this.isOverdueState = isOverdueState;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * Returns the stored wildcard list; callers cannot add typed elements through List<?>
             * without a cast.
             */
            public List<?> getOptions() {
                return options;
            }

            public void setOptions(List<?> options) {
                this.options = options;
            }
        }
    }
}
