/*
 * Drives the Dan home page shown by DesignAcquirementActivity through three requests, each run on
 * the io scheduler with its callbacks delivered on the main thread so they can touch views.
 * danGetUser shows progress, fetches the user's resourceId, saves it in SPUtils and then chains
 * into danIndexData with the saved userId. danIndexData passes the home page bean to setData.
 * danIndexSearch fetches one page of recommendations for setReconnendMoreData. The progress that
 * danGetUser opens is closed only by danIndexData's callbacks or by a failure path.
 */
package webapp.xinlianpu.com.xinlianpu.dan.presenter;

import android.text.TextUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanHomePageBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanUserBean;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DesignAcquirementActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * loadData and onDestroy are empty, so nothing is requested until the activity calls one of the
 * three public methods.
 */
public class DesignAcquirementPresenter implements BasePresenter {


    private DesignAcquirementActivity activity;

    public DesignAcquirementPresenter(DesignAcquirementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onDestroy() {

    }

    /**
     * First step of a two-request chain: a successful, non-empty resourceId leads straight into
     * danIndexData without closing the progress dialog.
     */
    public void danGetUser() {
        activity.showProgress();
        HttpClient.Builder.getZgServer().danGetUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<DanUserBean>() {
            @Override
            public void handleSuccess(ResultObjBean<DanUserBean> bean) {

                DanUserBean danUserBean = bean.getResult();

                // An empty resourceId shows the error toast and dismisses the progress shown above.
                if (!TextUtils.isEmpty(danUserBean.getResourceId())) {

                    // Stored under "danResourceId" so it outlives this call, and passed on below
                    // as the collectionNumber argument.
                    SPUtils.share().put("danResourceId", danUserBean.getResourceId());

                    // Progress is still showing here; danIndexData dismisses it in both its
                    // success and failure callbacks.
                    danIndexData(SPUtils.share().getString("userId"), danUserBean.getResourceId());

                } else {
                    activity.dismissProgress();
                    ToastUtils.showShort(activity.getResources().getText(R.string.error_text));
                }
            }

            @Override
            public void handleFail(String message) {
                // The base subscriber's failure handling runs first, then the progress opened
                // above is closed.
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    /**
     * Does not call showProgress itself, so it relies on a caller such as danGetUser having opened
     * it; dismissing an unopened dialog is left to the activity.
     */
    public void danIndexData(String userId, String collectionNumber) {

        HttpClient.Builder.getZgServer().danIndexData(userId, collectionNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<DanHomePageBean>() {
            @Override
            public void handleSuccess(ResultObjBean<DanHomePageBean> bean) {
                activity.dismissProgress();
                DanHomePageBean indexBeanResult = bean.getResult();
                // A null result still closes the progress but leaves the activity's current data
                // as it was.
                if (null != indexBeanResult)
                    activity.setData(indexBeanResult);

            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }

    /**
     * pageNo and pageSize go to the server unchanged, and the returned list is handed to the
     * activity as it arrives, with no null or empty check.
     */
    public void danIndexSearch(String userId, int pageNo, int pageSize) {
        activity.showProgress();
        HttpClient.Builder.getZgServer().danIndexSearch(userId, pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<List<DanHomePageBean.RecommendData>>() {
            @Override
            public void handleSuccess(ResultObjBean<List<DanHomePageBean.RecommendData>> bean) {
                activity.dismissProgress();
                List<DanHomePageBean.RecommendData> recommendDataList = bean.getResult();
                activity.setReconnendMoreData(recommendDataList);
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                activity.dismissProgress();
            }
        });
    }
}
