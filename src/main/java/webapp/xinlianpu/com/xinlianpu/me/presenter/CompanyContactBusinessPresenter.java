/*
 * Fetches and saves a user's company contact and business record, reporting through
 * CompanyContactBusinessView. Both requests are subscribed on the io scheduler and handled on the
 * main thread. A failure passes its message to the view's fail method after the base handler runs,
 * and no progress indicator is managed here.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyContactBusinessBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyContactBusinessView;

public class CompanyContactBusinessPresenter {
    private Context context;
    private CompanyContactBusinessView view;

    public CompanyContactBusinessPresenter(Context context, CompanyContactBusinessView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null payload produces no callback, so the view gets neither getDataSuccess nor
     * getDataFail.
     */
    public void getData(String userId) {
        HttpClient.Builder.getZgServer(false).getCompanyContactBusiness(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyContactBusinessBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyContactBusinessBean> result) {
                        CompanyContactBusinessBean business = result.getResult();
                        if (business != null) {
                            view.getDataSuccess(business);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getDataFail(msg);
                    }
                });
    }

    /**
     * The fourteen values go to saveCompanyContactBusiness in parameter order: userId first, then
     * the company, contact, credit code, bank and remark fields.
     */
    public void saveData(String userId, String CorporateName, String Phone, String Email, String Fax, String Address,
                         String Postcode, String ContactName, String ContactPhone, String ContactEmail,
                         String CreditCode, String Bank, String BankCard, String Remark) {
        HttpClient.Builder.getZgServer(false).saveCompanyContactBusiness(userId, CorporateName, Phone,
                Email, Fax, Address, Postcode, ContactName, ContactPhone, ContactEmail,
                CreditCode, Bank, BankCard, Remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        // The response's result string is passed on without a status check and may
                        // be null.
                        view.saveDataSuccess(result.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.saveDataFail(msg);
                    }
                });
    }

}
