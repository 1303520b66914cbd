/*
 * Holds one friend or contact record as fourteen nullable strings and lets it travel between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order; CREATOR calls that constructor. The class
 * also implements the IndexableEntity methods from the indexablerv library so it can be handed to
 * that library's indexed lists.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.indexablerv.IndexableEntity;

public class FriendBean implements IndexableEntity, Parcelable {
    private String accountAssoUserId;
    private String friendId;
    private String loginName;
    private String name;
    private String orgName;
    private String portraitUrl;
    private String resourceId;
    private String cellPhone;
    private String cnName;
    private String positionName;
    private String userId;
    private String state;
    private String requestContent;
    private String departName;


    /**
     * Fills only friendId and loginName; every other field stays null until a setter is called.
     */
    public FriendBean(String friendId, String loginName) {
        this.friendId = friendId;
        this.loginName = loginName;
    }

    /**
     * Read order must match writeToParcel exactly: friendId first, then accountAssoUserId, and so
     * on through departName. A new field has to go in at the same position in both methods, or
     * every later field would be read one slot off.
     */
    protected FriendBean(Parcel in) {
        friendId = in.readString();
        accountAssoUserId = in.readString();
        loginName = in.readString();
        name = in.readString();
        orgName = in.readString();
        portraitUrl = in.readString();
        resourceId = in.readString();
        cellPhone = in.readString();
        cnName = in.readString();
        positionName = in.readString();
        userId = in.readString();
        state = in.readString();
        requestContent = in.readString();
        departName = in.readString();
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAccountAssoUserId() {
        return accountAssoUserId;
    }

    public void setAccountAssoUserId(String accountAssoUserId) {
        this.accountAssoUserId = accountAssoUserId;
    }

    /**
     * Parcelable factory the platform uses to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<FriendBean> CREATOR = new Creator<FriendBean>() {
        @Override
        public FriendBean createFromParcel(Parcel in) {
            return new FriendBean(in);
        }

        @Override
        public FriendBean[] newArray(int size) {
            return new FriendBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor relies on; friendId comes before
        // accountAssoUserId even though the fields are declared the other way round.
        dest.writeString(friendId);
        dest.writeString(accountAssoUserId);
        dest.writeString(loginName);
        dest.writeString(name);
        dest.writeString(orgName);
        dest.writeString(portraitUrl);
        dest.writeString(resourceId);
        dest.writeString(cellPhone);
        dest.writeString(cnName);
        dest.writeString(positionName);
        dest.writeString(userId);
        dest.writeString(state);
        dest.writeString(requestContent);
        dest.writeString(departName);
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void setFieldIndexBy(String fieldIndexBy) {

    }

    @Override
    public void setFieldPinyinIndexBy(String fieldPinyinIndexBy) {

    }

    @Override
    public String getFieldIndexBy() {
        return null;
    }
}
