/*
 * Loads a two-level industry choice for ClassifySearchActivity. loadData fetches the top-level
 * category data and hands it to the activity. It then takes the id of the first entry in the
 * industry sphere list and requests that entry's second- and third-level industries through
 * getTwoAndThreeIndustry. Both requests run on the RxJava io scheduler and deliver their callbacks
 * on the Android main thread, so the activity methods called from them run on the UI thread. The
 * activity reference set at construction is the only state, and both requests' callbacks use it.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CategoryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ResultCategory;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SecondaryIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ClassifySearchActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * 所属行业搜索
 */

public class ClassifySearchPresenter implements BasePresenter{

    /**
     * View that receives the results and the progress calls. It is set once in the constructor and
     * read from the main-thread callbacks.
     */
    private ClassifySearchActivity activity;

    public ClassifySearchPresenter(ClassifySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {
        // The progress shown here is dismissed only by the second request's callbacks, by a
        // failure or by null data, so the first success leaves it up until the sub-industry load finishes.
        activity.showProgress();
        // The request is subscribed on the io scheduler and observed on the main thread, so
        // setData and the progress calls below run on the UI thread.
        HttpClient.Builder.getZgServer().initIndustrySercontent().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyObjSubscriber<ResultCategory>() {
            @Override
            public void handleSuccess(ResultObjBean<ResultCategory> bean) {
                // Null data hides the progress and shows a toast. Non-null data is shown through
                // setData before the sub-industry request, so the first level is already on screen
                // whatever the second request returns.
                if(bean.getResult().getData()!=null){
                    CategoryBean data = bean.getResult().getData();
                    activity.setData(data);
                    // The first sphere entry becomes the default parent. For example, a list of
                    // entries with ids 11 and 12 loads the children of 11. An empty id skips the
                    // second request.
                    String id = bean.getResult().getData().getIndustrySphereLists().get(0).getId();
                    LogUtils.e("hhhparentId","=="+id);
                    if (!TextUtils.isEmpty(id)){
                        getTwoAndThreeIndustry(id);
                    }


                }else {
                    activity.dismissProgress();
                    ToastUtils.showShort("meeage is error");
                }

            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }


    /**
     * Public, so the activity can also ask for the children of any other parent id. The result
     * goes to activity.getTwoAndThreeIndustry.
     */
    public void getTwoAndThreeIndustry(String parentId){
        HttpClient.Builder.getZgServer().getTwoAndThreeIndustry(parentId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyObjSubscriber<SecondaryIndustryBean>() {

                    @Override
                    public void handleSuccess(ResultObjBean<SecondaryIndustryBean> bean) {
                      // Progress is hidden before the null check, so it closes whether or not data
                      // arrived. Null data reaches nothing on the activity.
                      activity.dismissProgress();
                        if(bean.getResult().getData()!=null){
                            // Logging reads element 0 only when the data list is not empty.
                            if (!bean.getResult().getData().isEmpty()) {
                                LogUtils.e("hhh_ResultCategory",bean.getResult().getData().get(0).getIndustrySphereName());
                            }
                            // The whole result object is passed on, not its inner list, so the
                            // activity reads the list itself.
                            SecondaryIndustryBean data = bean.getResult();
                            activity.getTwoAndThreeIndustry(data);


                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        activity.dismissProgress();
                    }
                });
    }



    @Override
    public void onDestroy() {

    }
}
