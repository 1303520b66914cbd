/*
 * Carries a payment flag as a String, so callers compare text codes.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public class PayStateBean {

    /**
     * isPay : 0
     */

    private String isPay;//0-未支付 1-已支付

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }
}
