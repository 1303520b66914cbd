/*
 * Shows a paged, searchable task list narrowed by three dropdown conditions, each picked from a
 * popup list that opens under the tab strip. Every request goes through presenter.getMatrixTasks
 * with the same shared state: pageNo, the search text, the three selected indexes and resourceId.
 * Once a resourceId comes from the arguments or from the server, the first page is requested. The
 * public methods refreshFinish, loadFinish, loadNomore, loadFailed and finishRefreshAndLoading
 * take results back into the list and the paging state. Pull-to-refresh, search edits, condition
 * picks, returning from a detail screen and EventBus events all restart at page 1.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.MatrixConditionAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.MatrixTaskAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.MatrixPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * 任务页面
 */
public class MatrixFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener, MatrixTaskAdapter.OnMatrixAction {
    /**
     * Tab constants are compared against currentTab, which starts at 0, so TAB_1 is the current
     * tab before any click.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    private View rootView;
    private SearchView mSearchView;
    private LinearLayout mLinearTabs, linearTab1, linearTab2, linearTab3;
    private TextView txtCondition1, txtCondition2, txtCondition3;
    private FrameLayout mMainContent;
    private View menu;
    private ListView listConditions;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private View emptyView;

    private PopupWindow popupWindow;
    private MatrixTaskAdapter taskAdapter;
    private int currentTab, lastRequestTab, selectConditionIndex, pageNo = 1, redDotTaskCount;
    /**
     * Indexes into condition1, condition2 and condition3, so the first tab starts on the fourth
     * entry, and that array needs at least four items.
     */
    private int selected1 = 3, selected2 = 0, selected3 = 0;
    private String lastCondition, resourceId;
    /**
     * Toggled by repeated clicks on the current tab and used to decide whether that click opens
     * the popup again.
     */
    private boolean isTabChecked;
    /**
     * Lets setUserVisibleHint skip a reload on the first visibility, since setUpView already sends
     * the first request.
     */
    private boolean isFirstIn = true;
    /**
     * Set by finishRefreshAndLoading, so the progress dialog is only shown on visibility until a
     * load has finished once.
     */
    private boolean isLoaded = false;

    private List<String> conditions1, conditions2, conditions3;
    /**
     * Backing list of the single popup adapter, refilled from conditions1, conditions2 or
     * conditions3 whenever a tab opens the popup.
     */
    private ArrayList<String> conditions;
    private MatrixConditionAdapter conditionsAdapter;
    private MatrixPresenter presenter;

    private ArrayList<MatrixTask> matrixTasks;


