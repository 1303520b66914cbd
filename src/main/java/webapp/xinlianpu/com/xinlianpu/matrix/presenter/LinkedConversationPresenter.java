/*
 * Loads the meetings already linked to a task meeting and links one meeting to another, reporting
 * both results to LinkedToConversationActivity. Both requests run on an io thread and report on
 * the main thread. Their errors are caught through onError rather than handleFail. linkMeetings
 * disables the link action while its request runs and re-enables it on both outcomes. On success
 * it hands the first returned meeting to the activity.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.LinkedMeetBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MeetRoom;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.LinkedToConversationActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class LinkedConversationPresenter implements BasePresenter {

    private LinkedToConversationActivity context;

    public LinkedConversationPresenter(Activity context) {
        // The cast throws ClassCastException unless the Activity passed in is a
        // LinkedToConversationActivity.
        this.context = (LinkedToConversationActivity) context;
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取关联议题
     */
    public void getLinkedMeetings(String taskMeetingId) {
        // Both outcomes dismiss progress. A null result is skipped, so loadFinish only ever
        // receives a non-null bean.
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .getLinkedMeetings(taskMeetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LinkedMeetBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LinkedMeetBean> o) {
                        context.dismissProgress();
                        LinkedMeetBean linkedMeetBean = o.getResult();
                        if (linkedMeetBean != null) {
                            context.loadFinish(linkedMeetBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        context.dismissProgress();
                    }
                });
    }

    public void linkMeetings(String sourceTaskMeetingId, String targetTaskMeetingId) {
        // The link action stays disabled until one of the callbacks re-enables it, so the request
        // cannot be sent again meanwhile.
        context.enableLink(false);
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .linkMeetings(sourceTaskMeetingId, targetTaskMeetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LinkedMeetBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LinkedMeetBean> o) {
                        context.enableLink(true);
                        // Only the first meeting in the returned list is passed on. An empty or
                        // null list is shown as a failed-link toast, and the screen stays open.
                        ArrayList<MeetRoom> tbTaskMeetingList = o.getResult().getTbTaskMeetingList();
                        if (tbTaskMeetingList == null || tbTaskMeetingList.size() <= 0) {
                            ToastUtils.showShort(R.string.link_meeting_failed);
                            return;
                        }
                        context.finishSuccess(tbTaskMeetingList.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The link action is restored and a generic data-error toast is shown, so
                        // the user can try again.
                        super.onError(e);
                        context.enableLink(true);
                        context.dismissProgress();
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
    }

    public void onDestroy() {
    }
}
