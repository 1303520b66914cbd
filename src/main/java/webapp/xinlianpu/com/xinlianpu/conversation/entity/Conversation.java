/*
 * Read-only holder for one conversation row: id, avatar URL, user name, message text and date, all
 * strings, with no setters.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

public class Conversation {
    private String id;
    private String avatorUrl;
    private String userName;
    private String msg;
    private String date;

    public String getId() {
        return id;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}
