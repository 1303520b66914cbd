/*
 * Submits a stop request for a meeting task and drives the owning activity from the response, with
 * two variants that call different server endpoints. Each submit method shows the activity's
 * progress indicator, runs the request on the I/O scheduler and handles the outcome on the main
 * thread, where the indicator is dismissed and a toast is shown. Only a result string of exactly
 * "1" counts as success, and success also sets RESULT_OK and finishes the activity so the caller
 * can react. The activity is the only shared state and is held for the presenter's whole life.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TerminatedTaskActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class TerminatedTaskPresenter implements BasePresenter {
    /**
     * Set once in the constructor; both submit methods call back into it from the main thread.
     */
    private TerminatedTaskActivity activity;

    public TerminatedTaskPresenter(TerminatedTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    public void submitTerminatedReason(String meetingId, String taskId) {
        activity.showProgress();

        // The subscribeOn/observeOn pair keeps the network call off the UI thread while letting
        // the callbacks touch the activity's views.
        HttpClient.Builder.getZgServer(false)
                .tbSecMcTaskStop(meetingId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        activity.dismissProgress();
                        LogUtils.e("hhhh", "handleSuccess66666666666666666666");
                        String result = bean.getResult();
                        // A null or empty result, or any other value such as "0", leads to the
                        // failure toast and leaves the activity open.
                        if (!TextUtils.isEmpty(result) && result.equals("1")) {
                            ToastUtils.showShort(R.string.terminated_success);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else ToastUtils.showShort(R.string.terminated_failed);
                    }

                    @Override
                    public void handleFail(String errorMessage) {
                        // The base handler runs first, then the progress indicator is cleared so
                        // it does not stay visible after a network or server error.
                        super.handleFail(errorMessage);
                        LogUtils.e("hhhh", "onError5555555555555555");
                        activity.dismissProgress();
                        ToastUtils.showShort(R.string.terminated_failed);
                    }
                });
    }

    /**
     * Same flow as submitTerminatedReason, differing only in calling tbSecMcTaskStopChild.
     */
    public void submitTerminatedChild(String meetingId, String taskId) {
        activity.showProgress();

        HttpClient.Builder.getZgServer(false)
                .tbSecMcTaskStopChild(meetingId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        activity.dismissProgress();
                        LogUtils.e("hhhh", "child...Success66666666666666666666");
                        String result = bean.getResult();
                        if (!TextUtils.isEmpty(result) && result.equals("1")) {
                            ToastUtils.showShort(R.string.terminated_success);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else ToastUtils.showShort(R.string.terminated_failed);
                    }

                    @Override
                    public void handleFail(String errorMessage) {
                        super.handleFail(errorMessage);
                        LogUtils.e("hhhh", "child...onError5555555555555555");
                        activity.dismissProgress();
                        ToastUtils.showShort(R.string.terminated_failed);
                    }
                });
    }
}
