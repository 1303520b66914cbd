/*
 * Searches an activity's sign-ups by a typed query and lets the user pick members from the results
 * to message. Submitting the query resets to page 1 and asks ApplyPresenter for data; results
 * return through getApplyDataSuccess or getApplyDataFail, and the pull-to-refresh callbacks move
 * pageNo within totalPage. Selection changes arrive as EventBus posts and update selectMember, the
 * derived idList and the adapter's highlight. sendMessage hands idList to EditMessageActivity.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.ApplyAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyTotalBean;
import webapp.xinlianpu.com.xinlianpu.operate.presenter.ApplyPresenter;
import webapp.xinlianpu.com.xinlianpu.operate.view.ApplyView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

/**
 * 报名搜索页面
 */
public class ApplySearchActivity
        extends BaseActivity
        implements ApplyView, OnRefreshLoadMoreListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    private ApplyPresenter presenter;
    /**
     * Passed to the presenter as text, so page size is 20 rows.
     */
    private String pageSize = "20";
    /**
     * One-based; page 1 replaces the list, later pages append to it.
     */
    private int pageNo = 1;
    /**
     * Set from the server's page count on each successful load.
     */
    private int totalPage;
    private List<ApplyBean> applyBeans = new ArrayList<>();
    private ApplyAdapter applyAdapter;
    /**
     * Stays null until a query is submitted; while it is empty, refresh and load-more only stop
     * their indicators.
     */
    private String telephone = null;
    private List<String> idList = new ArrayList<>();
    private List<ApplyBean> selectMember = new ArrayList<>();
    private String activityId;

    @OnClick(R.id.send_msg_tv)
    void sendMessage() {
        if (idList.size() == 0) {
            ToastUtils.showShort(getResources().getString(R.string.select));
            return;
        }
        // Drops focus from the search field before the next screen opens.
        searchView.clearFocus();
        EditMessageActivity.open(this, activityId, new Gson().toJson(idList));
    }

    public static void open(Context context, String activityId) {
        Intent intent = new Intent(context, ApplySearchActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_search;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        activityId = getIntent().getStringExtra("activityId");
        // Receives the selection events (84) its list posts.
        EventBus.getDefault().register(this);
        presenter = new ApplyPresenter(this, this);

        applyAdapter = new ApplyAdapter(applyBeans, this);
        // Type "1" tells the adapter which mode to show rows in; the search screen's selection
        // events come back with message "1".
        applyAdapter.setType("1");
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // The 10 dp gap is converted to pixels for the current screen density.
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(this, 10f)));
        rcv.setAdapter(applyAdapter);
        /** 下拉刷新上拉加载 */
        refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setClickListener() {
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                pageNo = 1;
                // The query is kept even when empty, which then disables refresh and load-more.
                telephone = query;
                if (!TextUtils.isEmpty(telephone)) {
                    getData();
                }
                // Returning false lets SearchView carry out its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void getData() {
        showProgress();
        // The null argument is left unset; the query goes in the last position.
        presenter.getApplyData(activityId, pageNo + "", pageSize, null, telephone);
    }

    @Override
    public void getApplyDataSuccess(ApplyTotalBean bean) {
        dismissProgress();
        // Reads the page's rows and the total page count from the signUpData of the response.
        List<ApplyBean> applys = bean.getSignUpData().getList();
        totalPage = bean.getSignUpData().getPages();
        // A null row list leaves the shown list, selection and indicators as they were.
        if (applys != null) {
            if (pageNo == 1) {
                applyBeans.clear();
                refresh.finishRefresh();

                // Reloading page 1 drops the selection, because the previously chosen rows may no
                // longer be shown. idList is cleared with it.
                selectMember.clear();
                idList.clear();
                applyAdapter.setSelectMember(selectMember);
            } else {
                refresh.finishLoadMore();
            }
            // Rows are added to the list the adapter holds, so notifyDataSetChanged shows them.
            applyBeans.addAll(applys);
            applyAdapter.notifyDataSetChanged();
            // An empty result after a new search hides the list and shows emptyView instead.
            if (applyBeans.size() > 0) {
                rcv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                rcv.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getApplyDataFail(String msg) {
        dismissProgress();
        // A failed load-more rolls back its page step, e.g. pageNo 3 becomes 2 so the next pull
        // asks for page 3 again.
        if (pageNo > 1) {
            refresh.finishLoadMore();
            pageNo = pageNo - 1;
        } else {
            refresh.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(telephone)) {
            refreshLayout.finishLoadMore();
        } else {
            // With totalPage 3 and pageNo 3, the footer reports that there is no more data and no
            // request is made.
            if (pageNo >= totalPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // The page is stepped before the request; getApplyDataFail undoes it on failure.
                pageNo = pageNo + 1;
                getData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(telephone)) {
            refreshLayout.finishRefresh();
        } else {
            // Refreshing restarts from page 1, which also clears the selection when the data
            // arrives.
            pageNo = 1;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        if (event.getType() == 84) {
            // Only message "1" counts here; message "0" belongs to the tabbed list screen.
            if (event.getMessage().equals("1")) {
                refreshSelectData((ApplyBean) event.getObj(), event.isbValue());
            }
        }
    }

    private void refreshSelectData(ApplyBean applyBean, boolean bValue) {
        if (bValue) {
            // Matching is by userId, so a member is never added twice.
            if (!contains(applyBean)) {
                selectMember.add(applyBean);
            }
        } else {
            if (contains(applyBean)) {
                // Every entry with that userId is removed, not only the first.
                Iterator<ApplyBean> iterator = selectMember.iterator();
                while (iterator.hasNext()) {
                    ApplyBean data = iterator.next();
                    if (data.getUserId().equals(applyBean.getUserId())) {
                        iterator.remove();
                    }
                }
            }
        }
        // idList is rebuilt in selectMember order, so sendMessage always sends the current
        // selection.
        idList.clear();
        for (ApplyBean bean : selectMember) {
            idList.add(bean.getUserId());
        }
        // The adapter gets the updated selection so it can mark the chosen rows.
        applyAdapter.setSelectMember(selectMember);
    }

    /**
     * Linear scan by userId; an empty selection returns false at once.
     */
    private boolean contains(ApplyBean bean) {
        boolean flag = false;
        if (selectMember.size() == 0) {
            return false;
        } else {
            for (ApplyBean data : selectMember) {
                if (data.getUserId().equals(bean.getUserId())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
