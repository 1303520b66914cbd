/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. initViews wires the list
 * and both gestures, then requests the first page. getNotification fetches page pageNo off the
 * main thread and delivers it on the main thread. A first-page result replaces the adapter
 * contents and any later page is appended. Each response also resets totalPage, which gates later
 * load-more requests. pageNo, totalPage and mList are shared between the listeners and the request
 * callbacks, so the page counter must stay in step with what the adapter actually holds.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.NotificationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.NotificationItemBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ResultNotificationBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class NotificationActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private NotificationAdapter mAdapter;
    private List<NotificationItemBean> mList;
    /**
     * One-based page index of the most recently requested page.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Starts at 1 so a load-more before the first response still issues a request. After that it
     * is overwritten by every successful response.
     */
    private int totalPage = 1;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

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
        mAdapter = new NotificationAdapter(this);
        mList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler replace the adapter contents
                // rather than append to them.
                pageNo = 1;
                mList.clear();
                getNotification();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the check, so totalPage is compared against the
                // page about to be requested. With totalPage 2 and pageNo 2, it becomes 3 and no
                // request is made.
                pageNo = pageNo + 1;
                if (pageNo <= totalPage) {
                    getNotification();
                } else {
                    ToastUtils.showShort(R.string.no_more_information);
                    // No request is issued on this branch, so the footer has to be finished here
                    // or the load-more indicator would keep spinning.
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Loads the first page as soon as the views are ready.
        getNotification();
    }

    private void getNotification() {
        showProgress();
        HttpClient.Builder.getZgServer().getNotificationList(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultNotificationBean>(refreshLayout) {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultNotificationBean> bean) {
                        dismissProgress();
                        // mList is replaced with just the page that arrived, not the accumulated
                        // list. The adapter is what holds all the loaded rows.
                        mList = bean.getResult().getList();
                        if (pageNo == 1) {
                            mAdapter.setBeanList(mList);
                        } else {
                            mAdapter.addBeanList(mList);
                        }
                        // This is ceiling division of the total count by pageSize. A total of 30
                        // gives 30 / 15 = 2 pages, while 31 gives 31 / 15 + 1 = 3. A total of 0
                        // yields 0 pages, so every load-more is refused.
                        if (bean.getResult().getTotal() % pageSize == 0) {
                            totalPage = bean.getResult().getTotal() / pageSize;
                        } else {
                            totalPage = bean.getResult().getTotal() / pageSize + 1;
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        dismissProgress();
                        // This undoes the increment made by load-more, so the next attempt asks
                        // for the same page again. Page 1 is never decremented below 1.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        super.handleFail(error);
                    }
                });
    }

    @Override
    protected void setClickListener() {

    }
}
