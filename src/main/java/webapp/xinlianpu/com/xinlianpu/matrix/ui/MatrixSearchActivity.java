/*
 * Searches matrix tasks page by page and shows them in a RecyclerView under a SearchView and a
 * pull-to-refresh layout. The activity sends queries to MatrixSearchPresenter and receives results
 * through MatrixSearchView callbacks. A query change, pull-to-refresh, verification success or
 * matching EventBus event resets pageNo to 1 and replaces the list, while load-more appends the
 * next page. pageNo, totalNum and content are shared across all these paths. The resourceId
 * fetched at start goes with every search and stays null until the presenter reports it.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.MatrixTaskAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.MatrixSearchPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixSearchView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/*
 * 任务搜索
 */
public class MatrixSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener , MatrixSearchView , MatrixTaskAdapter.OnMatrixAction{

    @BindView(R.id.searchView)
    SearchView mSearchView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.matrix_search_rlv)
    RecyclerView matrix_search_rlv;

    @BindView(R.id.emptyView)
    ImageView emptyView;
    /**
     * Last text typed in the SearchView. Refresh and load-more reuse it so they repeat the same
     * search.
     */
    private String content;
    /**
     * One-based number of the last page requested. onLoadMore increments it before the call, and a
     * failed load-more rolls it back.
     */
    private int pageNo = 1;

    private int pageSize = 20;
    /**
     * Total matching tasks from the last successful response, compared with pageNo * pageSize in
     * onLoadMore.
     */
    private int totalNum;
    private MatrixSearchPresenter presenter;
    private String resourceId;
    private MatrixTaskAdapter taskAdapter;
    /**
     * Backing list shared with taskAdapter. It is mutated in place and the adapter is then
     * notified, so it must not be reassigned.
     */
    private ArrayList<MatrixTask> taskList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matrix_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Utils.initSearchView(mSearchView);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        presenter = new MatrixSearchPresenter(this, this);
        // The id arrives later through getResourceIdSuccess; any search sent before then passes
        // null.
        presenter.getResourceId();

        matrix_search_rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        matrix_search_rlv.setItemAnimator(new DefaultItemAnimator());
        matrix_search_rlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        taskAdapter = new MatrixTaskAdapter(taskList, this, this);
        matrix_search_rlv.setAdapter(taskAdapter);

        //搜索监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                pageNo = 1;
                content = s;
                // A null or empty query is sent as "", so typing never passes null as the search
                // text.
                if (TextUtils.isEmpty(s)) {
                    presenter.searchMatrix(pageNo, "", resourceId, false);
                } else {
                    presenter.searchMatrix(pageNo, s, resourceId, false);
                }
                // Returning false keeps the SearchView's default handling. Every keystroke still
                // starts a fresh page-1 search.
                return false;
            }
        });
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {
        // Sets the inherited isBindEvent flag. The @Subscribe methods below receive events only
        // while the activity is registered with EventBus.
        isBindEvent = true;

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops once the requested pages cover totalNum. With pageSize 20 and totalNum 35, page 1
        // gives 20 < 35 so page 2 is requested; then page 2 gives 40 >= 35 and loading ends.
        if (pageNo * pageSize >= totalNum) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            presenter.searchMatrix(++pageNo, content, resourceId, true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.searchMatrix(pageNo, content, resourceId, false);
    }

    /**
     * 搜索矩阵成功
     *
     * @param bean
     */
    @Override
    public void getDataSuccess(MatrixTaskBean bean, boolean isLoadMore) {
        // Returns early when the bound views are no longer set, so a late response changes
        // nothing.
        if (refreshLayout == null) return;
        // totalNum is updated even when the page comes back empty, and it feeds the next
        // onLoadMore check.
        totalNum = bean.getTaskListCount();
        if (bean.getTbMcTaskList() != null && bean.getTbMcTaskList().size() > 0) {
            emptyView.setVisibility(View.GONE);
            matrix_search_rlv.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                refreshLayout.finishLoadMore();
                // Load-more appends to the rows already shown, whereas a first page clears them
                // before adding.
                taskList.addAll(bean.getTbMcTaskList());
            } else {
                refreshLayout.finishRefresh();
                taskList.clear();
                taskList.addAll(bean.getTbMcTaskList());
            }
            taskAdapter.notifyDataSetChanged();
        } else {
            // An empty page, even on load-more, shows the empty image and hides the list.
            emptyView.setVisibility(View.VISIBLE);
            matrix_search_rlv.setVisibility(View.GONE);
            if (isLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void getDataFail(String errorMsg, boolean isLoadMore) {
        if (refreshLayout == null) return;
        // A failed refresh hides the list; a failed load-more keeps the rows already loaded.
        if (isLoadMore) {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again.
            --pageNo;
            refreshLayout.finishLoadMore();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            matrix_search_rlv.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 审核任务成功
     * @param result
     */
    @Override
    public void verifyTaskSuccess(String result) {
        // Any result other than "1" counts as a failure. Both paths close the adapter's popup.
        if (result.equals("1")) {
            pageNo = 1;
            if (TextUtils.isEmpty(content)) {
                presenter.searchMatrix(pageNo, "", resourceId, false);
            } else {
                presenter.searchMatrix(pageNo, content, resourceId, false);
            }
            taskAdapter.dismissPopview();
            ToastUtils.showShort(R.string.check_successful);
        } else {
            ToastUtils.showShort(R.string.check_failed);
            taskAdapter.dismissPopview();
        }
    }

    @Override
    public void verifyTaskFail(String errorMsg) {
        // A failed request only closes the popup and leaves the list as it is.
        taskAdapter.dismissPopview();
    }

    @Override
    public void getResourceIdSuccess(String resourceId) {
        // Stored for every later search; earlier searches have already gone out with null.
        this.resourceId = resourceId;
    }

    @Override
    public void getResourceIdFail(String error) {
        LogUtils.e("resourceId获取失败");
    }

    @Override
    public void onPassVerify(MatrixTask task, int verification) {
        //是否是最顶层的审核    1 是   0否
        if (task.getTaskLevel().equals("1")) {
            presenter.verifyTask(task.getTaskId(), verification, true);
        } else {
            //审核第二级任务
            presenter.verifyTask(task.getTaskId(), verification, false);
        }
    }

    @Override
    public void onTaskItemClick(MatrixTask task) {
        Intent intent = new Intent(this, TaskDetailsActivity.class);
        intent.putExtra("parentTaskId", task.getTaskId());
        // Opens task details with the task id passed as parentTaskId, under request code 10.
        startActivityForResult(intent, 10);
    }

    /**
     * 创建任务成功后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateTask(BusEvent busEvent) {
        // Only BusEvent type 10 triggers a reload; other types are ignored.
        if (busEvent.getType() == 10) {
            refreshData();
        }
    }

    /**
     * 任务消息的回调
     *
     * @param jgMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStateChanged(JGMessage jgMessage) {
        // Only the listed codes reload the list; any other code falls through and is ignored.
        switch (jgMessage.getCode()) {
            case "50001":
            case "50002":
            case "50003":
            case "50004":
            case "50005":
            case "50006":
            case "50007":
            case "50012":
            case "50013":
                refreshData();
                break;

        }
    }

    private void refreshData() {
        pageNo = 1;
        // Reads the query straight from the SearchView. This local shadows the content field,
        // which this method does not update.
        String content = mSearchView.getQuery().toString();
        if (TextUtils.isEmpty(content)) {
            presenter.searchMatrix(pageNo, "", resourceId, false);
        } else {
            presenter.searchMatrix(pageNo, content, resourceId, false);
        }
    }
}
