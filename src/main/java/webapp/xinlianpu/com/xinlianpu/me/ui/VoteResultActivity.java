/*
 * Shows a vote's per-option statistics in a RecyclerView, plus a count of voters. The last
 * statistic in the list holds the people who did not vote, and their rows are built by hand into
 * `linearUnVote`. Both the list and the count come from the intent built by
 * `openVoteResultActivity`.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteResultAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.me.entity.Statistic;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

//投票结果
public class VoteResultActivity extends BaseActivity {
    private ImageView imageBack;
    private TextView title;
    /**
     * Intent keys written by `openVoteResultActivity` and read back in `initViews`.
     */
    private static final String RESULT_DATA = "results";
    private static final String VOTED_COUNT = "count";

    private VoteResultAdapter adapter;
    private LinearLayout linearUnVote;
    private RecyclerView mRecyclerResult;
    private ArrayList<Statistic> statistics;
    private TextView memberCount;
    private int votedCount;

    /**
     * Packs the statistics list and voted count into the intent; both values feed `initViews`.
     */
    public static void openVoteResultActivity(Activity context,
                                              ArrayList<Statistic> statistics,
                                              int votedCount) {
        Intent intent = new Intent(context, VoteResultActivity.class);
        intent.putParcelableArrayListExtra(RESULT_DATA,statistics);
        intent.putExtra(VOTED_COUNT,votedCount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_result;
    }

    @Override
    protected void setupToolbar() {
        //不添加 toolbar
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent=getIntent();
        statistics=intent.getParcelableArrayListExtra(VoteResultActivity.RESULT_DATA);
        // Defaults to 0 when the extra is missing, so the header then shows zero people.
        votedCount=intent.getIntExtra(VoteResultActivity.VOTED_COUNT,0);

        imageBack=findViewById(R.id.imageBack);
        title=findViewById(R.id.textTitle);
        ImageView imageRight=findViewById(R.id.imageRight);imageRight.setVisibility(View.GONE);
        title.setText(getString(R.string.text_result_detail));
        memberCount=findViewById(R.id.memberCount);
        // The header reads label + "(" + count + unit + ")", e.g. a count of 12 gives label(12
        // unit).
        memberCount.setText(getString(R.string.vote_members_count)+"("+votedCount+getString(R.string.unit_person)+")" );
        linearUnVote=findViewById(R.id.linearUnVote);

        mRecyclerResult=findViewById(R.id.recyclerResult);
        mRecyclerResult.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        mRecyclerResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerResult.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the whole list, including the last statistic.
        adapter=new VoteResultAdapter(this,statistics);
        mRecyclerResult.setAdapter(adapter);
        // Only a non-empty list has a last entry to read; with null or empty statistics, the
        // non-voter section stays as laid out.
        if(statistics!=null&&statistics.size()>0){
            Statistic lastOption=statistics.get(statistics.size()-1);//未参与投票者
            if(lastOption!=null){
                ArrayList<DanVoteDetail> danVoteDetails= (ArrayList<DanVoteDetail>) lastOption.getDanVoteDetails();
                // Existing rows are removed before new ones are added, so running this again does
                // not duplicate them. A null detail list returns with the section left empty.
                linearUnVote.removeAllViews();
                if(danVoteDetails==null){
                    return;
                }
                for (DanVoteDetail detail:danVoteDetails){
                    View view=LayoutInflater.from(this).inflate(R.layout.layout_voter_item,null);
                    EaseImageView avatar=view.findViewById(R.id.avatar);
                    TextView textName=view.findViewById(R.id.textName);
                    TextView textWeight=view.findViewById(R.id.textWeight);

                    String url=detail.getPortraitUrl();
                    // A missing portrait URL becomes an empty string, so `loadImage` is called
                    // with a string and the failed-load drawable is passed for both placeholder
                    // and error.
                    if(TextUtils.isEmpty(url)){
                        url="";
                    }
                    ImageLoadUitls.loadImage(avatar, url,R.drawable.icon_load_failed_def,R.drawable.icon_load_failed_def);
                    textName.setText(detail.getVoterName());
                    // The vote value is shown with a percent sign, e.g. 25 becomes "25%".
                    String weight=detail.getVoteValue()+"%";
                    textWeight.setText(weight);
                    linearUnVote.addView(view);
                }
            }
        }
    }

    @Override
    protected void setClickListener() {
        imageBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
