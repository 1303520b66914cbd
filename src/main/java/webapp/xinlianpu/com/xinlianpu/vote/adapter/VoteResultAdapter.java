/*
 * Reuses the me-package result adapter for VoteDetailsActivity. The only addition is a constructor
 * that supplies the activity and a new empty Statistic list.
 */
package webapp.xinlianpu.com.xinlianpu.vote.adapter;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.entity.Statistic;
import webapp.xinlianpu.com.xinlianpu.vote.ui.VoteDetailsActivity;

/**
 * Result rows of the vote details screen (one per option with its share and voters), drawn like
 * me.adapter.VoteResultAdapter; the screen starts with no results.
 */
public class VoteResultAdapter extends webapp.xinlianpu.com.xinlianpu.me.adapter.VoteResultAdapter {

    public VoteResultAdapter(VoteDetailsActivity activity) {
        super(activity, new ArrayList<Statistic>());
    }
}
