/*
 * Holds one contact search response as four lists that share one row type, one list per kind of
 * result. Each list is null until set, so readers must allow null as well as empty.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

import java.util.List;

/**
 * Contact search result: groups, friends, colleagues and chat history matching the keyword.
 */
public class ContactsSearchBean {

    /**
     * Friend matches; null until set.
     */
    private List<DataListBean> mapChatFriendList;
    /**
     * Chat history matches; null until set.
     */
    private List<DataListBean> mapChatHistoryList;
    /**
     * Group matches, by group name; null until set.
     */
    private List<DataListBean> mapGroupNameList;
    /**
     * Colleague matches; null until set.
     */
    private List<DataListBean> mapInnerUserList;

    public List<DataListBean> getMapChatFriendList() {
        return mapChatFriendList;
    }

    public void setMapChatFriendList(List<DataListBean> mapChatFriendList) {
        this.mapChatFriendList = mapChatFriendList;
    }

    public List<DataListBean> getMapChatHistoryList() {
        return mapChatHistoryList;
    }

    public void setMapChatHistoryList(List<DataListBean> mapChatHistoryList) {
        this.mapChatHistoryList = mapChatHistoryList;
    }

    public List<DataListBean> getMapGroupNameList() {
        return mapGroupNameList;
    }

    public void setMapGroupNameList(List<DataListBean> mapGroupNameList) {
        this.mapGroupNameList = mapGroupNameList;
    }

    public List<DataListBean> getMapInnerUserList() {
        return mapInnerUserList;
    }

    public void setMapInnerUserList(List<DataListBean> mapInnerUserList) {
        this.mapInnerUserList = mapInnerUserList;
    }

    /**
     * One row shape shared by all four lists. Which fields are filled depends on the list, and
     * fields never set stay null, or 0 for contentType.
     */
    public static class DataListBean {

        private String chatName;
        private String companyName;
        /**
         * Defaults to 0 when never set, unlike ChatHistorySearchBean, whose contentType defaults
         * to 1.
         */
        private int contentType;
        private String cover;
        /**
         * Kept as text, like userId.
         */
        private String groupId;
        private String name;
        private String portraitUrl;
        private String title;
        private String type;
        /**
         * Kept as text; null for rows whose source sets no user.
         */
        private String userId;

        public String getChatName() {
            return chatName;
        }

        public void setChatName(String chatName) {
            this.chatName = chatName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
