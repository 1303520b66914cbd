/*
 * Mutable holder of three strings: the organisation's resourceId and its state and membership
 * codes. The codes are kept as text, so tests against them have to be string comparisons, not
 * numeric ones.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * An organisation found by name: its certification state ("3" certified) and whether the user is in
 * it ("0" not).
 */
public class CheckCompanyBean {

    private String resourceId;
    private String authStatusStr;
    private String isJoin;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAuthStatusStr() {
        return authStatusStr;
    }

    public void setAuthStatusStr(String authStatusStr) {
        this.authStatusStr = authStatusStr;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
}
