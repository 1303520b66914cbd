/*
 * Loads one solution's details for a solution id and mode id, and looks up the private chat room
 * id for a product, both for SolutionDetailsActivity. Each method shows progress, runs its request
 * on the RxJava IO scheduler and calls back on the Android main thread, hiding progress first in
 * every outcome. Missing details show a plain "error" toast. An empty room id shows the
 * no-chat-person text instead of being passed to setChatRoomId.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModeDetailsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.SolutionDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class SolutionDetailsPresenter implements BasePresenter {

    private SolutionDetailsActivity activity;

    public SolutionDetailsPresenter(SolutionDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }

    /**
     * solutionId and modeId pass through unchanged, and only the nested SolutionData is checked. A
     * null one shows the literal "error" toast instead of calling setSolutionDetails.
     */
    public void getSolutionDetails(String solutionId,String modeId) {
        activity.showProgress();
        HttpClient.Builder.getZgServer().getSolutionDetail(solutionId, modeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SolutionModeDetailsBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SolutionModeDetailsBean> bean) {
                        activity.dismissProgress();
                        SolutionModeDetailsBean.SolutionData data = bean.getResult().getData();
                        if(data != null){
                            activity.setSolutionDetails(data);
                        }else {
                            ToastUtils.showShort("error");
                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        // Failures run the base handler and then only hide progress; the activity
                        // gets no other callback.
                        super.handleFail(message);
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * 获取私聊的id
     * @param productId
     */
    public void getChatRoomId(String productId){
        activity.showProgress();
        HttpClient.Builder.
            getZgServer().
            getSecreteRoomId(productId).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        activity.dismissProgress();
                        String roomId = bean.getResult();
                        // TextUtils.isEmpty covers both null and the empty string, so
                        // setChatRoomId only ever receives a non-empty id.
                        if(TextUtils.isEmpty(roomId)){
                            // The message text is read from the activity's resources at the moment
                            // the toast is shown.
                            ToastUtils.showShort(activity.getResources().getText(R.string.no_chat_person));
                            return;
                        }
                        activity.setChatRoomId(roomId);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        activity.dismissProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
