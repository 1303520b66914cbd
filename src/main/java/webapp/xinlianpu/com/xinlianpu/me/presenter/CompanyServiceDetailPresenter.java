/*
 * Loads and saves one company service entry for a CompanyServiceDetailView. Each call subscribes
 * on RxJava's IO scheduler and observes on the Android main thread, then forwards the unwrapped
 * result or the failure message to the view. Only the view reference is shared, so loading and
 * saving do not depend on each other's order.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyServiceDetailView;

public class CompanyServiceDetailPresenter {
    private Context context;
    private CompanyServiceDetailView view;

    public CompanyServiceDetailPresenter(Context context, CompanyServiceDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Looks up the service with this id for the token's owner. The view is called only when the
     * unwrapped result is non-null, so an empty result leaves the screen without any callback.
     */
    public void getDetail(String token, String id) {
        HttpClient.Builder.getZgServer(false).getCompanyServiceDetail(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyServiceDetailBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyServiceDetailBean> bean) {
                        CompanyServiceDetailBean data = bean.getResult();
                        if (data != null) {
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
     * Passes the seven string fields to saveCompanyService in the order listed. Because every
     * field is a String, a reordered call still compiles but sends each value to the wrong field.
     */
    public void saveDetail(String id, String companyId, String serviceName, String content, String price, String images, String remark) {
        HttpClient.Builder.getZgServer(false).saveCompanyService(id, companyId, serviceName, content, price, images, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // The result goes straight to the view without a null check.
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
