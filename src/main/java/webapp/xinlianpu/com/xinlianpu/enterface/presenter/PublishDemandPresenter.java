/*
 * Drives the publish and edit demand screen. It fetches an existing demand's detail plus the type,
 * industry and district lists for the pickers, and it submits a new demand or changes to an
 * existing one. Each method shows progress on PublishDemandActivity, runs its request on the
 * RxJava IO scheduler and calls back on the Android main thread, where progress is hidden before
 * anything else. Results go to a matching activity callback. Empty or unreadable data shows the
 * data-error toast, a non-zero status on submit or change shows the commit-failed toast, and
 * failures run the base handler and then only hide progress.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.District;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.DemandResultBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.ResultData;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.TypeBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.TypeData;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PublishDemandActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class PublishDemandPresenter implements BasePresenter {
    /**
     * The activity that is shown and hidden for progress and given every loaded result.
     */
    private PublishDemandActivity context;


    public PublishDemandPresenter(PublishDemandActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * A null result shows the data-error toast, and onGetdata is not called.
     */
    public void getDemandDetail(String id) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getDemandDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DemandResultBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DemandResultBean> bean) {
                        context.dismissProgress();
                        DemandResultBean result = bean.getResult();
                        if (result != null) {
                            context.onGetdata(result);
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

    public void getTypeList() {
        context.showProgress();
        // The empty string argument is sent as is. The type and industry responses share the same
        // nested shape: result, selectDanDict, data, then the inner selectDanDict list.
        HttpClient.Builder.getZgServer(false).getTypes("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TypeBean> bean) {
                        context.dismissProgress();
                        // Any exception while walking that nested chain, such as a null link, is
                        // caught and shown as the data-error toast. So onLoadTypes is called only
                        // with a list that was read all the way through.
                        try {
                            ResultData result = bean.getResult().getSelectDanDict();
                            if (bean != null) {
                                TypeData data = result.getData();
                                // The raw ArrayList cast hands the inner list to onLoadTypes
                                // without checking its element type.
                                context.onLoadTypes((ArrayList) data.getSelectDanDict());
                            } else {
                                ToastUtils.showShort(R.string.data_error);
                            }
                        } catch (Exception e) {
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

    /**
     * Same request shape and result walk as getTypeList, but against the industries call, with the
     * list delivered to onLoadIndustries.
     */
    public void getIndustriesList() {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getIndustries("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TypeBean> bean) {
                        context.dismissProgress();
                        // As in getTypeList, a failure anywhere in the nested read ends in the
                        // data-error toast rather than an exception escaping the callback.
                        try {
                            ResultData result = bean.getResult().getSelectDanDict();
                            if (bean != null) {
                                TypeData data = result.getData();
                                context.onLoadIndustries((ArrayList) data.getSelectDanDict());
                            } else {
                                ToastUtils.showShort(R.string.data_error);
                            }
                        } catch (Exception e) {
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

    public void getDistricts() {
        context.showProgress();
        // Both arguments are fixed strings, so every call requests the same district list.
        HttpClient.Builder.getZgServer(false).getDistricts("3", "147263656608310021")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<District>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<District>> bean) {
                        context.dismissProgress();
                        ArrayList<District> result = bean.getResult();
                        // A null or empty list shows the data-error toast, so onLoadDistricts only
                        // ever gets at least one district.
                        if (result != null && result.size() > 0) {
                            context.onLoadDistricts(result);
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

    public void commitDemand(String title, String contents, String persongproperty, String budget, String selectDanTwo, String selectDanOne) {
        context.showProgress();
        // budget and selectDanTwo are passed as selectDanTwo then budget, the reverse of this
        // method's parameter list. Which field each one fills is decided by the service method's
        // parameter order.
        HttpClient.Builder.getZgServer(false).commitDemand(title, contents, persongproperty, selectDanTwo, budget, selectDanOne)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.dismissProgress();
                        // Status 0 counts as a successful save; commitSuccess is shared by the
                        // new-demand and changed-demand paths.
                        if (bean.getStatus() == 0) {
                            context.commitSuccess();
                        } else {
                            ToastUtils.showShort(R.string.text_commit_failed);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    public void modifyDemand(String id, String title, String contents, String persongproperty, String budget, String selectDanTwo, String selectDanOne, String district) {
        context.showProgress();
        // Here budget is passed before persongproperty, the reverse of this method's parameter
        // list, and district goes last. The service method's order decides which field each one
        // fills.
        HttpClient.Builder.getZgServer(false).modifyDemand(id, title, contents, budget, persongproperty, selectDanTwo, selectDanOne, district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.dismissProgress();
                        // Same status rule as commitDemand: 0 calls commitSuccess, and any other
                        // status shows the commit-failed toast.
                        if (bean.getStatus() == 0) {
                            context.commitSuccess();
                        } else {
                            ToastUtils.showShort(R.string.text_commit_failed);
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
