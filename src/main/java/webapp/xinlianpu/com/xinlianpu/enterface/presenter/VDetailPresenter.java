/*
 * Requests one page of VDetailBean entries from a fixed path under HttpUtils.API_HOME, filtered by
 * a search string, and passes it to a VDetailView. The request runs on the RxJava IO scheduler and
 * calls back on the Android main thread.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;
import webapp.xinlianpu.com.xinlianpu.enterface.view.VDetailView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class VDetailPresenter {
    private Context context;
    private VDetailView view;

    public VDetailPresenter(Context context, VDetailView view) {
        this.context = context;
        this.view = view;
    }
    public void getVdetail(String search, String size,String page){
        // search, size and page are sent as strings unchanged. The result list goes to
        // getDataSuccess as it arrived, including null or empty.
        HttpClient.Builder.getZgServer(false).getVDetail(HttpUtils.API_HOME+"/resource/media/bigv/list",search,size,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<VDetailBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<VDetailBean>> bean) {
                       view.getDataSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        // The view is told of the failure before the base handler runs.
                        view.getDataFail(message);
                        super.handleFail(message);
                    }
                });
    }
}
