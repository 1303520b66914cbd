/*
 * Holds one resourceId string, which is null until set through its accessors.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * The current user's organisation in the product-trading module.
 */
public class DanUserBean {

    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
