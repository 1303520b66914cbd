/*
 * Describes an organisation membership that can pass between Android components as a Parcelable.
 * writeToParcel writes the twelve fields in declaration order, and the protected Parcel
 * constructor reads them back in exactly that order. Adding, removing or reordering a field must
 * therefore happen identically in both, or every later value is read from the wrong slot. CREATOR
 * is how Android rebuilds instances from a Parcel, and the public no-argument constructor serves
 * code that fills the object through setters.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organisation the user belongs to, with the user's place in it (department, manager flag, main
 * organisation) and its certification state.
 */
public class Company implements Parcelable {

    private String resourceId;
    private String resourceName;
    private String orgId;
    private String departmentName;
    private String type;
    private String logo;
    private String mainResource;
    /**
     * An int, so an unset manager reads as 0, the same as an explicit 0.
     */
    private int manager;
    /**
     * attestStatus is a String while auditStatus, isTwoAttest and twoAttestStatus are ints, and
     * the parcel code uses writeString and writeInt to match; changing a field's type means
     * changing both the write and the read.
     */
    private String attestStatus;
    private int auditStatus;
    private int isTwoAttest;
    private int twoAttestStatus;

    /**
     * Leaves every String null and every int 0.
     */
    public Company() {
    }

    /**
     * Reads seven strings, then an int, a string and three ints. This mirrors writeToParcel, and a
     * mismatch in type or order shifts every following value.
     */
    protected Company(Parcel in) {
        resourceId = in.readString();
        resourceName = in.readString();
        orgId = in.readString();
        departmentName = in.readString();
        type = in.readString();
        logo = in.readString();
        mainResource = in.readString();
        manager = in.readInt();
        attestStatus = in.readString();
        auditStatus = in.readInt();
        isTwoAttest = in.readInt();
        twoAttestStatus = in.readInt();
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMainResource() {
        return mainResource;
    }

    public void setMainResource(String mainResource) {
        this.mainResource = mainResource;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getAttestStatus() {
        return attestStatus;
    }

    public void setAttestStatus(String attestStatus) {
        this.attestStatus = attestStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getIsTwoAttest() {
        return isTwoAttest;
    }

    public void setIsTwoAttest(int isTwoAttest) {
        this.isTwoAttest = isTwoAttest;
    }

    public int getTwoAttestStatus() {
        return twoAttestStatus;
    }

    public void setTwoAttestStatus(int twoAttestStatus) {
        this.twoAttestStatus = twoAttestStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(orgId);
        dest.writeString(departmentName);
        dest.writeString(type);
        dest.writeString(logo);
        dest.writeString(mainResource);
        dest.writeInt(manager);
        dest.writeString(attestStatus);
        dest.writeInt(auditStatus);
        dest.writeInt(isTwoAttest);
        dest.writeInt(twoAttestStatus);
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * The static CREATOR field is required by the Parcelable contract. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
