/*
 * Stores one search-history entry, a search string and an int id, as a LitePal model that can also
 * be passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * use the same order: searchname, then id.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 类描述：媒体搜索(历史搜索记录)实体类
 *
 *
 */
public class MediaSearchBean extends LitePalSupport implements Parcelable {

    private String searchname;
    private int id;
    public MediaSearchBean() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Must read in writeToParcel's order, string then int; reversing either side misreads both
     * values.
     */
    protected MediaSearchBean(Parcel in) {
        searchname = in.readString();
        id = in.readInt();
    }

    public static final Creator<MediaSearchBean> CREATOR = new Creator<MediaSearchBean>() {
        @Override
        public MediaSearchBean createFromParcel(Parcel in) {
            return new MediaSearchBean(in);
        }

        @Override
        public MediaSearchBean[] newArray(int size) {
            return new MediaSearchBean[size];
        }
    };

    /**
     * The accessors are spelled SearchName while the field is searchname.
     */
    public String getSearchName() {
        return searchname;
    }

    public void setSearchName(String searchname) {
        this.searchname = searchname;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(searchname);
        parcel.writeInt(id);
    }
}
