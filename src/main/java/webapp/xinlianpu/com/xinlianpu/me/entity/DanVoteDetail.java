/*
 * Holds one vote cast on an option, with its value, voter details and portrait link, and moves it
 * across Android Parcels. Its only constructor reads a Parcel and is protected, so code outside
 * this package and its subclasses gets instances through CREATOR, and writeToParcel writes the
 * nine fields in the order that constructor reads them.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DanVoteDetail implements Parcelable{

    private String id;
    private String voteNo;
    private String voteOption;
    private int voteValue;
    private long createTime;
    private String voter;
    private String voterName;
    private String portraitUrl;
    private long updateTime;

    /**
     * Reads the strings id, voteNo and voteOption, the int voteValue, the long createTime, three
     * more strings, then the long updateTime; any change here needs the same change in
     * writeToParcel.
     */
    protected DanVoteDetail(Parcel in) {
        id = in.readString();
        voteNo = in.readString();
        voteOption = in.readString();
        voteValue = in.readInt();
        createTime = in.readLong();
        voter = in.readString();
        voterName = in.readString();
        portraitUrl = in.readString();
        updateTime = in.readLong();
    }
    /**
     * Android reads this field by name when it rebuilds a DanVoteDetail, and newArray sizes typed
     * arrays of it.
     */
    public static final Creator<DanVoteDetail> CREATOR = new Creator<DanVoteDetail>() {
        @Override
        public DanVoteDetail createFromParcel(Parcel in) {
            return new DanVoteDetail(in);
        }

        @Override
        public DanVoteDetail[] newArray(int size) {
            return new DanVoteDetail[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }

    public String getVoteNo() {
        return voteNo;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public void setVoteValue(int voteValue) {
        this.voteValue = voteValue;
    }

    public int getVoteValue() {
        return voteValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setVoter(String voter) {
        this.voter = voter;
    }

    public String getVoter() {
        return voter;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor field for field; writing a String, int or long out of
        // order would shift every later read.
        dest.writeString(this.id);
        dest.writeString(this.voteNo);
        dest.writeString(this.voteOption);
        dest.writeInt(this.voteValue);
        dest.writeLong(this.createTime);
        dest.writeString(this.voter);
        dest.writeString(this.voterName);
        dest.writeString(this.portraitUrl);
        dest.writeLong(this.updateTime);
    }

    @Override
    public int describeContents() {
        // Zero means the written data holds no file descriptors.
        return 0;
    }


}
