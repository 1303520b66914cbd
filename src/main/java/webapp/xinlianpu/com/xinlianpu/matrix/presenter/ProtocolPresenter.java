/*
 * Drives the protocol screen: each request method sends one call through the server interface from
 * HttpUtils, runs it on the IO scheduler and delivers the reply on the Android main thread to the
 * ProtocolActivity given at construction. Status, generation and detail requests show the progress
 * indicator first, and every success or error handler dismisses it before calling the activity.
 * generateProtocol leads into getProtocolDetail on success, so a successful generation ends with
 * the preview URL reaching onGetPdfUrl. Error handlers close the progress first and then pass the
 * error on to MyObjSubscriber's own onError.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.GenerateProtocolBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.RejectReason;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultJudge;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultRejectReason;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultTaskAgreement;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskAgreement;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProtocolActivity;

public class ProtocolPresenter implements BasePresenter {
    /**
     * Receives every result callback; it is held for the presenter's whole life, and the handlers
     * touch it on the main thread once a reply arrives.
     */
    private ProtocolActivity context;
    /**
     * Intent extra keys written by startProtocolActivity; ProtocolActivity has to read the same
     * keys to get the meeting id and name back.
     */
    public static final String MEETING_ID = "meeting_id";
    public static final String MEETING_NAME = "meeting_name";

    public ProtocolPresenter(ProtocolActivity context) {
        this.context = context;
    }

    /**
     * Accepts any Context and builds an explicit intent, so callers can open the protocol screen
     * without first creating a presenter.
     */
    public static void startProtocolActivity(Context activity, String meetingId, String meetingName) {
        Intent it = new Intent(activity, ProtocolActivity.class);
        it.putExtra(MEETING_ID, meetingId);
        it.putExtra(MEETING_NAME, meetingName);
        activity.startActivity(it);
    }

    /**
     * Does nothing; requests start only when the activity calls one of the methods below.
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取协议状态
     */
    public void getProtocolStatus(String meetingId) {
        // Showing progress before subscribing pairs with the dismissProgress call in both
        // handlers, so the spinner closes on success and on error.
        context.showProgress();
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .getProtocolStatus(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultJudge>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultJudge> response) {
                        context.dismissProgress();
                        // Expects a non-null result; its type value goes to onStatus unchanged,
                        // and the activity decides what each value means.
                        ResultJudge result = response.getResult();
                        context.onStatus(result.getType());
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgress();
                        // The progress is closed first, so the spinner goes away whatever the base
                        // error handling then does.
                        super.onError(e);
                    }
                });
    }

    /**
     * 生成协议
     */
    public void generateProtocol(String meetingId, String type) {
        context.showProgress();
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .generateProtocol(meetingId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<GenerateProtocolBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<GenerateProtocolBean> response) {
                        context.dismissProgress();
                        GenerateProtocolBean result = response.getResult();
                        // Asks for the detail of the same meeting, which shows progress again and
                        // finishes by passing the PDF URL to the activity, so one successful
                        // generation runs two requests in a row.
                        getProtocolDetail(meetingId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgress();
                        super.onError(e);
                    }
                });
    }

    /**
     * 协议详情
     */
    public void getProtocolDetail(String meetingId) {
        context.showProgress();
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .previewAgreement(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> response) {
                        context.dismissProgress();
                        // The result string is used directly as the preview PDF URL and passed to
                        // the activity without any checks.
                        String pdfUrl = response.getResult();
                        context.onGetPdfUrl(pdfUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgress();
                        super.onError(e);
                    }
                });
    }

    /**
     * 返签记录列表
     */
    public void getByFileId(String meetingId) {
        // Fetches the sign-back records for the meeting, passing a fixed second argument of "1";
        // the list in the result goes straight to showRecord.
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .getByFileId(meetingId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultTaskAgreement>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultTaskAgreement> response) {
                        context.dismissProgress();
                        // Expects a non-null result; the record list is passed on as given, so an
                        // empty or null list reaches showRecord unchanged.
                        ArrayList<TaskAgreement> tbSecMcTaskAgreementList = response.getResult().getTbSecMcTaskAgreementList();
                        context.showRecord(tbSecMcTaskAgreementList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgress();
                        super.onError(e);
                    }
                });
    }

    /**
     * 驳回理由
     */
    public void getRejectReason(String meetingId) {
        // Fetches the rejection reasons for the meeting and hands the list from the result to
        // showRejectReason.
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .getRejectReason(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultRejectReason>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultRejectReason> response) {
                        context.dismissProgress();
                        // Expects a non-null result; the reason list is forwarded without
                        // filtering, so the activity sees exactly what the server sent.
                        ArrayList<RejectReason> rejectReason = response.getResult().getRejectReason();
                        context.showRejectReason(rejectReason);
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgress();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
