/*
 * Adapter for the voter list of VoteDetailsActivity, built on VoteMemberAdapter. Its constructor
 * passes the activity and a new, empty DanVoteDetail list for each instance.
 */
package webapp.xinlianpu.com.xinlianpu.vote.adapter;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteMemberAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.vote.ui.VoteDetailsActivity;

/**
 * Voter rows (avatar, name, vote weight) of the vote details screen; starts empty.
 */
public class VotersAdapter extends VoteMemberAdapter {

    public VotersAdapter(VoteDetailsActivity activity) {
        super(activity, new ArrayList<DanVoteDetail>());
    }
}
