/*
 * Callback pair reporting a task creation's success or failure message.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

public interface CreateNewTaskView {
    void createTaskSuccess(String msg);

    void createTaskFail(String msg);
}
