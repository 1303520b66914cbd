/*
 * Holds one media account an order can go to: its id, account number and platform name. toString
 * returns accountNumber, so a drop-down built from these objects lists accounts by number while
 * bigVId stays available on the selected item.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A media account (big V) an order can be placed with.
 */
public class MediaVBean {

    private String bigVId;
    private String accountNumber;
    private String platformName;

    public String getBigVId() {
        return bigVId;
    }

    public void setBigVId(String bigVId) {
        this.bigVId = bigVId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /** What the collapsed drop-down shows (ArrayAdapter's own row prints toString). */
    @Override
    public String toString() {
        // Returns null when accountNumber was never set.
        return accountNumber;
    }
}
