/*
 * Holds a certification order as plain strings, with no conversion or checking. Every field is
 * null until its setter runs, and each getter returns exactly what was set, so amounts, statuses
 * and times keep whatever text form they arrived in. A caller that compares, sums or orders these
 * values has to parse them itself.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The paid certification of an organisation: type (6/9/12), amount, order and payment state, dates
 * and the reason of a refusal.
 */
public class AuthPayInfo {

    /**
     * Held as a String, so a type such as 6 is text and must be compared with equals, not as a
     * number.
     */
    private String attestType;
    /**
     * Text rather than a numeric type, so no rounding or currency arithmetic happens here.
     */
    private String paymentAmount;
    /**
     * A String code like attestType, so tests against a status need equals.
     */
    private String orderStatus;
    private String paymentType;
    private String paymentTime;
    private String orderNum;
    private String attestTime;
    /**
     * Kept apart from attestTime and expireTime; setting one time never changes another.
     */
    private String remarkCreateTime;
    private String expireTime;
    private String remark;

    public String getAttestType() {
        return attestType;
    }

    public void setAttestType(String attestType) {
        this.attestType = attestType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAttestTime() {
        return attestTime;
    }

    public void setAttestTime(String attestTime) {
        this.attestTime = attestTime;
    }

    public String getRemarkCreateTime() {
        return remarkCreateTime;
    }

    public void setRemarkCreateTime(String remarkCreateTime) {
        this.remarkCreateTime = remarkCreateTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
