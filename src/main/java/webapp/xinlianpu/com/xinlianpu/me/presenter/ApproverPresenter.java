/*
 * Loads, adds and deletes the approvers of one program for ProgramApproverManagementActivity. Each
 * request shows the activity's progress, is subscribed on the io scheduler and is handled on the
 * main thread, where the handlers dismiss the progress before reporting. For add and delete,
 * status 0 calls the activity's success method, and any other status shows the server's message in
 * a short toast. loadData and onDestroy are empty.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Approver;
import webapp.xinlianpu.com.xinlianpu.me.ui.ProgramApproverManagementActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ApproverPresenter implements BasePresenter {
    private ProgramApproverManagementActivity context;

    public ApproverPresenter(ProgramApproverManagementActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The result list goes to setApprovers exactly as received, including null when the payload is
     * missing.
     */
    public void getApprovers(String programId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getApprovers(programId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Approver>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Approver>> result) {
                        context.dismissProgress();
                        ArrayList<Approver> approvers = result.getResult();
                        context.setApprovers(approvers);
                    }

                    @Override
                    public void handleFail(String msg) {
                        // A failure closes the progress after the base handler runs and calls
                        // nothing on the activity.
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }

    public void addApprovers(String programId, String userId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).addApprovers(programId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        context.dismissProgress();
                        // Only status 0 counts as success. The message passes through
                        // Utils.checkNotNull before it is shown in the toast.
                        if (result.getStatus() == 0) {
                            context.addSuccessful();
                        }else {
                            ToastUtils.showShort(Utils.checkNotNull(result.getMsg()));
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * Removes approverId from programId and reports the outcome the same way as addApprovers.
     */
    public void deleteApprovers(String programId, String approverId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).deleteApprovers(programId, approverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        context.dismissProgress();
                        if (result.getStatus() == 0) {
                            context.deleteApproversSuccessful();
                        }else {
                            ToastUtils.showShort(Utils.checkNotNull(result.getMsg()));
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }
}
