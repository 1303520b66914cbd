/*
 * Carries one user's name, id, portrait URL, title type, checked flag and owning company, and
 * implements Parcelable so instances can be written into a Parcel. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them. CREATOR lets the platform rebuild single
 * instances and arrays from a Parcel.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyUser implements Parcelable {

    public CompanyUser() {

    }

    /**
     * Reads must follow writeToParcel's order exactly; a mismatch assigns each value to the wrong
     * field.
     */
    protected CompanyUser(Parcel in) {
        userName = in.readString();
        userId = in.readString();
        portraitUrl = in.readString();
        titleType = in.readInt();
        // The boolean travels as one byte: written as 1 or 0, and any non-zero byte reads back as
        // true.
        isChecked = in.readByte() != 0;
        belongCompany = in.readString();
    }

    public static final Creator<CompanyUser> CREATOR = new Creator<CompanyUser>() {
        @Override
        public CompanyUser createFromParcel(Parcel in) {
            return new CompanyUser(in);
        }

        @Override
        public CompanyUser[] newArray(int size) {
            return new CompanyUser[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBelongCompany() {
        return belongCompany;
    }
    /**
     * userName :
     * userId : ddd2530c921c4dc9929c43cac7e51fd2
     * portraitUrl :
     */

    private String userName;
    private String userId;
    private String portraitUrl;
    private int titleType;
    /**
     * Not in the sample, but written to the parcel like the other fields, so a checked state
     * survives being parcelled.
     */
    private boolean isChecked;

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    private String belongCompany;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(portraitUrl);
        dest.writeInt(titleType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(belongCompany);
    }
}
