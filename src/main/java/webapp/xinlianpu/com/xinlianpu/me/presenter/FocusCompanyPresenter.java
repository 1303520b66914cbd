/*
 * Fetches the list of companies the user follows and hands it to a FocusCompanyView. The endpoint
 * is built from HttpUtils.API_HOME, and the request runs on RxJava's IO scheduler with the result
 * delivered on the Android main thread.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.FocusCompanyBean;
import webapp.xinlianpu.com.xinlianpu.me.view.FocusCompanyView;

public class FocusCompanyPresenter {
    private Context context;
    private FocusCompanyView view;

    public FocusCompanyPresenter(Context context, FocusCompanyView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Passes null as the second argument to getMyFocusCompany and takes no token parameter.
     */
    public void getFocusData() {
        HttpClient.Builder.getZgServer(false)
                .getMyFocusCompany(HttpUtils.API_HOME+"/editor/resource/isFavorite/list", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<FocusCompanyBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<FocusCompanyBean>> bean) {
                        // Unlike the other presenters here, this one has no null check, so
                        // getFocusDataSuccess must accept a null list.
                        view.getFocusDataSuccess(bean.getResult());
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getFocusDataFail(message);
                    }
                });
    }
}
