/*
 * Fetches the paged list of all tasks and the list of unbound tasks for a MatrixTotalView. Unlike
 * the other presenters it does not implement BasePresenter and keeps a Context next to the view.
 * Both requests go through HttpClient.Builder on the IO scheduler and report on the main thread:
 * non-null results go to the view's success callbacks, and failures go to its fail callbacks.
 * isLoadMore is returned unchanged so the view can tell which kind of load finished.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixTotalView;

public class TaskTotalPresenter{
    private Context context;
    private MatrixTotalView view;

    public TaskTotalPresenter( Context context,MatrixTotalView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 获取任务
     *
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @param status    任务状态
     * @param orderBy   排序
     */
    public void getTotalTask(int pageIndex, int pageSize, int status, int type, int orderBy, final boolean isLoadMore, String key) {
        // Paging, status, type, order and search key are forwarded in this order; page numbering
        // and the meaning of each code are set by the server.
        HttpClient.Builder.getZgServer(false)
                .getTotalTaskList(pageIndex, pageSize, status, type, orderBy,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TaskTotalBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TaskTotalBean> response) {
                        // A null result calls neither callback, so the view gets no success and no
                        // failure for that page.
                        if (response.getResult() != null) {
                            view.getTaskSuccess( response.getResult(), isLoadMore);
                        }
                    }


                    @Override
                    public void handleFail(String error) {
                        // super.handleFail is not called here, so getTaskFail alone handles the
                        // error, while getUnBoundTask runs the base handling first.
                        view.getTaskFail(error, isLoadMore);
                    }
                });
    }

    public void getUnBoundTask() {
        // Passes null as the only argument, so no filter value is sent with this request.
        HttpClient.Builder.getZgServer(false)
                .getUnBoundTask(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<TaskTotalBean.TaskListBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<TaskTotalBean.TaskListBean>> response) {
                        // As with the paged list, a null result reaches neither callback.
                        if (response.getResult() != null) {
                            view.getUnBoundTaskSuccess(response.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        view.getUnBoundTaskFail(error);
                    }
                });
    }
}
