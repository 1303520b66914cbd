/*
 * Carries one project of a master's page as three strings and is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor form a pair: CREATOR calls
 * the constructor, which must read cover, title and description in exactly the order they were
 * written. The public no-arg constructor serves building instances by hand and filling them
 * through setters.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A project shown on a master's page: cover picture, title and description.
 */
public class MasterProject implements Parcelable {

    private String cover;
    private String title;
    private String description;

    public MasterProject() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; since all three are strings,
     * swapping either order gives no error but puts values into the wrong fields.
     */
    protected MasterProject(Parcel in) {
        cover = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name when rebuilding the object, so it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<MasterProject> CREATOR = new Creator<MasterProject>() {
        @Override
        public MasterProject createFromParcel(Parcel in) {
            return new MasterProject(in);
        }

        @Override
        public MasterProject[] newArray(int size) {
            return new MasterProject[size];
        }
    };
}
