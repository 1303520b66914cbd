/*
 * Lists the entries for one resource, with pull-to-refresh, a manage-mode toggle and a button to
 * add a new entry. setupToolbar reads resourceId from the Intent, creates VDetailPresenter with
 * this activity as its view, and starts the first load; the presenter answers through
 * getDataSuccess or getDataFail. Every reload repeats the same request with the same fixed
 * arguments, and the whole result replaces the list. Reloads come from pull to refresh, the
 * refresh callback, and a return with result code 2. Load-more is never served.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.VDetailAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.VDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.view.VDetailView;

public class VDetailActivity extends BaseActivity implements View.OnClickListener, VDetailView, VDetailAdapter.ClickListener, OnRefreshLoadMoreListener {
    /**
     * True while the right-hand button offers manage mode. Each tap on that button flips this
     * flag, swaps the label and tells the adapter whether to show its manage controls.
     */
    private boolean isManage = true;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.add_v_tv)
    TextView add_v_tv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Shared by reference with adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<VDetailBean> list = new ArrayList<>();
    private VDetailPresenter presenter;
    private VDetailAdapter adapter;
    private String resourceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v_detail;
    }

    @Override
    protected void setupToolbar() {
        // This override does the screen setup: the presenter must exist before the request, and
        // the adapter is attached here so getDataSuccess has something to update.
        resourceId = getIntent().getStringExtra("resourceId");
        presenter = new VDetailPresenter(this, this);
        showProgress();
        // The progress indicator shown above is dismissed in both getDataSuccess and getDataFail.
        presenter.getVdetail(resourceId, "0", "1000");
        adapter = new VDetailAdapter(list, this, this);
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv.setAdapter(adapter);

    }

    @Override
    protected void setClickListener() {
        head_back_rl.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        add_v_tv.setOnClickListener(this);
        refresh.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                // Entering manage mode relabels the button 完成; leaving it restores 管理.
                if (isManage) {
                    title_right_tv.setText("完成");
                    isManage = false;
                    adapter.IsShowManage(true);
                } else {
                    title_right_tv.setText("管理");
                    isManage = true;
                    adapter.IsShowManage(false);
                }
                break;
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.add_v_tv:
                Bundle bundle = new Bundle();
                Intent addIntent = new Intent(this, AddVActivity.class);
                bundle.putString("type", "0");
                addIntent.putExtras(bundle);
                // AddVActivity is opened with type 0 and request code 2. onActivityResult reloads
                // the list when a screen finishes with result code 2.
                startActivityForResult(addIntent, 2);
                break;
        }
    }

    @Override
    public void getDataSuccess(ArrayList<VDetailBean> list) {
        dismissProgress();
        refresh.finishRefresh();
        // An empty result shows the empty image and hides the list and the manage button, but it
        // leaves the old entries in list.
        if (list.size() > 0) {
            empty_iv.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
            title_right_tv.setVisibility(View.VISIBLE);
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            empty_iv.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            title_right_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFail(String s) {
        dismissProgress();
        // The pull-to-refresh indicator is stopped on failure too, so it does not keep spinning.
        refresh.finishRefresh();
    }

    @Override
    public void refresh() {
        presenter.getVdetail(resourceId, "0", "1000");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched screen returning code 2 triggers a
        // reload whatever the requestCode.
        if (resultCode == 2) {
            presenter.getVdetail(resourceId, "0", "1000");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // All entries come from one request, so loading more reports at once that there is no more
        // data.
        refresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getVdetail(resourceId, "0", "1000");
    }
}
