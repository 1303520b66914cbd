/*
 * Nests a page of project folder entries two levels deep: the outer object holds taskProjectList,
 * which holds the list of ProjectFile items. Each ProjectFile is an IFile that parcels its five
 * fields in a fixed order and reports TYPE_PROJECTFILE, so it can pass between Android components
 * and sit among the other IFile kinds. Readers step through both levels, and either may be null.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import java.util.List;

/**
 * One page of project folders.
 */
public class ProjectFileBean {

    private TaskProjectListBean taskProjectList;

    public TaskProjectListBean getTaskProjectList() {
        return taskProjectList;
    }

    public void setTaskProjectList(TaskProjectListBean taskProjectList) {
        this.taskProjectList = taskProjectList;
    }

    /**
     * Middle layer holding only the list; getTaskProjectList() and then getList() reach the items.
     */
    public static class TaskProjectListBean {

        private List<ProjectFile> list;

        public List<ProjectFile> getList() {
            return list;
        }

        public void setList(List<ProjectFile> list) {
            this.list = list;
        }

        /**
         * The folder of a project in the file module, with the user's role in the project.
         */
        public static class ProjectFile implements IFile {

            private String projectId;
            private String projecName;
            private String folderId;
            private int roleType;
            private long createTime;

            public ProjectFile() {
            }

            /**
             * Reads string, string, string, int, long, matching writeToParcel. A change to one
             * order must be made to the other, or later fields are read from the wrong place.
             */
            protected ProjectFile(Parcel in) {
                projectId = in.readString();
                projecName = in.readString();
                folderId = in.readString();
                roleType = in.readInt();
                createTime = in.readLong();
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProjecName() {
                return projecName;
            }

            public void setProjecName(String projecName) {
                this.projecName = projecName;
            }

            public String getFolderId() {
                return folderId;
            }

            public void setFolderId(String folderId) {
                this.folderId = folderId;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * This write order is the format the constructor above reads.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(projectId);
                dest.writeString(projecName);
                dest.writeString(folderId);
                dest.writeInt(roleType);
                dest.writeLong(createTime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses this static CREATOR to rebuild ProjectFile objects, and arrays of them,
             * from a Parcel.
             */
            public static final Creator<ProjectFile> CREATOR = new Creator<ProjectFile>() {
                @Override
                public ProjectFile createFromParcel(Parcel in) {
                    return new ProjectFile(in);
                }

                @Override
                public ProjectFile[] newArray(int size) {
                    return new ProjectFile[size];
                }
            };

            /**
             * Reports TYPE_PROJECTFILE so mixed IFile lists can branch on the kind.
             */
            @Override
            public int returnType() {
                return TYPE_PROJECTFILE;
            }
        }
    }
}
