/*
 * Plain data holder with a String field for each part of a history message and a getter and setter
 * for each field. Every value, the time and type included, is kept as text, so callers parse or
 * compare it themselves.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

/**
 * One stored chat message of a room's history; createTime is the send time in ms as text.
 */
public class HistoryMessage {

    private String createTime;
    private String id;
    private String messageContent;
    private String messageType;
    private String name;
    private String url;
    private String userId;

    /**
     * Returns the raw text. Turning it into a number, for example with Long.parseLong, is the
     * caller's job, and that fails on null or on non-digits.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
