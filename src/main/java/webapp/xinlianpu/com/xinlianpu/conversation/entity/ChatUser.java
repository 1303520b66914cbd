/*
 * Chat participant record that LitePal stores as a table row and that Android can pass through a
 * Parcel. beFriend and beSameOrg hold their flags as strings, not booleans.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ChatUser extends LitePalSupport implements Parcelable {

    private String name;
    private String portraitUrl;
    /**
     * LitePal declares this column unique, so the database rejects a second row with the same
     * userId instead of adding a duplicate.
     */
    @Column(unique = true)
    private String userId;
    private String loginName;
    private String beFriend;
    private String beSameOrg;

    /**
     * Reads the six strings in the order writeToParcel writes them. If only one side changed,
     * later fields would shift; for example, writing loginName before userId would put the login
     * name into userId.
     */
    protected ChatUser(Parcel in) {
        name = in.readString();
        portraitUrl = in.readString();
        userId = in.readString();
        loginName = in.readString();
        beFriend = in.readString();
        beSameOrg = in.readString();
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBeFriend() {
        return beFriend;
    }

    public void setBeFriend(String beFriend) {
        this.beFriend = beFriend;
    }

    public String getBeSameOrg() {
        return beSameOrg;
    }

    public void setBeSameOrg(String beSameOrg) {
        this.beSameOrg = beSameOrg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(portraitUrl);
        parcel.writeString(userId);
        parcel.writeString(loginName);
        parcel.writeString(beFriend);
        parcel.writeString(beSameOrg);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
