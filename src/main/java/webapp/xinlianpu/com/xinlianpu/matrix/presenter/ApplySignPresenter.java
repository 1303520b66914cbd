/*
 * Drives the apply-to-sign screen. It loads candidate signatories, submits a new agreement, and
 * re-adds a signatory to an existing agreement, each as an RxJava request run on the io scheduler
 * with results delivered on the Android main thread. Every outcome is handed back to the one
 * ApplySignActivity held from construction; that activity's progress display is dismissed on both
 * success and error of these three calls. A static helper starts the activity with its inputs as
 * Intent extras, and sendJPush fires a push request whose result is ignored.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ApplySignActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Presenter bound to a single ApplySignActivity; loadData and onDestroy are empty, so no request
 * is started or cancelled by the BasePresenter lifecycle.
 */
public class ApplySignPresenter implements BasePresenter {

    /**
     * Activity that receives every callback; it is held for the presenter's lifetime.
     */
    private ApplySignActivity context;

    /**
     * Intent extra keys; openApplySignActivity writes the first six of these under these exact
     * names.
     */
    public static final String PROTOCOL_TYPE = "protocol_type";
    public static final String MEETING_ID = "meeting_id";
    public static final String AGREEMENT_TYPE = "agreement_type";
    public static final String AGREEMENT_TITLE = "agreement_title";
    public static final String AGREEMENT_ADDRESS = "agreement_address";
    public static final String AGREEMENT_ORIGINATOR = "agreement_originator";
    public static final String AGREEMENT_SIGNATORY = "agreement_signatory";

    public ApplySignPresenter(ApplySignActivity context) {
        this.context = context;
    }

    /**
     * 获取签署人
     */
    public void getSigners() {
        // The subscriber runs on the main thread, so calling activity methods and showing toasts
        // inside it is done on the UI thread.
        HttpUtils.getInstance().getZgServer(HttpClient.class, false)
                .querySignatoryUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<CompanyUser>>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<CompanyUser>> bean) {
                        context.dismissProgress();
                        // A null result is treated as a data error and shown as a toast instead of
                        // being passed on; an empty list is still forwarded to onGetSigners.
                        ArrayList<CompanyUser> list = bean.getResult();
                        if (list != null) {
                            context.onGetSigners(list);
                        } else {
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    // Calls super.onError first, then clears the progress and shows the generic
                    // data-error toast.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        context.dismissProgress();
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
    }

    /**
     * 申请签署
     *
     * @param params 参数
     */
    public void applySign(HashMap<String, HashMap<String, String>> params) {
        // The nested map is passed straight to addTaskAgreement; this method neither builds nor
        // checks it.
        HttpUtils.getInstance().getZgServer(HttpClient.class, false).addTaskAgreement(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        context.dismissProgress();
                        // Only status 0 forwards the returned agreement id; any other status only
                        // dismisses the progress with no message.
                        int statue = bean.getStatus();
                        if (statue == 0) {
                            String agreementId = bean.getResult();
                            context.onApplySignSuccess(agreementId);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        context.dismissProgress();
                        super.onError(throwable);
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
    }

    /**
     * 重新申请签署
     *
     * @param agreementId 协议id
     * @param signatoryId 签署人id
     * @param meetingId   会议id
     */
    public void reapplySign(String agreementId, String signatoryId, String meetingId) {
        // Three ids are passed to addagreementSignatory as given; none is checked here.
        HttpUtils.getInstance().getZgServer(HttpClient.class, false)
                .addagreementSignatory(agreementId, signatoryId, meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.dismissProgress();
                        // Status 0 reports success, -1 shows the server's message (prefixed with
                        // an empty string so a null message shows as the text "null"), and any
                        // other status shows nothing.
                        int status = bean.getStatus();
                        if (status == 0) {
                            context.reapplySuccess();
                        } else if (status == -1) {
                            ToastUtils.showShort("" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        context.dismissProgress();
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
    }

    /**
     * Packs the meeting and agreement details into extras keyed by the constants above and starts
     * ApplySignActivity for a result.
     */
    public static void openApplySignActivity(Activity context, String protocolType,
                                             String meetingId, String protocolTypeName,
                                             String meetingName, String meetingAddress,
                                             ArrayList<CompanyUser> originator, int requestCode) {
        Intent intent = new Intent(context, ApplySignActivity.class);
        intent.putExtra(PROTOCOL_TYPE, protocolType);
        intent.putExtra(MEETING_ID, meetingId);
        intent.putExtra(AGREEMENT_TYPE, protocolTypeName);
        intent.putExtra(AGREEMENT_TITLE, meetingName);
        intent.putExtra(AGREEMENT_ADDRESS, meetingAddress);
        // The originator list travels as a Parcelable ArrayList, so CompanyUser must be Parcelable
        // for this call to compile.
        intent.putParcelableArrayListExtra(AGREEMENT_ORIGINATOR, originator);
        // The outcome comes back to the caller's onActivityResult under the given requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * 发送极光推送
     *
     * @param userid  userid
     * @param content 推送内容
     */
    public void sendJPush(String userid, String content) {

        // Reads the current user's name from SPUtils under the key "userName" as the sender; the
        // fixed code and empty last argument are passed as they are.
        HttpClient.Builder.getZgServer(false).sendJPush(userid, SPUtils.share().getString("userName"), content, "20001", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    // Success and failure are both ignored, so the caller gets no feedback from
                    // this push.
                    @Override
                    public void handleSuccess(ResultObjBean<Object> bean) {

                    }

                    @Override
                    public void handleFail(String msg) {
                    }
                });
    }

}
