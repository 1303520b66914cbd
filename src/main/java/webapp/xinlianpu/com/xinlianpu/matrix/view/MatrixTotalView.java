/*
 * Callbacks for task totals with an isRefresh flag on each outcome, plus a separate success and
 * failure pair for the unbound task list.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;

public interface MatrixTotalView {
    void getTaskSuccess(TaskTotalBean bean, boolean isRefresh);

    void getTaskFail(String str, boolean isRefresh);

    void getUnBoundTaskSuccess(ArrayList<TaskTotalBean.TaskListBean> taskListBeans);

    void getUnBoundTaskFail(String str);


}
