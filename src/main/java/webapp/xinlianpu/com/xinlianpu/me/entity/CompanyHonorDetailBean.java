/*
 * Holds one honor record with its display name, an image URL prefix and a list of attachments, and
 * carries all of them across Android Parcels. The outer writeToParcel writes the two strings,
 * hands the HonorsBean to writeParcelable, which runs its own writeToParcel, and writes the
 * attachments as a typed list. The protected Parcel constructor reads them back in the same order
 * through the nested classes' CREATOR objects. Each of the three classes keeps one rule: its
 * Parcel constructor must read fields in exactly the order and with exactly the types its
 * writeToParcel wrote them, because a Parcel stores no field names.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompanyHonorDetailBean implements Parcelable {

    /**
     * Stored and parceled as given; nothing in this class joins it to any other URL.
     */
    private String prefixImgUrl;
    private String resourceName;
    /**
     * May be null: writeParcelable then writes a null marker and readParcelable hands back null.
     */
    private HonorsBean honors;
    private List<AttachmentListBean> attachmentList;

    public String getPrefixImgUrl() {
        return prefixImgUrl;
    }

    public void setPrefixImgUrl(String prefixImgUrl) {
        this.prefixImgUrl = prefixImgUrl;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public HonorsBean getHonors() {
        return honors;
    }

    public void setHonors(HonorsBean honors) {
        this.honors = honors;
    }

    /**
     * Returns the stored list itself, so a caller's edits change what writeToParcel later writes.
     */
    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Honor record whose times exist twice, as long fields and as the matching ...Str strings; no
     * code here derives one from the other, so setting one leaves its partner unchanged.
     */
    public static class HonorsBean implements Parcelable {

        private String id;
        private String resourceId;
        private String honorName;
        private String grantEnterprise;
        /**
         * The long time fields read 0 until set, and nothing here fixes their unit.
         */
        private long grantTime;
        private long validTimeStart;
        private long validTimeEnd;
        private long createTime;
        private String createUser;
        private long updateTime;
        private String updateUser;
        private String url;
        private String grantTimeStr;
        private String validTimeStartStr;
        private String validTimeEndStr;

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

        public String getHonorName() {
            return honorName;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }

        public String getGrantEnterprise() {
            return grantEnterprise;
        }

        public void setGrantEnterprise(String grantEnterprise) {
            this.grantEnterprise = grantEnterprise;
        }

        public long getGrantTime() {
            return grantTime;
        }

        public void setGrantTime(long grantTime) {
            this.grantTime = grantTime;
        }

        public long getValidTimeStart() {
            return validTimeStart;
        }

        public void setValidTimeStart(long validTimeStart) {
            this.validTimeStart = validTimeStart;
        }

        public long getValidTimeEnd() {
            return validTimeEnd;
        }

        public void setValidTimeEnd(long validTimeEnd) {
            this.validTimeEnd = validTimeEnd;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGrantTimeStr() {
            return grantTimeStr;
        }

        public void setGrantTimeStr(String grantTimeStr) {
            this.grantTimeStr = grantTimeStr;
        }

        public String getValidTimeStartStr() {
            return validTimeStartStr;
        }

        public void setValidTimeStartStr(String validTimeStartStr) {
            this.validTimeStartStr = validTimeStartStr;
        }

        public String getValidTimeEndStr() {
            return validTimeEndStr;
        }

        public void setValidTimeEndStr(String validTimeEndStr) {
            this.validTimeEndStr = validTimeEndStr;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 15 values in this fixed order: four strings, four longs, createUser,
            // updateTime, then five strings; the Parcel constructor below must mirror it.
            dest.writeString(this.id);
            dest.writeString(this.resourceId);
            dest.writeString(this.honorName);
            dest.writeString(this.grantEnterprise);
            dest.writeLong(this.grantTime);
            dest.writeLong(this.validTimeStart);
            dest.writeLong(this.validTimeEnd);
            dest.writeLong(this.createTime);
            dest.writeString(this.createUser);
            dest.writeLong(this.updateTime);
            dest.writeString(this.updateUser);
            dest.writeString(this.url);
            dest.writeString(this.grantTimeStr);
            dest.writeString(this.validTimeStartStr);
            dest.writeString(this.validTimeEndStr);
        }

        /**
         * Leaves every String null and every long 0, for callers that fill the bean through
         * setters.
         */
        public HonorsBean() {
        }

        /**
         * Reads the 15 values in the order writeToParcel wrote them; moving one readString past a
         * readLong would misalign every later field, for example createUser would be read from the
         * bytes written for updateTime.
         */
        protected HonorsBean(Parcel in) {
            this.id = in.readString();
            this.resourceId = in.readString();
            this.honorName = in.readString();
            this.grantEnterprise = in.readString();
            this.grantTime = in.readLong();
            this.validTimeStart = in.readLong();
            this.validTimeEnd = in.readLong();
            this.createTime = in.readLong();
            this.createUser = in.readString();
            this.updateTime = in.readLong();
            this.updateUser = in.readString();
            this.url = in.readString();
            this.grantTimeStr = in.readString();
            this.validTimeStartStr = in.readString();
            this.validTimeEndStr = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the written data holds no file descriptors; the same holds for every
            // describeContents in this file.
            return 0;
        }

        /**
         * Android reads this public static CREATOR field when it rebuilds a HonorsBean;
         * createFromParcel delegates to the Parcel constructor and newArray sizes typed arrays.
         */
        public static final Creator<HonorsBean> CREATOR = new Creator<HonorsBean>() {
            @Override
            public HonorsBean createFromParcel(Parcel source) {
                return new HonorsBean(source);
            }

            @Override
            public HonorsBean[] newArray(int size) {
                return new HonorsBean[size];
            }
        };
    }

    /**
     * One attachment entry, parceled as six strings followed by the int businessType, which reads
     * 0 when never set.
     */
    public static class AttachmentListBean implements Parcelable {

        private String id;
        private String businessTypeId;
        private String type;
        private String ext;
        private String name;
        private String url;
        private int businessType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusinessTypeId() {
            return businessTypeId;
        }

        public void setBusinessTypeId(String businessTypeId) {
            this.businessTypeId = businessTypeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, businessTypeId, type, ext, name, url, businessType must match the
            // reads in the Parcel constructor below.
            dest.writeString(this.id);
            dest.writeString(this.businessTypeId);
            dest.writeString(this.type);
            dest.writeString(this.ext);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeInt(this.businessType);
        }

        /**
         * Leaves all strings null and businessType 0 until setters run.
         */
        public  AttachmentListBean() {
        }

        /**
         * Reads the seven values in write order; reading businessType earlier would shift every
         * string after it.
         */
        protected  AttachmentListBean(Parcel in) {
            this.id = in.readString();
            this.businessTypeId = in.readString();
            this.type = in.readString();
            this.ext = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.businessType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer class passes this CREATOR straight to createTypedArrayList, so the outer read
         * depends on it as well.
         */
        public static final Creator<AttachmentListBean> CREATOR = new Creator<AttachmentListBean>() {
            @Override
            public AttachmentListBean createFromParcel(Parcel source) {
                return new AttachmentListBean(source);
            }

            @Override
            public AttachmentListBean[] newArray(int size) {
                return new AttachmentListBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then honors with its class name, then the attachment list, which
        // stores no class names per element.
        dest.writeString(this.prefixImgUrl);
        dest.writeString(this.resourceName);
        // Passing flags on lets HonorsBean's writeToParcel see the same write flags as this call.
        dest.writeParcelable(this.honors, flags);
        // writeTypedList stores the size, or -1 for a null list, then each element's own
        // writeToParcel output, so the read side must use AttachmentListBean.CREATOR.
        dest.writeTypedList(this.attachmentList);
    }

    /**
     * Leaves all four fields null until setters run.
     */
    public  CompanyHonorDetailBean() {
    }

    /**
     * Reads in the same order writeToParcel wrote: two strings, the nested honor, then the list.
     */
    protected  CompanyHonorDetailBean(Parcel in) {
        this.prefixImgUrl = in.readString();
        this.resourceName = in.readString();
        // The class loader lets readParcelable resolve the HonorsBean class name that
        // writeParcelable wrote; without a loader that can see app classes, unparceling can fail
        // to find the nested class.
        this.honors = in.readParcelable(HonorsBean.class.getClassLoader());
        // Paired with writeTypedList: returns null if a null list was written, otherwise a new
        // ArrayList with one AttachmentListBean per written element, so an empty list comes back
        // empty rather than null.
        this.attachmentList = in.createTypedArrayList(AttachmentListBean.CREATOR);
    }

    /**
     * Android reads this field by name to rebuild the outer bean, for example when it is passed
     * inside a Bundle.
     */
    public static final Parcelable.Creator<CompanyHonorDetailBean> CREATOR = new Parcelable.Creator<CompanyHonorDetailBean>() {
        @Override
        public CompanyHonorDetailBean createFromParcel(Parcel source) {
            return new CompanyHonorDetailBean(source);
        }

        @Override
        public CompanyHonorDetailBean[] newArray(int size) {
            return new CompanyHonorDetailBean[size];
        }
    };
}
