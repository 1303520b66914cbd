/*
 * Fetches the company honor data for the owner of a token and hands it to a CompanyHonorView. The
 * request runs on RxJava's IO scheduler and its outcome is delivered on the Android main thread,
 * where the view is called.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyHonorView;

public class CompanyHonorPresenter {
    private Context context;
    private CompanyHonorView view;
    public CompanyHonorPresenter(Context context, CompanyHonorView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null result is dropped without notifying the view. On failure, the base subscriber's
     * handleFail runs first and then the message goes to getHonorDataFail.
     */
    public void getHonor(String token) {
        HttpClient.Builder.getZgServer(false).getCompanyHonor(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyHonorBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyHonorBean> bean) {
                        CompanyHonorBean data= bean.getResult();
                        if (data!=null){
                            view.getHonorDataSuccess(data);
                        }
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getHonorDataFail(message);
                    }
                });
    }
}
