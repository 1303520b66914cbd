/*
 * Screen for creating a vote, inflated from activity_create_vote. startCreate launches it with a
 * vote id stored under the voteId extra. The toolbar and click hooks add nothing, and initViews
 * only defers to the base class.
 */
package webapp.xinlianpu.com.xinlianpu.vote.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

/**
 * desc: 创建投票
 */
public class CreateVoteActivity extends BaseActivity {

    public static final String VOTE_ID = "voteId";

    private EditText editVoteName;
    private EditText editVoteDesc;
    private RadioGroup rgVoteType;




    /**
     * Sets no intent flags, so callers must pass an Activity context; Android rejects starting an
     * activity from other contexts without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startCreate(Context context, String voteId) {
        Intent intent = new Intent(context, CreateVoteActivity.class);
        intent.putExtra(VOTE_ID, voteId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_vote;
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void setClickListener() {


    }

    @Override
    protected void initViews() {
        super.initViews();



    }
}
