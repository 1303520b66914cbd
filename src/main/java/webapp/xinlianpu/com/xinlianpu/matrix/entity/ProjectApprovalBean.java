package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * A person who can approve projects of an organisation.
 */
public class ProjectApprovalBean {

    private String userId;
    private String name;
    private String portraitUrl;
    private String resourceNameCn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getResourceNameCn() {
        return resourceNameCn;
    }

    public void setResourceNameCn(String resourceNameCn) {
        this.resourceNameCn = resourceNameCn;
    }
}
