/*
 * Shows a paged list of cooperation entries, with the source chosen by the type argument. Type "0"
 * calls getCollectCooperationList and type "1" calls getMyCooperationData. The presenter answers
 * through the CooperationView callbacks, which replace the shared list on page 1 or append to it
 * otherwise, then refresh the adapter and switch between the list and emptyView. pageNo and
 * totalPage are shared by the paging callbacks and the success handlers.
 */
package webapp.xinlianpu.com.xinlianpu.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.me.adapter.CooperationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CooperationPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CooperationView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

/**
 * Describe: 合作/与我合作
 */
public class CooperationFragment extends BaseFragment implements OnRefreshLoadMoreListener, CooperationView {
    private View rootView;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.emptyView)
    ImageView emptyView;

    /**
     * Built over cooperationList itself, so that list must be changed in place (clear, addAll) and
     * never reassigned, or the adapter keeps showing the old list.
     */
    private CooperationAdapter adapter;

    // 数据列表
    private List<CooperationBean.ListsBean> cooperationList = new ArrayList<>();

    // 页 码
    private int pageNo = 1;
    // 页 总
    private int totalPage;

    private CooperationPresenter presenter;
    /**
     * Overwritten from the arguments in setUpView; any value other than "0" or "1" issues no
     * request in any method below.
     */
    private String type = "0";
    //每页条目数
    private String pageSize = "15";

    /**
     * Stores the type in the arguments Bundle that setUpView reads back.
     */
    public static CooperationFragment newInstance(String s) {
        CooperationFragment cooperationFragment = new CooperationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",s);
        cooperationFragment.setArguments(bundle);
        return cooperationFragment;
    }

    @Override
    protected void setUpView() {
        type = getArguments().getString("type");

        adapter = new CooperationAdapter(cooperationList, mActivity);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(mActivity, 10)));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);

        presenter = new CooperationPresenter(mActivity,this);
        if (type.equals("0")){
            presenter.getCollectCooperationList();
        }else if (type.equals("1")){
            // The adapter is switched to "1" before the first request, so it is set before any
            // data arrives.
            adapter.setFrom("1");
            presenter.getMyCooperationData();
        }

        // Both pull gestures are switched off right after the first request.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
    }

    /**
     * Removing the cached view from its old parent is required because a View can have only one
     * parent; a cached view with no parent is replaced by a fresh inflation instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 已附着在父布局上的旧视图可复用，否则重新加载
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_cooperation, container, false);
        return rootView;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 3, two pulls load pages 2 and 3 and the third reports no more
        // data; before any success totalPage is 0, so paging stops at once.
        if (pageNo >= totalPage) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo += 1;
            if (type.equals("0")){
                presenter.getCollectCooperationList();
            }else if (type.equals("1")){
                presenter.getMyCooperationData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        pageNo = 1;
        // With pageNo back at 1, the next success clears the list and re-reads totalPage instead
        // of appending.
        if (type.equals("0")){
            presenter.getCollectCooperationList();
        }else if (type.equals("1")){
            presenter.getMyCooperationData();
        }
    }

    @Override
    public void getListDataSuccess(CooperationBean cooperationBean) {
        // 重置，清空旧数据
        if (pageNo == 1) {
            // totalPage is read only from a page-1 response.
            totalPage = cooperationBean.getTotalPage();
            cooperationList.clear();
            smartRefresh.finishRefresh();
        } else {
            smartRefresh.finishLoadMore();
        }
        // getLists() must return a list, since addAll rejects null.
        cooperationList.addAll(cooperationBean.getLists());

        // pathUrl is replaced only when the response carries a non-empty one, so an earlier value
        // survives responses that omit it.
        if (!TextUtils.isEmpty(cooperationBean.getPathUrl()))
        adapter.setPathUrl(cooperationBean.getPathUrl());

        adapter.notifyDataSetChanged();

        if (cooperationList.size()>0){
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListDataFail(String msg) {

    }

    /**
     * Same replace-or-append flow as getListDataSuccess, for the "1" list.
     */
    @Override
    public void getMyListDataSuccess(CooperationBean cooperationBean) {
        // 重置，清空旧数据
        if (pageNo == 1) {
            totalPage = cooperationBean.getTotalPage();
            cooperationList.clear();
            smartRefresh.finishRefresh();
        } else {
            smartRefresh.finishLoadMore();
        }

        if (!TextUtils.isEmpty(cooperationBean.getPathUrl()))
        adapter.setPathUrl(cooperationBean.getPathUrl());

        cooperationList.addAll(cooperationBean.getLists());
        adapter.notifyDataSetChanged();

        if (cooperationList.size()>0){
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyListDataFail(String msg) {

    }

    @Override
    public void getTypeDataSuccess(ArrayList<CooperationTypeBean> cooperationTypeBeans) {

    }

    @Override
    public void getTypeDataFail(String msg) {

    }
}
