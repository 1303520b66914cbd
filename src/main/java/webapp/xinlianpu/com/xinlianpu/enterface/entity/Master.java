/*
 * Holds one master profile record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes twenty fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together. toppingTime
 * is an Object and has no slot in the parcel, so a copy rebuilt from a parcel has it null. The
 * no-arg constructor and the setters serve other ways of filling the object.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Master  implements Parcelable {


    private String id;

    private String userId;
    private String masterTitle;
    private String nameCn;
    private String webUrl;
    private String resourceId;

    /**
     * isPublish, topping, status, serialNumber and masterType are ints that default to 0 when
     * unset; what each value means is not defined in this class.
     */
    private int isPublish;
    private int topping;
    /**
     * Object-typed, so any value the filler supplies is kept as is; this is the one field that
     * does not travel through the parcel.
     */
    private Object toppingTime;
    private String industryId;
    private String portraitUrl;
    private String logo;
    private String nameEn;
    private String masterEnTitle;
    private String description;
    private int status;
    private int serialNumber;
    /**
     * Longs, so values beyond the int range fit; this class does not fix their unit.
     */
    private long updateTime;
    private long createTime;
    private String remark;
    private int masterType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public int getTopping() {
        return topping;
    }

    public void setTopping(int topping) {
        this.topping = topping;
    }

    public Object getToppingTime() {
        return toppingTime;
    }

    public void setToppingTime(Object toppingTime) {
        this.toppingTime = toppingTime;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getMasterEnTitle() {
        return masterEnTitle;
    }

    public void setMasterEnTitle(String masterEnTitle) {
        this.masterEnTitle = masterEnTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMasterType() {
        return masterType;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public Master() {

    }

    /**
     * Reads values in exactly writeToParcel's order: six strings, two ints, six strings, two ints,
     * two longs, one string, one int. A Parcel carries no field names, so adding a field to only
     * one side shifts every later read. For example, an extra writeString before isPublish would
     * make isPublish read string data as an int.
     */
    protected Master(Parcel in) {
        id = in.readString();
        userId = in.readString();
        masterTitle = in.readString();
        nameCn = in.readString();
        webUrl = in.readString();
        resourceId = in.readString();
        isPublish = in.readInt();
        topping = in.readInt();
        industryId = in.readString();
        portraitUrl = in.readString();
        logo = in.readString();
        nameEn = in.readString();
        masterEnTitle = in.readString();
        description = in.readString();
        status = in.readInt();
        serialNumber = in.readInt();
        updateTime = in.readLong();
        createTime = in.readLong();
        remark = in.readString();
        masterType = in.readInt();
    }

    /**
     * Android's parcel machinery looks up this public static field named CREATOR to rebuild
     * objects; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(userId);
        parcel.writeString(masterTitle);
        parcel.writeString(nameCn);
        parcel.writeString(webUrl);
        parcel.writeString(resourceId);
        parcel.writeInt(isPublish);
        parcel.writeInt(topping);
        parcel.writeString(industryId);
        parcel.writeString(portraitUrl);
        parcel.writeString(logo);
        parcel.writeString(nameEn);
        parcel.writeString(masterEnTitle);
        parcel.writeString(description);
        parcel.writeInt(status);
        parcel.writeInt(serialNumber);
        parcel.writeLong(updateTime);
        parcel.writeLong(createTime);
        parcel.writeString(remark);
        parcel.writeInt(masterType);
    }
}
