/*
 * Loads the companies that can sign for a meeting and opens the signer-picker screen for a result.
 * getSigners queries the server on the IO scheduler and handles the reply on the main thread: a
 * non-null otherCompany list goes to the activity, while a null list or any request error shows
 * the data_error toast. openSelectSigners is static and starts SelectSignerActivity with
 * startActivityForResult, so the picked signers come back to the caller's onActivityResult under
 * the given requestCode.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.Company;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultQuerySignatory;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.SelectSignerActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class SelectSignerPresenter implements BasePresenter {
    private SelectSignerActivity context;

    public SelectSignerPresenter(SelectSignerActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    /**
     * Only the otherCompany part of the signatory reply is read; every other field of
     * ResultQuerySignatory is ignored here.
     */
    public void getSigners(String meetingId) {
        HttpUtils.getInstance()
                .getZgServer(HttpClient.class, false)
                .querySignatory(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultQuerySignatory>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultQuerySignatory> response) {
                        context.dismissProgress();
                        ArrayList<Company> otherCompany = response.getResult().getOtherCompany();
                        // A null list counts as bad data and shows a toast, but an empty list is
                        // still passed to the activity as a valid result.
                        if (otherCompany != null)
                            context.onGetSignCompanies(otherCompany);
                        else {
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base error handling first, then closes the progress and shows
                        // the same data_error toast used for a null list, so a failed request and
                        // missing data look the same to the user.
                        super.onError(e);
                        context.dismissProgress();
                        ToastUtils.showShort(R.string.data_error);

                    }
                });
    }

    /**
     * The extra keys are plain literals that SelectSignerActivity must read back; "meeting_id" has
     * the same value as ProtocolPresenter.MEETING_ID but is not linked to it, so renaming one does
     * not change the other.
     */
    public static void openSelectSigners(Activity activity, String protocolType, String meetingId, String agreementType, String agreementTitle, String agreementAddress, int requestCode) {
        Intent it = new Intent(activity, SelectSignerActivity.class);
        it.putExtra("protocol_type", protocolType);
        it.putExtra("meeting_id", meetingId);
        it.putExtra("agreement_type", agreementType);
        it.putExtra("agreement_title", agreementTitle);
        it.putExtra("agreement_address", agreementAddress);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public void onDestroy() {

    }
}
