/*
 * Mutable holder of one contact's userId, display name and logo string, with no defaults or
 * checks; each field stays null until its setter is called.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * The external contact of an organisation.
 */
public class ExternalContactBean {

    private String userId;
    private String userName;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
