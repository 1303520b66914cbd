/*
 * Shows one tab of the vote list, loaded from the server for the `type` given in its arguments,
 * and swaps between two adapters for search. `getVoteList` fills both the main `mAdapter` and the
 * filtering `SearchAdapter` from the same `mDatas` list. `bindQueryText` then picks which adapter
 * the RecyclerView shows. A refresh pull, an EventBus event or the first `onActivityCreated`
 * reloads from page 1. Registration with EventBus in `onCreate` is paired with unregistration in
 * `onDestroy`.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.VoteListAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.ResultVoteList;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteBean;

public class VoteFragment extends BaseFragment {
    /**
     * Argument key under which `newInstance` stores `type` and `onCreate` reads it back.
     */
    private static final String TYPE = "type";

    /**
     * List kind requested from the server; `VoteListActivity` passes 0 or 1, and the default is 0
     * when no arguments are set.
     */
    private int type;
    private int pageNo=1;
    /**
     * With a page size of 10000, one request returns the whole list, which fits load-more being
     * turned off in `setUpView`.
     */
    private int pageSize=10000;
    private int totalPage=1;
    /**
     * Holds the latest server result; it stays null until `setUpView` runs, and `bindQueryText`
     * relies on that to ignore queries that arrive too early.
     */
    private List<VoteBean> mDatas;
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private VoteListAdapter mAdapter=null;
    private VoteListAdapter.SearchAdapter searchAdapter;
    private View empty_view;


    public static VoteFragment newInstance(int type) {
        VoteFragment fragment = new VoteFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    public VoteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE,0);
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // `onCreate` from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote, container, false);
        return view;
    }

    @Override
    protected void setUpView() {
        empty_view = getView().findViewById(R.id.emptyView);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.list_vote);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter=new VoteListAdapter(getActivity(),type);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

        mDatas=new ArrayList<>();
        // `SearchAdapter` is an inner class, so it is created on `mAdapter`.
        searchAdapter=mAdapter.new SearchAdapter();

        refreshLayout=getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts at page 1, so `handleSuccess` replaces the list rather
                // than appending to it.
                pageNo=1;
                getVoteList();
            }
        });
        refreshLayout.setEnableLoadMore(false);//关闭加载模式
    }

    /**
     * A non-empty query moves the RecyclerView to `searchAdapter`, filled with the full list; an
     * empty query puts the full list back on `mAdapter`. For example, "ab" shows only the filtered
     * rows, and "" restores every row.
     */
    public void bindQueryText(String queryText){
        if (mDatas == null) {
            return;
        }
        if (!TextUtils.isEmpty(queryText)) {
            searchAdapter.setBeanList(mDatas);
            mRecyclerView.setAdapter(searchAdapter);
        } else {
            mAdapter.setBeanList(mDatas);
            mRecyclerView.setAdapter(mAdapter);
        }
        // filtered once the full list is in place, so a result that arrives at once is not overwritten
        searchAdapter.getFilter().filter(queryText);
    }


    /*  如果是与ViewPager一起使用，调用的是setUserVisibleHint */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, any filtered view is replaced by the full list on `mAdapter`,
        // so returning to this tab shows everything. The null checks cover calls made before
        // `setUpView` has created the views.
        if (!isVisibleToUser) {
            if (mAdapter == null) {
                return;
            }
            if (mRecyclerView == null) {
                return;
            }
            mAdapter.setBeanList(mDatas);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getVoteList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(BusEvent busEvent){
        // Only events of type 20 reload the list; all other types are ignored.
        if (busEvent.getType()==20){//刷新列表
            pageNo=1;
            getVoteList();
        }
    }


    private void getVoteList() {
        HttpClient.Builder.getZgServer(false).getVoteList(type,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultVoteList>(refreshLayout){

                    @Override
                    public void handleSuccess(ResultObjBean<ResultVoteList> result) {
                        // The server list becomes the shared `mDatas`. `searchAdapter` receives
                        // the same list, so later filtering works on fresh data, and an empty
                        // result shows the empty view.
                        mDatas=result.getResult().getData();
                        if(pageNo==1){
                            mAdapter.setBeanList(mDatas);
                        }else {
                            mAdapter.addBeanList(mDatas);
                        }
                        searchAdapter.setBeanList(mDatas);
                        if(mDatas.size()==0){
                            showEmptyView(true);
                        }else {
                            showEmptyView(false);
                        }
                    }


                    @Override
                    public void handleFail(String result) {
                        super.handleFail(result);
                    }
                });
    }

    /**
     * Toggles between VISIBLE and GONE, so the empty view takes no space when rows exist.
     */
    public  void showEmptyView(boolean is_show){
        if (is_show==true){
            empty_view.setVisibility(View.VISIBLE);
        }else {
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
}
