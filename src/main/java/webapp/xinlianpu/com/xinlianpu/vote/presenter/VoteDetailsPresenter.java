/*
 * Presenter tied to the one VoteDetailsActivity passed to its constructor; loadData and onDestroy
 * are empty, and getVoteDetails only calls back into that activity.
 */
package webapp.xinlianpu.com.xinlianpu.vote.presenter;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.vote.ui.VoteDetailsActivity;

public class VoteDetailsPresenter implements BasePresenter {

    private VoteDetailsActivity activity;


    public VoteDetailsPresenter(VoteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
    }

    /**
     * Calls setVoteDetails synchronously, on the caller's thread, before returning.
     */
    public void getVoteDetails(String voteId) {
        //设置数据
        activity.setVoteDetails();
    }
}
