/*
 * Holds one folder record and carries it between Android components as a Parcelable. writeToParcel
 * flattens the ten fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. returnType reports the folder kind to code that
 * handles several IFile types together.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;

/**
 * A folder of the file module, with its level, root, group type and the user's permission on it.
 */
public class Folder implements IFile {

    private String id;
    private String folderName;
    private int folderLevel;
    private String folderRootNode;
    private String groupsType;
    private String permissionType;
    private String resourceId;
    private String createUser;
    private long updateTime;
    private String updaterName;

    /**
     * Lets a Folder be created empty and filled through the setters; the Parcel constructor is
     * used only through CREATOR.
     */
    public Folder() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, string, int, five strings, long,
     * string. A new field needs its read and its write at the same position, or every later field
     * is read from the wrong place.
     */
    protected Folder(Parcel in) {
        id = in.readString();
        folderName = in.readString();
        folderLevel = in.readInt();
        folderRootNode = in.readString();
        groupsType = in.readString();
        permissionType = in.readString();
        resourceId = in.readString();
        createUser = in.readString();
        updateTime = in.readLong();
        updaterName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFolderLevel() {
        return folderLevel;
    }

    public void setFolderLevel(int folderLevel) {
        this.folderLevel = folderLevel;
    }

    public String getFolderRootNode() {
        return folderRootNode;
    }

    public void setFolderRootNode(String folderRootNode) {
        this.folderRootNode = folderRootNode;
    }

    public String getGroupsType() {
        return groupsType;
    }

    public void setGroupsType(String groupsType) {
        this.groupsType = groupsType;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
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

    public String getUpdaterName() {
        return updaterName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    /**
     * This order is the format the Parcel constructor expects. Null strings are written as null
     * and come back as null, while the int and long fields always carry a value (0 when unset).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(folderName);
        dest.writeInt(folderLevel);
        dest.writeString(folderRootNode);
        dest.writeString(groupsType);
        dest.writeString(permissionType);
        dest.writeString(resourceId);
        dest.writeString(createUser);
        dest.writeLong(updateTime);
        dest.writeString(updaterName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild Folder objects, singly or as
     * arrays.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    /**
     * Reports TYPE_FOLDER so code holding mixed IFile items can branch on the kind; TaskFile and
     * ProjectFile return their own constants.
     */
    @Override
    public int returnType() {
        return TYPE_FOLDER;
    }
}
