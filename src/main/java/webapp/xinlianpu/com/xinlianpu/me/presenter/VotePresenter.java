/*
 * Backs VoteActivity: it fetches a vote's options and submits the user's chosen option. Both
 * requests run on the io scheduler, and their callbacks run on the Android main thread. A progress
 * indicator wraps each request and is dismissed on success and on failure. A successful vote
 * leaves this screen: VoteDetailActivity opens for the same vote, and then the current activity
 * finishes.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVote;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class VotePresenter implements BasePresenter {

    private VoteActivity activity;

    public VotePresenter(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onDestroy() {

    }


    /**
     * Fetches the vote by voteNo through danVoteGetDetail and hands a non-null result to
     * setVoteData; a null result only dismisses the indicator.
     */
    public void getVoteData(String voteNo){

        activity.showProgress();
        HttpClient.Builder.getZgServer(false).danVoteGetDetail(voteNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DanVote>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DanVote> bean) {
                        activity.dismissProgress();
                        DanVote result = bean.getResult();
                        if (result != null){
                            activity.setVoteData(result);
                        }
                    }

                    @Override
                    public void handleFail(String reason) {
                        super.handleFail(reason);
                        activity.dismissProgress();
                    }
                });

    }

    /**
     * Sends optionNo for voteNo. voteType is not part of the request; it is only forwarded to the
     * detail screen on success.
     */
    public void vote(String voteNo,String optionNo,int voteType){
        activity.showProgress();
        HttpClient.Builder.getZgServer(false).danVoteUpdateDetail(voteNo,optionNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        activity.dismissProgress();
                        ToastUtils.showShort(activity.getString(R.string.vote_success));
                        // The detail screen starts before finish(), so the user lands on the
                        // results for the same voteNo instead of returning to the option list.
                        VoteDetailActivity.openVoteDetailActivity(activity, voteNo, voteType);
                        activity.finish();
                    }

                    @Override
                    public void handleFail(String reason) {
                        super.handleFail(reason);
                        activity.dismissProgress();
                    }
                });

    }

}
