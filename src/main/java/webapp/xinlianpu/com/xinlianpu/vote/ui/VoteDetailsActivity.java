/*
 * Shows one vote's details. initViews reads the vote id and type from the launching intent,
 * creates a VoteDetailsPresenter, binds every view and gives four vertical lists their adapters.
 * The presenter calls back setVoteDetails, which runs changeDetailsState to show or hide sections
 * by vote type and detailsState. The static openVoteDetailActivity builds an intent for
 * VoteDetailActivity using this class's id and type keys.
 */
package webapp.xinlianpu.com.xinlianpu.vote.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteOptionAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteOption;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.vote.adapter.JoinerAdapter;
import webapp.xinlianpu.com.xinlianpu.vote.adapter.VoteResultAdapter;
import webapp.xinlianpu.com.xinlianpu.vote.adapter.VotersAdapter;
import webapp.xinlianpu.com.xinlianpu.vote.presenter.VoteDetailsPresenter;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class VoteDetailsActivity extends BaseActivity {

    /**
     * Vote type that enables section switching in changeDetailsState; any other type leaves the
     * layout as inflated.
     */
    private static final int VOTE_TYPE_ONE = 1;
    private static final int VOTE_TYPE_ZERO = 0;
    private TextView mTvVoteTitle;
    private TextView mTvVoteContent;
    private TextView mTvVoteStyle;
    private TextView mTvVoteRange;
    private TextView mTvVoteRule;
    private TextView mTvVoteDeadLine;
    private TextView mTvVoteNameless;
    private TextView mTvVoteNum;
    private TextView mTvVoteVoterMore;
    private TextView mTvVoteResultDetail;
    private TextView mTvVoteResultNull;
    private RecyclerView mRvOptions;
    private RecyclerView mRvVoters;
    private RecyclerView mRvResults;
    private RecyclerView mRvJoiner;
    private ZQTitleView mTitleView;
    List<VoteOption> options;
    private String voteId;
    private int voteType;
    /**
     * Values for detailsState; VOTE_STATE_THREE has no case in changeDetailsState, so it changes
     * nothing.
     */
    private static final int VOTE_STATE_ONE = 1;
    private static final int VOTE_STATE_TWO = 2;
    private static final int VOTE_STATE_THREE = 3;
    /**
     * Display state read by changeDetailsState; its default 0 matches no case, so the layout stays
     * as inflated.
     */
    private int detailsState;
    private LinearLayout mLlMembers;
    private LinearLayout mLlResults;
    private LinearLayout mLlJoiner;
    private JoinerAdapter joinerAdapter;
    private VoteDetailsPresenter presenter;


    /**
     * Extra keys read back in initViews: a missing type falls back to 0, and a missing id skips
     * the presenter call.
     */
    public static final String VOTE_ID = "vote_id";
    public static final String VOTE_TYPE = "vote_type";


    /**
     * Targets VoteDetailActivity from the me.ui package, not this class. CLEAR_TOP finishes any
     * activities stacked above an existing instance in the task, and NEW_TASK lets a non-Activity
     * context start it.
     */
    public static void openVoteDetailActivity(Context context, String voteId, int voteType) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(VOTE_ID, voteId);
        intent.putExtra(VOTE_TYPE, voteType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private VotersAdapter votersAdapter;
    private VoteOptionAdapter optionAdapter;
    private VoteResultAdapter resultAdapter;


    /**
     * Click handler for the clickable views; it reads the clicked view's id and discards it, so a
     * click has no further effect.
     */
    private PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            view.getId();
        }
    };

    @Override
    protected void setClickListener() {

        // mTvVoteVoterMore is assigned only in initViews, so this hook must run after it or it
        // throws NullPointerException.
        mTvVoteVoterMore.setOnClickListener(listener);

    }


    @Override
    protected void initViews() {
        super.initViews();
        // The id may be null or empty; TextUtils.isEmpty covers both, and in either case no
        // details are requested.
        voteId = getIntent().getStringExtra(VOTE_ID);
        voteType = getIntent().getIntExtra(VOTE_TYPE, 0);
        presenter = new VoteDetailsPresenter(this);
        if (!TextUtils.isEmpty(voteId)) {
            // Runs synchronously, so setVoteDetails and changeDetailsState execute here, before
            // the findViewById calls below.
            presenter.getVoteDetails(voteId);
        }
        mTitleView = findViewById(R.id.titleView_vote_details);
        mTvVoteTitle = findViewById(R.id.tv_title_vote_details);
        mTvVoteContent = findViewById(R.id.tv_content_vote_details);
        mRvOptions = findViewById(R.id.rv_options_vote_details);
        mTvVoteStyle = findViewById(R.id.tv_style_vote_details);
        mTvVoteRange = findViewById(R.id.tv_range_vote_details);
        mTvVoteRule = findViewById(R.id.tv_rule_vote_details);
        mTvVoteDeadLine = findViewById(R.id.tv_deadline_vote_details);
        mTvVoteNameless = findViewById(R.id.tv_nameless_vote_details);
        mTvVoteNum = findViewById(R.id.tv_voteNum_vote_details);
        mTvVoteVoterMore = findViewById(R.id.tv_VoterMore_vote_details);
        mRvVoters = findViewById(R.id.rv_voters_vote_details);
        mTvVoteResultDetail = findViewById(R.id.tv_result_detail_vote_details);
        mTvVoteResultNull = findViewById(R.id.tv_result_null_vote_details);
        mRvResults = findViewById(R.id.rv_result_vote_details);
        mLlMembers = findViewById(R.id.linearMembers);
        mLlResults = findViewById(R.id.linearResults);
        mLlJoiner = findViewById(R.id.linearJoiner);
        mRvJoiner = findViewById(R.id.rv_Joiner);

        // Called last because it dereferences the four RecyclerView fields bound just above.
        setRecyclerviews();

    }

    /**
     * Gives each list a vertical, non-reversed LinearLayoutManager, the default item animator and
     * its own adapter built with this activity as context; only the option adapter also receives a
     * list, the options field.
     */
    private void setRecyclerviews() {

        mRvOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        optionAdapter = new VoteOptionAdapter(this,options);
        mRvOptions.setItemAnimator(new DefaultItemAnimator());
        mRvOptions.setAdapter(optionAdapter);


        mRvResults.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultAdapter = new VoteResultAdapter(this);
        mRvResults.setItemAnimator(new DefaultItemAnimator());
        mRvResults.setAdapter(resultAdapter);


        mRvVoters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        votersAdapter = new VotersAdapter(this);
        mRvVoters.setItemAnimator(new DefaultItemAnimator());
        mRvVoters.setAdapter(votersAdapter);


        mRvJoiner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        joinerAdapter = new JoinerAdapter(this);
        mRvJoiner.setItemAnimator(new DefaultItemAnimator());
        mRvJoiner.setAdapter(joinerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_details;
    }

    @Override
    protected void setupToolbar() {


    }


    /**
     * Callback invoked by VoteDetailsPresenter.getVoteDetails; it only refreshes section
     * visibility through changeDetailsState.
     */
    public void setVoteDetails() {


        changeDetailsState();
    }

    /**
     * Acts only when voteType is 1. For example, type 1 with state 2 shows the five info rows plus
     * members and results, and hides the joiner list.
     */
    private void changeDetailsState() {
        if (voteType == VOTE_TYPE_ONE) {
            switch (detailsState) {
                // State 1 hides the five info rows, members and results, leaving only the joiner
                // section visible.
                case VOTE_STATE_ONE:
                    mTvVoteStyle.setVisibility(View.GONE);
                    mTvVoteRange.setVisibility(View.GONE);
                    mTvVoteRule.setVisibility(View.GONE);
                    mTvVoteDeadLine.setVisibility(View.GONE);
                    mTvVoteNameless.setVisibility(View.GONE);
                    mLlMembers.setVisibility(View.GONE);
                    mLlResults.setVisibility(View.GONE);
                    mLlJoiner.setVisibility(View.VISIBLE);
                    break;
                // State 2 is the exact inverse of state 1.
                case VOTE_STATE_TWO:
                    mTvVoteStyle.setVisibility(View.VISIBLE);
                    mTvVoteRange.setVisibility(View.VISIBLE);
                    mTvVoteRule.setVisibility(View.VISIBLE);
                    mTvVoteDeadLine.setVisibility(View.VISIBLE);
                    mTvVoteNameless.setVisibility(View.VISIBLE);
                    mLlMembers.setVisibility(View.VISIBLE);
                    mLlResults.setVisibility(View.VISIBLE);
                    mLlJoiner.setVisibility(View.GONE);
                    break;


            }

        }
    }
}
