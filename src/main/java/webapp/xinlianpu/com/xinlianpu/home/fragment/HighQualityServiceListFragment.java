/*
 * Shows one paged list of services, optionally topped by a strip of label buttons that filter it.
 * setUpView reads type, demandType and isShowTop, wires the refresh layout and RecyclerView, and
 * outside search mode asks HQualityServicePresenter for the labels and page 1. The presenter
 * replies through the HQualityServiceView callbacks, which fill or extend beans and build the
 * label strip. On success, the progress dialog closes only once both isLabelGet and isListGet are
 * true. Label taps, pull-to-refresh, load-more and bus events 80 and 87 all send new requests,
 * sharing pageNo, totalSelectIds and content.
 */
package webapp.xinlianpu.com.xinlianpu.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.adapter.HQualityServiceAdapter;
import webapp.xinlianpu.com.xinlianpu.home.model.HQualityLabelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HighQualityServiceBean;
import webapp.xinlianpu.com.xinlianpu.home.presenter.HQualityServicePresenter;
import webapp.xinlianpu.com.xinlianpu.home.view.HQualityServiceView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

public class HighQualityServiceListFragment extends BaseFragment implements OnRefreshLoadMoreListener, HQualityServiceView {
    @BindView(R.id.hQuality_top_ll)
    LinearLayout hQuality_top_ll;
    @BindView(R.id.hQuality_top_hsv)
    HorizontalScrollView hQuality_top_hsv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.hQuality_rcv)
    RecyclerView hQuality_rcv;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.divider_line)
    View divider_line;

    /**
     * Holds the dictIds of the checked labels; every change is serialized into totalSelectIds
     * before the next request.
     */
    private List<String> selectIds = new ArrayList<>();
    private List<HQualityLabelBean.TbPublishDictListBean> cooperationTypeBean = new ArrayList<>();
    private List<HighQualityServiceBean.ListsBean> beans = new ArrayList<>();
    private HQualityServiceAdapter adapter;
    private boolean isSearchView = false;//是否为搜索界面的优质服务显示
    private HQualityServicePresenter presenter;
    private String type;//类型 0 最新发布 ，  1 最热发布 (由此判断是哪个标签页面)
    private String demandType;//合作类型
    /**
     * pageNo is the page last requested; the result callbacks read it to tell a first page (1)
     * from a later one.
     */
    private int pageNo = 1, pageSize = 15;//当前第一页，每页15条数据
    private int totalPage;//全部数据总页数
    private String content = null;//搜索内容
    /**
     * Chooses which branch of the label click handler runs: toggle each label on its own, or keep
     * at most one checked.
     */
    private boolean isMultiple = false;
    /**
     * Index of a child in hQuality_top_ll, used to uncheck the previous button in single-choice
     * mode.
     */
    private int selectPosition;//上次选择的位置
    private String isShowTop;//是否显示标签，1：隐藏，0：显示
    private String totalSelectIds;//选中的标签数据id
    private boolean isLabelGet, isListGet;//标签页数据是否加载完毕，列表数据是否加载完毕
    private boolean isEnableRefresh = true;//是否启动上下刷新,true：启动，false：不启动


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isBindEvent = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fg_high_quality_service_list, container, false);
    }

    public static HighQualityServiceListFragment newInstance(String type, String demandType,String isShowTop) {
        HighQualityServiceListFragment fragment = new HighQualityServiceListFragment();
        Bundle arg = new Bundle();
        arg.putString("type", type);
        arg.putString("demandType", demandType);
        arg.putString("isShowTop", isShowTop);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Must be called before setUpView, which decides from this value whether to request data at
     * once.
     */
    public void setSearchView(boolean searchView) {
        isSearchView = searchView;
    }
    @Override
    protected void setUpView() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        isShowTop = bundle.getString("isShowTop");
        demandType=bundle.getString("demandType");

        // "0" shows the label strip and its divider; any other value hides both with GONE, so they
        // take no space.
        if(isShowTop.equals("0")){
            hQuality_top_hsv.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
        }else {
            hQuality_top_hsv.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        }

        // Read only here, so setEnableRefresh must come before setUpView; when it is false,
        // pull-down is turned off but load-more still works.
        if (isEnableRefresh) {
            refresh.setOnRefreshLoadMoreListener(this);
        } else {
            refresh.setEnableRefresh(false);
            refresh.setOnLoadMoreListener(this);
        }

        adapter = new HQualityServiceAdapter(mActivity, beans);
        hQuality_rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        hQuality_rcv.setItemAnimator(new DefaultItemAnimator());
        hQuality_rcv.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        hQuality_rcv.setAdapter(adapter);

        presenter = new HQualityServicePresenter(mActivity, this);
        if (isSearchView == false) {
            showProgress();
            if(isShowTop.equals("0")){
                presenter.getHQualityLabel(demandType);
                presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", null, content);
            }else {
                // No labels are requested on this path, so isLabelGet is marked done up front and
                // the list result alone closes the dialog.
                isLabelGet=true;
                presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", null, content);
            }
        } else {
            // In search mode nothing is requested here; the first request waits for event 80
            // carrying non-empty text.
            hQuality_top_hsv.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        isEnableRefresh = enableRefresh;
    }

    /**
     * 初始化顶部标签标签
     */
    private void initTopViews(List<HQualityLabelBean.TbPublishDictListBean> list) {
        //绑定布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;//对齐方式为居中
        // UIUtils.dip2px converts 10 dp to pixels for this screen's density.
        int dp_10 = UIUtils.dip2px(mActivity, 10);
        layoutParams.setMargins(dp_10, 0, 10, 0);//设置间距

        for (int i = 0; i < list.size(); i++) {
            // A per-iteration copy of i, because the click listener is an inner class and needs a
            // value that does not change.
            int index = i;
            HQualityLabelBean.TbPublishDictListBean bean = list.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.item_cooperation_select_platform_tag, null);
            radioButton.setText(bean.getDictdataName());
            radioButton.setLayoutParams(layoutParams);
            radioButton.setTag(bean.getDictId());

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multiple mode: each tap flips that label's id in or out of selectIds and
                    // sets the button to match.
                    if (isMultiple) {
                        if (selectIds.size() > 0) {
                            if (selectIds.contains(bean.getDictId())) {
                                selectIds.remove(bean.getDictId());
                                radioButton.setChecked(false);
                            } else {
                                selectIds.add(bean.getDictId());
                                radioButton.setChecked(true);
                            }
                        } else {
                            selectIds.add(bean.getDictId());
                            radioButton.setChecked(true);
                        }
                    } else {
                        // Single-choice trace: tap index 2 with nothing selected, and
                        // selectPosition becomes 2; tap index 4, and the list is cleared to hold
                        // 4's id, child 2 is unchecked, and selectPosition becomes 4; tap 4 again,
                        // and its id is removed and it is unchecked.
                        if (selectIds.size() > 0) {
                            if (selectIds.contains(bean.getDictId())) {
                                selectIds.remove(bean.getDictId());
                                radioButton.setChecked(false);
                            } else {
                                selectIds.clear();
                                selectIds.add(bean.getDictId());
                                radioButton.setChecked(true);

                                // The child at selectPosition is the previously checked button;
                                // unchecking it keeps only one label checked.
                                RadioButton rButton = (RadioButton) hQuality_top_ll.getChildAt(selectPosition);
                                rButton.setChecked(false);
                            }
                            selectPosition = index;
                        } else {
                            selectPosition = index;
                            selectIds.add(bean.getDictId());
                            radioButton.setChecked(true);
                        }
                    }
                    // For example, ids a and b become ["a","b"]; after the only label is
                    // deselected, the request sends "[]" rather than null.
                    totalSelectIds = new Gson().toJson(selectIds);
                    showProgress();
                    // A new filter starts again at page 1, replacing the list.
                    pageNo = 1;
                    presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", totalSelectIds, content);
                }
            });
            hQuality_top_ll.addView(radioButton);//添加到容器
            hQuality_top_ll.invalidate();//刷新容器
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with totalPage 3 and pageNo 3 no request is made and the footer shows no
        // more data; at pageNo 2 page 3 is requested.
        if (pageNo >= totalPage) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo += 1;
            presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", totalSelectIds, content);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes back to page 1 but keeps the current label filter and search text.
        pageNo = 1;
        presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", totalSelectIds, content);
    }


    @Override
    public void getHQualityDataSuccess(HighQualityServiceBean result) {
        isListGet = true;
        // Whichever of the label and list requests finishes last closes the dialog.
        if (isLabelGet) {
            dismissDialog();
        }
        // totalPage is taken only from a first-page response and holds for the load-more requests
        // that follow.
        if (pageNo == 1) {//第一次加载成功，或下拉刷新成功
            refresh.finishRefresh();
            beans.clear();
            //全部页数
            totalPage = result.getTotalPage();
        } else {//加载更多成功
            refresh.finishLoadMore();
        }

        //集合添加，数据刷新
        beans.addAll(result.getLists());
        // Each response's path URL replaces the adapter's, and the adapter redraws from the shared
        // beans list.
        adapter.setPathUrl(result.getPathUrl());
        adapter.notifyDataSetChanged();
        // The empty image shows only when no items have been loaded at all, including after a
        // refresh that returns none.
        if (beans.size() > 0) {
            hQuality_rcv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            hQuality_rcv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        if(isEnableRefresh==false){//未启用刷新时通知外部
            EventBus.getDefault().post(new BusEvent(88,null));
        }
    }

    @Override
    public void getHQualityDataFail(String error) {
        // The dialog is closed and the refresh or load-more spinner is finished; a failed later
        // page is stepped back so it is requested again.
        dismissDialog();
        // For example, if page 3 fails, pageNo goes back to 2, so the next load-more asks for page
        // 3 again.
        if (pageNo == 1) {
            refresh.finishRefresh(false);
        } else {
            pageNo -= 1;
            refresh.finishLoadMore(false);
        }
    }


    @Override
    public void getHQLabelSuccess(HQualityLabelBean bean) {
        isLabelGet = true;
        if (isListGet) {
            dismissDialog();
        }

        // The label list is passed to LocalLanguageUtils before initTopViews, so the buttons are
        // built from the list after that call.
        if (LocalLanguageUtils.getLanguageType(mActivity).equals("en")) {
            LocalLanguageUtils.setTbPublishDictListBeanList(bean.getTbPublishDictList());
        }
        //初始化标签
        initTopViews(bean.getTbPublishDictList());
    }

    @Override
    public void getHQLabelFail(String error) {
        // Closes the dialog even if the list request is still pending.
        dismissDialog();
    }


    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        switch (busEvent.getType()) {
            case 80://搜索内容及条件改变
                // Only search-mode pages react. Empty text makes no request.
                if (isSearchView) {
                    // content is stored even when empty, and later refreshes and load-more
                    // requests send it.
                    content = busEvent.getMessage();
                    if (!TextUtils.isEmpty(content)) {
                        showProgress();
                        pageNo = 1;
                        // A new search drops the label filter, so the first request and later
                        // pages send no label ids.
                        selectIds.clear();
                        totalSelectIds = null;
                        presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", null, content);
                        // Labels are requested on each new search; initTopViews adds buttons
                        // without removing old ones, so the old strip is cleared first.
                        hQuality_top_ll.removeAllViews();
                        presenter.getHQualityLabel(demandType);
                        // The strip visibility follows isShowTop again, because setUpView hid it
                        // for search mode.
                        if(isShowTop.equals("0")){
                            hQuality_top_hsv.setVisibility(View.VISIBLE);
                            divider_line.setVisibility(View.VISIBLE);
                        }else {
                            hQuality_top_hsv.setVisibility(View.GONE);
                            divider_line.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 87://刷新数据
                // For example, numData 1 becomes "1" and reloads only the hottest page (type "1");
                // the label filter and search text are kept.
                String showType = String.valueOf(busEvent.getNumData());
                if (showType.equals(type)) {
                    pageNo = 1;
                    presenter.getHQuality(type, demandType, pageNo + "", pageSize + "", totalSelectIds, content);
                }
                break;
        }
    }

}
