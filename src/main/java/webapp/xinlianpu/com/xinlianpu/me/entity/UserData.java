/*
 * Holds an id and a name for one organisation record as two independent strings; nothing links or
 * checks them.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The current user's main organisation.
 */
public class UserData {

    private String resourceId;
    private String resourceName;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
