/*
 * Loads one page of a project's task list, filtered by status, annotator and category, and passes
 * it to MatrixTaskView. The request runs on an io thread and reports on the main thread, with
 * isLoadMore handed back unchanged on either outcome.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixTaskView;

public class MatrixTaskPresenter {
    private Context context;
    private MatrixTaskView view;

    public MatrixTaskPresenter(Context context, MatrixTaskView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取项目任务列表
     *
     * @param projectTaskId
     * @param currentPage
     * @param status
     * @param annoterId
     * @param annoterName
     */
    public void getTaskList(String projectTaskId, int currentPage, String status, String annoterId, String annoterName, String categoryId, boolean isLoadMore) {
        // currentPage selects the page. A null result produces no callback, so neither
        // getTaskSuccess nor getTaskFail runs for it.
        HttpClient.Builder.getZgServer(false)
                .getTaskList(projectTaskId, currentPage, status, annoterId, annoterName, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectTaskListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectTaskListBean> resultObjBean) {
                        if (resultObjBean.getResult() != null) {
                            view.getTaskSuccess(resultObjBean.getResult(), isLoadMore);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The base failure handler runs before the view is told, with the same
                        // isLoadMore the call received.
                        super.handleFail(msg);
                        view.getTaskFail(msg, isLoadMore);
                    }
                });
    }

}
