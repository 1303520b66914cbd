/*
 * Holds six integer permission flags for an activity, covering operations, orders, comments,
 * editing, publishing and seeAppliPer. The flags can be passed between Android components through
 * a Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Both methods must keep that order when a field is added or moved.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPermission implements Parcelable {

    private int eventOpePer;//活动运营
    private int orderManagerPer;//订单管理
    private int commentManagePer;//评论管理
    private int updatePer;//活动修改
    private int pubActiPer;//发布活动
    private int seeAppliPer;

    public int getEventOpePer() {
        return eventOpePer;
    }

    public void setEventOpePer(int eventOpePer) {
        this.eventOpePer = eventOpePer;
    }

    public int getOrderManagerPer() {
        return orderManagerPer;
    }

    public void setOrderManagerPer(int orderManagerPer) {
        this.orderManagerPer = orderManagerPer;
    }

    public int getCommentManagePer() {
        return commentManagePer;
    }

    public void setCommentManagePer(int commentManagePer) {
        this.commentManagePer = commentManagePer;
    }

    public int getUpdatePer() {
        return updatePer;
    }

    public void setUpdatePer(int updatePer) {
        this.updatePer = updatePer;
    }

    public int getPubActiPer() {
        return pubActiPer;
    }

    public void setPubActiPer(int pubActiPer) {
        this.pubActiPer = pubActiPer;
    }

    public int getSeeAppliPer() {
        return seeAppliPer;
    }

    public void setSeeAppliPer(int seeAppliPer) {
        this.seeAppliPer = seeAppliPer;
    }



    /**
     * Reads the six ints in the same order writeToParcel writes them. Swapping any two lines here
     * or there silently assigns values to the wrong flags.
     */
    protected ActivityPermission(Parcel in) {
        eventOpePer = in.readInt();
        orderManagerPer = in.readInt();
        commentManagePer = in.readInt();
        updatePer = in.readInt();
        pubActiPer = in.readInt();
        seeAppliPer = in.readInt();
    }

    /**
     * Required by the Parcelable contract. The framework uses it to rebuild single instances and
     * typed arrays from a parcel.
     */
    public static final Creator<ActivityPermission> CREATOR = new Creator<ActivityPermission>() {
        @Override
        public ActivityPermission createFromParcel(Parcel in) {
            return new ActivityPermission(in);
        }

        @Override
        public ActivityPermission[] newArray(int size) {
            return new ActivityPermission[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor above.
        dest.writeInt(eventOpePer);
        dest.writeInt(orderManagerPer);
        dest.writeInt(commentManagePer);
        dest.writeInt(updatePer);
        dest.writeInt(pubActiPer);
        dest.writeInt(seeAppliPer);
    }
}
