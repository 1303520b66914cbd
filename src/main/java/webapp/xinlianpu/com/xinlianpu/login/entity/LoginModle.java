/*
 * A mutable data bean with one private field per value of the login answer and a getter/setter
 * pair for each, with no logic between them. The field types fix what a value the answer lacks
 * becomes: the String fields stay null, authType stays 0, and master and talent stay false.
 */
package webapp.xinlianpu.com.xinlianpu.login.entity;

/**
 * Answer of a login: the user, the IM token, the current organisation and its state.
 */
public class LoginModle {

    private String loginName;
    /**
     * Holds whatever password value comes with the answer; the class neither hashes it nor clears
     * it.
     */
    private String userPwd;
    private String userId;
    private String rongCloudToken;
    private String resourceId;
    private String resourceStatus;
    private String teamManagerUserId;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int authType;
    private String invitationPicUrl;
    /**
     * The boolean getters use the is- prefix (isMaster, isTalent), as the bean convention does for
     * booleans.
     */
    private boolean master;
    private boolean talent;
    private String telephone;
    private String userState;
    private String interCode;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(String resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public String getTeamManagerUserId() {
        return teamManagerUserId;
    }

    public void setTeamManagerUserId(String teamManagerUserId) {
        this.teamManagerUserId = teamManagerUserId;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getInvitationPicUrl() {
        return invitationPicUrl;
    }

    public void setInvitationPicUrl(String invitationPicUrl) {
        this.invitationPicUrl = invitationPicUrl;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isTalent() {
        return talent;
    }

    public void setTalent(boolean talent) {
        this.talent = talent;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }
}
