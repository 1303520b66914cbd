/*
 * Holds one followed item plus a screen-only checked flag, and passes both between screens as a
 * Parcelable. The Parcel constructor reads the same six values in the same order that
 * writeToParcel writes them; changing one side alone shifts every later value.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A followed studio or channel; isMain is 1 for a main channel (it cannot be unfollowed), checked
 * marks it in selection mode.
 */
public class Follow implements Parcelable {

    private String id;
    private String resourceId;
    private String name;
    private String masterLogo;
    /**
     * Boxed so that an absent value stays null; unboxing it without a null check throws.
     */
    private Integer isMain;
    /**
     * Not part of the item's own data; it is carried in the parcel so a selection survives being
     * passed to another screen.
     */
    private boolean checked;

    public Follow() {
    }

    protected Follow(Parcel in) {
        id = in.readString();
        resourceId = in.readString();
        name = in.readString();
        masterLogo = in.readString();
        // readValue with the Integer class loader restores a written null as null, which readInt
        // could not.
        isMain = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any non-zero byte means true; writeToParcel writes only 1 or 0.
        checked = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMasterLogo() {
        return masterLogo;
    }

    public void setMasterLogo(String masterLogo) {
        this.masterLogo = masterLogo;
    }

    public Integer getIsMain() {
        return isMain;
    }

    public void setIsMain(Integer isMain) {
        this.isMain = isMain;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resourceId);
        dest.writeString(name);
        dest.writeString(masterLogo);
        dest.writeValue(isMain);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Follow> CREATOR = new Creator<Follow>() {
        @Override
        public Follow createFromParcel(Parcel in) {
            return new Follow(in);
        }

        @Override
        public Follow[] newArray(int size) {
            return new Follow[size];
        }
    };
}
