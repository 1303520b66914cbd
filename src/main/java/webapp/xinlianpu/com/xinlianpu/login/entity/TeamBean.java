package webapp.xinlianpu.com.xinlianpu.login.entity;

/**
 * A team found by name; isJoin "0" when the user is not a member yet.
 */
public class TeamBean {

    private String resourceId;
    private String nameCn;
    private String provinceName;
    private String isJoin;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
}
