/*
 * Describes one task in a list: its id, status and level codes, name, creator, executor,
 * supervisor, dates, record and message counters, read flag and parent name. It also has a local
 * isCheck selection flag. The nested TaskStatus and TaskLevel classes hold the string codes for
 * taskStatus and taskLevel. The status codes "1" to "3" are the same literals TotalTaskListAdapter
 * checks when it picks a status text.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class MatrixTask {
    /**
     * Inner classes that hold only compile-time String constants, read as
     * MatrixTask.TaskStatus.STATUS_DOING without creating any instance.
     */
    public class TaskStatus {
        public final static String STATUS_DOING = "1";//处理中
        public final static String STATUS_FINISH = "2";//已完成
        public final static String STATUS_CUTDOWN = "3";//已停止
    }

    public class TaskLevel {
        /**
         * Level "1" marks a main task and "2" to "4" mark subtasks, per the constant comments.
         */
        public final static String TASK_MAIN = "1";//主任务
        public final static String TASK_SUB1 = "2";//子
        public final static String TASK_SUB2 = "3";//子
        public final static String TASK_SUB3 = "4";//子
    }

    /**
     * taskId : 388c1d48919f4fe4adb7c1b8cdb16b59
     * taskStatus : 2
     * taskForMeCn : 分派给我的任务
     */

    private String taskId;
    /**
     * Kept as a String so it is compared with the TaskStatus codes using equals. The list sample
     * shows the value 2 without quotes.
     */
    private String taskStatus;
    private String taskStatusCn;
    private String taskForMeCn;
    private String taskLevel;
    /**
     * newMsgCount defaults to 0, and havaNewMsg is a separate String; nothing here keeps the two
     * consistent.
     */
    private int newMsgCount;
    private String havaNewMsg;
    private String taskEndDate; //任务结束时间
    /**
     * A String here, whereas the bean bound by TotalTaskListAdapter compares its read flag with 0
     * as a number.
     */
    private String taskIsRead;  //任务是否读取
    private String taskParentName;  //项目名
    /**
     * taskCreateTime : 1566186176000
     * taskName : 测试子任务的名称
     * taskCreateUser : 24a67135712a447c9d9d5ac6a7487c38
     * taskExecutor : 24a67135712a447c9d9d5ac6a7487c38
     * taskSupervisor : ["24a67135712a447c9d9d5ac6a7487c38","7f8d316a3c324c1799f515db86b55b00"]
     * taskRecordSum : 0
     */

    private long taskCreateTime;
    private String taskName;
    private String taskCreateUser;
    private String taskCreateUserName;
    /**
     * Held as a single String; the sample shows the supervisors as an array of ids.
     */
    private String taskSupervisor;
    private String taskExecutor;
    private int taskRecordSum;

    /**
     * Not part of the samples; defaults to false and changes only through setCheck.
     */
    private boolean isCheck; //是否选中


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTaskStatusCn() {
        return taskStatusCn;
    }

    public void setTaskStatusCn(String taskStatusCn) {
        this.taskStatusCn = taskStatusCn;
    }


    public String getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(String taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public int getTaskRecordSum() {
        return taskRecordSum;
    }

    public void setTaskRecordSum(int taskRecordSum) {
        this.taskRecordSum = taskRecordSum;
    }

    public String getTaskExecutor() {
        return taskExecutor;
    }

    public void setTaskExecutor(String taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public long getTaskCreateTime() {
        return taskCreateTime;
    }

    public void setTaskCreateTime(long taskCreateTime) {
        this.taskCreateTime = taskCreateTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskCreateUser() {
        return taskCreateUser;
    }

    public void setTaskCreateUser(String taskCreateUser) {
        this.taskCreateUser = taskCreateUser;
    }

    public String getTaskCreateUserName() {
        return taskCreateUserName;
    }

    public void setTaskCreateUserName(String taskCreateUserName) {
        this.taskCreateUserName = taskCreateUserName;
    }

    public String getTaskSupervisor() {
        return taskSupervisor;
    }

    public void setTaskSupervisor(String taskSupervisor) {
        this.taskSupervisor = taskSupervisor;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskForMeCn() {
        return taskForMeCn;
    }

    public void setTaskForMeCn(String taskForMeCn) {
        this.taskForMeCn = taskForMeCn;
    }

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getHavaNewMsg() {
        return havaNewMsg;
    }

    public void setHavaNewMsg(String havaNewMsg) {
        this.havaNewMsg = havaNewMsg;
    }

    public String getTaskIsRead() {
        return taskIsRead;
    }

    public void setTaskIsRead(String taskIsRead) {
        this.taskIsRead = taskIsRead;
    }

    public String getTaskParentName() {
        return taskParentName;
    }

    public void setTaskParentName(String taskParentName) {
        this.taskParentName = taskParentName;
    }
}
