/*
 * Holds counters and one resource's id, name, type and link. Every field is a String with no
 * parsing or validation, so a count that arrives as null or non-numeric text reaches callers
 * unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public class MeCollectBean {

    /**
     * Three counters declared together, each with its own getter and setter below; arithmetic on
     * them needs parsing by the caller.
     */
    private String newsNum,resourceNum, releaseNum;
    private String resourceId;
    private String resourceName;
    private String resourceType;

    /**
     * newsCount is separate from newsNum, and nothing here links the two, so each must be set on
     * its own.
     */
    private String newsCount;
    private String url;

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }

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

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(String newsCount) {
        this.newsCount = newsCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
