/*
 * Fetches a page of media orders filtered by status, keyword and a start and end time, and posts
 * the list to MediaOrderView. The request goes to a full URL under HttpUtils.API_HOME and runs on
 * the io scheduler. It reports on the main thread through getOrderDataSuccess or getOrderDataFail.
 * This presenter shows no progress.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;
import webapp.xinlianpu.com.xinlianpu.enterface.view.MediaOrderView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class MediaOrderPresenter {

    private Context context;
    private MediaOrderView view;

    public MediaOrderPresenter(Context context,MediaOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取媒体订单列表
     * @param status 订单状态
     * @param keyword 搜索关键词
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    public void getOrder(String status,String keyword,String startTime,String endTime,String pageIndex,String pageSize){
        // All filters, including page index and size, are sent as the strings given, so the caller
        // formats numbers and times.
        HttpClient.Builder.getZgServer(false)
                .getMediaOrder(HttpUtils.API_HOME+ "/resource/media/order/list",status,keyword,startTime,endTime,pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaOrderBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaOrderBean>> bean) {
                        // The order list is handed over without a null check.
                        view.getOrderDataSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        // Unlike the other presenters' failure callbacks, this one does not call
                        // super.handleFail. Only the view receives the message.
                        view.getOrderDataFail(message);
                    }
                });
    }
}
