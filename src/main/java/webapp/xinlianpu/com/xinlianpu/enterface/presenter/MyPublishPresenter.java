/*
 * Loads the current user's published demands page by page and deletes single demands, reporting to
 * the MyPublilshDemands screen it was built with. Both requests run on the RxJava IO scheduler and
 * call back on the Android main thread. Every callback first dismisses the screen's progress
 * indicator, then reports a list, a failure or a deletion. loadData and onDestroy are empty, so
 * requests start only through the two public methods.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Demande;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.DemandsListResul;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MyPublilshDemands;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class MyPublishPresenter implements BasePresenter {
    /**
     * The screen that receives the progress, list and deletion callbacks; it is held for the
     * presenter's whole life.
     */
    private MyPublilshDemands context;

    public MyPublishPresenter(MyPublilshDemands context) {
        this.context = context;
    }

    @Override
    public void loadData() {
    }

    /**
     * Unlike deleteDemande, this method does not show progress itself, yet both of its callbacks
     * dismiss it.
     */
    public void getMineDemand(int page, String keyword) {
        HttpClient.Builder.getZgServer(false).getMyDemands(page, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DemandsListResul>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DemandsListResul> bean) {
                        context.dismissProgress();
                        ArrayList<Demande> list = bean.getResult().getList();
                        // An empty later page is reported through loadFailed, the same as a null
                        // list; an empty first page replaces the rows (the last demand was deleted).
                        if (list != null && (list.size() > 0 || page == 1)) {
                            context.loadSuccess(list);
                        } else {
                            context.loadFailed();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // The base handler runs before the screen is told, so any shared failure
                        // handling it does happens first. loadFailed is then reported, the same as
                        // for an empty later page.
                        super.handleFail(message);
                        context.dismissProgress();
                        context.loadFailed();
                    }
                });

    }

    @Override
    public void onDestroy() {

    }

    /**
     * A response status of 0 counts as a deleted demand and calls onDeleteSuccess. Any other
     * status only shows the data-error toast, and a failed request only hides the progress, so the
     * screen gets no deletion callback.
     */
    public void deleteDemande(String id) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).deleteDemand(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.dismissProgress();
                        int status = bean.getStatus();
                        if (status == 0) {
                            context.onDeleteSuccess();
                        } else {
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }
}
