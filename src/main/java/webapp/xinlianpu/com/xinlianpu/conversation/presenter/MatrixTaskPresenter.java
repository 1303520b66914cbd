/*
 * Fetches the matrix task list for MatrixTaskListActivity and shows the activity's progress
 * indicator while the request runs. The reply is handled on the main thread, where the indicator
 * is dismissed on both success and failure.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.MatrixTaskListActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;

public class MatrixTaskPresenter implements BasePresenter {
    private MatrixTaskListActivity matrix;

    public MatrixTaskPresenter(MatrixTaskListActivity matrix) {
        this.matrix = matrix;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
    public void getTasks()
    {
        // Progress is shown before subscribing, so it is already visible if the request fails at
        // once; both handlers dismiss it.
        matrix.showProgress();
        HttpClient.Builder.getZgServer(false).getMatrixTasks().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<MatrixTaskBean>() {
            @Override
            public void handleSuccess(ResultObjBean<MatrixTaskBean> t) {
                matrix.dismissProgress();
                MatrixTaskBean matrixTaskBean= t.getResult();
                // A null result skips onTasksCallBack, so the activity gets no data callback and
                // no failure callback.
                if(matrixTaskBean!=null)
                    matrix.onTasksCallBack(matrixTaskBean);
            }

            @Override
            public void handleFail(String str) {
                super.handleFail(str);
                // The failure callback runs before the indicator is dismissed.
                matrix.onTaskFailed();
                matrix.dismissProgress();
            }
        });
    }
}
