/*
 * Holds one task list result: taskListCount, taskUnreadCount and an ArrayList of MatrixTask
 * entries. The list is reached through getTbMcTaskList and setTbMcTaskList.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class MatrixTaskBean {

    /**
     * taskList : [{"taskId":"388c1d48919f4fe4adb7c1b8cdb16b59","taskStatus":2,"taskForMeCn":"分派给我的任务"}]
     * taskUnreadCount : 1
     * taskHaveUnreadTransferSum : 0
     */

    private int taskListCount;
    /**
     * The sample's taskHaveUnreadTransferSum key has no field here.
     */
    private int taskUnreadCount;


    /**
     * taskId : 388c1d48919f4fe4adb7c1b8cdb16b59
     * taskStatus : 2
     * taskForMeCn : 分派给我的任务
     */

    private ArrayList<MatrixTask> taskList;

    public int getTaskListCount() {
        return taskListCount;
    }

    public void setTaskListCount(int taskListCount) {
        this.taskListCount = taskListCount;
    }

    public int getTaskUnreadCount() {
        return taskUnreadCount;
    }

    public void setTaskUnreadCount(int taskUnreadCount) {
        this.taskUnreadCount = taskUnreadCount;
    }

    /**
     * Named getTbMcTaskList but reads the taskList field, which matches the taskList key in the
     * sample.
     */
    public ArrayList<MatrixTask> getTbMcTaskList() {
        return taskList;
    }

    public void setTbMcTaskList(ArrayList<MatrixTask> taskList) {
        this.taskList = taskList;
    }
}
