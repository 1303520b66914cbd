/*
 * Plain data for one applicant as the server sends it; every field is a String with no checks and
 * stays null until set.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * A person who applied for an activity: order, sign-in time (ms as text, empty when not signed in).
 */
public class ApplyBean {

    private String userId;
    private String portraitUrl;
    private String telephone;
    private String orderNumber;
    private String orderRecordId;
    /**
     * Text, not a number, so it must be parsed before use as a time; test for empty first, since
     * parsing an empty string fails.
     */
    private String signTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
