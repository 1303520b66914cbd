/*
 * A plain holder for a user id and user name, both null until set.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

/**
 * The user that answers for a news publisher.
 */
public class UserBean {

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
