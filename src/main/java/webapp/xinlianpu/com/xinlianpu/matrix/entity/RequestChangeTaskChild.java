/*
 * Wraps one TbSecMcTaskChild, which has the same task fields as RequestChangeTask.TbSecMcTask plus
 * taskLevel, taskParentNode and taskRootNode, with taskChildId in place of taskId. All accessors
 * are plain, and nothing checks or links the level and node values.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;

public class RequestChangeTaskChild implements Serializable {

    /**
     * Named like its own type, so inside this class an expression using the simple name
     * TbSecMcTaskChild resolves to the field. The nested class must be written as
     * RequestChangeTaskChild.TbSecMcTaskChild there, and the setter needs this. for the same
     * reason.
     */
    private TbSecMcTaskChild TbSecMcTaskChild;

    public TbSecMcTaskChild getTbSecMcTaskChild() {
        return TbSecMcTaskChild;
    }

    public void setTbSecMcTaskChild(TbSecMcTaskChild TbSecMcTaskChild) {
        this.TbSecMcTaskChild = TbSecMcTaskChild;
    }

    public static class TbSecMcTaskChild implements Serializable {
        private String taskName;
        /**
         * Dates are primitive longs that read 0 when unset, while ParamData holds taskBeginDate
         * and taskEndDate as Strings.
         */
        private long taskBeginDate;
        private long taskEndDate;
        /**
         * taskLevel and the two node fields are Strings, matching ParamData rather than holding
         * numbers.
         */
        private String taskLevel;
        private String taskParentNode;
        private String taskRootNode;
        private String taskRemark;
        private String taskExecutor;
        private String taskSupervisor;
        /**
         * The only identifier field here; unlike TbSecMcTask, there is no taskId.
         */
        private String taskChildId;

        public String getTaskChildId() {
            return taskChildId;
        }

        public void setTaskChildId(String taskChildId) {
            this.taskChildId = taskChildId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public long getTaskEndDate() {
            return taskEndDate;
        }

        public void setTaskEndDate(long taskEndDate) {
            this.taskEndDate = taskEndDate;
        }

        public long getTaskBeginDate() {
            return taskBeginDate;
        }

        public void setTaskBeginDate(long taskBeginDate) {
            this.taskBeginDate = taskBeginDate;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public void setTaskLevel(String taskLevel) {
            this.taskLevel = taskLevel;
        }

        public String getTaskParentNode() {
            return taskParentNode;
        }

        public void setTaskParentNode(String taskParentNode) {
            this.taskParentNode = taskParentNode;
        }

        public String getTaskRootNode() {
            return taskRootNode;
        }

        public void setTaskRootNode(String taskRootNode) {
            this.taskRootNode = taskRootNode;
        }

        public String getTaskRemark() {
            return taskRemark;
        }

        public void setTaskRemark(String taskRemark) {
            this.taskRemark = taskRemark;
        }

        public String getTaskExecutor() {
            return taskExecutor;
        }

        public void setTaskExecutor(String taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        public String getTaskSupervisor() {
            return taskSupervisor;
        }

        public void setTaskSupervisor(String taskSupervisor) {
            this.taskSupervisor = taskSupervisor;
        }
    }
}
