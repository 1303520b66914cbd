/*
 * Lists the participants of a single-choice vote from a parcelable list passed in the starting
 * intent. The title shows their count.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteMemberAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVoteDetail;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

// 单选投票参与成员列表


public class VoteMembersActivity extends BaseActivity {
    private ImageView imageBack;
    private TextView title;
    /**
     * Intent key shared by `startMembersActivity`, which writes the list, and `initViews`, which
     * reads it.
     */
    private static final String MEMBER_DATA = "members";
    private VoteMemberAdapter adapter;
    private RecyclerView mRecycler;
    private ArrayList<DanVoteDetail> details;

    /**
     * The only shown way to supply the member list this screen needs.
     */
    public static void startMembersActivity(Activity context, ArrayList<DanVoteDetail> members ) {
        Intent intent = new Intent(context, VoteMembersActivity.class);
        intent.putParcelableArrayListExtra(MEMBER_DATA,members);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_members;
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
        // `initViews` expects the extra set by `startMembersActivity`; `detailsSize` is read from
        // it at once.
        details= getIntent().getParcelableArrayListExtra(MEMBER_DATA);
        int detailsSize=details.size();

        imageBack=findViewById(R.id.imageBack);
        title=findViewById(R.id.textTitle);
        ImageView imageRight=findViewById(R.id.imageRight);imageRight.setVisibility(View.GONE);
        // The title is the list label with the count and unit in parentheses; with 3 members it
        // reads label + "(3" + unit + ")".
        title.setText(getString(R.string.vote_members_list)+"("+detailsSize+getString(R.string.unit_person)+")" );

        mRecycler=findViewById(R.id.recyclerMembers);
        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter=new VoteMemberAdapter(this,details);
        mRecycler.setAdapter(adapter);

    }

    @Override
    protected void setClickListener() {
        // Closes the screen; `PerfectClickListener` routes the tap through `onNoDoubleClick`.
        imageBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
