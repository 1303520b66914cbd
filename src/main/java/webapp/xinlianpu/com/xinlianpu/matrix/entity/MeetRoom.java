/*
 * Holds the fields of one meeting record as plain values, each with a getter and setter, and no
 * checks, defaults or links between fields. Every setter stores its argument as given, so null or
 * empty strings pass straight through, and each getter returns exactly the last value set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class MeetRoom {

    private String meetingId;
    private String meetingName;
    private String chatGroupId;
    private String linkTaskId;
    /**
     * Kept as a String rather than a boolean, so it is null until set and accepts any text.
     */
    private String isLinkMeeting;
    private String originalMeetingId;
    private String taskId;
    /**
     * The only numeric field. As a primitive long it reads 0, not null, when never set, so callers
     * cannot tell an unset time from a real 0.
     */
    private long meetingCreateTime;
    private String meetingCreateUser;
    /**
     * Stored apart from meetingCreateUser; setting one never updates the other.
     */
    private String createUserName;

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

    public String getLinkTaskId() {
        return linkTaskId;
    }

    public void setLinkTaskId(String linkTaskId) {
        this.linkTaskId = linkTaskId;
    }

    public String getIsLinkMeeting() {
        return isLinkMeeting;
    }

    public void setIsLinkMeeting(String isLinkMeeting) {
        this.isLinkMeeting = isLinkMeeting;
    }

    public String getOriginalMeetingId() {
        return originalMeetingId;
    }

    public void setOriginalMeetingId(String originalMeetingId) {
        this.originalMeetingId = originalMeetingId;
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

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
