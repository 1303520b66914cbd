/*
 * Loads one vote's details and interrupts a vote on behalf of VoteDetailActivity. Each request
 * runs on the io scheduler and its callbacks run on the Android main thread. Both calls show the
 * activity's progress indicator before sending and dismiss it on success and on failure alike.
 * Results reach the screen only through callbacks on the activity given to the constructor.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;

public class VoteDetailPresenter implements BasePresenter {

    private VoteDetailActivity context;

    public VoteDetailPresenter(VoteDetailActivity voteDetailActivity) {
        this.context = voteDetailActivity;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onDestroy() {

    }



    /**
     * Loads the vote identified by voteNo and passes it to onVoteinfoLoad.
     */
    public void getVoteDetail(String voteNo){
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getVoteDetail(voteNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<VoteDetailBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<VoteDetailBean> bean) {
                        context.dismissProgress();
                        VoteDetailBean result = bean.getResult();
                        // A null result still dismisses the progress indicator but makes no call
                        // to the activity, so the screen keeps whatever it already showed.
                        if (result != null){
                            context.onVoteinfoLoad(result);
                        }
                    }

                    @Override
                    public void handleFail(String reason) {
                        // The base failure handling runs first; the indicator is dismissed after
                        // it, so it closes whatever the failure reason.
                        super.handleFail(reason);
                        context.dismissProgress();
                    }
                });
    }

    public void interruptVote(String voteId) {

        context.showProgress();
        HttpClient.Builder.getZgServer(false).interruptVote(voteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        context.dismissProgress();
                        // Only a response with status 0 calls onInterruptedVote; any other status
                        // just closes the progress indicator without telling the activity.
                        if (bean.getStatus()==0){
                            context.onInterruptedVote();
                        }
                    }
                    @Override
                    public void handleFail(String reason) {
                        super.handleFail(reason);
                        context.dismissProgress();
                    }

                });
    }
}
