/*
 * Loads three kinds of publicity lists for a PublicityListView: entries, published items and
 * forwarded items. All three requests take a token and a menu id, run on RxJava's IO scheduler and
 * report on the Android main thread. Every one reports through the same two view methods and
 * passes its boolean flag through unchanged, and that flag is all the view has to tell the three
 * responses apart.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PublicityListBean;
import webapp.xinlianpu.com.xinlianpu.me.view.PublicityListView;

public class PublicityListPresenter {
    private Context context;
    private PublicityListView view;

    public PublicityListPresenter(Context context, PublicityListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The isLoadEntry flag is echoed back unchanged, so getEntryData(token, id, true) ends in
     * getDataSuccess(result, true) or getDataFail(message, true). A null result produces no
     * callback.
     */
    public void getEntryData(String token, String menuId, boolean isLoadEntry) {
        HttpClient.Builder.getZgServer(false).getEntry(token, menuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PublicityListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PublicityListBean> bean) {
                        if (bean.getResult() != null) {
                            view.getDataSuccess(bean.getResult(), isLoadEntry);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDataFail(message, isLoadEntry);
                    }
                });
    }

    public void getPublishData(String token, String menuId, boolean isPublish) {
        HttpClient.Builder.getZgServer(false).getPublish(token, menuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PublicityListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PublicityListBean> bean) {
                        // Success here depends on a status of 0, not on a non-null result, so the
                        // view may receive a null result. Any other status produces no callback at
                        // all.
                        if (bean != null && bean.getStatus() == 0) {
                            view.getDataSuccess(bean.getResult(), isPublish);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDataFail(message, isPublish);
                    }
                });
    }

    /**
     * This works the same way as getPublishData: it gates on status 0, and isForward is echoed to
     * both view methods.
     */
    public void getForwardData(String token, String menuId, boolean isForward) {
        HttpClient.Builder.getZgServer(false).getForward(token, menuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PublicityListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PublicityListBean> bean) {
                        if (bean != null && bean.getStatus() == 0) {
                            view.getDataSuccess(bean.getResult(), isForward);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDataFail(message, isForward);
                    }
                });
    }
}
