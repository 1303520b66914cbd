/*
 * Holds tbTaskMeetingList, a list of TbTaskMeeting records. Each record carries a meeting's id,
 * name and owning taskId, plus the chat group, link and original-meeting ids, its creator, the
 * creation time and an inChatroom flag. Every field is read and written through plain getters and
 * setters, with no checks or conversion. So whatever values the list was filled with, including
 * null or empty strings, come back unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.List;

public class ChildTaskMeetingList {

    /**
     * Stays null until setTbTaskMeetingList is called, so callers get null, not an empty list,
     * when nothing was assigned.
     */
    private List<TbTaskMeeting> tbTaskMeetingList;

    public List<TbTaskMeeting> getTbTaskMeetingList() {
        return tbTaskMeetingList;
    }

    public void setTbTaskMeetingList(List<TbTaskMeeting> tbTaskMeetingList) {
        this.tbTaskMeetingList = tbTaskMeetingList;
    }

    /**
     * TbTaskMeeting is an inner, non-static class, so creating one in Java code needs an enclosing
     * ChildTaskMeetingList instance.
     */
    public class TbTaskMeeting{
        /**
         * meetingId : 03591d290fc448a49f2d5847fa09dfbc
         * taskId : 50b2c22f7ceb4db9bb26c35703b2a471
         * meetingName : O2O文化分享会
         * chatGroupId :
         * isLinkMeeting :
         * linkTaskId :
         * originalMeetingId :
         * meetingCreateUser : 7f8d316a3c324c1799f515db86b55b00
         * meetingCreateTime : 1586340838000
         * createUserName :
         * inChatroom : 0
         */

        private String meetingId;
        private String taskId;
        private String meetingName;
        private String chatGroupId;
        /**
         * isLinkMeeting, linkTaskId and originalMeetingId are kept as Strings; the sample above
         * shows all three empty.
         */
        private String isLinkMeeting;
        private String linkTaskId;
        private String originalMeetingId;
        private String meetingCreateUser;
        /**
         * Stored as a long, which is wide enough for the 13-digit sample value, unlike an int.
         */
        private long meetingCreateTime;
        private String createUserName;
        /**
         * An int that defaults to 0 when never set, the same value the sample shows.
         */
        private int inChatroom;

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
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

        public String getLinkTaskId() {
            return linkTaskId;
        }

        public void setLinkTaskId(String linkTaskId) {
            this.linkTaskId = linkTaskId;
        }

        public String getOriginalMeetingId() {
            return originalMeetingId;
        }

        public void setOriginalMeetingId(String originalMeetingId) {
            this.originalMeetingId = originalMeetingId;
        }

        public String getMeetingCreateUser() {
            return meetingCreateUser;
        }

        public void setMeetingCreateUser(String meetingCreateUser) {
            this.meetingCreateUser = meetingCreateUser;
        }

        public long getMeetingCreateTime() {
            return meetingCreateTime;
        }

        public void setMeetingCreateTime(long meetingCreateTime) {
            this.meetingCreateTime = meetingCreateTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public int getInChatroom() {
            return inChatroom;
        }

        public void setInChatroom(int inChatroom) {
            this.inChatroom = inChatroom;
        }
    }
}
