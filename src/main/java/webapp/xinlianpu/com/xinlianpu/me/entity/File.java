/*
 * One file entry that implements IFile. It reports its kind through returnType, and Creator
 * resolves through IFile because only Parcel is imported. writeToParcel writes five strings in
 * field order, and the protected constructor reads them back in the same order, so both must
 * change together. The only constructor takes a Parcel, so instances come from CREATOR or from
 * code that can reach that protected constructor.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;

/**
 * A file of the file module.
 */
public class File implements IFile {

    private String id;
    private String fileName;
    private String fileUrl;
    private String updateTime;
    private String updaterName;

    /**
     * Reads id, fileName, fileUrl, updateTime, updaterName; this order must match writeToParcel or
     * values land in the wrong fields.
     */
    protected File(Parcel in) {
        id = in.readString();
        fileName = in.readString();
        fileUrl = in.readString();
        updateTime = in.readString();
        updaterName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileName);
        dest.writeString(fileUrl);
        dest.writeString(updateTime);
        dest.writeString(updaterName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    @Override
    public int returnType() {
        // Returns IFile's TYPE_FILE, so code holding an IFile can branch on the kind without
        // instanceof.
        return TYPE_FILE;
    }
}
