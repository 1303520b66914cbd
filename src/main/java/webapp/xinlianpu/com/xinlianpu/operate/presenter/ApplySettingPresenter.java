/*
 * Loads and edits an activity's sign-up option settings for an ApplySettingView. getOption fetches
 * the option detail, and updateOption sends one name/value change. Both run the request on the IO
 * scheduler and deliver the result or failure message on the main thread. Each call is
 * independent, and neither method keeps any state between requests.
 */
package webapp.xinlianpu.com.xinlianpu.operate.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;
import webapp.xinlianpu.com.xinlianpu.operate.view.ApplySettingView;

public class ApplySettingPresenter {
    private ApplySettingView view;
    private Context context;

    public ApplySettingPresenter(Context context, ApplySettingView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * One request per call, with no caching. Calling this again re-fetches the option detail.
     */
    public void getOption(String activityId) {
        HttpClient.Builder.getZgServer(false).getOptionDetail(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ApplyOptionBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ApplyOptionBean> bean) {
                        // The result is forwarded even when it is null, unlike ApplyPresenter, so
                        // getOptionSuccess must cope with a null bean.
                        view.getOptionSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The base subscriber's failure handling runs before the view is notified.
                        super.handleFail(msg);
                        view.getOptionFail(msg);
                    }
                });
    }

    /**
     * Sends a single option change per call, identified by its name and new value as Strings.
     */
    public void updateOption(String activityId, String optionName, String optionVal) {
        HttpClient.Builder.getZgServer(false).editApplyOption(activityId, optionName, optionVal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        // The Integer result is forwarded unchanged and may be null.
                        view.updateSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        // As in getOption, base handling runs first and then updateFail receives
                        // the message.
                        super.handleFail(msg);
                        view.updateFail(msg);
                    }
                });
    }
}
