/*
 * Describes a single task in full: its own scalar fields, the people and tree nodes around it, and
 * lists of sub-tasks, meetings and attached records. Several values appear twice, once as a bare
 * id string and once as a nested object (executor, creator, parent node, root node, supervisor).
 * Nothing in the class keeps each pair in step, so whoever fills the bean must set both. McTask
 * holds its own McTask list, so sub-tasks form a tree whose depth is bounded only by the data.
 * Every member is a plain getter or setter with no checks: unset long fields read 0, and unset
 * objects and lists read null.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Because the bean is Serializable, every non-null value it reaches must be serializable too. That
 * is why each nested holder type also implements Serializable. A non-null field of a new
 * non-serializable type would make Java serialization of the whole bean throw
 * NotSerializableException.
 */
public class TaskDetailBean implements Serializable {
    private String taskId;//任务ID
    private String taskName;//任务名称
    private String taskCode;//编码
    private String  taskRemark;//任务描述
    private String taskExecutor;//任务执行者
    private String termDescribe;//条款
    /**
     * Object form of the executor, set independently of the taskExecutor string, so the two can
     * disagree or either can be null on its own.
     */
    private TaskExecutorOrkCreateUserObj taskExecutorObj;

    /**
     * Both dates are plain longs that read 0 when never set; nothing here checks that the begin
     * value is not after the end value.
     */
    private long taskBeginDate;//开始时间
    private long taskEndDate;//结束时间
    /**
     * Accepted as any string, including null; the class keeps no list of allowed statuses.
     */
    private String taskStatus;//任务进度状态

    private String taskCreateUser;//创建人
    private long taskCreateTime;//创建时间
    /**
     * Uses the same static person type as the executor object, so one instance could be shared
     * between the two fields.
     */
    private TaskExecutorOrkCreateUserObj taskCreateUserObj;
    /**
     * Reads 0 until set, the same as the other long timestamps.
     */
    private long taskStatusChangeTime;//状态变更时间
    /**
     * Has no plain id-string partner in this class. Its type holds only id, userId and name,
     * without the portrait fields of the executor and creator objects.
     */
    private TaskStatusChangeUserObj taskStatusChangeUserObj;
    private String taskEndCase;//终结情况
    /**
     * Held as a String, so any numeric use needs parsing first. Compared as text, "10" sorts
     * before "9".
     */
    private String  taskLevel;//任务层级

    private String   taskParentNode;//父节点
    /**
     * Filled separately from taskParentNode; setting either leaves the other untouched.
     */
    private TaskParentNodeObj   taskParentNodeObj;


    private String  taskRootNode;//根节点
    /**
     * Filled separately from taskRootNode; for a task that is itself the root, this class does not
     * decide what either field holds.
     */
    private TaskRootNodeObj  taskRootNodeObj;
    /**
     * A stored count, not derived from mcTaskRecords. A bean can carry a sum of 5 alongside a list
     * of 2 records or a null list.
     */
    private long taskRecordSum;//附件数
    private String taskSupervisor;//监管人
    /**
     * Kept alongside the single taskSupervisor string; the class does not require the string to
     * match any entry in this list.
     */
    private List<TaskExecutorOrkCreateUserObj> taskSupervisors;
    /**
     * Direct sub-tasks. Each McTask carries its own mcTasks list, so the full subtree below this
     * task hangs from here.
     */
    private List<McTask> mcTasks;
    private List<McTaskMeeting> mcTaskMeetings;
    private List<McTaskRecord> mcTaskRecords;

    /**
     * Tree-related flags for this task, held in the inner TreeMess type; null until set.
     */
    private TreeMess treeMess;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTermDescribe() {
        return termDescribe;
    }

    public void setTermDescribe(String termDescribe) {
        this.termDescribe = termDescribe;
    }

    public TaskExecutorOrkCreateUserObj getTaskExecutorObj() {
        return taskExecutorObj;
    }

    public void setTaskExecutorObj(TaskExecutorOrkCreateUserObj taskExecutorObj) {
        this.taskExecutorObj = taskExecutorObj;
    }

    public TaskExecutorOrkCreateUserObj getTaskCreateUserObj() {
        return taskCreateUserObj;
    }

    public void setTaskCreateUserObj(TaskExecutorOrkCreateUserObj taskCreateUserObj) {
        this.taskCreateUserObj = taskCreateUserObj;
    }

    public long getTaskCreateTime() {
        return taskCreateTime;
    }

    public void setTaskCreateTime(long taskCreateTime) {
        this.taskCreateTime = taskCreateTime;
    }

    public TaskRootNodeObj getTaskRootNodeObj() {
        return taskRootNodeObj;
    }

