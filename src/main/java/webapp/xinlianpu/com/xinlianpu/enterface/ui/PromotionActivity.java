/*
 * Shows a list of promotions that can be refreshed or extended a page at a time. initViews reads
 * the type filter and requests page 1; onRefresh and onLoadMore set page and request again through
 * PromotionPresenter. The answer comes back through setData or loadFailed, which both rely on page
 * still being the page that was requested.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.PromotionAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion.PromoteData;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.PromotionPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Paged list of promotion activities (10 a page) with pull-to-refresh and load-more; the intent
 * extra "type" is the enrolment-date filter sent to the server. A row opens the activity page.
 */
public class PromotionActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Intent extra key; a missing extra leaves type null, and null is passed to the presenter as
     * is.
     */
    public static final String TYPE = "type";

    private ZQTitleView titleView;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private View emptyView;

    private PromotionPresenter presenter;
    private PromotionAdapter adapter;
    private List<PromoteData.ActivityListBean.ListBean> promotions = new ArrayList<>();
    private String type;
    /**
     * Page last requested; load-more raises it before the request, and a failed or empty answer
     * lowers it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        type = getIntent().getStringExtra(TYPE);
        adapter = new PromotionAdapter(this, promotions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        presenter = new PromotionPresenter(this);
        // The first load starts with no progress dialog; the list stays empty until setData runs.
        presenter.getPromotionList(type, page);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_promotion_title));
    }

    @Override
    protected void setClickListener() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Page 1 replaces the rows, later pages append; a page with no rows stops load-more.
     */
    public void setData(PromoteData data) {
        // Both spinners are closed whichever gesture started the request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Rows are cleared only when page 1 answers, so a refresh keeps old rows visible until new
        // ones arrive.
        if (page == 1) {
            promotions.clear();
        }
        List<PromoteData.ActivityListBean.ListBean> list = null;
        if (data != null && data.getActivityList() != null) {
            list = data.getActivityList().getList();
        }
        // Example: page 3 comes back empty, so page returns to 2 and load-more is switched off; an
        // empty page 1 only shows the empty view.
        if (list != null && list.size() > 0) {
            promotions.addAll(list);
        } else if (page > 1) {
            page--;
            smartRefresh.setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(promotions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void loadFailed() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Undoes the load-more increment so the next attempt asks for the same page; the rows
        // shown stay as they were.
        if (page > 1) {
            page--;
        }
        emptyView.setVisibility(promotions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Switched back on because an earlier empty page may have turned load-more off.
        smartRefresh.setNoMoreData(false);
        presenter.getPromotionList(type, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the answer comes; setData or loadFailed steps it back if nothing is added.
        page++;
        presenter.getPromotionList(type, page);
    }

    @Override
    protected void onDestroy() {
        // presenter.onDestroy runs first, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }
}
