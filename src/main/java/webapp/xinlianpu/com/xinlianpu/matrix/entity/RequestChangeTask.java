/*
 * Wraps one TbSecMcTask, which carries name, begin and end dates as longs, remark, executor,
 * supervisor and task id, with plain accessors and no checks.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;

public class RequestChangeTask implements Serializable {

    /**
     * The field is named exactly like its type. In expression context inside this class, the
     * simple name TbSecMcTask refers to the field rather than the nested class, so static access
     * to the class needs the qualified name RequestChangeTask.TbSecMcTask.
     */
    private TbSecMcTask TbSecMcTask;

    public TbSecMcTask getTbSecMcTask() {
        return TbSecMcTask;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field rather than
     * assign the parameter to itself.
     */
    public void setTbSecMcTask(TbSecMcTask TbSecMcTask) {
        this.TbSecMcTask = TbSecMcTask;
    }

    public static class TbSecMcTask implements Serializable {
        private String taskName;
        /**
         * Primitive longs, 0 when never set. ParamData carries the same-named dates as Strings.
         */
        private long taskBeginDate;
        private long taskEndDate;
        private String taskRemark;
        private String taskExecutor;
        private String taskSupervisor;
        private String taskId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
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
