/*
 * A single boolean read from a server answer; it defaults to false when never set.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * Whether the organisation has an account for promotions.
 */
public class AccountBean {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
