/*
 * Fetches and saves a company's bank and billing details for CompanyGatheringInfoView. Both
 * requests are subscribed on the io scheduler and handled on the main thread. A success passes the
 * raw payload to the view, and a failure passes the message after the base handler runs. Neither
 * request checks the status or manages progress here.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.GatherInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyGatheringInfoView;

public class CompanyGatheringInfoPresenter {
    private Context context;
    private CompanyGatheringInfoView view;

    public CompanyGatheringInfoPresenter(Context context, CompanyGatheringInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Unlike getData in the contact presenter, a null payload still reaches getGatheringSuccess,
     * so the view can receive null.
     */
    public void getGatheringInfo(String id) {
        HttpClient.Builder.getZgServer(false).getCompanyGatherInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<GatherInfoBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<GatherInfoBean> result) {
                        view.getGatheringSuccess(result.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getGatheringFail(msg);
                    }
                });
    }

    /**
     * Sends the ten values to saveCompanyGatheringInfo in parameter order, and on success the view
     * receives the response's result string.
     */
    public void saveGatheringInfo(String userId, String bank, String bankCard, String bankUserName,
                                  String bankAddress, String creditCode, String billTitle,
                                  String billAddress, String billPhone, String remark) {
        HttpClient.Builder.getZgServer(false).saveCompanyGatheringInfo(userId, bank, bankCard,
                bankUserName, bankAddress, creditCode, billTitle, billAddress, billPhone, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        view.saveGatheringSuccess(result.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.saveGatheringFail(msg);
                    }
                });
    }
}
