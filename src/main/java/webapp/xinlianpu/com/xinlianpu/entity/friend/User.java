/*
 * Describes a person that the indexable list library can sort and group, and that can be passed
 * between screens as a Parcelable. The library reads the sort key through getFieldIndexBy, which
 * returns employeeName, and writes back through setFieldIndexBy and setFieldPinyinIndexBy. The
 * pinyin it sets is parcelled with the rest, so it survives the trip.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import android.os.Parcel;
import android.os.Parcelable;
import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A person that can be picked in contact lists: id (user id of the contact tree), user id, display
 * name, portrait and company. Indexed by name; the index library hands back the name's pinyin.
 */
public class User implements IndexableEntity, Parcelable {

    /**
     * id and userId are separate fields; the convenience constructors set only id.
     */
    private String id;
    private String userId;
    /**
     * name plays no part in indexing; only employeeName does.
     */
    private String name;
    private String employeeName;
    private String portraitUrl;
    private String companyName;
    private String pinyin;

    public User() {
    }

    /**
     * Leaves userId, name, companyName and pinyin null.
     */
    public User(String employeeName, String id, String portraitUrl) {
        this.employeeName = employeeName;
        this.id = id;
        this.portraitUrl = portraitUrl;
    }

    /**
     * Same as above, plus companyName.
     */
    public User(String employeeName, String id, String portraitUrl, String companyName) {
        this.employeeName = employeeName;
        this.id = id;
        this.portraitUrl = portraitUrl;
        this.companyName = companyName;
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them; any new field must take the
     * same slot in both.
     */
    protected User(Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        employeeName = in.readString();
        portraitUrl = in.readString();
        companyName = in.readString();
        pinyin = in.readString();
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(employeeName);
        dest.writeString(portraitUrl);
        dest.writeString(companyName);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String getFieldIndexBy() {
        // A null employeeName is handed to the library as it is.
        return employeeName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Overwrites employeeName, the shown name, with whatever the library passes back.
        this.employeeName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Stored in pinyin, so getPinyin reads back what the library computed.
        this.pinyin = pinyin;
    }
}
