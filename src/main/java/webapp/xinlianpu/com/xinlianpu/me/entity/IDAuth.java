/*
 * Carries one picture record as a Parcelable so it can be passed between Android components. The
 * fields are written and read back in the order url, frontOrback, type.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An identity-card picture already given for a certification: its address, side (frontOrback 0/1)
 * and kind.
 */
public class IDAuth implements Parcelable {

    private String url;
    /**
     * Kept as a string, so the side is compared as text, "0" rather than 0.
     */
    private String frontOrback;
    private String type;

    /**
     * The only constructor. Its three reads must stay in the same order as the writes in
     * writeToParcel, or the fields swap.
     */
    protected IDAuth(Parcel in) {
        url = in.readString();
        frontOrback = in.readString();
        type = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrontOrback() {
        return frontOrback;
    }

    public void setFrontOrback(String frontOrback) {
        this.frontOrback = frontOrback;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(frontOrback);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IDAuth> CREATOR = new Creator<IDAuth>() {
        @Override
        public IDAuth createFromParcel(Parcel in) {
            return new IDAuth(in);
        }

        @Override
        public IDAuth[] newArray(int size) {
            return new IDAuth[size];
        }
    };
}
