/*
 * One label dictionary entry that Android can pass between components as a Parcelable.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The public no-argument constructor and the
 * setters serve code that builds entries by hand.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReleaseItem implements Parcelable {

    private String dictId;
    private String demandType;
    private String dictValue;
    private String dictdataName;
    private int dictOrder;
    private String enable;
    private long createTime;

    /**
     * Leaves every String null and the numeric fields at 0 until setters run.
     */
    public ReleaseItem() {
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getDictdataName() {
        return dictdataName;
    }

    public void setDictdataName(String dictdataName) {
        this.dictdataName = dictdataName;
    }

    public int getDictOrder() {
        return dictOrder;
    }

    public void setDictOrder(int dictOrder) {
        this.dictOrder = dictOrder;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, an int, a string, a long;
     * a different order would pull values meant for another field.
     */
    protected ReleaseItem(Parcel in) {
        dictId = in.readString();
        demandType = in.readString();
        dictValue = in.readString();
        dictdataName = in.readString();
        dictOrder = in.readInt();
        enable = in.readString();
        createTime = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild entries, including the ones inside the
     * lists read by ServiceTypeModel.
     */
    public static final Creator<ReleaseItem> CREATOR = new Creator<ReleaseItem>() {

        @Override
        public ReleaseItem createFromParcel(Parcel in) {
            return new ReleaseItem(in);
        }

        @Override
        public ReleaseItem[] newArray(int size) {
            return new ReleaseItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dictId);
        dest.writeString(demandType);
        dest.writeString(dictValue);
        dest.writeString(dictdataName);
        dest.writeInt(dictOrder);
        dest.writeString(enable);
        dest.writeLong(createTime);
    }
}
