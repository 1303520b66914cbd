/*
 * Drives the demand detail screen by issuing one request per user action: loading the demand,
 * collecting it, liking it, joining it and fetching the creator's friend info. Each result goes
 * back to DemandDetailActivity. Requests run on the RxJava io scheduler with callbacks on the main
 * thread. Most of them show the activity's progress before sending and hide it in their callbacks.
 * The activity held from construction is the only shared state, and the methods do not depend on
 * each other's results.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CollectResult;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.DemandResultBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.PartakeBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.DemandDetailActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class DemandDetailPresenter implements BasePresenter {

    /**
     * Screen that shows progress and receives every result. It is set once in the constructor.
     */
    private DemandDetailActivity context;

    public DemandDetailPresenter(DemandDetailActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    /**
     * 加载需求数据
     */
    public void getDemandDetail(String demandId) {

        context.showProgress();
        // The demand id is sent as given. The success callback hides the progress before looking
        // at the result.
        HttpClient.Builder.getZgServer(false).getDemandDetail(demandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DemandResultBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DemandResultBean> bean) {
                        context.dismissProgress();
                        DemandResultBean demandBean = bean.getResult();
                        // A null result shows the data error toast instead of updating the screen.
                        // The progress is already hidden in either case.
                        if (demandBean != null) {
                            context.onGetdata(demandBean);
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


    /**
     * 收藏
     */
    public void doCollect(String userId, String resourceId) {
        context.showProgress();
        // userId and resourceId are forwarded in this order to the collect endpoint.
        HttpClient.Builder.getZgServer(false).doCollect(userId, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CollectResult>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CollectResult> bean) {
                        context.dismissProgress();
                        // Only status 0 reaches onCollectSuccess. Any other status leaves the
                        // screen unchanged with no message, though the progress is already hidden.
                        if (bean.getStatus() == 0) {
                            CollectResult collectResult = bean.getResult();
                            context.onCollectSuccess(collectResult);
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
     * 点赞
     */
    public void doLike(String userId, String resourceId) {
        context.showProgress();
        // Same call shape as doCollect, sent to the like endpoint.
        HttpClient.Builder.getZgServer(false).doLike(userId, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CollectResult>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CollectResult> bean) {
                        context.dismissProgress();
                        // Uses the same status-0 check as doCollect. The result goes to
                        // onThumbUpSuccess.
                        if (bean.getStatus() == 0) {
                            CollectResult result = bean.getResult();
                            context.onThumbUpSuccess(result);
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
     * 参与
     */
    public void doParticipate(String demandId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).doParticipate(demandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PartakeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PartakeBean> bean) {
                        // The result is handed to onParticipateSuccess with no null or status
                        // check.
                        PartakeBean partakeBean = bean.getResult();
                        context.onParticipateSuccess(partakeBean);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }


    /**
     * creatUserId is final so the callback can pass it back to onGetTargetInfo together with the
     * friend object.
     */
    public void getTargetInfo(final String creatUserId) {
        // The second argument is read from SPUtils under the key "resouceId" at call time. Unlike
        // the other calls here, this one uses getZgServer() with no argument and shows no progress
        // of its own.
        HttpClient.Builder.getZgServer().getFriendInfo(creatUserId, SPUtils.share().getString("resouceId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> bean) {
                        context.dismissProgress();
                        FriendBean resultList = bean.getResult().getFriendObj();
                        // Only a non-null friend object reaches the activity. A null one ends the
                        // call with just the progress hidden.
                        if (null != resultList) {
                            context.onGetTargetInfo(creatUserId, resultList);

                        }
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
