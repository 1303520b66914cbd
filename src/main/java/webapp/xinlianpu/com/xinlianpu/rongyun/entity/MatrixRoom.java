/*
 * LitePal entity with one row per userId and targetId pair. Nothing here prevents the same pair
 * from being saved twice, so readers may meet duplicate rows.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A chat room that belongs to a task meeting of a user; stored with LitePal.
 */
public class MatrixRoom extends LitePalSupport {

    private String userId;
    private String targetId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    // LitePal builds stored rows through this constructor.
    public MatrixRoom() {
    }

    /**
     * Fills both columns; the row is stored only once save is called on it.
     */
    public MatrixRoom(String userId, String targetId) {
        this.userId = userId;
        this.targetId = targetId;
    }
}
