/*
 * Lets the user search promotion activities by keyword and shows the matches in a paged list with
 * pull-to-refresh and load-more. A keyword submitted from the title bar's right button or the
 * SearchView resets to page 1 and calls getSearchList. getSearchList fetches 10 items per page on
 * an IO thread and handles the reply on the main thread. pageNum and keyword are shared by submit,
 * refresh, load-more and both reply handlers: page 1 replaces the list, later pages append, and a
 * missing list or a failure steps pageNum back. The permission object arrives in the launching
 * Intent and is handed to the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.PromotionAdapterNew;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PromotionSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * The same list instance is given to the adapter in initViews, so changes here appear once
     * notifyDataSetChanged runs.
     */
    private List<ActivityBean.ActivityListBean.ActivityItem> promotions;
    private PromotionAdapterNew adapterNew;
    /**
     * 1-based index of the page last requested: set to 1 for a new search or refresh, raised by
     * load-more, lowered when a page brings no list or fails.
     */
    private int pageNum = 1;
    /**
     * Last submitted query, reused by refresh, load-more and onActivityResult; text typed but
     * never submitted is not used.
     */
    private String keyword;
    private ActivityPermission permission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_search;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before requesting so the reply replaces the current results instead of
                // being appended to them.
                pageNum=1;
                keyword = searchView.getQuery().toString();
                if(!TextUtils.isEmpty(keyword)){
                    getSearchList(keyword);
                }else {
                    //搜索框输入内容为空
                    ToastUtils.showShort(R.string.input_keyword);
                }
            }
        });
        //搜索框监听事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                pageNum = 1;
                keyword = searchView.getQuery().toString();
                if(!TextUtils.isEmpty(keyword)){
                    getSearchList(keyword);
                }else {
                    //搜索框输入内容为空
                    ToastUtils.showShort(R.string.input_keyword);
                }
                // Returning false leaves the SearchView free to run its own default submit
                // handling after the request starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No search while typing; only a submit starts a request.
                return false;
            }
        });
        // The activity itself serves as the refresh and load-more listener, see onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        promotions = new ArrayList<>();
        adapterNew = new PromotionAdapterNew(this, promotions);
        // 搜索页面屏蔽滑动操作
        adapterNew.setDisableSwip(true);
        // Reads the key that openSearchPromotion writes; started any other way, the extra may be
        // absent.
        permission = (ActivityPermission) getIntent().getParcelableExtra("bean");
        adapterNew.setPermissionBean(permission);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerSearch.setItemAnimator(new DefaultItemAnimator());
        recyclerSearch.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_5dp)));
        recyclerSearch.setAdapter(adapterNew);
    }

    /**
     * 通过搜索关键字进行搜索
     */
    private void getSearchList(String keyword) {
        // The progress dialog shown here is dismissed in both handleSuccess and handleFail.
        showProgress();
        // Takes focus off the search field before the request runs.
        searchView.clearFocus();
        HttpClient.Builder.getZgServer(false).getActivityList(pageNum, 10, keyword, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ActivityBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ActivityBean> bean) {
                        dismissProgress();
                        // Both finish calls run because one method serves submit, refresh and
                        // load-more, so whichever of the two started the request is ended.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ArrayList<ActivityBean.ActivityListBean.ActivityItem> list = (ArrayList<ActivityBean.ActivityListBean.ActivityItem>) bean.getResult().getActivityList().getList();
                        // A null list counts as no page: on page 3 pageNum drops to 2, so the next
                        // load-more asks for page 3 again. A non-null empty list leaves pageNum
                        // unchanged.
                        if (list != null) {
                            if (pageNum == 1) {
                                promotions.clear();
                            }
                            promotions.addAll(list);
                            adapterNew.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                        // Judged on the accumulated list, so a later page that adds nothing still
                        // keeps earlier results on screen without the empty view.
                        if (promotions.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failure rolls pageNum back, so after a failed load-more the next one
                        // asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (promotions.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more before any keyword is submitted only ends the loading state and prompts for
        // input.
        if(TextUtils.isEmpty(keyword)){
            refreshLayout.finishLoadMore();
            ToastUtils.showShort(R.string.input_keyword);
            return;
        }
        // With nothing shown, load-more acts as a first search. After an empty result it asks for
        // page 1 again rather than page 2.
        if (promotions.size() == 0) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        getSearchList(keyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // pageNum is reset even when the refresh is then rejected for lack of a keyword.
        pageNum = 1;
        if(TextUtils.isEmpty(keyword)){
            refreshLayout.finishRefresh();
            ToastUtils.showShort(R.string.input_keyword);
            return;
        }
        getSearchList(keyword);
    }

    /**
     * Static launcher; the permission object goes under the "bean" key that initViews reads back
     * with getParcelableExtra.
     */
    public static void openSearchPromotion(Context context, ActivityPermission permissionBean) {
        Intent intent = new Intent(context, PromotionSearchActivity.class);
        intent.putExtra("bean", permissionBean);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from any started activity reloads the
        // search.
        if (resultCode == Activity.RESULT_OK) {
            // This reloads from page 1, so a RESULT_OK return replaces the list.
            pageNum = 1;
            getSearchList(keyword);
        }
    }
}
