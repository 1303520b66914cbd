/*
 * Holds one price offer: an int kind, a text, and two prices kept as strings. Any arithmetic or
 * comparison on the prices needs parsing first.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The price of a certification kind (6 enterprise, 9 government, 12 team).
 */
public class OrderInfoBean {

    private int type;
    private String copywriting;
    /**
     * Both prices are strings, and comparing them as text puts "9" above "10", so parse them
     * before comparing.
     */
    private String discountPrice;
    private String purchasePrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }
}
