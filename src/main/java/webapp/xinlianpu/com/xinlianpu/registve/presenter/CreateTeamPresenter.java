/*
 * Loads the area list and creates a new team through the server, and reports both outcomes to a
 * CreateTeamView. Each request subscribes on an IO thread and delivers on the main thread, so the
 * view callbacks run on the UI thread. A failure first runs MyObjSubscriber's default handling and
 * then passes the message to the view's matching fail callback.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.view.CreateTeamView;

public class CreateTeamPresenter {

    private Context context;

    private CreateTeamView view;

    public CreateTeamPresenter(Context context, CreateTeamView createTeamView) {
        this.context = context;
        this.view = createTeamView;
    }


    public void getArea() {
        HttpClient.Builder.getZgServer(false).getArea(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<AreaBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<AreaBean>> resultObjBean) {
                        // A null result skips the view, so getAreaDataSuccess only gets a list.
                        if (resultObjBean.getResult() != null) {
                            view.getAreaDataSuccess(resultObjBean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        // The base handler runs before the view is told, so its default reaction
                        // comes first.
                        super.handleFail(errorMsg);

                        view.getAreaDataFail(errorMsg);
                    }
                });
    }

    public void createTeam(String teamName, String scopeType, String province, String city, String district,
                           String description) {

        // The six form fields are passed in order, with null as the last argument.
        HttpClient.Builder.getZgServer(false).createTeam(teamName, scopeType, province, city, district,
                description, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> resultObjBean) {
                        // Only status 0 counts as success; other statuses reach neither the
                        // success callback nor the fail callback.
                        if (resultObjBean.getStatus() == 0) {
                            // The result string goes to the view as it is, without a null check.
                            view.CreateTeamSuccess(resultObjBean.getResult());

                        }
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        super.handleFail(errorMsg);

                        // The view gets the same error message that the base handler got.
                        view.CreateTeamFail(errorMsg);
                    }
                });
    }
}
