/*
 * Loads and saves one company honor record for a screen implementing CompanyHonorDetailView, and
 * reports each outcome back to that view. Both methods build their request on the client returned
 * by getZgServer(false), subscribe on RxJava's IO scheduler so the network work stays off the UI
 * thread, and observe on the Android main thread so the view callbacks can touch widgets. The
 * methods share only the view reference and keep no other state, so they can be called in any
 * order.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyHonorDetailView;

public class CompanyHonorDetailPresenter {
    private Context context;
    private CompanyHonorDetailView view;

    public CompanyHonorDetailPresenter(Context context, CompanyHonorDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the honor identified by id for the token's owner. A response whose result is null
     * calls neither view method, so the view gets no callback in that case.
     */
    public void getDetail(String token, String id) {
        HttpClient.Builder.getZgServer(false).getCompanyHonorDetail(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyHonorDetailBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyHonorDetailBean> bean) {
                        // The result is unwrapped from the ResultObjBean envelope before it is
                        // checked for null.
                        CompanyHonorDetailBean data= bean.getResult();
                        if (data!=null){
                            view.getDetailSuccess(data);
                        }
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDetailFail(message);
                    }
                });
    }

    /**
     * Sends all eight fields to saveCompanyHonorDetail in the order listed. Every field is a
     * String, so swapping two arguments still compiles but stores each value under the wrong
     * field.
     */
    public void saveDetail(String id, String companyId, String logo, String level, String time, String unit, String intro, String honorName) {
        HttpClient.Builder.getZgServer(false).saveCompanyHonorDetail(id,companyId,logo,level,time,unit,intro,honorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // The returned string goes to the view without a null check, so
                        // saveDetailSuccess may receive null.
                        view.saveDetailSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDetailFail(message);
                    }
                });
    }
}
