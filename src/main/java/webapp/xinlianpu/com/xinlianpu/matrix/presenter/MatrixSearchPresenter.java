/*
 * Serves the matrix search screen through MatrixSearchView callbacks. It fetches the user's
 * resource id, searches tasks by keyword within a resource id, and confirms a task. Each request
 * runs on an io thread and reports on the main thread. isLoadMore is never sent to the server; it
 * is handed back to the view unchanged with either outcome of the search.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixSearchView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class MatrixSearchPresenter {
    private Context context;
    private MatrixSearchView view;

    public MatrixSearchPresenter(Context context, MatrixSearchView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取资源ID
     */
    public void getResourceId() {
        // An empty or null resource id produces no callback at all. A failed request reports its
        // message through getResourceIdFail.
        HttpClient.Builder.getZgServer().getUserResource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> resultObjBean) {
                        if (!TextUtils.isEmpty(resultObjBean.getResult())) {
                            view.getResourceIdSuccess(resultObjBean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getResourceIdFail(msg);
                    }
                });
    }

    /**
     * 搜索矩阵数据
     */
    public void searchMatrix(int pageNo, String keyword, String resourceId,boolean isLoadMore) {
        // The page size 20 equals MatrixPresenter.MAX_PAGE_SIZE. 0 is sent as the status, type and
        // priority value directly, without the page-to-server mapping that MatrixPresenter
        // applies; there, 0 is what page value 3 becomes.
        HttpClient.Builder.getZgServer(false)
                .getMatrixTask(pageNo, 20, keyword, 0, 0, 0, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MatrixTaskBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MatrixTaskBean> resultObjBean) {
                        MatrixTaskBean bean = resultObjBean.getResult();
                        if(view==null){
                            return;
                        }
                        view.getDataSuccess(bean,isLoadMore);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);

                        // Nothing is reported when the view is null, on both the success and the
                        // failure path.
                        if(view==null){
                            return;
                        }

                        view.getDataFail(msg,isLoadMore);
                    }
                });
    }

    /**
     * 确认任务
     */
    public void verifyTask(String topicId, final int position, boolean isSelect) {
        // Unlike MatrixPresenter.verifyTask, this shows no progress dialog, and success reports
        // only the result string, not the position.
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .checkTask(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> o) {
                        String result = o.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            view.verifyTaskSuccess(result);
                        } else {
                            ToastUtils.showShort(R.string.check_failed);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Failure both notifies the view and shows the check-failed toast. The
                        // base handler is not called here.
                        view.verifyTaskFail(msg);
                        ToastUtils.showShort(R.string.check_failed);
                    }
                });
    }
}
