/*
 * Holds one option label, an int value and that option's own list of DanVoteDetail, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: option, then value, then the list. Changing one without the
 * other corrupts every read.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 投票统计详情
 */
public class Statistic implements Parcelable {
    /**
     * option : A
     * value : 0
     */

    private String option;
    private int value;
    private List<DanVoteDetail> danVoteDetails;

    public void setOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setDanVoteDetails(List<DanVoteDetail> danVoteDetails) {
        this.danVoteDetails = danVoteDetails;
    }

    public List<DanVoteDetail> getDanVoteDetails() {
        return danVoteDetails;
    }

    protected Statistic(Parcel in) {
        option = in.readString();
        value = in.readInt();
        // A fresh list is created before reading, so an unparcelled Statistic never has a null
        // danVoteDetails; DanVoteDetail must provide the CREATOR used here.
        danVoteDetails = new ArrayList<DanVoteDetail>();
        in.readTypedList(danVoteDetails, DanVoteDetail.CREATOR);
    }

    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        @Override
        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(option);
        parcel.writeInt(value);
        parcel.writeTypedList(danVoteDetails);
    }
}
