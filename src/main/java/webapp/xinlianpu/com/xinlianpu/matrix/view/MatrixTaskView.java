/*
 * Callback pair for task-list loads; both outcomes carry an isRefresh flag.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;

public interface MatrixTaskView {


    void getTaskSuccess(ProjectTaskListBean bean, boolean isRefresh);

    void getTaskFail(String str, boolean isRefresh);
}
