/*
 * Adapter for VoteDetailsActivity that reuses VoteMemberAdapter unchanged. Only the constructor is
 * new: it passes the activity and a fresh empty DanVoteDetail list, created anew for every
 * adapter.
 */
package webapp.xinlianpu.com.xinlianpu.vote.adapter;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteMemberAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.vote.ui.VoteDetailsActivity;

/**
 * Rows of the members taking part in a vote (avatar, name, vote weight) on the vote details
 * screen; starts empty.
 */
public class JoinerAdapter extends VoteMemberAdapter {

    /**
     * Every instance gets its own new list, so two adapters built on the same screen never share
     * row data through this constructor.
     */
    public JoinerAdapter(VoteDetailsActivity activity) {
        super(activity, new ArrayList<DanVoteDetail>());
    }
}
