/*
 * Plain holder of eight independent strings for one member: login and names, email, organisation
 * id and name, plus resourceName and uroId. Nothing is validated or derived, so any field stays
 * null when it is not set.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A member's data as an organisation keeps it.
 */
public class ModifyUserInfo {

    private String loginName;
    private String name;
    private String enName;
    private String email;
    /**
     * orgId, orgName and resourceName are set separately, and the class never checks that they
     * agree.
     */
    private String orgId;
    private String orgName;
    private String resourceName;
    private String uroId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getUroId() {
        return uroId;
    }

    public void setUroId(String uroId) {
        this.uroId = uroId;
    }
}
