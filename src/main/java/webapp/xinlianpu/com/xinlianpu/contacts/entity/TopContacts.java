/*
 * Plain holder for a contact's id, name and portrait URL; all three are null until set.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

/**
 * A frequently used contact.
 */
public class TopContacts {

    private String name;
    private String portraitUrl;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
