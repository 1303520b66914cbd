/*
 * Groups a type name with its list of ReleaseItem entries so the pair can travel as a Parcelable;
 * writeToParcel and the Parcel constructor both handle the name first and then the list.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceTypeModel implements Parcelable {

    private String typeName;
    private List<ReleaseItem> tbPublishDictList;


    protected ServiceTypeModel(Parcel in) {
        typeName = in.readString();
        // Rebuilds each element through ReleaseItem.CREATOR; a list written as null comes back as
        // null.
        tbPublishDictList = in.createTypedArrayList(ReleaseItem.CREATOR);
    }

    public static final Creator<ServiceTypeModel> CREATOR = new Creator<ServiceTypeModel>() {
        @Override
        public ServiceTypeModel createFromParcel(Parcel in) {
            return new ServiceTypeModel(in);
        }

        @Override
        public ServiceTypeModel[] newArray(int size) {
            return new ServiceTypeModel[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ReleaseItem> getTbPublishDictList() {
        return tbPublishDictList;
    }

    public void setTbPublishDictList(List<ReleaseItem> tbPublishDictList) {
        this.tbPublishDictList = tbPublishDictList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        // Writes each ReleaseItem through its own writeToParcel, so the order here must match the
        // constructor's.
        dest.writeTypedList(tbPublishDictList);
    }
}
