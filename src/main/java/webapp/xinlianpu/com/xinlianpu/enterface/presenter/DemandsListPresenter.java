/*
 * Loads the demand list for ReleaseDanListActivity from a time sort flag and a keyword, and
 * reports either the list or a failure. A null list, an empty list and a failed request all end in
 * loadFailed. So the activity gets exactly one of loadSuccess or loadFailed for each successful or
 * failed response.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Demande;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.DemandsListResul;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ReleaseDanListActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class DemandsListPresenter implements BasePresenter {

    private ReleaseDanListActivity context;


    public DemandsListPresenter(ReleaseDanListActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }


    /**
     * 加载需求列表
     */
    public void getDemandsList(int timeSort, String keyword) {

        // timeSort and keyword are sent unchanged. This presenter shows no progress.
        HttpClient.Builder.getZgServer(false).getDemandsList(timeSort, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DemandsListResul>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DemandsListResul> bean) {
                        ArrayList<Demande> list = bean.getResult().getList();
                        // An empty list counts as failure. For example, a keyword with no matches
                        // calls loadFailed, not loadSuccess with zero items.
                        if (list != null && list.size() > 0) {
                            context.loadSuccess(list);
                        } else {
                            context.loadFailed();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.loadFailed();

                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
