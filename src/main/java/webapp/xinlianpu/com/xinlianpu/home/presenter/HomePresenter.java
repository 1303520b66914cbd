/*
 * Loads the home-page banner news list from the home API and delivers it to a HomeView on the main
 * thread, after the request has run on the io scheduler.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.view.HomeView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class HomePresenter {

    private HomeView view;
    private Context context;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    public void getBanners(String sourceResourceId, String sourceResourceName, String pushLocation,String contentResourceId) {
        // The four arguments are passed to getBanners in the order received, after the endpoint
        // path.
        HttpClient.Builder.getZgServer(false).getBanners(HttpUtils.API_HOME + "editor/top/url",
                sourceResourceId, sourceResourceName, pushLocation,contentResourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<News>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<News>> bean) {
                        // A successful response without a result calls neither getBannerSuccess
                        // nor getBannerFail.
                        if (bean.getResult()!=null){
                            view.getBannerSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Base failure handling runs first, then the message goes to the view.
                        super.handleFail(msg);
                        view.getBannerFail(msg);
                    }
                });
    }
}
