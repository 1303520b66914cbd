/*
 * Plain data holder for two string codes, a member code and a resource code, each with a getter
 * and a setter that do no checks on the values.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public class CompanyCodeBean {
    private String memberCode;
    private String resourceCode;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
