/*
 * Loads the team application list for an id and passes the result to a TeamApplyView. The request
 * runs on the io scheduler and the callback on the main thread. Unlike the other presenters here,
 * it does not implement BasePresenter.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.TeamApplyBean;
import webapp.xinlianpu.com.xinlianpu.registve.view.TeamApplyView;

public class TeamApplyPresenter {

    private TeamApplyView view;
    private Context context;

    public TeamApplyPresenter(Context context, TeamApplyView view) {
        this.context = context;
        this.view = view;
    }

    public void getApplyList(String id) {
        HttpClient.Builder.getZgServer(false).getApplyList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TeamApplyBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TeamApplyBean> bean) {
                        // The status is not checked: any response with a non-null result goes to
                        // getDataSuccess, and a null result produces no callback at all.
                        if (bean.getResult() != null) {
                            view.getDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getDataFail(message);
                    }
                });
    }
}
