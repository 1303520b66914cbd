/*
 * Requests one page of sign-up data for an activity on the IO scheduler and delivers the outcome
 * on the main thread to the ApplyView. A non-null result goes to getApplyDataSuccess, and a
 * failure goes to getApplyDataFail after the base subscriber's own handling.
 */
package webapp.xinlianpu.com.xinlianpu.operate.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyTotalBean;
import webapp.xinlianpu.com.xinlianpu.operate.view.ApplyView;

public class ApplyPresenter {
    private ApplyView view;
    private Context context;

    public ApplyPresenter(Context context,ApplyView view){
        this.context=context;
        this.view=view;
    }

    /**
     * Every paging argument is passed as a String. isSign and attributes may be null and are
     * forwarded as they are.
     */
    public void getApplyData(String activityId, String pageNo, String pageSize, String isSign, String attributes){
        HttpClient.Builder.getZgServer(false).getApplyData(activityId, pageNo, pageSize, isSign, attributes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ApplyTotalBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ApplyTotalBean> bean) {
                        ApplyTotalBean data=bean.getResult();
                        // A null result calls neither getApplyDataSuccess nor getApplyDataFail, so
                        // the view receives no callback for that request.
                        if(data!=null){
                            view.getApplyDataSuccess(data);
                        }
                    }
                    @Override
                    public void handleFail(String msg) {
                        // The base subscriber's failure handling runs first, and only then is the
                        // view told.
                        super.handleFail(msg);
                        view.getApplyDataFail(msg);
                    }
                });
    }
}
