/*
 * Lists solutions page by page with pull-to-refresh and load-more. onRefresh resets pageNo to 1
 * and onLoadMore raises it; both go through loadSolutions, which fetches page pageNo and merges
 * the answer into solutions. pageNo and totalPage are shared by the request callbacks and the
 * refresh listener, and showSolutions redraws from solutions after every answer, good or failed.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.IndustrySolutionsAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModelList;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsResultCategory;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Industry solutions: all solutions, PAGE_SIZE a page, under a search bar that opens the
 * classified search. A card opens the solution details.
 */
public class IndustrySolutions extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Rows asked for per request, and also the divisor that turns the server's total into
     * totalPage.
     */
    private static final int PAGE_SIZE = 10;

    private ZQTitleView titleView;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private View emptyView;

    private IndustrySolutionsAdapter adapter;
    private List<SolutionModelList> solutions = new ArrayList<>();
    /**
     * Page shown or being fetched, starting at 1; a failed later page steps it back.
     */
    private int pageNo = 1;
    /**
     * Starts at 1, so load-more reports nothing more until the first answer brings the real total.
     */
    private int totalPage = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, IndustrySolutions.class));
    }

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

        adapter = new IndustrySolutionsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list; it is then handed to the adapter as its header.
        View header = LayoutInflater.from(this).inflate(R.layout.header_search_bar, recyclerView, false);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndustrySolutions.this, ClassifySearchActivity.class));
            }
        });
        adapter.setHeaderView(header);

        // The progress shown here is dismissed in both callbacks of loadSolutions.
        showProgress();
        loadSolutions();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_industry_solutions));
    }

    @Override
    protected void setClickListener() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    private void loadSolutions() {
        // Passes null for the three filters; the call runs on the io scheduler and the callbacks
        // on the main thread, so they can touch views.
        HttpClient.Builder.getZgServer().getSolutionsData(null, null, null, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SolutionsResultCategory>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SolutionsResultCategory> bean) {
                        dismissProgress();
                        // Both finish calls run whichever gesture started the load, so no spinner
                        // is left running.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        SolutionsBean data = bean.getResult() == null ? null : bean.getResult().getData();
                        // Clearing only when page 1 answers keeps the old rows on screen during a
                        // refresh; later pages append.
                        if (pageNo == 1) {
                            solutions.clear();
                        }
                        if (data != null) {
                            if (data.getSolutionModelList() != null) {
                                solutions.addAll(data.getSolutionModelList());
                            }
                            // Ceiling division: a total of 25 gives (25 + 9) / 10 = 3 pages, 30
                            // gives 3, and 0 gives 0, which stops load-more at once.
                            totalPage = (data.getTotal() + PAGE_SIZE - 1) / PAGE_SIZE;
                        }
                        showSolutions();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // After a failure the existing rows are redrawn unchanged, and the empty
                        // view shows if there are none.
                        showSolutions();
                    }
                });
    }

    private void showSolutions() {
        adapter.setChildList(solutions);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(solutions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the counter is reset; rows are cleared when the page-1 answer arrives.
        pageNo = 1;
        loadSolutions();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 3 and pageNo 3 no request is made, so the load-more spinner must
        // be closed here by hand.
        if (pageNo >= totalPage) {
            ToastUtils.showShort(getString(R.string.no_more_information));
            smartRefresh.finishLoadMore();
            return;
        }
        pageNo++;
        loadSolutions();
    }
}
