/*
 * Fetches media data for one resource id and reports the outcome to a CommercialMediaView. The
 * request runs on the io scheduler. On the main thread, success passes the result object to
 * getMediaDataSuccess and failure forwards the message to getMediaDataFail.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaBean;
import webapp.xinlianpu.com.xinlianpu.enterface.view.CommercialMediaView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class CommercialMediaPresenter {

    private Context context;
    private CommercialMediaView view;

    public CommercialMediaPresenter(Context context,CommercialMediaView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取媒体信息
     * */
    public void getCommercialMediaData(String id){

        // The endpoint is a full URL made of HttpUtils.API_HOME plus the media data path. It is
        // passed to getMediaData together with the id.
        HttpClient.Builder.getZgServer(false)
                .getMediaData(HttpUtils.API_HOME+ "/resource/media/data",id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CommercialMediaBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CommercialMediaBean> bean) {
                        // The result is handed over without a null check, so the view must accept
                        // a null result.
                        view.getMediaDataSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getMediaDataFail(message);

                    }
                });

    }

}
