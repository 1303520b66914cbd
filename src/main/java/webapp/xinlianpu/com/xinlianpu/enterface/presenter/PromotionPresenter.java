/*
 * Requests one page of promotions of a given type, ten per page, and passes the PromoteData result
 * to PromotionActivity. The request runs on the RxJava IO scheduler and calls back on the Android
 * main thread. Progress is shown before the call and hidden in both outcomes.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion.PromoteData;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PromotionActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class PromotionPresenter implements BasePresenter {

    PromotionActivity context;

    public PromotionPresenter(PromotionActivity context){
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    public void getPromotionList(String type,int page) {
        context.showProgress();
        // The page size is fixed at 10; page and type pass through unchanged. The whole
        // PromoteData result, null or not, goes to setData.
        HttpClient.Builder.getZgServer(false).getPromotionList(page,10,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PromoteData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PromoteData> bean) {
                        context.dismissProgress();
                        PromoteData data = bean.getResult();
                        context.setData(data);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        // On failure the base handler runs first, then loadFailed, and only then
                        // is progress hidden.
                        context.loadFailed();
                        context.dismissProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
