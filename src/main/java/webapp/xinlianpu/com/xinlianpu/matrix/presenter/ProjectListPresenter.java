/*
 * Requests the project list with the given filters and sorting, then reports it to ProjectListView
 * on the main thread after running the call on an io thread.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.ProjectListView;

public class ProjectListPresenter {
    private Context context;
    private ProjectListView view;

    public ProjectListPresenter(Context context, ProjectListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取项目列表
     */
    public void getProjectList(String projectId, String time, String updateStartTime, String projectManager, boolean isLoadMore, String projectType, String status, String priority, String orderBy, String sort) {
        // isLoadMore is left out of the request and passed back to the view with either outcome.
        // The other arguments reach the server in this order: projectId, time, updateStartTime,
        // projectManager, projectType, status, priority, orderBy, sort.
        HttpClient.Builder.getZgServer(false)
                .getProjectList(projectId, time, updateStartTime, projectManager, projectType, status, priority, orderBy, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectListBean> resultObjBean) {
                        // A null result produces no callback at all.
                        if (resultObjBean.getResult() != null) {
                            view.getProjectSuccess(resultObjBean.getResult(), isLoadMore);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The base failure handler runs first, then the view gets the message with
                        // the same isLoadMore.
                        super.handleFail(msg);
                        view.getProjectFail(msg, isLoadMore);
                    }
                });
    }

}