    /**
     * The Bundle has no resourceId, so setUpView sees empty arguments and fetches the id from the
     * server.
     */
    public static MatrixFragment newInstance() {
        Bundle args = new Bundle();
        MatrixFragment fragment = new MatrixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated view when the fragment's view is created again: it is detached from
        // its old parent and returned. A rootView with no parent falls through and is inflated
        // anew.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_matrix, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must come first because it fills conditions1 to conditions3, which are read below to
        // label the tabs.
        initPopview();

        mSearchView = getView().findViewById(R.id.searchView);
        Utils.initSearchView(mSearchView);

        mLinearTabs = getView().findViewById(R.id.linearTabs);
        linearTab1 = getView().findViewById(R.id.linearTab1);
        linearTab2 = getView().findViewById(R.id.linearTab2);
        linearTab3 = getView().findViewById(R.id.linearTab3);
        txtCondition1 = getView().findViewById(R.id.txtCondition1);
        txtCondition2 = getView().findViewById(R.id.txtCondition2);
        txtCondition3 = getView().findViewById(R.id.txtCondition3);
        mMainContent = getView().findViewById(R.id.mainContent);

        mRefreshLayout = getView().findViewById(R.id.refreshLayout);
        mRecycler = getView().findViewById(R.id.recyclerView);
        emptyView = getView().findViewById(R.id.emptyView);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including each keystroke, restarts at page 1 and sends a
                // request, so presenter must already exist from setUpView.
                pageNo = 1;
                // TextUtils.isEmpty is also true for null, so a null text is sent as an empty
                // string.
                if (TextUtils.isEmpty(newText)) {
                    presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
                } else {
                    presenter.getMatrixTasks(pageNo, newText, selected1, selected2, selected3, resourceId);
                }
                return false;
            }
        });

        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });

        mRecycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Rebinds every row before the fling; returning false lets the default fling go
                // ahead.
                taskAdapter.notifyDataSetChanged();
                return false;
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        linearTab1.setOnClickListener(this);
        linearTab2.setOnClickListener(this);
        linearTab3.setOnClickListener(this);
        txtCondition1.setText(conditions1.get(selected1));
        txtCondition2.setText(conditions2.get(selected2));
        txtCondition3.setText(conditions3.get(selected3));


        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void initPopview() {
        menu = getLayoutInflater().inflate(R.layout.layout_matrix_conditions, null);
        LinearLayout popRoot = menu.findViewById(R.id.menuRoot);
        listConditions = menu.findViewById(R.id.listConditions);
        conditions1 = Arrays.asList(getResources().getStringArray(R.array.condition1));
        conditions2 = Arrays.asList(getResources().getStringArray(R.array.condition2));
        conditions3 = Arrays.asList(getResources().getStringArray(R.array.condition3));

        conditions = new ArrayList<>();
        conditionsAdapter = new MatrixConditionAdapter(mActivity, android.R.layout.simple_list_item_1, android.R.id.text1, conditions);
        listConditions.setAdapter(conditionsAdapter);
        popRoot.setOnClickListener(this);

        // Picking an item stores it as the current tab's selection, updates that tab's label and
        // reloads page 1 with the current search text.
        listConditions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing fires the dismiss listener, which resets all three tabs to the closed
                // look.
                popupWindow.dismiss();
                int lastSelect = 0;
                switch (currentTab) {
                    case TAB_1:
                        //保存上一次的选择
                        lastSelect = selected1;
                        selected1 = position;
                        txtCondition1.setText(conditions1.get(position));
                        break;
                    case TAB_2:
                        //保存上一次的选择
                        lastSelect = selected2;
                        selected2 = position;
                        txtCondition2.setText(conditions2.get(position));
                        break;
                    case TAB_3:
                        //保存上一次的选择
                        lastSelect = selected3;
                        selected3 = position;
                        txtCondition3.setText(conditions3.get(position));
                        break;
                }
                selectConditionIndex = position;
                conditionsAdapter.setSelected(selectConditionIndex);
                lastRequestTab = currentTab;

                //判断是否进行同样选项的操作
                if (lastSelect == position && matrixTasks.size() > 0) {
                    return;
                }
                conditionsAdapter.notifyDataSetChanged();

                pageNo = 1;
                String query = mSearchView.getQuery().toString();
                if (TextUtils.isEmpty(query)) {
                    presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
                } else {
                    presenter.getMatrixTasks(pageNo, query, selected1, selected2, selected3, resourceId);
                }
            }
        });
        // Full size here, but onClick sets the height to the content area's height before each
        // show.
        popupWindow = new PopupWindow(menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popMenuStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeConditionsAppearence(0, true);
            }
        });
    }

    @Override
    protected void setUpView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        presenter = new MatrixPresenter(this);
        matrixTasks = new ArrayList<>();
        taskAdapter = new MatrixTaskAdapter(matrixTasks, mActivity, this);
        mRecycler.setAdapter(taskAdapter);

        // An explicit resourceId in the arguments skips the server lookup and loads page 1
        // directly.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("resourceId"))) {
            showProgressDialog();
            resourceId = getArguments().getString("resourceId");
            presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
        } else {
            getResourceId();
        }
    }

    /**
     * 通过当前登录用户获取资源
     */
    private void getResourceId() {
        // Fetches the resourceId for the logged-in user and only then sends the first task
        // request.
        HttpClient.Builder.getZgServer().getUserResource()
                .subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> s) {
                        // An empty result, or a failure, sends no task request, so the list stays
                        // as it was and the progress is closed.
                        if (!TextUtils.isEmpty(s.getResult())) {
                            resourceId = s.getResult();
                            presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
                        } else {
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void handleFail(String ex) {
                        closeProgressDialog();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On visibility the progress dialog shows until the first load ends, and later visits
        // reload page 1 without search text. When hidden, the search box is cleared without
        // submitting.
        if (isVisibleToUser) {
            if (!isLoaded) {
                showProgressDialog();
            }
            if (!isFirstIn) {
                //用户可见 则请求一次数据
                pageNo = 1;
                presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
            }
            isFirstIn = false;
        } else {
            if (mSearchView != null) {
                mSearchView.setQuery(null, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click in this listener, tab or popup background, rebinds all task rows.
        taskAdapter.notifyDataSetChanged();
        // The popup takes the content area's height so it covers the list below the tab strip.
        int popupWindowHeight = mMainContent.getHeight();
        switch (v.getId()) {
            case R.id.linearTab1:
                // Clicking a different tab makes it current and opens its list. Clicking the
                // current tab again flips isTabChecked, and when that gives false the method
                // returns without opening anything.
                if (currentTab != TAB_1) {
                    currentTab = TAB_1;
                    isTabChecked = true;
                } else if (currentTab == TAB_1) {
                    changeTabChecked();
                    if (!isTabChecked) { // 点击第一个TAB关闭PopupWindow
                        return;
                    }
                }
                changeConditionsAppearence(R.id.linearTab1, false);
                conditions.clear();
                conditions.addAll(conditions1);
                // Marks the saved choice for this tab in the shared list, and the list is reloaded
                // with this tab's options.
                conditionsAdapter.setSelected(selected1);
                popupWindow.setHeight(popupWindowHeight);
                popupWindow.showAsDropDown(mLinearTabs, 0, 0);
                conditionsAdapter.notifyDataSetChanged();
                break;
            case R.id.linearTab2:
                if (currentTab != TAB_2) {
                    currentTab = TAB_2;
                    isTabChecked = true;
                } else if (currentTab == TAB_2) {
                    changeTabChecked();
                    if (!isTabChecked) { // 点击第二个TAB关闭PopupWindow
                        return;
                    }
                }
                changeConditionsAppearence(R.id.linearTab2, false);
                conditions.clear();
                conditions.addAll(conditions2);
                conditionsAdapter.setSelected(selected2);
                popupWindow.setHeight(popupWindowHeight);
                popupWindow.showAsDropDown(mLinearTabs, 0, 0);
                conditionsAdapter.notifyDataSetChanged();
                break;
            case R.id.linearTab3:
                if (currentTab != TAB_3) {
                    currentTab = TAB_3;
                    isTabChecked = true;
                } else if (currentTab == TAB_3) {
                    changeTabChecked();
                    if (!isTabChecked) {
                        return; // 点击第三个TAB关闭PopupWindow
                    }
                }
                changeConditionsAppearence(R.id.linearTab3, false);
                conditions.clear();
                conditions.addAll(conditions3);
                conditionsAdapter.setSelected(selected3);
                popupWindow.setHeight(popupWindowHeight);
                popupWindow.showAsDropDown(mLinearTabs, 0, 0);
                conditionsAdapter.notifyDataSetChanged();
                break;
            // The popup's root sits around the list, so a tap outside the options closes it.
            case R.id.menuRoot:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Clearing a non-empty query fires onQueryTextChange, which sets pageNo to 1 and sends its
        // own page-1 request before the paging step below.
        if (!TextUtils.isEmpty(mSearchView.getQuery())) {
            mSearchView.setQuery("", true);
        }
        // An empty list restarts at page 1; otherwise the next page is asked for. For example,
        // pageNo 3 with tasks shown requests 4, and loadFailed rolls that back to 3.
        if (matrixTasks.size() == 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        String query = mSearchView.getQuery().toString();
        if (TextUtils.isEmpty(query)) {
            presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
        } else {
            presenter.getMatrixTasks(pageNo, query, selected1, selected2, selected3, resourceId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh always asks for page 1 and keeps the current search text.
        pageNo = 1;
        String query = mSearchView.getQuery().toString();
        if (TextUtils.isEmpty(query)) {
            presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
        } else {
            presenter.getMatrixTasks(pageNo, query, selected1, selected2, selected3, resourceId);
        }
    }

    /**
     * Stops whichever indicator is running and marks that at least one load has completed.
     */
    public void finishRefreshAndLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        isLoaded = true;
    }

    /**
     * Appends a further page and stores the count returned with it, which getNewstateTasks
     * returns.
     */
    public void loadFinish(ArrayList<MatrixTask> listData, int taskStateCount) {
        taskAdapter.addData(listData);
        redDotTaskCount = taskStateCount;
        EventBus.getDefault().post(new BusEvent(27, 1, false, null, null));
    }

    public void refreshFinish(ArrayList<MatrixTask> listData, int taskStateCount) {
        // A null or empty first page clears the list and shows the empty view. It returns before
        // storing the count or posting the event, so redDotTaskCount keeps its older value.
        if (listData == null || listData.size() == 0) {
            matrixTasks.clear();
            taskAdapter.notifyDataSetChanged();
            //显示空布局
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // A non-empty page replaces the list rather than appending, which matches requests that
        // restart at page 1.
        taskAdapter.resetData(listData);
        redDotTaskCount = taskStateCount;

        EventBus.getDefault().post(new BusEvent(27, 1, false, null, null));
    }

    public void loadNomore() {
        ToastUtils.showShort(R.string.no_more_information);
    }

    public void loadFailed() {
        // Undoes the increment from onLoadMore after a failed page, and page 1 is never lowered
        // below 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * tabIndex is a view id, not a tab constant. All tabs are first reset to the gray closed look;
     * unless close is true, the given tab is then highlighted with the pull-up icon. The dismiss
     * listener passes 0 with close true.
     */
    private void changeConditionsAppearence(int tabIndex, boolean close) {
        Resources resources = getResources();
        linearTab1.setBackgroundColor(resources.getColor(R.color.gray_F6));
        linearTab2.setBackgroundColor(resources.getColor(R.color.gray_F6));
        linearTab3.setBackgroundColor(resources.getColor(R.color.gray_F6));

        txtCondition1.setTextColor(resources.getColor(R.color.text_black_999));
        txtCondition2.setTextColor(resources.getColor(R.color.text_black_999));
        txtCondition3.setTextColor(resources.getColor(R.color.text_black_999));

        txtCondition1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pulldown, 0);
        txtCondition2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pulldown, 0);
        txtCondition3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pulldown, 0);


        if (close) {
            return;
        }

        switch (tabIndex) {
            case R.id.linearTab1:
                linearTab1.setBackgroundColor(resources.getColor(R.color.white));
                txtCondition1.setTextColor(resources.getColor(R.color.text_black_333));
                txtCondition1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pullup, 0);
                break;
            case R.id.linearTab2:
                linearTab2.setBackgroundColor(resources.getColor(R.color.white));
                txtCondition2.setTextColor(resources.getColor(R.color.text_black_333));
                txtCondition2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pullup, 0);
                break;
            case R.id.linearTab3:
                linearTab3.setBackgroundColor(resources.getColor(R.color.white));
                txtCondition3.setTextColor(resources.getColor(R.color.text_black_333));
                txtCondition3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pullup, 0);
                break;
        }
    }

    /**
     * 改变tab状态
     */
    private void changeTabChecked() {
        isTabChecked = !isTabChecked;
    }

    @Override
    public void onPassVerify(MatrixTask task, int taskType) {
        // Passes the task id and type to the presenter; notifyData handles the outcome.
        presenter.verifyTask(task.getTaskId(), taskType);
    }

    @Override
    public void onTaskItemClick(MatrixTask task) {
        Intent intent = new Intent(mActivity, TaskDetailsActivity.class);
        intent.putExtra("parentTaskId", task.getTaskId());
        // The request code 10 is the one onActivityResult checks to reload the list when the
        // detail screen returns.
        startActivityForResult(intent, 10);
    }

    /**
     * 审核结果的回调
     */
    public void notifyData(String result, int position) {
        // Only "1" counts as success. It reloads page 1 with the current query, closes the
        // adapter's popup and shows the success toast; any other value shows the failure toast.
        if (result.equals("1")) {
            pageNo = 1;
            String query = mSearchView.getQuery().toString();
            if (TextUtils.isEmpty(query)) {
                presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
            } else {
                presenter.getMatrixTasks(pageNo, query, selected1, selected2, selected3, resourceId);
            }
            taskAdapter.dismissPopview();
            ToastUtils.showShort(R.string.check_successful);
            return;
        }
        ToastUtils.showShort(R.string.check_failed);
        taskAdapter.dismissPopview();
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in initView, so the fragment gets no events after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 创建完任务刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateTask(BusEvent busEvent) {
        // Only events of type 10 reload the list; all other types are ignored here.
        if (busEvent.getType() == 10) {
            refreshData();
        }
    }

    /**
     * 远程推送进来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStateChanged(JGMessage event) {
        // Each listed code reloads page 1; any other code is ignored.
        switch (event.getCode()) {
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

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Same reload as onRefresh, without going through the refresh layout, so event handlers
        // can use it.
        pageNo = 1;
        String query = mSearchView.getQuery().toString();
        if (TextUtils.isEmpty(query)) {
            presenter.getMatrixTasks(pageNo, "", selected1, selected2, selected3, resourceId);
        } else {
            presenter.getMatrixTasks(pageNo, query, selected1, selected2, selected3, resourceId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every result code, cancelled ones included, because only the request code is
        // checked.
        if (requestCode == 10) {
            refreshData();
        }
    }

    /**
     * Returns the count stored by the last loadFinish or non-empty refreshFinish, and 0 before any
     * of them.
     */
    public int getNewstateTasks() {
        return redDotTaskCount;
    }
}
