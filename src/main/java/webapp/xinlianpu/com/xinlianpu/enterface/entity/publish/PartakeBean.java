/*
 * Carries a single string, createUserId, through a plain getter and setter; it stays null until
 * set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.publish;

/**
 * Answer to taking part in a demand: who published it.
 */
public class PartakeBean {

    private String createUserId;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
