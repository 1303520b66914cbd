/*
 * Models one node of an organisation tree that refers to other nodes of the same type through
 * child and path, so a whole subtree moves with it. It travels between screens as a Parcelable,
 * written field by field in a fixed order and rebuilt through CREATOR. There is no no-argument
 * constructor; the Parcel constructor is the only one shown.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A node of an organisation tree (company or department): its children, the path from the root, its
 * users and counts. Serializable too: the department picker hands a list of them back as a
 * Serializable extra.
 */
public class ChildListBean implements Parcelable, java.io.Serializable {

    private String id;
    private String parentId;
    private String resourceId;
    private String cnName;
    private String type;
    private int status;
    /**
     * status and manager are plain ints, 0 when absent.
     */
    private int manager;
    /**
     * Kept as text, not a number, so it is shown as given and needs parsing before any arithmetic.
     */
    private String userCount;
    private String prefixImgUrl;
    /**
     * Null when absent; each entry is a full node that can hold its own child, path and users.
     */
    private List<ChildListBean> child;
    /**
     * Stored as full nodes, not ids, so every one is parcelled with all of its own lists.
     */
    private List<ChildListBean> path;
    private List<User> users;

    /**
     * Must read in the exact order writeToParcel writes: nine scalar values first, then child,
     * path and users.
     */
    protected ChildListBean(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        resourceId = in.readString();
        cnName = in.readString();
        type = in.readString();
        status = in.readInt();
        manager = in.readInt();
        userCount = in.readString();
        prefixImgUrl = in.readString();
        // createTypedArrayList returns null for a list written as null, so null lists stay null
        // and empty ones stay empty after the trip.
        child = in.createTypedArrayList(ChildListBean.CREATOR);
        path = in.createTypedArrayList(ChildListBean.CREATOR);
        // Users are rebuilt through User.CREATOR, so User's own read and write order must stay in
        // step as well.
        users = in.createTypedArrayList(User.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getPrefixImgUrl() {
        return prefixImgUrl;
    }

    public void setPrefixImgUrl(String prefixImgUrl) {
        this.prefixImgUrl = prefixImgUrl;
    }

    public List<ChildListBean> getChild() {
        return child;
    }

    public void setChild(List<ChildListBean> child) {
        this.child = child;
    }

    public List<ChildListBean> getPath() {
        return path;
    }

    public void setPath(List<ChildListBean> path) {
        this.path = path;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(resourceId);
        dest.writeString(cnName);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeInt(manager);
        dest.writeString(userCount);
        dest.writeString(prefixImgUrl);
        // Each nested node is written through its own writeToParcel, so the parcel grows with the
        // size of the subtree and of the paths inside it.
        dest.writeTypedList(child);
        dest.writeTypedList(path);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Used both by the runtime and by the constructor above for the nested child and path lists.
     */
    public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
        @Override
        public ChildListBean createFromParcel(Parcel in) {
            return new ChildListBean(in);
        }

        @Override
        public ChildListBean[] newArray(int size) {
            return new ChildListBean[size];
        }
    };
}
