/*
 * Carries one chat or project member as four strings and can be passed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order,
 * because a Parcel holds values by position, not by name.
 */
package webapp.xinlianpu.com.xinlianpu.entity.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a group chat or project: user id, display name, portrait and organisation.
 */
public class Employee implements Parcelable {

    private String userId;
    private String employeeName;
    private String portraitUrl;
    private String orgName;

    /**
     * Leaves every field null; the setters fill them.
     */
    public Employee() {
    }

    /**
     * Reads userId, employeeName, portraitUrl and orgName in the order writeToParcel wrote them; a
     * field added to one side must take the same place in the other.
     */
    protected Employee(Parcel in) {
        userId = in.readString();
        employeeName = in.readString();
        portraitUrl = in.readString();
        orgName = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(employeeName);
        dest.writeString(portraitUrl);
        dest.writeString(orgName);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable; the Android runtime uses it to rebuild Employee objects and arrays
     * from a Parcel.
     */
    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };
}
