/*
 * Shows paged solution search results for a keyword, category id or industry id taken from the
 * Intent, using SearchResultPresenter and a pull-to-refresh RecyclerView. initViews reads the
 * extras, sends the page-1 request, then builds the adapter. setClickListener uses that adapter
 * and the refresh layout, so it needs initViews to have run first. setData appends each returned
 * page to solutionModelLists, hands that list to the adapter, and recomputes totalPage from the
 * reported total, which load-more checks before asking again. setErrorData replaces the list with
 * the empty layout.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.SearchResultsAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModelList;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.SearchResultPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * 搜索结果页面
 */
public class SearchResultsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvSearchWord;
    private TextView mTvCancel;
    private LinearLayout noneLayout;
    private RecyclerView mRvSearchResult;
    private SearchResultPresenter searchResultPresenter;
    private SearchResultsAdapter searchResultsAdapter;
    /**
     * Rows from every page loaded so far; the adapter receives this same list through setList.
     */
    private List<SolutionModelList> solutionModelLists;
    private SmartRefreshLayout refreshLayout;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 until the first reply reports a total.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        mTvSearchWord.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        searchResultsAdapter.setItemClickListener(new SearchResultsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While a refresh runs the list is empty but the adapter still shows its old rows.
                if (position >= solutionModelLists.size()) {
                    return;
                }
                String detailsId = solutionModelLists.get(position).getId();
                String viewNum = solutionModelLists.get(position).getVisitorVolume();
                String title = solutionModelLists.get(position).getSolutionName();
                // Details open only when id, visitor count and name are all non-empty; otherwise a
                // toast is shown.
                if (!TextUtils.isEmpty(detailsId) && !TextUtils.isEmpty(viewNum) && !TextUtils.isEmpty(title)) {
                    Intent intent2 = new Intent(SearchResultsActivity.this, SolutionDetailsActivity.class);
                    intent2.putExtra("detailsId", detailsId);
                    intent2.putExtra("visitorVolume", viewNum);//浏览量
                    intent2.putExtra("title", title);//解决方案的名称
                    startActivity(intent2);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.cannot_view_details));
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                 pageNo=1;
                // Clearing here, rather than when the reply arrives, is what makes setData's
                // append start from an empty list for page 1.
                solutionModelLists.clear();
                searchResultPresenter.setSearchResult(industryId,CategoryId,keyWord,pageNo,pageSize);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                // For example, a total of 25 gives totalPage 3; a load-more after page 3 makes
                // pageNo 4, which exceeds 3, so no request is sent.
                if (pageNo<=totalPage){
                    searchResultPresenter.setSearchResult(industryId,CategoryId,keyWord,pageNo,pageSize);
                }else {
                    ToastUtils.showShort(getResources().getText(R.string.no_more_information));
                    // No request goes out on this path, so the footer must be finished here or its
                    // spinner keeps running.
                    refreshLayout.finishLoadMore();
                }

            }
        });

    }

    /**
     * Any of these fields is null when its extra is missing, and all three ids go to the presenter
     * as they are.
     */
    private String keyWord;//搜索的内容
    private String CategoryName;
    private String CategoryId;
    private String industryId;
    private String industryName;

    private void getIntentWord() {
        keyWord = getIntent().getStringExtra("keyWord");
        CategoryName = getIntent().getStringExtra("CategoryName");//分类名称
        CategoryId = getIntent().getStringExtra("CategoryId");//分类id
        industryName = getIntent().getStringExtra("industryName");//行业名称
        industryId=getIntent().getStringExtra("industryId");//行业ID

    }

    @Override
    protected void initViews() {
        super.initViews();
        getIntentWord();
        solutionModelLists = new ArrayList<>();
        mTvSearchWord = findViewById(R.id.tv_searchword);
        mTvCancel = findViewById(R.id.text_cancel);
        noneLayout = findViewById(R.id.none_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRvSearchResult = findViewById(R.id.rc_searchresult);
        // The header shows the keyword first, else the category name, else the industry name, and
        // stays unchanged if all three are empty.
        if (!TextUtils.isEmpty(keyWord)) {
            mTvSearchWord.setText(keyWord);
        } else if (!TextUtils.isEmpty(CategoryName)) {
            mTvSearchWord.setText(CategoryName);
        } else if (!TextUtils.isEmpty(industryName)) {
            mTvSearchWord.setText(industryName);
        }
        searchResultPresenter = new SearchResultPresenter(this);
        showProgress();
        searchResultPresenter.setSearchResult(industryId,CategoryId,keyWord, pageNo, pageSize);
        initRecyclerView();

    }

    private void initRecyclerView() {
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchResultsAdapter = new SearchResultsAdapter(this);
        mRvSearchResult.setItemAnimator(new DefaultItemAnimator());
        mRvSearchResult.setAdapter(searchResultsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_searchword:
                finish();
                break;
            case R.id.text_cancel:
                // Cancel returns RESULT_OK, while tapping the search word closes the screen
                // without setting a result.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    public void setData(SolutionsBean solutionsBean) {
        // Both are finished because the reply may answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (solutionsBean != null) {

            noneLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            List<SolutionModelList> solutionModelList = solutionsBean.getSolutionModelList(); //解决方案列表
            // A missing or empty page list switches to the empty layout whatever page was asked
            // for, hiding rows already loaded.
            if (solutionModelList != null && solutionModelList.size() > 0) {
                solutionModelLists.addAll(solutionModelList);
                searchResultsAdapter.setList(solutionModelLists);
                searchResultsAdapter.notifyDataSetChanged();
            } else {
                noneLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            // Rounds up: a total of 20 gives 2 pages, 21 gives 3, and 0 gives 0.
            if (solutionsBean.getTotal()%pageSize==0) {
                totalPage=solutionsBean.getTotal()/pageSize;
            } else {
                totalPage=solutionsBean.getTotal()/pageSize+1;
            }
        }
    }

    public void setErrorData() {
        noneLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }
}
