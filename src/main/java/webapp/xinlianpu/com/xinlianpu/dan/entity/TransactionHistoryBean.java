/*
 * Carries one transaction record as plain get/set fields, with no checks or conversions between
 * what is set and what is read back.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * One share transaction of a product: buyer, seller, share ratio (fraction) and time.
 */
public class TransactionHistoryBean {

    private String buyer;
    private String seller;
    /**
     * Stored as a fraction, not a percentage, so a value of 0.25 stands for a quarter share; a
     * percent display must multiply by 100.
     */
    private double total_ratio;
    /**
     * A raw long that is 0 until set; no unit or formatting is applied here.
     */
    private long update_time;

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public double getTotal_ratio() {
        return total_ratio;
    }

    public void setTotal_ratio(double total_ratio) {
        this.total_ratio = total_ratio;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
