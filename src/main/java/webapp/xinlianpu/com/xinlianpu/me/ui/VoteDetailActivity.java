/*
 * Shows the details of one vote and the current user's part in it. initViews reads the vote id and
 * type from the intent and asks VoteDetailPresenter for the detail. onVoteinfoLoad receives a
 * VoteDetailBean, fills the rule texts, marks the user's own choice, lists up to three voters,
 * shows the result, and then calls changeState to pick what is visible from voteType (0 or 1) and
 * the vote state (1, 2 or 3). The fields bean, voteDetails, voteStatistics, myOption and state are
 * set there and later read by the click handler. That handler opens the member or result screens,
 * or offers to interrupt the vote; onInterruptedVote reloads the detail and posts a BusEvent.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteOptionAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVote;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.me.entity.Statistic;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteOption;
import webapp.xinlianpu.com.xinlianpu.me.presenter.VoteDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class VoteDetailActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTitle;
    private TextView mTxtRight;
    private TextView mVoteTitle;
    private TextView mVoteContent;
    private TextView mTxtVoteMemberRange;
    private TextView mTxtVoteRule;
    private TextView mTxtVoteDeadLine;
    private TextView mTxtVoteNameless;
    private TextView mTxtVoterNum;
    private TextView mTxtVoterDetail;
    private TextView mTxtVoteResult;
    private TextView mTxtVoteStyle;
    private TextView mTxtResulNull;
    private String voteNo;
    private RecyclerView mRecyclerOptions;
    private VoteOptionAdapter optionAdapter;
    private List<VoteOption> options;
    private VoteDetailPresenter presenter;
    private VoteDetailBean bean;
    private DanVote danVote;
    private LinearLayout linearMember;
    private LinearLayout linearMembers;
    private LinearLayout linearResult;
    private LinearLayout linearResults;
    private LinearLayout linearYourchoice;
    private LinearLayout linearChoices;
    private ArrayList<DanVoteDetail> voteDetails;
    private String myOption;
    private ArrayList<Statistic> voteStatistics;
    private int voteType;
    private int state;
    public final static String VOTE_ID = "vote_id";
    public final static String VOTE_TYPE = "vote_type";

    /**
     * Click dispatch by view id; the result and member links do nothing until onVoteinfoLoad has
     * set the lists they pass on.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.textResultDetail:
                    if (null != voteStatistics) {
                        // bean is always set together with voteStatistics, and votedCount must be
                        // a decimal integer string, or parseInt throws NumberFormatException.
                        VoteResultActivity.openVoteResultActivity(VoteDetailActivity.this, voteStatistics, Integer.parseInt(bean.getVotedCount()));
                    }
                    break;
                case R.id.textRight:
                    // Interrupting is offered only when voteType is 0 and state is 1, the same
                    // case in which changeState makes this button visible.
                    if (voteType == 0 && state == 1) {
                        showConfirmDialog();
                    }
                    break;
                case R.id.textVoterMore:
                    if (null != voteDetails) {
                        VoteMembersActivity.startMembersActivity(VoteDetailActivity.this, voteDetails);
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
        // The intent is read only while voteNo is still empty; voteType falls back to 0 when the
        // extra is absent.
        if (TextUtils.isEmpty(voteNo)) {
            voteNo = getIntent().getStringExtra(VOTE_ID);
            voteType = getIntent().getIntExtra(VOTE_TYPE, 0);
        }
        mImgBack = findViewById(R.id.imageBack);
        mTitle = findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mTxtRight = findViewById(R.id.textRight);
        mTxtRight.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.text_vote_detail));
        // Starts blank; changeState later hides it or labels it as the interrupt action.
        mTxtRight.setText("");
        mVoteTitle = findViewById(R.id.voteTitle);
        mVoteContent = findViewById(R.id.textVoteContent);
        mTxtVoteStyle = findViewById(R.id.textVoteStyle);
        mTxtVoteMemberRange = findViewById(R.id.textVoterRange);
        mTxtVoteRule = findViewById(R.id.textVoteRule);
        mTxtVoteDeadLine = findViewById(R.id.textDeadLine);
        mTxtVoteNameless = findViewById(R.id.textVoteNameless);
        mTxtVoterNum = findViewById(R.id.textVoteNum);
        mTxtVoterDetail = findViewById(R.id.textVoterMore);
        mTxtVoteResult = findViewById(R.id.textResultDetail);
        mTxtResulNull = findViewById(R.id.textVoteResultNull);
        mRecyclerOptions = findViewById(R.id.recyclerVoteOptions);
        linearMember = findViewById(R.id.linearMember);
        linearResult = findViewById(R.id.linearResult);
        linearMembers = findViewById(R.id.linearMembers);
        linearResults = findViewById(R.id.linearResults);
        // Field names and ids cross here: linearYourchoice holds R.id.linearJoiner, whose
        // visibility changeState toggles, while linearChoices holds R.id.linearYourchoice, which
        // receives the chosen-option row.
        linearYourchoice = findViewById(R.id.linearJoiner);
        linearChoices = findViewById(R.id.linearYourchoice);
        mRecyclerOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerOptions.setItemAnimator(new DefaultItemAnimator());
        options = new ArrayList<>();
        optionAdapter = new VoteOptionAdapter(VoteDetailActivity.this, options);
        mRecyclerOptions.setAdapter(optionAdapter);
        presenter = new VoteDetailPresenter(this);
        // Requested last, after every view and the adapter exist, because onVoteinfoLoad writes
        // into all of them.
        presenter.getVoteDetail(voteNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    @Override
    protected void setClickListener() {
        mImgBack.setOnClickListener(noDoubleClick);
        mTxtRight.setOnClickListener(noDoubleClick);
        mTxtVoterDetail.setOnClickListener(noDoubleClick);
        mTxtVoteResult.setOnClickListener(noDoubleClick);
    }

    /**
     * Fills the screen from a loaded VoteDetailBean and runs again on each reload, so every
     * section it builds is cleared before it is filled again.
     */
    public void onVoteinfoLoad(VoteDetailBean bean) {
        this.bean = bean;

        danVote = this.bean.getDanVote();
        // The casts require the bean to return ArrayList instances, or they throw
        // ClassCastException; the ArrayList types are what VoteMembersActivity and
        // VoteResultActivity receive.
        voteDetails = (ArrayList<DanVoteDetail>) this.bean.getDanVoteDetails();
        voteStatistics = (ArrayList<Statistic>) this.bean.getStatistics();
        if (null != danVote) {
            mVoteTitle.setText(danVote.getTitle());
            mVoteContent.setText(danVote.getDescription());
            // These labels are completed with fixed literal text; only the counting-rule
            // percentage and the deadline come from danVote.
            mTxtVoteStyle.setText(getString(R.string.vote_count_method) + "按权重");
            mTxtVoteMemberRange.setText(getString(R.string.vote_member_range) + "指定范围");
            mTxtVoteRule.setText(getString(R.string.vote_count_rule) + "获票权重大于" + danVote.getCountingRuleValue() + "%");
            mTxtVoteDeadLine.setText(getString(R.string.vote_dead_line) + Utils.getTimeFromMill(danVote.getDeadline()));
            mTxtVoteNameless.setText(getString(R.string.vote_is_nameless) + "否");
        }

        // From here on voteDetails must be non-null; its size is shown as the number of assigned
        // voters.
        mTxtVoterNum.setText(getString(R.string.vote_assign_members) + voteDetails.size() + getString(R.string.unit_person));
        // Finds the current user's ballot by comparing the stored "userId" with each voter; the
        // last match wins. With no match, myOption keeps its earlier value, which is null on the
        // first load.
        String userID = SPUtils.share().getString("userId");
        for (int i = 0; i < voteDetails.size(); i++) {
            DanVoteDetail detail = voteDetails.get(i);
            String voter = detail.getVoter();
            if (userID.equals(voter)) {
                myOption = detail.getVoteOption();
            }
        }
        // A missing danVote gives null here, which skips the whole option block below.
        String optionContent = null != danVote ? danVote.getOptionContent() : null;
        if (!TextUtils.isEmpty(optionContent)) {
            // Splits on "__" and marks as selected only the row whose text equals myOption
            // exactly: myOption "B" with content "A__B" selects the second row.
            String[] itemOptions = optionContent.split("__");
            // Cleared so that a reload, such as the one after an interrupt, replaces the rows
            // instead of adding to them.
            options.clear();
            for (int i = 0; i < itemOptions.length; i++) {
                VoteOption option = new VoteOption();
                String voteOptionDesc = itemOptions[i];
                option.setVoteOptionDesc(voteOptionDesc);
                if (!TextUtils.isEmpty(myOption)) {
                    if (myOption.equals(voteOptionDesc)) {
                        option.setSelected(true);
                    }
                }

                options.add(option);
            }
            optionAdapter.notifyDataSetChanged();
            // state is updated only inside this branch; when there is no option content it keeps
            // its previous value, which starts at 0.
            state = danVote.getState();
            // The options are shown read-only here; no vote can be cast from this screen.
            optionAdapter.setSelectale(false);
        }
        linearMember.removeAllViews();
        // The "more" link appears only with more than three voters; with 5 voters, rows 0 to 2 are
        // built below and the other two are reached through VoteMembersActivity.
        if (voteDetails.size() > 3) {
            mTxtVoterDetail.setVisibility(View.VISIBLE);
        } else {
            mTxtVoterDetail.setVisibility(View.GONE);
        }
        for (int i = 0; i < voteDetails.size(); i++) {
            if (i > 2) {
                break;
            }
            DanVoteDetail detail = voteDetails.get(i);
            View layoutView = LayoutInflater.from(VoteDetailActivity.this).inflate(R.layout.layout_voter_item, null);
            String photoUrl = detail.getPortraitUrl();
            EaseImageView avatar = layoutView.findViewById(R.id.avatar);
            TextView textName = layoutView.findViewById(R.id.textName);
            TextView textWeight = layoutView.findViewById(R.id.textWeight);
            // A null portrait URL is passed as an empty string, so loadImage falls back to the
            // load-failed drawable.
            if (TextUtils.isEmpty(photoUrl)) {
                photoUrl = "";
            }
            ImageLoadUitls.loadImage(avatar, photoUrl, R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
            textName.setText(detail.getVoterName());
            textWeight.setText(detail.getVoteValue() + "%");
            linearMember.addView(layoutView);
        }

        // One result row: an empty result shows "no result yet", except in state 2, where it is
        // replaced with "no matched result".
        linearResult.removeAllViews();
        View layoutView = LayoutInflater.from(VoteDetailActivity.this).inflate(R.layout.layout_vote_resuls_item, null);
        TextView textResult = layoutView.findViewById(R.id.textResult);
        String voteResult = bean.getVoteResult();
        textResult.setText(TextUtils.isEmpty(voteResult) ? getString(R.string.vote_no_result_yet) : voteResult);
        if (state == 2 && TextUtils.isEmpty(voteResult)) {
            textResult.setText(getString(R.string.vote_no_matched_result));
        }
        linearResult.addView(layoutView);
        // Called last because it depends on state and myOption, which are both set above.
        changeState(bean);
    }

    /**
     * Reloads the detail so the new state redraws the screen, and posts a BusEvent with code 20
     * for subscribers elsewhere.
     */
    public void onInterruptedVote() {
        presenter.getVoteDetail(voteNo);
        EventBus.getDefault().post(new BusEvent(20, 0, false, "", null));
    }

    public static void openVoteDetailActivity(Context context, String voteNo, int voteType) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(VOTE_ID, voteNo);
        intent.putExtra(VOTE_TYPE, voteType);
        // CLEAR_TOP reuses an instance already in the task and clears the activities above it;
        // NEW_TASK lets a non-Activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hides the right button first so that it shows only for voteType 0 with state 1; any voteType
     * or state not handled leaves the other views as they are.
     */
    private void changeState(VoteDetailBean detailBean) {
        mTxtRight.setVisibility(View.GONE);
        switch (voteType) {
            case 0:
                switch (state) {
                    case 1:
//                        voting  显示中断 隐藏查看结果
                        mTxtRight.setVisibility(View.VISIBLE);
                        mTxtRight.setText(getString(R.string.vote_intterupt));
                        mTxtResulNull.setVisibility(View.VISIBLE);
                        linearResult.setVisibility(View.GONE);
                        break;
                    case 2:
//                        vote matched  显示查看结果
                        mTxtResulNull.setVisibility(View.GONE);
                        linearResult.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mTxtResulNull.setVisibility(View.VISIBLE);
                        linearResult.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1:
//                voter view: hide rules, members and results, show my choice; after a match show them again
                linearChoices.removeAllViews();
                mTxtVoteStyle.setVisibility(View.GONE);
                mTxtVoteMemberRange.setVisibility(View.GONE);
                mTxtVoteRule.setVisibility(View.GONE);
                mTxtVoteNameless.setVisibility(View.GONE);
                linearMembers.setVisibility(View.GONE);
                linearResults.setVisibility(View.GONE);
                linearYourchoice.setVisibility(View.VISIBLE);
                // Uses the platform simple_list_item_1 layout, whose single TextView has the id
                // android.R.id.text1.
                View myChoiceItem = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, null);
                TextView textChoiceName = myChoiceItem.findViewById(android.R.id.text1);
                textChoiceName.setTextSize(14);
                textChoiceName.setTextColor(getResources().getColor(R.color.text_black_333));
                textChoiceName.setText(TextUtils.isEmpty(myOption) ? getString(R.string.vote_not_voteyet) : myOption);
                linearChoices.addView(myChoiceItem);
                // Once the vote is matched (state 2), the voter sees the rules, members and
                // results again, and the own-choice section is hidden.
                if (state == 2) {
                    mTxtVoteStyle.setVisibility(View.VISIBLE);
                    mTxtVoteMemberRange.setVisibility(View.VISIBLE);
                    mTxtVoteRule.setVisibility(View.VISIBLE);
                    mTxtVoteNameless.setVisibility(View.VISIBLE);
                    linearMembers.setVisibility(View.VISIBLE);
                    linearResults.setVisibility(View.VISIBLE);
                    linearYourchoice.setVisibility(View.GONE);
                    linearResults.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Confirmation before interrupting: cancel only dismisses the dialog, while yes sends
     * presenter.interruptVote for the current voteNo and then dismisses it.
     */
    private void showConfirmDialog() {
        final CheckDialog dialog = new CheckDialog(this, true);
        dialog.setMessageText(getString(R.string.text_confirm_interrupt_vote),
                "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });

        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {

            @Override
            public void onYesClick() {
                presenter.interruptVote(voteNo);
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
