/*
 * Plain data for one enterprise channel: ids, logo, name and the main-channel flag, with no logic.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

/**
 * A channel of an enterprise shown on the home page; isMain is 1 for the main channel.
 */
public class EnterpriseChannelBean {

    private String id;
    private String resourceId;
    private String resourceLogo;
    private String channelName;
    /**
     * A boxed Integer, so it is null when absent; compare it with
     * Integer.valueOf(1).equals(isMain) or check for null first, since unboxing null throws a
     * NullPointerException.
     */
    private Integer isMain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceLogo() {
        return resourceLogo;
    }

    public void setResourceLogo(String resourceLogo) {
        this.resourceLogo = resourceLogo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getIsMain() {
        return isMain;
    }

    public void setIsMain(Integer isMain) {
        this.isMain = isMain;
    }
}
