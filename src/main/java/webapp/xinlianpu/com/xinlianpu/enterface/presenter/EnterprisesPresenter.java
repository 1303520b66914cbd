/*
 * Serves EnterprisesActivity with two requests. One fetches a paged enterprise list filtered by
 * category, city id and enterprise name. The other fetches the industry categories. Results come
 * back on the main thread: the list goes to onLoadInnovations and the categories to
 * displayCategories. getIndusties shows progress and hides it in both callbacks. getEnterprises
 * shows none but hides progress on failure.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.EnterpriseIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.EnterprisesActivity;
import webapp.xinlianpu.com.xinlianpu.entity.InnovationBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class EnterprisesPresenter implements BasePresenter {

    private EnterprisesActivity context;

    public EnterprisesPresenter(EnterprisesActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }


    /**
     * 获取创新云数据
     */
    public void getEnterprises(int page, String category, String cityId, String enterpriseName){

        // The page size is fixed at 10. The page number and filters are passed as given.
        HttpClient.Builder.getZgServer(false)
                .getInnovationList(page, 10, category,cityId,enterpriseName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<InnovationBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<InnovationBean> bean) {
                        InnovationBean innovationBean = bean.getResult();
                        // A null result is ignored, and no callback reaches the activity.
                        if (innovationBean!=null){
                            context.onLoadInnovations(innovationBean);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        // Failure hides progress, even though this method shows none, and then
                        // reports onLoadEnterprisesFailed.
                        context.dismissProgress();
                        context.onLoadEnterprisesFailed();
                    }
                });
    }

    //获取行业分类
    public void getIndusties(){
        context.showProgress();
        HttpClient.Builder.getZgServer(false)
                .getIndustryCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<EnterpriseIndustryBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<EnterpriseIndustryBean> bean) {
                        context.dismissProgress();
                        EnterpriseIndustryBean result = bean.getResult();
                        // A null category result is skipped after the progress is hidden.
                        if (result!=null){
                            context.displayCategories(result);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }



    @Override
    public void onDestroy() {

    }
}
