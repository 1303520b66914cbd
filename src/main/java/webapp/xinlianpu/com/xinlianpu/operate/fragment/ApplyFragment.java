/*
 * Shows a paged, pull-to-refresh list of sign-ups for one activity, filtered by the tab type: all,
 * signed in or not signed in. setUpView maps the type to an isSign filter, wires the RecyclerView
 * to an adapter that shares applyBeans, and asks ApplyPresenter for page 1. The presenter calls
 * back getApplyDataSuccess or getApplyDataFail. A first page replaces the list and posts event 86
 * with the tab's count, while later pages append. pageNo and totalPage are shared by the refresh,
 * load-more and callback paths.
 */
package webapp.xinlianpu.com.xinlianpu.operate.fragment;

import android.os.Bundle;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.ApplyAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyTotalBean;
import webapp.xinlianpu.com.xinlianpu.operate.presenter.ApplyPresenter;
import webapp.xinlianpu.com.xinlianpu.operate.view.ApplyView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

public class ApplyFragment extends BaseFragment implements ApplyView , OnRefreshLoadMoreListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.emptyView)
    ImageView emptyView;

    /**
     * This is the same list instance handed to the adapter. Changes here become visible after
     * notifyDataSetChanged.
     */
    private List<ApplyBean> applyBeans=new ArrayList<>();
    private ApplyAdapter applyAdapter;
    private ApplyPresenter presenter;
    private String type;  //活动报名 0全部  1已签到数据  2未签到数据
    private String activityId;
    private String isSign;//是否签到 0未签到   1已签到
    /**
     * Kept as a String because the presenter takes every paging argument as a String.
     */
    private String pageSize="20";
    /**
     * Page numbers start at 1. onLoadMore increments this before requesting, and getApplyDataFail
     * rolls it back.
     */
    private int pageNo=1;
    /**
     * Set from each successful response and 0 until then. A load-more before the first success
     * therefore hits pageNo >= totalPage (1 >= 0) and reports no more data.
     */
    private int totalPage;

    /**
     * Puts type and activityId into the fragment arguments, so they are available again when the
     * fragment is recreated.
     */
    public static ApplyFragment newInstance(String type ,String activityId){
        ApplyFragment fragment=new ApplyFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        bundle.putString("activityId",activityId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_operate_apply,container,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs. onReceiveEvent depends on event bus delivery.
        isBindEvent=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        type=getArguments().getString("type");
        // A null type argument throws here. Any value other than "0", "1" or "2" leaves isSign
        // null, the same as the all tab.
        switch (type){
            case "0":  //全部
                // The all tab sends a null isSign, so no sign-in filter value is passed.
                isSign=null;
                break;
            case "1": //已签到
                isSign="1";
                break;
            case "2": //未签到
                isSign="0";
                break;
        }
        activityId=getArguments().getString("activityId");

        applyAdapter=new ApplyAdapter(applyBeans,mActivity);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(mActivity, 10.0f)));
        rcv.setAdapter(applyAdapter);

        presenter=new ApplyPresenter(mActivity, this);
        // The progress dialog is shown only for this first request. Both callbacks dismiss it, and
        // later loads rely on the refresh layout's own indicators.
        showProgress();
        presenter.getApplyData(activityId, "" + pageNo, pageSize, isSign,null);

        // The listener is attached after the first request is issued, so gestures only trigger
        // page requests from here on.
        refresh.setOnRefreshLoadMoreListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event){
        // Event type 85 carries the list of selected members. It is cast to a raw List and handed
        // to the adapter unchecked.
        if(event.getType()== 85){
            applyAdapter.setSelectMember((List) event.getObj());
        }
    }

    @Override
    public void getApplyDataSuccess(ApplyTotalBean bean) {
        dismissDialog();
        // Assumes getSignUpData is non-null, because the presenter filters out only a null result.
        List<ApplyBean> datas=bean.getSignUpData().getList();
        totalPage=bean.getSignUpData().getPages();
        if(datas!=null){
            // Page 1 covers both the initial load and a pull-to-refresh. The list is cleared
            // before appending, and the tab is told its count. For example, type "1" posts event
            // 86 with message "1" and the yesSign total.
            if(pageNo==1){
                applyBeans.clear();
                refresh.finishRefresh();
                BusEvent event=new BusEvent();
                event.setType(86);
                event.setMessage(type);
                switch (type){
                    case "0":
                        event.setNumData(bean.getSignUpTotal().getAll());
                        break;
                    case "1":
                        event.setNumData(bean.getSignUpTotal().getYesSign());
                        break;
                    case "2":
                        event.setNumData(bean.getSignUpTotal().getNoSign());
                        break;
                }
                EventBus.getDefault().post(event); //通知tab更改人数
            }else{
                refresh.finishLoadMore();
            }
            // Because the list was cleared for page 1, that page replaces the contents and later
            // pages extend them.
            applyBeans.addAll(datas);
            applyAdapter.notifyDataSetChanged();

            // The empty image depends on the whole accumulated list, not on the page just
            // received.
            if(applyBeans.size()>0){
                rcv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else{
                rcv.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getApplyDataFail(String msg) {
        dismissDialog();
        // Undoes the increment made in onLoadMore. For example, pageNo 3 fails and becomes 2, so
        // the next load-more asks for page 3 again.
        if(pageNo>1){
            pageNo-=1;
            refresh.finishLoadMore(false);
        }else{
            refresh.finishRefresh(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with totalPage 3 and pageNo 3, the footer shows no more data and no request
        // is sent.
        if(pageNo>=totalPage){
            refresh.finishLoadMoreWithNoMoreData();
        }else{
            pageNo+=1;
            presenter.getApplyData(activityId, "" + pageNo, pageSize, isSign,null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback clear the list and refresh the tab count.
        pageNo=1;
        presenter.getApplyData(activityId, "" + pageNo, pageSize, isSign,null);
    }
}
