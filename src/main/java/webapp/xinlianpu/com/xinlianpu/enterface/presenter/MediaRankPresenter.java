/*
 * Fetches two media lists from fixed paths under HttpUtils.API_HOME and hands them to a
 * MediaRankView. One is a paged rank list filtered by fans type and zoom, and the other is a PK
 * list requested with no parameters. Each request is subscribed on the RxJava IO scheduler and
 * observed on the Android main thread, so the view callbacks run on the UI thread. Successes pass
 * the result list through unchanged, and failures pass only the message string.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.view.MediaRankView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class MediaRankPresenter {
    private Context context;
    private MediaRankView view;

    public MediaRankPresenter(Context context,MediaRankView view) {
        this.context = context;
        this.view = view;
    }
    /**
     * page, fansType and zoom go straight to the service call along with the full URL. Nothing is
     * checked here, so an empty or null result reaches getDataSuccess just as it arrived.
     */
    public void getData(int page, String fansType, String zoom) {
        HttpClient.Builder.getZgServer(false).getMediaRank(HttpUtils.API_HOME+"/resource/media/list",page, fansType, zoom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaRankBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaRankBean>> bean) {
                       view.getDataSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        view.getDataFail(message);
                    }
                });
    }
    public void getRankList(){
        // The second query argument is null, so the PK list request sends no filter from this
        // side.
        HttpClient.Builder.getZgServer(false).getPkList(HttpUtils.API_HOME+"/resource/media/pk/list",null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaPkBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaPkBean>> bean) {
                        view.getRankListDataSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        view.getRankListDataFail(message);
                    }
                });
    }
}
