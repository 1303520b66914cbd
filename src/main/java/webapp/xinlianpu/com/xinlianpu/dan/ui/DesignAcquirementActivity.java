/*
 * Builds a screen with three product sections (hot, recommended and success cases), each a
 * RecyclerView with its own RecommendAdapter. initViews registers this activity with EventBus,
 * creates DesignAcquirementPresenter, calls its danGetUser and wires the views. The public setData
 * then fills the sections, showing at most two recommended rows and two case rows, with a More
 * button when there are more. The recommended More button first reveals the full list already
 * held; later taps request further pages of 9 through the presenter, and setReconnendMoreData
 * appends them. A BusEvent of type 21 repeats danGetUser, and the EventBus registration is dropped
 * in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.RecommendAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanHomePageBean;
import webapp.xinlianpu.com.xinlianpu.dan.presenter.DesignAcquirementPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.RecyclerViewItemDecoration;

/**
 * 品牌采集
 *
 */

public class DesignAcquirementActivity extends BaseActivity {

    private LinearLayout mLlHotIndustry;
    private LinearLayout mLlRecommend;
    private LinearLayout mLlSuccessCase;
    private RecyclerView mRvHotIndustry;
    private RecyclerView mRvRecommend;
    private ImageView mIvSearch;
    private RecyclerView mRvSuccessCase;
    private TextView mTvRecommendMore;
    private TextView mTvSuccessCaseMore;
    private DesignAcquirementPresenter presenter;
    /**
     * Full lists from the last setData call. Item clicks index into these lists, and that matches
     * the adapters because each shortened preview holds the first two entries of its full list.
     */
    private List<DanHomePageBean.RecommendData> caseData;
    private List<DanHomePageBean.RecommendData> hotData;
    private List<DanHomePageBean.RecommendData> recommendData;
    private RecommendAdapter hotDataAdapter;
    private RecommendAdapter recommendAdapter;
    private RecommendAdapter successCaseAdapter;
    /**
     * True until the first tap on the recommended More button. That first tap only expands to the
     * list already held, without calling the server.
     */
    private boolean firstLookMore = true;
    /**
     * Next recommended page to request. It starts at 2 and setData resets it to 2, so this screen
     * never requests page 1 through danIndexSearch.
     */
    private int pageNo = 2;
    /**
     * Rows per extra recommended page; a reply shorter than this means there are no more pages.
     */
    private static final int pageSize = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_acquirement;
    }

    @Override
    protected void setupToolbar() {

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DesignAcquirementActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the adapters and TextViews created in initViews, so initViews must have run before this
     * method.
     */
    @Override
    protected void setClickListener() {
        mTvRecommendMore.setOnClickListener(listener);
        mTvSuccessCaseMore.setOnClickListener(listener);
        mIvSearch.setOnClickListener(listener);
        hotDataAdapter.setItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DanProductDetailActivity.startActivity(DesignAcquirementActivity.this, hotData.get(position).getId());
            }
        });
        recommendAdapter.setItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DanProductDetailActivity.startActivity(DesignAcquirementActivity.this, recommendData.get(position).getId());
            }
        });
        successCaseAdapter.setItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DanProductDetailActivity.startActivity(DesignAcquirementActivity.this, caseData.get(position).getId());
            }
        });
    }

    /**
     * One handler serves the search icon and both More buttons, dispatched by view id.
     */
    PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search_recommend:
                    DanSearchActivity.startActivity(DesignAcquirementActivity.this);
                    break;
                case R.id.tv_more_recommend:
                    if (firstLookMore) {
                        firstLookMore = false;
                        recommendAdapter.setRecommendData(recommendData);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        // Later taps ask for page pageNo with 9 rows. The button stays until
                        // setReconnendMoreData receives a short page.
                        presenter.danIndexSearch(SPUtils.share().getString("userId"), pageNo, pageSize);
                    }
                    break;
                case R.id.tv_more_success_case:
                    // The cases section has no paging: one tap shows every case and hides the
                    // button for good.
                    successCaseAdapter.setRecommendData(caseData);
                    successCaseAdapter.notifyDataSetChanged();
                    mTvSuccessCaseMore.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        // The check keeps a repeated initViews from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new DesignAcquirementPresenter(this);
        presenter.danGetUser();
        mLlHotIndustry = findViewById(R.id.include_industry_hot);
        mLlRecommend = findViewById(R.id.include_recommend);
        mLlSuccessCase = findViewById(R.id.include_successful_case);
        mRvHotIndustry = findViewById(R.id.rv_industry_hot);
        mRvRecommend = findViewById(R.id.rv_recommend);
        mIvSearch = findViewById(R.id.iv_search_recommend);
        mRvSuccessCase = findViewById(R.id.rv_success_case);
        mTvRecommendMore = findViewById(R.id.tv_more_recommend);
        mTvSuccessCaseMore = findViewById(R.id.tv_more_success_case);
        setRecyclerView();

    }

    /**
     * 布局处理
     */
    private void setRecyclerView() {
        // Nested scrolling is turned off so the list does not scroll on its own. The same layout
        // manager, animator, 40 spacing and divider setup is repeated for the other two lists.
        mRvHotIndustry.setHasFixedSize(true);
        mRvHotIndustry.setNestedScrollingEnabled(false);
        mRvHotIndustry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hotDataAdapter = new RecommendAdapter(this);
        mRvHotIndustry.setItemAnimator(new DefaultItemAnimator());
        mRvHotIndustry.addItemDecoration(new RecyclerViewItemDecoration(40));
        mRvHotIndustry.addItemDecoration(new DeviderDecoration(this, R.color.bg_line, 2));
        mRvHotIndustry.setAdapter(hotDataAdapter);

        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.setNestedScrollingEnabled(false);
        mRvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recommendAdapter = new RecommendAdapter(this);
        mRvRecommend.setItemAnimator(new DefaultItemAnimator());
        mRvRecommend.addItemDecoration(new RecyclerViewItemDecoration(40));
        mRvRecommend.addItemDecoration(new DeviderDecoration(this, R.color.bg_line, 2));
        mRvRecommend.setAdapter(recommendAdapter);

        mRvSuccessCase.setHasFixedSize(true);
        mRvSuccessCase.setNestedScrollingEnabled(false);
        mRvSuccessCase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        successCaseAdapter = new RecommendAdapter(this);
        mRvSuccessCase.setItemAnimator(new DefaultItemAnimator());
        mRvSuccessCase.addItemDecoration(new RecyclerViewItemDecoration(40));
        mRvSuccessCase.addItemDecoration(new DeviderDecoration(this, R.color.bg_line, 2));
        mRvSuccessCase.setAdapter(successCaseAdapter);
    }

    /**
     * 首页数据处理
     */
    public void setData(DanHomePageBean danHomePageBean) {
        // The full lists are stored before deciding what to show. A section whose list is null
        // keeps its earlier visibility and contents.
        caseData = danHomePageBean.getCaseData();
        hotData = danHomePageBean.getHotData();
        recommendData = danHomePageBean.getRecommendData();
        // Resetting paging state means any new home-page data, such as a reload after event 21,
        // starts recommended paging over.
        pageNo = 2;
        firstLookMore = true;
        if (hotData != null) {
            mLlHotIndustry.setVisibility(View.VISIBLE);
            hotDataAdapter.setRecommendData(hotData);
            hotDataAdapter.notifyDataSetChanged();
        }
        if (caseData != null) {
            mLlSuccessCase.setVisibility(View.VISIBLE);
            List<DanHomePageBean.RecommendData> list = new ArrayList<>();
            // With more than two cases, only the first two are shown along with the More button;
            // for example, 5 cases show 2 rows plus More. With two or fewer, all are shown and
            // More is hidden.
            if (caseData.size() > 2) {
                mTvSuccessCaseMore.setVisibility(View.VISIBLE);
                list.add(caseData.get(0));
                list.add(caseData.get(1));
                successCaseAdapter.setRecommendData(list);
            } else {
                mTvSuccessCaseMore.setVisibility(View.GONE);
                successCaseAdapter.setRecommendData(caseData);
            }
            successCaseAdapter.notifyDataSetChanged();
        }
        if (recommendData != null) {
            mLlRecommend.setVisibility(View.VISIBLE);
            List<DanHomePageBean.RecommendData> list = new ArrayList<>();
            // Same two-row preview rule as the cases section; the full list waits in recommendData
            // for the first More tap.
            if (recommendData.size() > 2) {
                mTvRecommendMore.setVisibility(View.VISIBLE);
                list.add(recommendData.get(0));
                list.add(recommendData.get(1));
                recommendAdapter.setRecommendData(list);
            } else {
                mTvRecommendMore.setVisibility(View.GONE);
                recommendAdapter.setRecommendData(recommendData);
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page to the full recommended list and shows all of it. With pageSize 9, a
     * reply of 9 rows moves pageNo from 2 to 3, while a reply of 4 rows hides More because no
     * further page is expected.
     */
    public void setReconnendMoreData(List<DanHomePageBean.RecommendData> recommendData) {
        if (recommendData != null) {
            // Adds into the list object taken from the home-page bean, so that list must accept
            // additions and must not be null.
            this.recommendData.addAll(recommendData);
            recommendAdapter.setRecommendData(this.recommendData);
            recommendAdapter.notifyDataSetChanged();
            if (recommendData.size() < pageSize) {
                mTvRecommendMore.setVisibility(View.GONE);
            } else {
                pageNo += 1;
            }
        }
    }

    /**
     * Runs on the main thread. Only events of type 21 repeat the presenter's danGetUser call; all
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCreated(BusEvent event) {
        int type = event.getType();
        if (type == 21) {
            presenter.danGetUser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check matches the one at registration, so unregistering never happens for an
        // activity that was not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
