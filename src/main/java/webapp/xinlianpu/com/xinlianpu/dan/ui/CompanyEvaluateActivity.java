/*
 * Lists a product's evaluations, with the product id and name taken from Intent extras that
 * startActivity writes. onCreate colours the status bar and makes the first fetch. Pull-to-refresh
 * resets pageNo and clears the accumulated list before it refetches. Load-more is installed only
 * when the adapter calls setLoadMoreEvaluateListener, and it fetches only while pageNo stays
 * within totalPage. Each response is appended to commentsBean, which the adapter displays.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import webapp.xinlianpu.com.xinlianpu.dan.adapter.EvaluateAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListCommentsBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class CompanyEvaluateActivity extends BaseActivity implements EvaluateAdapter.loadMoreEvaluateListener {

    private RecyclerView evaluateListView;
    private TextView loadMoreEvaluate;
    private EvaluateAdapter evaluateAdapter;
    /**
     * Accumulates comments across fetches, and the same list instance is handed to the adapter
     * each time, so clearing it also empties what the adapter holds.
     */
    private List<EvaluateListBean> commentsBean;
    private SmartRefreshLayout refreshLayout;
    private TextView cvaluateNumbers;
    /**
     * pageNo is 1-based; totalPage starts at 1 and is not changed here, so only the first page
     * passes the load-more check.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage = 1;
    private String productId, productName;
    private TextView iEvaluate;
    private View headerView, footerView;
    private LinearLayout llShowNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_evaluate;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();


        // An extra is kept only when it is present; otherwise the field stays null, which later
        // disables both the fetch and the evaluate button.
        if (getIntent() != null) {

            if (getIntent().getStringExtra("productId") != null)
                productId = getIntent().getStringExtra("productId");

            if (getIntent().getStringExtra("productName") != null)
                productName = getIntent().getStringExtra("productName");
        }

        evaluateListView = findViewById(R.id.evaluateListView);

        refreshLayout = findViewById(R.id.refreshLayout);

        llShowNoData = findViewById(R.id.llShowNoData);

        iEvaluate = findViewById(R.id.iEvaluate);
        // Evaluate
        iEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the evaluate screen only when both id and name are non-empty; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName))
                    IEvaluateActivity.startActivity(CompanyEvaluateActivity.this, productId, productName);
            }
        });


        headerView = View.inflate(this, R.layout.header_company_evaluate, null);

        cvaluateNumbers = headerView.findViewById(R.id.cvaluateNumbers);

        commentsBean = new ArrayList<>();

        evaluateListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        evaluateListView.setItemAnimator(new DefaultItemAnimator());

        evaluateListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        evaluateAdapter = new EvaluateAdapter(this);

        evaluateListView.setAdapter(evaluateAdapter);

        evaluateAdapter.setLoadMoreListener(this);

        // Resetting pageNo to 1 and clearing the list before fetching makes the refreshed result
        // replace the old rows instead of being appended after them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                if (commentsBean != null)
                    commentsBean.clear();
                getEvzluateDatas();
            }
        });

    }

    /**
     * With no productId no request is made at all; the request itself carries only productId, and
     * pageNo affects only the load-more check.
     */
    private void getEvzluateDatas() {

        if (!TextUtils.isEmpty(productId)) {

            HttpClient.Builder.getZgServer().getEvaluateData(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<EvaluateListCommentsBean>() {
                @Override
                public void handleSuccess(ResultObjBean<EvaluateListCommentsBean> bean) {

                    // Both finish calls run on every response because this one method serves both
                    // refresh and load-more, and either indicator may be active.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    EvaluateListCommentsBean commentsBeans = bean.getResult();

                    // A null result, null comments or an empty list falls through to the no-data
                    // placeholder and hides the list.
                    if (null != commentsBeans && null != commentsBeans.getComments() && commentsBeans.getComments().size() > 0) {

                        evaluateListView.setVisibility(View.VISIBLE);

                        llShowNoData.setVisibility(View.GONE);

                        List<EvaluateListBean> evaluateListBean = commentsBeans.getComments();

                        if (evaluateListBean != null && evaluateListBean.size() > 0) {

                            // Appends to what is already there; for example, a refresh clears 10
                            // old rows and then adds 10 new ones, giving 10, whereas a fetch
                            // without a clear would give 20.
                            commentsBean.addAll(evaluateListBean);
                            evaluateAdapter.setChildList(commentsBean);
                            evaluateAdapter.notifyDataSetChanged();
                        }
                        dismissProgress();
                    } else {

                        evaluateListView.setVisibility(View.GONE);

                        llShowNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handleFail(String message) {
                    // The base failure handling runs first, then both indicators and the progress
                    // are closed and the placeholder replaces the list.
                    super.handleFail(message);

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    dismissProgress();

                    evaluateListView.setVisibility(View.GONE);

                    llShowNoData.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void setClickListener() {

    }

    /**
     * Called back by the adapter through its listener interface, so load-more stays unavailable
     * until the adapter makes that call.
     */
    @Override
    public void setLoadMoreEvaluateListener() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment happens before the check. With totalPage 1, the first load-more
                // moves pageNo from 1 to 2, which fails 2 <= 1, so only the load-more animation is
                // finished.
                pageNo++;
                if (pageNo <= totalPage)
                    getEvzluateDatas();
                else
                    refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //===============If you're targeting LOLLIPOP or greater and
        //=================\u00a0would like to change the color====================
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds is needed for the colour set
        // below to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        //===============If you're targeting LOLLIPOP or greater and
        //=================\u00a0would like to change the color====================
        getEvzluateDatas();
    }

    /**
     * Puts the two extras under the same keys that initViews reads back.
     */
    public static void startActivity(Activity activity, String productId, String productName) {
        Intent intent = new Intent(activity, CompanyEvaluateActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        activity.startActivity(intent);
    }
}
