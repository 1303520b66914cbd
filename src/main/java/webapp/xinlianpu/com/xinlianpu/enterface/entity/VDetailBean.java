/*
 * Holds the full profile of one media account: ids, account number, nick name, logo, a register
 * date, counts, the resource name, an introduction, a user name and the isEdit flag. It is
 * Serializable, so the whole profile can be passed as one object. All values are stored exactly as
 * set, without checks or conversions, and no field is derived from another.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;

/**
 * A media account (big V) of a company with its figures; isEdit "1" when the user may edit it.
 */
public class VDetailBean implements Serializable {

    private String bigVId;
    /**
     * Id of the platform the account is on, kept apart from the account's own bigVId.
     */
    private String rmPlatformId;
    private String accountNumber;
    private String nickName;
    private String logo;
    /**
     * A raw long that is 0 until set; createTimeStr is a separate string and neither is computed
     * from the other here.
     */
    private long registerDate;
    private String createTimeStr;
    /**
     * Counts are strings, so sorting or summing them requires parsing, and text that is not a
     * number is not rejected.
     */
    private String fansNumberTotal;
    private String articleTotal;
    private String resourceName;
    private String introduction;
    private String userName;
    /**
     * A string flag, not a boolean, so callers compare its text with "1" rather than testing it;
     * it is null until set.
     */
    private String isEdit;

    public String getBigVId() {
        return bigVId;
    }

    public void setBigVId(String bigVId) {
        this.bigVId = bigVId;
    }

    public String getRmPlatformId() {
        return rmPlatformId;
    }

    public void setRmPlatformId(String rmPlatformId) {
        this.rmPlatformId = rmPlatformId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getFansNumberTotal() {
        return fansNumberTotal;
    }

    public void setFansNumberTotal(String fansNumberTotal) {
        this.fansNumberTotal = fansNumberTotal;
    }

    public String getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(String articleTotal) {
        this.articleTotal = articleTotal;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }
}
