/*
 * Shows a ranking list for one media promotion contest type, with a right-hand drawer listing all
 * contest types to switch between. The contest type arrives as the "pkType" intent extra. When
 * that extra is non-zero, setupToolbar asks MediaRankPresenter for that type's rankings and for
 * the list of all types, and the answers come back through the MediaRankView callbacks. Ranking
 * rows go into list and are shown by MediaRankAdapter in rank_rcv, while the type list goes into
 * pkTotalList and is shown by the inner MediaTotalRankAdapter in the drawer. Tapping a drawer
 * entry requests rankings for that type and closes the drawer.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MediaRankAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MediaRankPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.view.MediaRankView;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

/**
 * @Description 媒体宣传赛——排行榜
 */
public class MediaRankActivity extends BaseActivity implements View.OnClickListener, MediaRankView {

    /**
     * Contest type read from the intent. If it is 0, no presenter is created and nothing is
     * requested.
     */
    private int pkType;
    /**
     * Backing list of rank_rcv's adapter. It is cleared and refilled in place, so the adapter,
     * which holds this same instance, sees the new rows after a notify call.
     */
    private List<MediaRankBean.PkListBean> list=new ArrayList<>();
    /**
     * Backing list of the drawer adapter, shared with it in the same way as list.
     */
    private List<MediaPkBean> pkTotalList=new ArrayList<>();
    private MediaRankAdapter adapter;
    private MediaTotalRankAdapter totalRankAdapter;

    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.rank_rcv)
    RecyclerView rank_rcv;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.total_rank_rcv)
    RecyclerView total_rank_rcv;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.rank_date)
    TextView rank_date;

    private MediaRankPresenter presenter;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_rank;
    }

    @Override
    protected void setupToolbar() {
        // getIntExtra returns the default 0 when the intent carries no "pkType" extra.
        pkType = getIntent().getIntExtra("pkType", 0);
        if (pkType != 0) {
            presenter = new MediaRankPresenter(this, this);
            showProgress();
            // Both requests start together, and their replies arrive independently in
            // getDataSuccess and getRankListDataSuccess. Only the ranking reply hides the progress
            // indicator shown above.
            presenter.getData(pkType, "0", "1000");
            presenter.getRankList();
        }
        // The label ends with today's date, formatted yyyy-MM-dd, followed by a fixed midnight
        // time. The date comes from the device clock at the moment the screen is set up.
        rank_date.setText("本排行榜数据统计截至时间为"+ DateUtil.getDateToString(System.currentTimeMillis(),"yyyy-MM-dd")+" 00:00:00");
        rank_rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rank_rcv.setItemAnimator(new DefaultItemAnimator());
        adapter = new MediaRankAdapter(this, list);
        // Starts with the type from the intent; getDataSuccess later replaces it with the type
        // carried by the server reply.
        adapter.setPkType(pkType);
        rank_rcv.setAdapter(adapter);

        total_rank_rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        total_rank_rcv.setItemAnimator(new DefaultItemAnimator());
        // Receives pkTotalList itself, so later changes to that list need only a notify call.
        totalRankAdapter = new MediaTotalRankAdapter(this, pkTotalList);
        total_rank_rcv.setAdapter(totalRankAdapter);

    }

    @Override
    protected void setClickListener() {

        head_back_rl.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.title_right_tv:
                // title_right_tv opens the drawer that holds the contest type list.
                drawer.openDrawer(Gravity.RIGHT);
                break;

        }

    }

    @Override
    public void getDataSuccess(ArrayList<MediaRankBean> beans) {
        dismissProgress();
        // A null or empty reply shows the empty image instead of the list and leaves the previous
        // title and rows untouched.
        if (beans != null && beans.size() > 0) {
            emptyView.setVisibility(View.GONE);
            rank_rcv.setVisibility(View.VISIBLE);
            // The English conversion runs on the beans before the title and rows are read from
            // them, so whatever it changes is what gets displayed.
            if (LocalLanguageUtils.getLanguageType(this).equals("en"))
            {
                LocalLanguageUtils.setEnPk(beans);
            }
            // Only the first bean in the reply supplies the title, the rows and the type; any
            // further beans are ignored.
            title_name_tv.setText(beans.get(0).getTitle());

            this.list.clear();
            this.list.addAll(beans.get(0).getPkList());
            // Updating the adapter's type here keeps it in step after the drawer has switched to
            // another contest.
            adapter.setPkType(beans.get(0).getPkType());
            adapter.notifyDataSetChanged();

        } else {
            emptyView.setVisibility(View.VISIBLE);
            rank_rcv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only a press made while the drawer is hidden finishes
        // the activity.
        if (drawer.isDrawerVisible(Gravity.RIGHT))
            drawer.closeDrawers();
        else
            finish();
    }

    @Override
    public void getDataFail(String msg) {
        // A failure only removes the progress indicator; the previous rows stay on screen.
        dismissProgress();
    }


    @Override
    public void getRankListDataSuccess(ArrayList<MediaPkBean> list) {
        // An empty reply leaves the drawer's previous entries in place.
        if (list.size()>0){
            this.pkTotalList.clear();
            this.pkTotalList.addAll(list);
            // The conversion runs after the copy, so it works on the shared list that the adapter
            // shows.
            if (LocalLanguageUtils.getLanguageType(this).equals("en"))
            {
                LocalLanguageUtils.setEnPkRank(pkTotalList);
            }
            totalRankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getRankListDataFail(String msg) {

    }

    /**
     * Inner, non-static adapter for the drawer. Each row shows a contest title, and a tap uses the
     * activity's presenter and drawer fields directly.
     */
    public class MediaTotalRankAdapter extends RecyclerView.Adapter<MediaTotalRankAdapter.ViewHolder> {

        private List<MediaPkBean> list = new ArrayList<>();
        private Context context;

        public MediaTotalRankAdapter(Context context,List<MediaPkBean> list) {
            // Keeps the caller's list instance instead of copying it, which is what lets the
            // activity refresh the rows by changing pkTotalList.
            this.list = list;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_media_total_rank, viewGroup, false);
            return new MediaTotalRankAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final @NonNull ViewHolder holder, final int i) {
            final MediaPkBean listBean = list.get(i);
            holder.rank_type_name_tv.setText(listBean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the tapped contest with the same paging arguments as the first
                    // load. The reply flows through getDataSuccess, which updates the title and
                    // the rows.
                    presenter.getData(listBean.getPkType(), "0", "1000");
                    drawer.closeDrawers();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView rank_type_name_tv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rank_type_name_tv = itemView.findViewById(R.id.rank_type_name_tv);
            }
        }
    }
}
