/*
 * Fetches high-quality service listings and their label types from the cooperation API and hands
 * the results to an HQualityServiceView. Each request is built by HttpClient, runs on the RxJava
 * io scheduler and is delivered on the Android main thread, so the view callbacks can touch the UI
 * directly. A success whose result is null reaches neither view callback.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.home.model.HQualityLabelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HighQualityServiceBean;
import webapp.xinlianpu.com.xinlianpu.home.view.HQualityServiceView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class HQualityServicePresenter {

    private HQualityServiceView view;
    private Context context;

    public HQualityServicePresenter(Context context, HQualityServiceView view) {
        this.context = context;
        this.view = view;
    }

    public void getHQuality(String pageSize, String mediaLabelId, String resourceCode,
                            String text, String orderByAttribute, String orderByWay) {
        // The fixed "999" goes first, ahead of the caller's page size, label id, resource code,
        // search text and ordering values, which are passed on in the order received.
        HttpClient.Builder.getZgServer(false).getHQualityService(HttpUtils.API_COORPERATION + "/resourceRelease/list/query",
                "999", pageSize, mediaLabelId, resourceCode, text, orderByAttribute, orderByWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<HighQualityServiceBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<HighQualityServiceBean> bean) {
                        HighQualityServiceBean result = bean.getResult();
                        if (result != null) {
                            view.getHQualityDataSuccess(result);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Lets MyObjSubscriber's own failure handling run first, then forwards the
                        // message to the view.
                        super.handleFail(msg);
                        view.getHQualityDataFail(msg);
                    }
                });
    }

    public void getHQualityLabel(String demandType) {
        // demandType is sent with the request, and the result comes back as an HQualityLabelBean
        // of dictionary entries.
        HttpClient.Builder.getZgServer(false).getHQualityLabel(HttpUtils.API_COORPERATION + "/resourceRelease/enterprise/sign/type", demandType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<HQualityLabelBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<HQualityLabelBean> bean) {
                        // Skips the view entirely when the body has no result, so neither
                        // getHQLabelSuccess nor getHQLabelFail is called.
                        if (bean.getResult()!=null){
                            view.getHQLabelSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getHQLabelFail(msg);
                    }
                });
    }
}
