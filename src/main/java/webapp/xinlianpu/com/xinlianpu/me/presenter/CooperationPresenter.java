/*
 * Fetches cooperation data for a CooperationView: the filter types, a paged and filtered listing,
 * the user's own entries and the entries they have collected. Each request builds its endpoint by
 * appending a path to HttpUtils.API_COORPERATION, runs on RxJava's IO scheduler and reports back
 * on the Android main thread. A success callback fires only for a non-null result, while every
 * failure reaches the view after the base subscriber's handleFail. The calls keep no state between
 * them, so the caller tracks the current page and filters.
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
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;
import webapp.xinlianpu.com.xinlianpu.me.view.CooperationView;

public class CooperationPresenter {
    private Context context;
    private CooperationView view;

    public CooperationPresenter(Context context, CooperationView view) {
        this.view = view;
        this.context=context;
    }

    //获取合作列表  筛选类型
    public void getCooperationData(String token) {
        // The type list comes back as an ArrayList and is forwarded unchanged, so the view sees
        // the server's order.
        HttpClient.Builder.getZgServer(false)
                .getCooperationType(HttpUtils.API_COORPERATION+"/resourceRelease/queryScreen", token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<CooperationTypeBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<CooperationTypeBean>> bean) {
                        if (bean.getResult() != null) {
                            view.getTypeDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getTypeDataFail(message);
                    }
                });
    }

    /**
     * The page number is turned into text by string concatenation, so page 3 is sent as "3". The
     * type, searchContent and menuID values are passed on exactly as given.
     */
    public void getCooperationList(String token, String type, int page, String searchContent,String menuID) {
        HttpClient.Builder.getZgServer(false)
                .getCooperationList(HttpUtils.API_COORPERATION+"/resourceRelease/query", token, type, "" + page, searchContent,menuID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CooperationBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CooperationBean> bean) {
                        if (bean.getResult() != null) {
                            view.getListDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getListDataFail(message);
                    }
                });
    }

    public void getMyCooperationData() {
        // Passes null as the second argument, where the listing query passes a token. Results go
        // to getMyListDataSuccess, which keeps them apart from the general list callbacks.
        HttpClient.Builder.getZgServer(false)
                .getMyCooperation(HttpUtils.API_COORPERATION+"/resourceRelease/query/my", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CooperationBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CooperationBean> bean) {
                        if (bean.getResult() != null) {
                            view.getMyListDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getMyListDataFail(message);
                    }
                });
    }

    public void getCollectCooperationList() {
        // Reuses getListDataSuccess and getListDataFail, so from the callback alone the view
        // cannot tell whether a result came from this call or from getCooperationList.
        HttpClient.Builder.getZgServer(false)
                .getMyCollectCooperation(HttpUtils.API_COORPERATION+"resourceRelease/myCollection", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CooperationBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CooperationBean> bean) {
                        if (bean.getResult() != null) {
                            view.getListDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getListDataFail(message);
                    }
                });
    }
}
