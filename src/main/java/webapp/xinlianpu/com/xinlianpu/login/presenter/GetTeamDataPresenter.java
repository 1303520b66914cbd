/*
 * Searches teams by name and hands the result list to a TeamDataView. getTeamData runs the request
 * on an IO thread and delivers its callbacks on the Android main thread, so the view methods can
 * touch UI directly. Failures reach the view first, then the shared subscriber's default failure
 * handling.
 */
package webapp.xinlianpu.com.xinlianpu.login.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;
import webapp.xinlianpu.com.xinlianpu.login.view.TeamDataView;

public class GetTeamDataPresenter {

    private Context context;
    private TeamDataView view;

    public GetTeamDataPresenter(Context context, TeamDataView view) {
        this.context = context;
        this.view = view;
    }

    public void getTeamData(String name) {
        // The searchTeam call runs on Schedulers.io(), and the subscriber's callbacks run on the
        // main thread.
        HttpClient.Builder.getZgServer(false).searchTeam(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<TeamBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<TeamBean>> arrayListResultObjBean) {

                        // A success with a null result list is dropped silently, so the view gets
                        // neither getDataSuccess nor getDataFail for it.
                        if (arrayListResultObjBean.getResult() != null){
                            GetTeamDataPresenter.this.view.getDataSuccess(arrayListResultObjBean.getResult());

                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        // The view is told before super.handleFail runs, so the view's reaction
                        // comes before any default handling in MyObjSubscriber.
                        GetTeamDataPresenter.this.view.getDataFail(msg);
                        super.handleFail(msg);

                    }
                });
    }

}
