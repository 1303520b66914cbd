/*
 * Loads masters for MastersActivity in three ways. getMasters fetches a filtered, sorted page of
 * 20. searchMasters runs a keyword search. getMasterMarks fetches the master marks. Lists from the
 * first two go to onLoadMasters, and the marks go to displayMarks. Calls run on the io scheduler
 * and return on the main thread. Every callback hides the progress, which getMasters shows only
 * when showPd is true.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterData;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterMark;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MastersActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class MastersPresenter implements BasePresenter {

    private MastersActivity context;

    public MastersPresenter(MastersActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }


    /**
     * 加载导师数据，每次20条
     */
    public void getMasters(int type, String preview, String keyword, boolean showPd, int timeSort) {
        // With showPd false no progress is shown, but both callbacks still call dismissProgress.
        if (showPd) {
            context.showProgress();
        }
        // The page size is fixed at 20. timeSort is sent as a string, so 1 becomes "1". type,
        // preview and keyword are passed as given.
        HttpClient.Builder.getZgServer(false).getMasterData(type, 20, preview, keyword, "" + timeSort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MasterData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MasterData> bean) {
                        context.dismissProgress();
                        // The cast requires getList to return an ArrayList at runtime. Any other
                        // List type would throw ClassCastException here.
                        ArrayList<Master> resultList = (ArrayList<Master>) bean.getResult().getList();
                        // A null list reports failure. An empty list is passed to onLoadMasters as
                        // it is.
                        if (resultList != null) {
                            context.onLoadMasters(resultList);
                        } else {
                            context.onLoadMastersFailed();
                        }


                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                        context.onLoadMastersFailed();
                    }
                });
    }

    /**
     * 搜索导师
     */
    public void searchMasters(String keyword, String masterId) {
        context.showProgress();
        // Unlike getMasters, a null result or a failed search sends no failure callback. Only the
        // progress is hidden.
        HttpClient.Builder.getZgServer(false).searchMaster(keyword, masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Master>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Master>> bean) {
                        context.dismissProgress();
                        ArrayList<Master> resultList = bean.getResult();
                        if (resultList != null) {
                            context.onLoadMasters(resultList);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();

                    }
                });
    }

    /**
     * 获取导师标签
     */
    public void getMasterMarks() {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getMasterMarks("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MasterMark>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MasterMark>> bean) {
                        context.dismissProgress();
                        ArrayList<MasterMark> list = bean.getResult();
                        // The marks list is passed to displayMarks without a null check.
                        context.displayMarks(list);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
