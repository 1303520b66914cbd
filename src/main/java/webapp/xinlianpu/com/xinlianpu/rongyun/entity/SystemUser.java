/*
 * Plain bean with two string fields and their accessors. Both stay null until set, so readers must
 * handle null for either one.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

/**
 * The task or vote a system sender stands for.
 */
public class SystemUser {

    private String taskName;
    private String title;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
