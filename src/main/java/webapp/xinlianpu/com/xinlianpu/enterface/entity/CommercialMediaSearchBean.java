/*
 * Holds one media search hit as plain strings: an id, a display name, a logo reference and the
 * province and city of its place. No field is checked or derived; each getter returns exactly what
 * its setter stored, or null if it was never set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A media company found by the media search: name, logo and place.
 */
public class CommercialMediaSearchBean {

    private String resourceId;
    private String resourceName;
    private String logo;
    /**
     * Province and city are separate fields, so a combined place label is built by the caller, and
     * either part may be null.
     */
    private String provinceName;
    private String cityName;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
