package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One page of projects.
 */
public class ProjectListBean {

    private TaskProjectListBean taskProjectList;

    public TaskProjectListBean getTaskProjectList() {
        return taskProjectList;
    }

    public void setTaskProjectList(TaskProjectListBean taskProjectList) {
        this.taskProjectList = taskProjectList;
    }

    public static class TaskProjectListBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * A project row: code, name, company, person in charge, state, type, the user's role,
         * follow/top/archive/approval state and whether its files were read.
         */
        public static class ListBean implements Parcelable {

            private String projectId;
            private String projecCode;
            private String projecName;
            private String resourceNameCn;
            private String responsiblePersonName;
            private String projectStatus;
            private String projectType;
            private int roleType;
            private int watcher;
            private String topId;
            private String isArchive;
            private String approvalState;
            private int folderIsRead;

            protected ListBean(Parcel in) {
                projectId = in.readString();
                projecCode = in.readString();
                projecName = in.readString();
                resourceNameCn = in.readString();
                responsiblePersonName = in.readString();
                projectStatus = in.readString();
                projectType = in.readString();
                roleType = in.readInt();
                watcher = in.readInt();
                topId = in.readString();
                isArchive = in.readString();
                approvalState = in.readString();
                folderIsRead = in.readInt();
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProjecCode() {
                return projecCode;
            }

            public void setProjecCode(String projecCode) {
                this.projecCode = projecCode;
            }

            public String getProjecName() {
                return projecName;
            }

            public void setProjecName(String projecName) {
                this.projecName = projecName;
            }

            public String getResourceNameCn() {
                return resourceNameCn;
            }

            public void setResourceNameCn(String resourceNameCn) {
                this.resourceNameCn = resourceNameCn;
            }

            public String getResponsiblePersonName() {
                return responsiblePersonName;
            }

            public void setResponsiblePersonName(String responsiblePersonName) {
                this.responsiblePersonName = responsiblePersonName;
            }

            public String getProjectStatus() {
                return projectStatus;
            }

            public void setProjectStatus(String projectStatus) {
                this.projectStatus = projectStatus;
            }

            public String getProjectType() {
                return projectType;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getWatcher() {
                return watcher;
            }

            public void setWatcher(int watcher) {
                this.watcher = watcher;
            }

            public String getTopId() {
                return topId;
            }

            public void setTopId(String topId) {
                this.topId = topId;
            }

            public String getIsArchive() {
                return isArchive;
            }

            public void setIsArchive(String isArchive) {
                this.isArchive = isArchive;
            }

            public String getApprovalState() {
                return approvalState;
            }

            public void setApprovalState(String approvalState) {
                this.approvalState = approvalState;
            }

            public int getFolderIsRead() {
                return folderIsRead;
            }

            public void setFolderIsRead(int folderIsRead) {
                this.folderIsRead = folderIsRead;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(projectId);
                dest.writeString(projecCode);
                dest.writeString(projecName);
                dest.writeString(resourceNameCn);
                dest.writeString(responsiblePersonName);
                dest.writeString(projectStatus);
                dest.writeString(projectType);
                dest.writeInt(roleType);
                dest.writeInt(watcher);
                dest.writeString(topId);
                dest.writeString(isArchive);
                dest.writeString(approvalState);
                dest.writeInt(folderIsRead);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
