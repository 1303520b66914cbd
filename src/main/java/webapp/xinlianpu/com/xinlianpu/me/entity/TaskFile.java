/*
 * Carries a task folder's id and name as a Parcelable IFile. writeToParcel writes folderId then
 * taskName, the Parcel constructor reads them back in that order, and returnType reports
 * TYPE_TASKFILE.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;

/**
 * The folder of a task in the file module.
 */
public class TaskFile implements IFile {

    private String folderId;
    private String taskName;

    /**
     * The only constructor reads from a Parcel, so instances of this class come from CREATOR.
     */
    protected TaskFile(Parcel in) {
        folderId = in.readString();
        taskName = in.readString();
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderId);
        dest.writeString(taskName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild TaskFile objects and arrays from a Parcel.
     */
    public static final Creator<TaskFile> CREATOR = new Creator<TaskFile>() {
        @Override
        public TaskFile createFromParcel(Parcel in) {
            return new TaskFile(in);
        }

        @Override
        public TaskFile[] newArray(int size) {
            return new TaskFile[size];
        }
    };

    @Override
    public int returnType() {
        return TYPE_TASKFILE;
    }
}
