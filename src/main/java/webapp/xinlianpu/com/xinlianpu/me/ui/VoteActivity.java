/*
 * Shows a single vote and lets the user cast a ballot on it. initViews reads the vote number and
 * vote type from the launching intent, asks VotePresenter for the vote data, and wires an
 * initially empty option list into VoteOptionAdapter. setVoteData takes a DanVote, fills the
 * title, description and deadline, chooses single or multiple choice, and turns the option string
 * into selectable rows. On confirm, the first selected option's text is sent with voteNo and
 * voteType to presenter.vote.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteOptionAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVote;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteOption;
import webapp.xinlianpu.com.xinlianpu.me.presenter.VotePresenter;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class VoteActivity extends BaseActivity {
    private ImageView imageBack;
    private TextView titleView, txtConfirm;
    private TextView mVoteTitle;
    private TextView mTextVoteContent;
    private TextView mTextDeadLine;
    private RecyclerView recyclerVoteOptions;
    private VoteOptionAdapter VoteOptionAdapter;
    private String voteNo;
    private String voteOption;
    private int voteType;
    /**
     * optionType value that switches the adapter to single choice in setVoteData; any other value
     * gives multiple choice.
     */
    private static final String OPTION_TYPE = "1";
    List<VoteOption> optionList;
    /**
     * Intent extra keys shared by startVote, which writes them, and initViews, which reads them
     * back.
     */
    public static final String VOTE_NO = "vote_no";
    public static final String VOTE_TYPE = "vote_type";

    private VotePresenter presenter;

    /**
     * Shared handler for the back and confirm buttons, dispatched on the clicked view's id.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.textRight:
                    List<VoteOption> selectedOptions = VoteOptionAdapter.getSelectedOptions();
                    if (null != selectedOptions && selectedOptions.size() > 0) {
                        // Only the description of the first selected option is submitted, so the
                        // vote is identified by option text, not by position.
                        voteOption = selectedOptions.get(0).getVoteOptionDesc();
                    } else {
                        // With nothing selected, a hint toast is shown and the return skips the
                        // vote request.
                        ToastUtils.showShort(getString(R.string.text_vote_hint));
                        return;
                    }

                    // An option whose text is empty is not submitted and gives no message.
                    if (!TextUtils.isEmpty(voteOption)) {
                        presenter.vote(voteNo, voteOption, voteType);
                    }
                    break;

            }
        }
    };

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        voteNo = getIntent().getStringExtra(VOTE_NO);
        // voteType falls back to 0 when the extra is absent; a null or empty voteNo means no data
        // is requested.
        voteType = getIntent().getIntExtra(VOTE_TYPE, 0);
        presenter = new VotePresenter(this);
        if (!TextUtils.isEmpty(voteNo)) {
            presenter.getVoteData(voteNo);
        }
        imageBack = findViewById(R.id.imageBack);
        titleView = findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        txtConfirm = findViewById(R.id.textRight);
        txtConfirm.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.voting_title));
        txtConfirm.setText(getString(R.string.confirm));

        mVoteTitle = findViewById(R.id.voteTitle);
        mTextVoteContent = findViewById(R.id.textVoteContent);
        mTextDeadLine = findViewById(R.id.textDeadLine);
        recyclerVoteOptions = findViewById(R.id.recyclerVoteOptions);
        recyclerVoteOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerVoteOptions.setItemAnimator(new DefaultItemAnimator());
        optionList = new ArrayList<>();
        VoteOptionAdapter = new VoteOptionAdapter(this, optionList);
        recyclerVoteOptions.setAdapter(VoteOptionAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote;
    }

    @Override
    protected void setClickListener() {
        imageBack.setOnClickListener(noDoubleClick);
        txtConfirm.setOnClickListener(noDoubleClick);
    }

    /**
     * Builds the intent with both extras under the same keys initViews reads, so callers need not
     * know them.
     */
    public static void startVote(Context mContext, String voteNo, int voteType) {
        Intent intent = new Intent(mContext, VoteActivity.class);
        intent.putExtra(VOTE_NO, voteNo);
        intent.putExtra(VOTE_TYPE, voteType);
        mContext.startActivity(intent);
    }

    public void setVoteData(DanVote danVote) {

        // Each text field is written only when the matching DanVote value is non-empty, otherwise
        // the layout's text stays.
        if (!TextUtils.isEmpty(danVote.getTitle())) {
            mVoteTitle.setText(danVote.getTitle());
        }
        if (!TextUtils.isEmpty(danVote.getDescription())) {
            mTextVoteContent.setText(danVote.getDescription());
        }
        if (!TextUtils.isEmpty(danVote.getDeadline() + "")) {
            mTextDeadLine.setText(getString(R.string.dead_line) + DateUtil.formatUnixTime(danVote.getDeadline(), "yyyy-MM-dd HH:mm"));
        }

        if (danVote.getOptionType().equals(OPTION_TYPE)) {
            VoteOptionAdapter.setSingleChoice(true);
        } else {
            VoteOptionAdapter.setSingleChoice(false);
        }
        if (!TextUtils.isEmpty(danVote.getOptionContent())) {
            // Options arrive as one string separated by "__": "Yes__No__Abstain" yields three
            // rows, each starting unselected.
            String[] optionNames = danVote.getOptionContent().split("__");
            for (int i = 0; i < optionNames.length; i++) {
                VoteOption voteOption = new VoteOption();
                voteOption.setVoteOptionDesc(optionNames[i]);
                voteOption.setSelected(false);
                optionList.add(voteOption);
            }
            // The adapter already holds optionList from initViews; setOptions hands it the same
            // list and notifyDataSetChanged redraws the new rows as selectable.
            VoteOptionAdapter.setSelectale(true);
            VoteOptionAdapter.setOptions(optionList);
            VoteOptionAdapter.notifyDataSetChanged();
        }
    }
}