    public void setTaskRootNodeObj(TaskRootNodeObj taskRootNodeObj) {
        this.taskRootNodeObj = taskRootNodeObj;
    }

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

    public long getTaskBeginDate() {
        return taskBeginDate;
    }

    public void setTaskBeginDate(long taskBeginDate) {
        this.taskBeginDate = taskBeginDate;
    }

    public long getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(long taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskCreateUser() {
        return taskCreateUser;
    }

    public void setTaskCreateUser(String taskCreateUser) {
        this.taskCreateUser = taskCreateUser;
    }

    public long getTaskStatusChangeTime() {
        return taskStatusChangeTime;
    }

    public void setTaskStatusChangeTime(long taskStatusChangeTime) {
        this.taskStatusChangeTime = taskStatusChangeTime;
    }

    public TaskStatusChangeUserObj getTaskStatusChangeUserObj() {
        return taskStatusChangeUserObj;
    }

    public void setTaskStatusChangeUserObj(TaskStatusChangeUserObj taskStatusChangeUserObj) {
        this.taskStatusChangeUserObj = taskStatusChangeUserObj;
    }

    public String getTaskEndCase() {
        return taskEndCase;
    }

    public void setTaskEndCase(String taskEndCase) {
        this.taskEndCase = taskEndCase;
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

    public TaskParentNodeObj getTaskParentNodeObj() {
        return taskParentNodeObj;
    }

    public void setTaskParentNodeObj(TaskParentNodeObj taskParentNodeObj) {
        this.taskParentNodeObj = taskParentNodeObj;
    }

    public String getTaskRootNode() {
        return taskRootNode;
    }

    public void setTaskRootNode(String taskRootNode) {
        this.taskRootNode = taskRootNode;
    }

    public long getTaskRecordSum() {
        return taskRecordSum;
    }

    public void setTaskRecordSum(long taskRecordSum) {
        this.taskRecordSum = taskRecordSum;
    }

    public String getTaskSupervisor() {
        return taskSupervisor;
    }

    public void setTaskSupervisor(String taskSupervisor) {
        this.taskSupervisor = taskSupervisor;
    }

    public List<TaskExecutorOrkCreateUserObj> getTaskSupervisors() {
        return taskSupervisors;
    }

    public void setTaskSupervisors(List<TaskExecutorOrkCreateUserObj> taskSupervisors) {
        this.taskSupervisors = taskSupervisors;
    }

    public List<McTask> getMcTasks() {
        return mcTasks;
    }

    public void setMcTasks(List<McTask> mcTasks) {
        this.mcTasks = mcTasks;
    }

    public List<McTaskMeeting> getMcTaskMeetings() {
        return mcTaskMeetings;
    }

    public void setMcTaskMeetings(List<McTaskMeeting> mcTaskMeetings) {
        this.mcTaskMeetings = mcTaskMeetings;
    }

    public List<McTaskRecord> getMcTaskRecords() {
        return mcTaskRecords;
    }

    public void setMcTaskRecords(List<McTaskRecord> mcTaskRecords) {
        this.mcTaskRecords = mcTaskRecords;
    }

    public TreeMess getTreeMess() {
        return treeMess;
    }

    public void setTreeMess(TreeMess treeMess) {
        this.treeMess = treeMess;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing bean, as in detail.new
     * TaskRootNodeObj(). Each instance keeps a hidden reference to that TaskDetailBean, and Java
     * serialization writes it out along with the node. It carries only the root's id and name.
     */
    public class TaskRootNodeObj  implements Serializable{
        private String taskId;
        private String taskName;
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

    }

    /**
     * A static nested person holder, so it can be created as new
     * TaskDetailBean.TaskExecutorOrkCreateUserObj() without an outer bean. The same type is reused
     * for the executor, the creator, the supervisors list and record creators.
     */
    public static class TaskExecutorOrkCreateUserObj implements Serializable{
        private String id;
        /**
         * id and userId are two separate strings; nothing here links or derives one from the
         * other.
         */
        private String userId;
        private String name;//名字
        private String portraitUrl;
        /**
         * portraitUrl and portraitAllUrl are set independently; neither is built from the other in
         * this class.
         */
        private String portraitAllUrl;
        public String getPortraitAllUrl() {
            return portraitAllUrl;
        }

        public void setPortraitAllUrl(String portraitAllUrl) {
            this.portraitAllUrl = portraitAllUrl;
        }
        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Holds the same three identity strings as the person holder but is a distinct, non-static
     * type. Values cannot be assigned between the two without copying field by field, and creating
     * one needs an enclosing TaskDetailBean.
     */
    public class TaskStatusChangeUserObj implements Serializable{
        private String id;
        private String userId;
        private String name;//名字
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


    /**
     * Besides the parent's own id, code and name, this holds the parent's parent and root ids.
     * Ancestry can therefore be followed one level at a time by id, though no object for the
     * grandparent is kept. It is a non-static inner class, so it needs an enclosing bean to be
     * created.
     */
    public class  TaskParentNodeObj implements Serializable{
        private String taskId;
        private String taskCode;
        private String taskName;
        private String   taskParentNode;//父节点
        private String  taskRootNode;//根节点

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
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

    }

    /**
     * One attached record of a task. It is a non-static inner class, so each instance needs an
     * enclosing TaskDetailBean and carries a hidden reference to it.
     */
    public class McTaskRecord implements Serializable{
        private String recordId;
        /**
         * Links back to the owning task by id only, not by object reference.
         */
        private String taskId;
        private String recordContent;

        public String getRecordContentUrl() {
            return recordContentUrl;
        }

        public void setRecordContentUrl(String recordContentUrl) {
            this.recordContentUrl = recordContentUrl;
        }

        /**
         * Declared after its accessors; field order has no effect on them. It is kept apart from
         * recordContent, and the two strings are set independently.
         */
        private String recordContentUrl;

        private String recordType;//记录类型
        private String recordFileName;//记录文件名
        /**
         * Text, not a number, so any arithmetic or comparison on it needs parsing first, and this
         * class does none.
         */
        private String recordFileSize;//记录文件大小
        /**
         * Object form of the record's creator, filled separately from the recordCreateUser string
         * below.
         */
        private TaskExecutorOrkCreateUserObj recordCreateUserObj;

        private String recordCreateUser;
        /**
         * Reads 0 until set.
         */
        private long recordCreateTime;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getRecordContent() {
            return recordContent;
        }

        public void setRecordContent(String recordContent) {
            this.recordContent = recordContent;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getRecordFileName() {
            return recordFileName;
        }

        public void setRecordFileName(String recordFileName) {
            this.recordFileName = recordFileName;
        }

        public String getRecordFileSize() {
            return recordFileSize;
        }

        public void setRecordFileSize(String recordFileSize) {
            this.recordFileSize = recordFileSize;
        }

        public TaskExecutorOrkCreateUserObj getRecordCreateUserObj() {
            return recordCreateUserObj;
        }

        public void setRecordCreateUserObj(TaskExecutorOrkCreateUserObj recordCreateUserObj) {
            this.recordCreateUserObj = recordCreateUserObj;
        }

        public String getRecordCreateUser() {
            return recordCreateUser;
        }

        public void setRecordCreateUser(String recordCreateUser) {
            this.recordCreateUser = recordCreateUser;
        }

        public long getRecordCreateTime() {
            return recordCreateTime;
        }

        public void setRecordCreateTime(long recordCreateTime) {
            this.recordCreateTime = recordCreateTime;
        }
    }


    /**
     * A meeting linked to a task. It is a non-static inner class, so it needs an enclosing
     * TaskDetailBean to be created.
     */
    public class McTaskMeeting implements Serializable{
        private String meetingId;
        private String meetingName;
        private String chatGroupId;//会话Id
        /**
         * A String rather than a boolean, so readers compare it against whatever text the data
         * uses; it may also be null.
         */
        private String isLinkMeeting;//是否关联会议
        /**
         * Refers to the owning task by id only.
         */
        private String taskId;

        /**
         * Reads 0 until set.
         */
        private long meetingCreateTime;
        private String meetingCreateUser;

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getChatGroupId() {
            return chatGroupId;
        }

        public void setChatGroupId(String chatGroupId) {
            this.chatGroupId = chatGroupId;
        }

        public String getIsLinkMeeting() {
            return isLinkMeeting;
        }

        public void setIsLinkMeeting(String isLinkMeeting) {
            this.isLinkMeeting = isLinkMeeting;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public long getMeetingCreateTime() {
            return meetingCreateTime;
        }

        public void setMeetingCreateTime(long meetingCreateTime) {
            this.meetingCreateTime = meetingCreateTime;
        }

        public String getMeetingCreateUser() {
            return meetingCreateUser;
        }

        public void setMeetingCreateUser(String meetingCreateUser) {
            this.meetingCreateUser = meetingCreateUser;
        }
    }


    /**
     * A sub-task node, and a non-static inner class. It holds a subset of the outer task's fields:
     * no taskCode, taskRemark, termDescribe, end case, status-change data or supervisors list. It
     * also holds its own lists of children, meetings and records.
     */
    public class McTask implements Serializable{
        private String taskId;//任务ID
        private String taskName;//任务名称
        private long taskBeginDate;//开始时间
        private long taskEndDate;//结束时间
        private String taskStatus;//任务进度状态


        private String taskCreateUser;//创建人
        private TaskExecutorOrkCreateUserObj taskCreateUserObj;//创建人
        private long taskCreateTime;//创建时间
        private String taskLevel;//任务层级
        private String taskParentNode;//父节点
        private String taskRootNode;//根节点
        private long taskRecordSum;//附件数
        private String taskSupervisor;//监管人
        private String taskExecutor;//任务执行者
        /**
         * Filled independently of the taskExecutor string, as in the outer bean.
         */
        private TaskExecutorOrkCreateUserObj taskExecutorObj;//任务执行者
        /**
         * Makes the type recursive: each child McTask can hold further children. Any level's list
         * may be null if it was never set, so code descending the tree has to allow for that at
         * every depth.
         */
        private List<McTask> mcTasks;
        private List<McTaskMeeting> mcTaskMeetings;
        private List<McTaskRecord> mcTaskRecords;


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

        public String getTaskExecutor() {
            return taskExecutor;
        }

        public void setTaskExecutor(String taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        public long getTaskBeginDate() {
            return taskBeginDate;
        }

        public void setTaskBeginDate(long taskBeginDate) {
            this.taskBeginDate = taskBeginDate;
        }

        public long getTaskEndDate() {
            return taskEndDate;
        }

        public void setTaskEndDate(long taskEndDate) {
            this.taskEndDate = taskEndDate;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTaskCreateUser() {
            return taskCreateUser;
        }

        public void setTaskCreateUser(String taskCreateUser) {
            this.taskCreateUser = taskCreateUser;
        }

        public TaskExecutorOrkCreateUserObj getTaskCreateUserObj() {
            return taskCreateUserObj;
        }

        public void setTaskCreateUserObj(TaskExecutorOrkCreateUserObj taskCreateUserObj) {
            this.taskCreateUserObj = taskCreateUserObj;
        }

        public TaskExecutorOrkCreateUserObj getTaskExecutorObj() {
            return taskExecutorObj;
        }

        public void setTaskExecutorObj(TaskExecutorOrkCreateUserObj taskExecutorObj) {
            this.taskExecutorObj = taskExecutorObj;
        }

        public long getTaskCreateTime() {
            return taskCreateTime;
        }

        public void setTaskCreateTime(long taskCreateTime) {
            this.taskCreateTime = taskCreateTime;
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

        public long getTaskRecordSum() {
            return taskRecordSum;
        }

        public void setTaskRecordSum(long taskRecordSum) {
            this.taskRecordSum = taskRecordSum;
        }

        public String getTaskSupervisor() {
            return taskSupervisor;
        }

        public void setTaskSupervisor(String taskSupervisor) {
            this.taskSupervisor = taskSupervisor;
        }

        public List<McTask> getMcTasks() {
            return mcTasks;
        }

        public void setMcTasks(List<McTask> mcTasks) {
            this.mcTasks = mcTasks;
        }

        public List<McTaskMeeting> getMcTaskMeetings() {
            return mcTaskMeetings;
        }

        public void setMcTaskMeetings(List<McTaskMeeting> mcTaskMeetings) {
            this.mcTaskMeetings = mcTaskMeetings;
        }

        public List<McTaskRecord> getMcTaskRecords() {
            return mcTaskRecords;
        }

        public void setMcTaskRecords(List<McTaskRecord> mcTaskRecords) {
            this.mcTaskRecords = mcTaskRecords;
        }
    }

    /**
     * Tree-view flags for the task. It is a non-static inner class, so it needs an enclosing bean
     * to be created.
     */
    public class TreeMess implements Serializable{
          /**
           * forwardAuth and isCanclickFatherTask are Strings, not booleans; the class gives them
           * no default beyond null and does no parsing.
           */
          private String forwardAuth;//转呈权限
          private String root;
          private String isCanclickFatherTask;//是否点击父节点

        public String getForwardAuth() {
            return forwardAuth;
        }

        public void setForwardAuth(String forwardAuth) {
            this.forwardAuth = forwardAuth;
        }

        public String getIsCanclickFatherTask() {
            return isCanclickFatherTask;
        }

        public void setIsCanclickFatherTask(String isCanclickFatherTask) {
            this.isCanclickFatherTask = isCanclickFatherTask;
        }

        public String getRoot() {
            return root;
        }

        public void setRoot(String root) {
            this.root = root;
        }
    }

}
