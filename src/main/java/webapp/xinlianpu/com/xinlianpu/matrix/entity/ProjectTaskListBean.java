package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One page of the tasks of a project.
 */
public class ProjectTaskListBean {

    private TaskListBean taskList;

    public TaskListBean getTaskList() {
        return taskList;
    }

    public void setTaskList(TaskListBean taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBean {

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
         * A task row (the same task record as the task overview list), passed on as a Parcelable:
         * only the fields parcelled here (id, name, level, path code, state, end date, project,
         * person in charge, read, follow, role) travel.
         */
        public static class ListBean extends TaskTotalBean.TaskListBean implements Parcelable {

            protected ListBean(Parcel in) {
                setTaskId(in.readString());
                setTaskName(in.readString());
                setTaskLevel(in.readString());
                setTaskPathCode(in.readString());
                setTaskStatus(in.readString());
                setTaskEndDate(in.readString());
                setProjectId(in.readString());
                setResponsiblePersonName(in.readString());
                setTaskIsRead(in.readInt());
                setWatcher(in.readInt());
                setRoleType(in.readInt());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(getTaskId());
                dest.writeString(getTaskName());
                dest.writeString(getTaskLevel());
                dest.writeString(getTaskPathCode());
                dest.writeString(getTaskStatus());
                dest.writeString(getTaskEndDate());
                dest.writeString(getProjectId());
                dest.writeString(getResponsiblePersonName());
                dest.writeInt(getTaskIsRead());
                dest.writeInt(getWatcher());
                dest.writeInt(getRoleType());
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
