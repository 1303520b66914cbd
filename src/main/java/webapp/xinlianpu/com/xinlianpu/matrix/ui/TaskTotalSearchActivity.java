/*
 * Searches all of the user's tasks by the typed text, page by page, with pull to refresh and load
 * more. Each text change starts a search for page one. Only one request is in flight at a time,
 * guarded by loading. Text typed while a request runs sets pendingSearch. Every response first
 * goes through isStaleResponse, which drops out-of-date results and re-sends the latest keyword.
 * Opening a task and coming back reruns the search.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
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
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TotalTaskListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.TaskTotalPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixTotalView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Searches the user's tasks of all projects and states by task name, PAGE_SIZE a page. A task
 * opens its details; coming back runs the search again.
 */
public class TaskTotalSearchActivity extends BaseActivity implements MatrixTotalView, OnRefreshLoadMoreListener {

    private static final int PAGE_SIZE = 20;
    private static final int OPEN_TASK_CODE = 1;
    /** All tasks (not only mine, ...), any time, any state. */
    private static final int ALL = 0;

    private SearchView searchView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;

    private TaskTotalPresenter presenter;
    private TotalTaskListAdapter adapter;
    private List<TaskTotalBean.TaskListBean> tasks = new ArrayList<>();
    private String keyword;
    /**
     * The page last requested; page 1 replaces the list and later pages append to it.
     */
    private int pageNo = 1;
    /**
     * Total match count from the last accepted response; onLoadMore compares it with pageNo *
     * PAGE_SIZE.
     */
    private int totalNum;
    /**
     * Keyword sent with the request in flight, so a response can be checked against what is typed
     * now.
     */
    private String sentKeyword;
    private boolean loading;
    /**
     * Set when a search is asked for while loading; it makes the pending response count as stale.
     */
    private boolean pendingSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_total_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchView = findViewById(R.id.searchView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        adapter = new TotalTaskListAdapter(this, tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        presenter = new TaskTotalPresenter(this, this);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        Utils.initSearchView(searchView);
        searchView.onActionViewExpanded();
    }

    @Override
    protected void setClickListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching follows every text change, so submit adds nothing and returns false to
                // leave the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText == null ? null : newText.trim();
                if (TextUtils.isEmpty(keyword)) {
                    tasks.clear();
                    adapter.notifyDataSetChanged();
                    // Clearing the text empties the list and hides the empty view. A request still
                    // running is dropped as stale when it returns, because its keyword no longer
                    // matches.
                    emptyView.setVisibility(View.GONE);
                } else {
                    search();
                }
                return false;
            }
        });
        adapter.setItemClickListener(new TotalTaskListAdapter.TaskClickListener() {
            @Override
            public void goTaskDetail(int requestCode, String taskId, String roleType, String taskLevel, String taskPathCode, String projectId) {
                Intent intent = new Intent(TaskTotalSearchActivity.this, TaskDetailsActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("roleType", roleType);
                intent.putExtra("taskLevel", taskLevel);
                intent.putExtra("taskPathCode", taskPathCode);
                intent.putExtra("projectId", projectId);
                startActivityForResult(intent, OPEN_TASK_CODE);
            }
        });
    }

    private void search() {
        // Only one request runs at a time; the newest text is sent once the running one comes
        // back.
        if (loading) {
            pendingSearch = true;
            return;
        }
        pageNo = 1;
        loading = true;
        sentKeyword = keyword;
        presenter.getTotalTask(pageNo, PAGE_SIZE, ALL, ALL, ALL, false, keyword);
    }

    private boolean isStaleResponse() {
        loading = false;
        // Example: "ab" is sent, then "abc" is typed while loading. search sets pendingSearch, the
        // "ab" reply is stale, and search runs again with "abc".
        boolean stale = pendingSearch || !TextUtils.equals(sentKeyword, keyword);
        pendingSearch = false;
        if (stale) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!TextUtils.isEmpty(keyword)) {
                // An empty keyword is not searched again; the list was already cleared when the
                // text was emptied.
                search();
            }
        }
        return stale;
    }

    @Override
    public void getTaskSuccess(TaskTotalBean bean, boolean isLoadMore) {
        if (isStaleResponse()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        totalNum = bean.getTaskListCount();
        // A response that is not stale matches the page just requested, so page 1 replaces earlier
        // results and later pages add to them.
        if (pageNo == 1) {
            tasks.clear();
        }
        if (bean.getTaskList() != null) {
            tasks.addAll(bean.getTaskList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTaskFail(String str, boolean isLoadMore) {
        if (isStaleResponse()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore, so the same page is asked for again next time. A
        // failed first page leaves the list as it was.
        if (isLoadMore && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void getUnBoundTaskSuccess(ArrayList<TaskTotalBean.TaskListBean> taskListBeans) {
    }

    @Override
    public void getUnBoundTaskFail(String str) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            return;
        }
        search();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example with 45 matches: page 2 gives 40 < 45, so page 3 loads; after that 60 ≥ 45 and
        // no more data is shown.
        if (TextUtils.isEmpty(keyword) || pageNo * PAGE_SIZE >= totalNum) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (loading) {
            // Does not queue like search; the load-more is simply ended and can be pulled again
            // later.
            refreshLayout.finishLoadMore();
            return;
        }
        // pageNo is raised before the reply and lowered again in getTaskFail if that page fails.
        pageNo++;
        loading = true;
        sentKeyword = keyword;
        presenter.getTotalTask(pageNo, PAGE_SIZE, ALL, ALL, ALL, true, keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the task screen's result code was, so changes made there show up in the
        // list.
        if (requestCode == OPEN_TASK_CODE && !TextUtils.isEmpty(keyword)) {
            search();
        }
    }
}
