package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Details of a task: its data, dates (ms, and as text), people, child tasks, linked meetings,
 * records and what the user may do with it.
 */
public class TaskDetailNew implements Parcelable {

    private String taskId;
    private String taskName;
    private String taskRemark;
    private String taskLevel;
    private String taskPathCode;
    private String taskParentId;
    private String taskStatus;
    private String termDescribe;
    private String projectId;
    private String projectName;
    private long projecEndDate;
    private long taskEndDate;
    private String taskBeginDateStr;
    private String taskEndDateStr;
    private long taskCreateTime;
    private String taskCreateUserName;
    private String taskEndCase;
    private String taskStatusChangeTime;
    private String taskStatusChangeUserName;
    private String responsiblePersonName;
    private String responsiblePersonUserId;
    private String transferUserId;
    private String roleType;
    private String sendTime;
    private String folderId;
    private String isFlow;
    private int isUpdate;
    private int isArchive;
    private int watcher;
    private ParentObjBean parentObj;
    private List<MembersBean> members;
    private List<MembersBean> supervisors;
    private List<ChildsBean> childs;
    private List<McTaskMeetingsBean> mcTaskMeetings;
    private List<McTaskRecordsBean> mcTaskRecords;

    protected TaskDetailNew(Parcel in) {
        taskId = in.readString();
        taskName = in.readString();
        taskRemark = in.readString();
        taskLevel = in.readString();
        taskPathCode = in.readString();
        taskParentId = in.readString();
        taskStatus = in.readString();
        termDescribe = in.readString();
        projectId = in.readString();
        projectName = in.readString();
        projecEndDate = in.readLong();
        taskEndDate = in.readLong();
        taskBeginDateStr = in.readString();
        taskEndDateStr = in.readString();
        taskCreateTime = in.readLong();
        taskCreateUserName = in.readString();
        taskEndCase = in.readString();
        taskStatusChangeTime = in.readString();
        taskStatusChangeUserName = in.readString();
        responsiblePersonName = in.readString();
        responsiblePersonUserId = in.readString();
        transferUserId = in.readString();
        roleType = in.readString();
        sendTime = in.readString();
        folderId = in.readString();
        isFlow = in.readString();
        isUpdate = in.readInt();
        isArchive = in.readInt();
        watcher = in.readInt();
        parentObj = in.readParcelable(ParentObjBean.class.getClassLoader());
        members = in.createTypedArrayList(MembersBean.CREATOR);
        supervisors = in.createTypedArrayList(MembersBean.CREATOR);
        childs = in.createTypedArrayList(ChildsBean.CREATOR);
        mcTaskMeetings = in.createTypedArrayList(McTaskMeetingsBean.CREATOR);
        mcTaskRecords = in.createTypedArrayList(McTaskRecordsBean.CREATOR);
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

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskPathCode() {
        return taskPathCode;
    }

    public void setTaskPathCode(String taskPathCode) {
        this.taskPathCode = taskPathCode;
    }

    public String getTaskParentId() {
        return taskParentId;
    }

    public void setTaskParentId(String taskParentId) {
        this.taskParentId = taskParentId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTermDescribe() {
        return termDescribe;
    }

    public void setTermDescribe(String termDescribe) {
        this.termDescribe = termDescribe;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getProjecEndDate() {
        return projecEndDate;
    }

    public void setProjecEndDate(long projecEndDate) {
        this.projecEndDate = projecEndDate;
    }

    public long getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(long taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public String getTaskBeginDateStr() {
        return taskBeginDateStr;
    }

    public void setTaskBeginDateStr(String taskBeginDateStr) {
        this.taskBeginDateStr = taskBeginDateStr;
    }

    public String getTaskEndDateStr() {
        return taskEndDateStr;
    }

    public void setTaskEndDateStr(String taskEndDateStr) {
        this.taskEndDateStr = taskEndDateStr;
    }

    public long getTaskCreateTime() {
        return taskCreateTime;
    }

    public void setTaskCreateTime(long taskCreateTime) {
        this.taskCreateTime = taskCreateTime;
    }

    public String getTaskCreateUserName() {
        return taskCreateUserName;
    }

    public void setTaskCreateUserName(String taskCreateUserName) {
        this.taskCreateUserName = taskCreateUserName;
    }

    public String getTaskEndCase() {
        return taskEndCase;
    }

    public void setTaskEndCase(String taskEndCase) {
        this.taskEndCase = taskEndCase;
    }

    public String getTaskStatusChangeTime() {
        return taskStatusChangeTime;
    }

    public void setTaskStatusChangeTime(String taskStatusChangeTime) {
        this.taskStatusChangeTime = taskStatusChangeTime;
    }

    public String getTaskStatusChangeUserName() {
        return taskStatusChangeUserName;
    }

    public void setTaskStatusChangeUserName(String taskStatusChangeUserName) {
        this.taskStatusChangeUserName = taskStatusChangeUserName;
    }

    public String getResponsiblePersonName() {
        return responsiblePersonName;
    }

    public void setResponsiblePersonName(String responsiblePersonName) {
        this.responsiblePersonName = responsiblePersonName;
    }

    public String getResponsiblePersonUserId() {
        return responsiblePersonUserId;
    }

    public void setResponsiblePersonUserId(String responsiblePersonUserId) {
        this.responsiblePersonUserId = responsiblePersonUserId;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(String transferUserId) {
        this.transferUserId = transferUserId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(String isFlow) {
        this.isFlow = isFlow;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsArchive() {
        return isArchive;
    }

    public void setIsArchive(int isArchive) {
        this.isArchive = isArchive;
    }

    public int getWatcher() {
        return watcher;
    }

    public void setWatcher(int watcher) {
        this.watcher = watcher;
    }

    public ParentObjBean getParentObj() {
        return parentObj;
    }

    public void setParentObj(ParentObjBean parentObj) {
        this.parentObj = parentObj;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public List<MembersBean> getSupervisors() {
        return supervisors;
    }

    public void setSupervisors(List<MembersBean> supervisors) {
        this.supervisors = supervisors;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public void setChilds(List<ChildsBean> childs) {
        this.childs = childs;
    }

    public List<McTaskMeetingsBean> getMcTaskMeetings() {
        return mcTaskMeetings;
    }

    public void setMcTaskMeetings(List<McTaskMeetingsBean> mcTaskMeetings) {
        this.mcTaskMeetings = mcTaskMeetings;
    }

    public List<McTaskRecordsBean> getMcTaskRecords() {
        return mcTaskRecords;
    }

    public void setMcTaskRecords(List<McTaskRecordsBean> mcTaskRecords) {
        this.mcTaskRecords = mcTaskRecords;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(taskRemark);
        dest.writeString(taskLevel);
        dest.writeString(taskPathCode);
        dest.writeString(taskParentId);
        dest.writeString(taskStatus);
        dest.writeString(termDescribe);
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeLong(projecEndDate);
        dest.writeLong(taskEndDate);
        dest.writeString(taskBeginDateStr);
        dest.writeString(taskEndDateStr);
        dest.writeLong(taskCreateTime);
        dest.writeString(taskCreateUserName);
        dest.writeString(taskEndCase);
        dest.writeString(taskStatusChangeTime);
        dest.writeString(taskStatusChangeUserName);
        dest.writeString(responsiblePersonName);
        dest.writeString(responsiblePersonUserId);
        dest.writeString(transferUserId);
        dest.writeString(roleType);
        dest.writeString(sendTime);
        dest.writeString(folderId);
        dest.writeString(isFlow);
        dest.writeInt(isUpdate);
        dest.writeInt(isArchive);
        dest.writeInt(watcher);
        dest.writeParcelable(parentObj, flags);
        dest.writeTypedList(members);
        dest.writeTypedList(supervisors);
        dest.writeTypedList(childs);
        dest.writeTypedList(mcTaskMeetings);
        dest.writeTypedList(mcTaskRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskDetailNew> CREATOR = new Creator<TaskDetailNew>() {
        @Override
        public TaskDetailNew createFromParcel(Parcel in) {
            return new TaskDetailNew(in);
        }

        @Override
        public TaskDetailNew[] newArray(int size) {
            return new TaskDetailNew[size];
        }
    };

    /**
     * A member or supervisor of a task; checked marks it in a picker.
     */
    public static class MembersBean implements Parcelable {

        private String id;
        private String name;
        private boolean checked;

        public MembersBean() {
        }

        protected MembersBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            checked = in.readByte() != 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel in) {
                return new MembersBean(in);
            }

            @Override
            public MembersBean[] newArray(int size) {
                return new MembersBean[size];
            }
        };
    }

    /**
     * A child task (the same task record as the task overview list); only the fields parcelled here
     * travel.
     */
    public static class ChildsBean extends TaskTotalBean.TaskListBean implements Parcelable {

        protected ChildsBean(Parcel in) {
            setTaskId(in.readString());
            setTaskName(in.readString());
            setTaskLevel(in.readString());
            setTaskPathCode(in.readString());
            setTaskStatus(in.readString());
            setTaskEndDate(in.readString());
            setProjectId(in.readString());
            setResponsiblePersonName(in.readString());
            setTaskIsRead(in.readInt());
            setWatcher(in.readInt());
            setRoleType(in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(getTaskId());
            dest.writeString(getTaskName());
            dest.writeString(getTaskLevel());
            dest.writeString(getTaskPathCode());
            dest.writeString(getTaskStatus());
            dest.writeString(getTaskEndDate());
            dest.writeString(getProjectId());
            dest.writeString(getResponsiblePersonName());
            dest.writeInt(getTaskIsRead());
            dest.writeInt(getWatcher());
            dest.writeInt(getRoleType());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ChildsBean> CREATOR = new Creator<ChildsBean>() {
            @Override
            public ChildsBean createFromParcel(Parcel in) {
                return new ChildsBean(in);
            }

            @Override
            public ChildsBean[] newArray(int size) {
                return new ChildsBean[size];
            }
        };
    }

    /**
     * A meeting (group chat) linked to a task.
     */
    public static class McTaskMeetingsBean implements Parcelable {

        private String meetingName;
        private String chatGroupId;

        protected McTaskMeetingsBean(Parcel in) {
            meetingName = in.readString();
            chatGroupId = in.readString();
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(meetingName);
            dest.writeString(chatGroupId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<McTaskMeetingsBean> CREATOR = new Creator<McTaskMeetingsBean>() {
            @Override
            public McTaskMeetingsBean createFromParcel(Parcel in) {
                return new McTaskMeetingsBean(in);
            }

            @Override
            public McTaskMeetingsBean[] newArray(int size) {
                return new McTaskMeetingsBean[size];
            }
        };
    }

    /**
     * A record of a task (text, picture or file) and who made it.
     */
    public static class McTaskRecordsBean implements Parcelable {

        private String recordType;
        private String recordContentUrl;
        private String recordFileName;
        private String recordFileSize;
        private long recordCreateTime;
        private TaskDetailBean.TaskExecutorOrkCreateUserObj recordCreateUserObj;

        protected McTaskRecordsBean(Parcel in) {
            recordType = in.readString();
            recordContentUrl = in.readString();
            recordFileName = in.readString();
            recordFileSize = in.readString();
            recordCreateTime = in.readLong();
            recordCreateUserObj = (TaskDetailBean.TaskExecutorOrkCreateUserObj) in.readValue(getClass().getClassLoader());
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getRecordContentUrl() {
            return recordContentUrl;
        }

        public void setRecordContentUrl(String recordContentUrl) {
            this.recordContentUrl = recordContentUrl;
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

        public long getRecordCreateTime() {
            return recordCreateTime;
        }

        public void setRecordCreateTime(long recordCreateTime) {
            this.recordCreateTime = recordCreateTime;
        }

        public TaskDetailBean.TaskExecutorOrkCreateUserObj getRecordCreateUserObj() {
            return recordCreateUserObj;
        }

        public void setRecordCreateUserObj(TaskDetailBean.TaskExecutorOrkCreateUserObj recordCreateUserObj) {
            this.recordCreateUserObj = recordCreateUserObj;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(recordType);
            dest.writeString(recordContentUrl);
            dest.writeString(recordFileName);
            dest.writeString(recordFileSize);
            dest.writeLong(recordCreateTime);
            dest.writeValue(recordCreateUserObj);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<McTaskRecordsBean> CREATOR = new Creator<McTaskRecordsBean>() {
            @Override
            public McTaskRecordsBean createFromParcel(Parcel in) {
                return new McTaskRecordsBean(in);
            }

            @Override
            public McTaskRecordsBean[] newArray(int size) {
                return new McTaskRecordsBean[size];
            }
        };
    }

    /**
     * The parent task.
     */
    public static class ParentObjBean implements Parcelable {

        private String taskName;

        protected ParentObjBean(Parcel in) {
            taskName = in.readString();
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ParentObjBean> CREATOR = new Creator<ParentObjBean>() {
            @Override
            public ParentObjBean createFromParcel(Parcel in) {
                return new ParentObjBean(in);
            }

            @Override
            public ParentObjBean[] newArray(int size) {
                return new ParentObjBean[size];
            }
        };
    }
}
