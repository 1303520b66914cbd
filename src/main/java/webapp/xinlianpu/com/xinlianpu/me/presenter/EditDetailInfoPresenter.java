/*
 * Backs a company profile editor: it loads the area list and the company's current details, then
 * saves the edited fields. Each request subscribes on RxJava's IO scheduler and observes on the
 * Android main thread before calling the matching EditDetailInfoView method. Both loads skip the
 * view when the result is null, but the save forwards its result unconditionally. None of the
 * calls reads another's result, so the view decides when each runs.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyDetailInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.view.EditDetailInfoView;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;

public class EditDetailInfoPresenter {
    private Context context;
    private EditDetailInfoView view;
    public EditDetailInfoPresenter(Context context, EditDetailInfoView view) {
        this.view = view;
        this.context=context;
    }

    /**
     * Calls getArea with a null argument and forwards the ArrayList of AreaBean to the view only
     * when it is non-null.
     */
    public void getArea() {
        HttpClient.Builder.getZgServer(false).getArea(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<AreaBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<AreaBean>> bean) {
                        if (bean.getResult()!=null){
                            view.getAreaDataSuccess(bean.getResult());
                        }
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getAreaDataFail(message);
                    }
                });
    }


    /**
     * Fetches the company profile tied to the token. A null result calls neither getDetailSuccess
     * nor getDetailFail, so the view gets no callback at all.
     */
    public void getDetail(String token) {
        HttpClient.Builder.getZgServer(false).getCompanyDetailInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyDetailInfoBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyDetailInfoBean> bean) {
                        if (bean.getResult()!=null){
                            view.getDetailSuccess(bean.getResult());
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
     * Sends the six profile fields positionally to saveCompanyDetailInfo. All of them are Strings,
     * so the argument order here must match the client method's parameter order exactly.
     */
    public void saveDetail(String id,String companyAddr,String companyName,String companyPhone,String companyIntro,String companyLogo) {
        HttpClient.Builder.getZgServer(false).saveCompanyDetailInfo(id,companyAddr,companyName,companyPhone,companyIntro,companyLogo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                            // The result string reaches saveDetailSuccess even when it is null.
                            view.saveDetailSuccess(bean.getResult());
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.saveDetailFail(message);
                    }
                });
    }
}
