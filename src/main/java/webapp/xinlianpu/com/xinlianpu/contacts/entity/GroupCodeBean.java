/*
 * Group invitation data that can travel between screens in an Intent or Bundle through Parcelable.
 * The parcel layout is fixed by writeToParcel and read back in the same order by the Parcel
 * constructor.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a group QR code carries: the group, who invited, and until when the code is valid (ms).
 */
public class GroupCodeBean implements Parcelable {

    /**
     * A boxed Long, so a missing expiry can stay null; writeValue and readValue carry that null,
     * which writeLong and readLong could not.
     */
    private Long expireDate;
    private String groupId;
    private String groupName;
    private String groupPortail;
    private String inviteUserId;
    private String inviteUserName;

    public GroupCodeBean() {
    }

    protected GroupCodeBean(Parcel in) {
        // Reads must follow writeToParcel's order exactly. A new field has to go at the same
        // position in both places, or every later field shifts.
        expireDate = (Long) in.readValue(Long.class.getClassLoader());
        groupId = in.readString();
        groupName = in.readString();
        groupPortail = in.readString();
        inviteUserId = in.readString();
        inviteUserName = in.readString();
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPortail() {
        return groupPortail;
    }

    public void setGroupPortail(String groupPortail) {
        this.groupPortail = groupPortail;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null expiry is read back as null.
        dest.writeValue(expireDate);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupPortail);
        dest.writeString(inviteUserId);
        dest.writeString(inviteUserName);
    }

    @Override
    public int describeContents() {
        // The bean holds no file descriptors, so it reports 0.
        return 0;
    }

    /**
     * The static CREATOR Android uses to rebuild the bean from a parcel. newArray only allocates
     * an array of empty slots.
     */
    public static final Creator<GroupCodeBean> CREATOR = new Creator<GroupCodeBean>() {
        @Override
        public GroupCodeBean createFromParcel(Parcel in) {
            return new GroupCodeBean(in);
        }

        @Override
        public GroupCodeBean[] newArray(int size) {
            return new GroupCodeBean[size];
        }
    };
}
