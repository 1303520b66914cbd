/*
 * Requests a page of hot news items and reports back to a HotNewsFragment on the main thread.
 * Whichever path runs, it calls loadFinish first and then either loadHotSuccess with the list or
 * loadFailed(1), so the fragment leaves its loading state.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.text.TextUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.home.model.HotNewsResult;
import webapp.xinlianpu.com.xinlianpu.home.ui.HotNewsFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class HotNewsPresenter implements BasePresenter {

    private HotNewsFragment context;

    public HotNewsPresenter(HotNewsFragment context) {
        this.context = context;
    }

    public void getHotNews(String page, String pageSize, String code, String type) {
        // An empty or null code falls back to the id saved under the "resouceId" key in SPUtils.
        if (TextUtils.isEmpty(code))
            code = SPUtils.share().getString("resouceId");
        HttpClient.Builder.getZgServer(false).getHotNews(HttpUtils.API_HOME + "editor/hotspot/list",
                page, pageSize, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<HotNewsResult>>() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.loadFinish();
                        if (bean != null) {
                            ArrayList<HotNewsResult> result = (ArrayList<HotNewsResult>) bean.getResult();
                            if (result != null) {
                                context.loadHotSuccess(result);
                                return;
                            }
                        }
                        // Reached when the bean or its result is null, so an empty response is
                        // reported with the same loadFailed(1) code that handleFail uses.
                        context.loadFailed(1);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.loadFinish();
                        context.loadFailed(1);
                    }
                });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {

    }
}
