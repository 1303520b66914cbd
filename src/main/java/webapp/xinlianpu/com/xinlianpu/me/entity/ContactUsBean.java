/*
 * Holds a user id and a user name, both null until set and returned as given; nothing ties the
 * name to the id.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The user to chat with about a résumé.
 */
public class ContactUsBean {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
