/*
 * Carries an uploaded file's details between components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: eight strings, then fileType as
 * an int, then msg as a nested Parcelable. CREATOR builds instances from that stream. A new field
 * must be written and read at the same position in both places, or every later field is read
 * shifted.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file uploaded to the file server: its name, extension, relative path and full address (src);
 * the chat message it belongs to, and the certificate slot it fills (type, front or back).
 */
public class PostFile implements Parcelable {

    private String name;
    private String ext;
    private String path;
    private String src;
    private String file;
    private String url;
    private String type;
    private String frontOrback;
    /**
     * The only primitive field, so it is 0 when never set and is always written.
     */
    private int fileType;
    private WebMessage msg;

    public PostFile() {
    }

    protected PostFile(Parcel in) {
        name = in.readString();
        ext = in.readString();
        path = in.readString();
        src = in.readString();
        file = in.readString();
        url = in.readString();
        type = in.readString();
        frontOrback = in.readString();
        fileType = in.readInt();
        // The class loader lets the nested WebMessage be rebuilt. A null msg, written as null by
        // writeParcelable, reads back as null.
        msg = in.readParcelable(WebMessage.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrontOrback() {
        return frontOrback;
    }

    public void setFrontOrback(String frontOrback) {
        this.frontOrback = frontOrback;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public WebMessage getMsg() {
        return msg;
    }

    public void setMsg(WebMessage msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ext);
        dest.writeString(path);
        dest.writeString(src);
        dest.writeString(file);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(frontOrback);
        dest.writeInt(fileType);
        dest.writeParcelable(msg, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<PostFile> CREATOR = new Creator<PostFile>() {
        @Override
        public PostFile createFromParcel(Parcel in) {
            return new PostFile(in);
        }

        @Override
        public PostFile[] newArray(int size) {
            // Gives an array of nulls of the given size for the Parcel framework to fill.
            return new PostFile[size];
        }
    };
}
