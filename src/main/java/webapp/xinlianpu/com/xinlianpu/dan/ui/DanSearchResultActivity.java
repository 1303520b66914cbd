/*
 * Shows a paged, pull-to-refresh list of product search results for the keyword passed in the
 * launching Intent. initViews reads the keyword and starts the first request through
 * getSearchResultData. That request's success and failure callbacks run on the main thread and
 * either replace or extend productSourceListBean, which is then handed to the RecommendAdapter.
 * pageNo is the only paging state: refresh resets it to 1, load-more advances it, and the
 * callbacks step it back when a later page brings nothing. showEmptyView runs after every
 * response, so the placeholder image tracks whether the list holds any rows.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.RecommendAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanHomePageBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.SearchResultBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * 搜索结果页面
 *
 */

public class DanSearchResultActivity extends BaseActivity {

    private SearchView searchView;
    private ImageView closePage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvSearchResult;
    /**
     * Rows gathered across all loaded pages; the adapter is handed this same list, so it is
     * changed before each notifyDataSetChanged call.
     */
    private List<DanHomePageBean.RecommendData> productSourceListBean;
    private LinearLayout llShowNoData;
    private ImageView emptyView;
    private JSONArray danProductSourceIds;
    /**
     * Search text from the Intent; it stays null when the extra is missing or empty, and null is
     * then sent to the server.
     */
    private String keywords;
    private JSONArray levelIds;
    private RecommendAdapter rvFromAdapter;
    /**
     * Page index starting at 1, sent with every request together with pageSize, which is 10 rows
     * per page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dan_search_result;
    }

    @Override
    protected void setupToolbar() {

    }


    /**
     * The keyword travels under the "keywords" extra key, which initViews reads back.
     */
    public static void startActivity(Activity activity, String keywords) {
        Intent intent = new Intent(activity, DanSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The progress indicator shown here is cleared by dismissProgress in either request
        // callback.
        showProgress();

    }

    @Override
    protected void initViews() {
        super.initViews();
        searchView = findViewById(R.id.searchView);
        closePage = findViewById(R.id.closePage);
        closePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        rvSearchResult = findViewById(R.id.rvSearchResult);
        llShowNoData = findViewById(R.id.llShowNoData);
        emptyView = findViewById(R.id.emptyView);
        productSourceListBean = new ArrayList<>();
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("keywords"))) {
                keywords = getIntent().getStringExtra("keywords");
            }
        }
        // The request starts before the adapter exists. This works because results are delivered
        // through the main-thread scheduler, so they cannot arrive until initViews has returned.
        getSearchResultData();
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFromAdapter = new RecommendAdapter(this);
        rvSearchResult.setItemAnimator(new DefaultItemAnimator());
        rvSearchResult.setAdapter(rvFromAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which the success callback treats as a replace
                // rather than an append.
                pageNo = 1;
                getSearchResultData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the reply arrives. If that page comes back
                // empty or fails, the callbacks step it back, so the next load-more asks for the
                // same page again; for example, 3 drops back to 2.
                pageNo += 1;
                getSearchResultData();
            }
        });
    }

    @Override
    protected void setClickListener() {

    }

    private void getSearchResultData() {
        // Filter choices are read from static JSON arrays kept by DanSearchActivity and sent as
        // their JSON text, so those arrays must already exist when this page runs.
        String arrayFromText = DanSearchActivity.arrayFrom.toString();
        String arrayStarsText = DanSearchActivity.arrayStars.toString();
        HttpClient.Builder.getZgServer().getSearchResultData(keywords, arrayFromText, arrayStarsText, pageNo, pageSize,
                SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SearchResultBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SearchResultBean> result) {
                        // Both finish calls run whichever gesture started the request, so neither
                        // the refresh indicator nor the load-more indicator is left spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        SearchResultBean resultBean = result.getResult();
                        Log.e("aaaaaww", "==" + resultBean);
                        List<DanHomePageBean.RecommendData> list = resultBean.getList();
                        if (list != null && list.size() > 0) {
                            // Page 1 clears the list before adding, so a refresh replaces the old
                            // rows. Any later page appends; for example, page 2 adds its rows
                            // after the first 10.
                            if (pageNo > 1) {
                                productSourceListBean.addAll(list);
                            } else if (pageNo == 1) {
                                productSourceListBean.clear();
                                productSourceListBean.addAll(list);
                            }
                            rvFromAdapter.setRecommendData(productSourceListBean);
                            rvFromAdapter.notifyDataSetChanged();
                            rvSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            // An empty later page means there is no more data, so pageNo is rolled
                            // back. An empty page 1 leaves the list as it was.
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                        }
                        dismissProgress();
                        showEmptyView();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Same rollback as an empty page, so a failed load-more can be retried for
                        // the same page.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        showEmptyView();
                    }
                });
    }

    /**
     * Checks the gathered list, not the last reply, so the image stays hidden once any rows have
     * loaded and shows whenever none have.
     */
    private void showEmptyView() {
        if (productSourceListBean != null && productSourceListBean.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
