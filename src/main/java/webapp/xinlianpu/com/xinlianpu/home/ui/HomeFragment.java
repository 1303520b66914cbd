/*
 * Builds the home screen: a banner carousel, a tabbed pager of news pages, a left drawer listing
 * followed channels, four configurable service shortcuts and a publish menu. A non-empty
 * resourceId in the arguments switches it into a channel mode with the drawer locked and a back
 * button; otherwise it acts as the main home. Banners arrive through HomePresenter callbacks, the
 * followed list through a direct HttpClient call, and new tab sets through bus events.
 * Pull-to-refresh finishes only once the banner callback and a bus event from the news side have
 * both reported. initView creates the presenter, pager adapter and moreWindow that the later
 * callbacks and onResume rely on.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ScanActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.EnterpriseChannelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceType;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceTypeTotalBean;
import webapp.xinlianpu.com.xinlianpu.home.presenter.FollowAdapter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.HomePresenter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsFragmentAdapter;
import webapp.xinlianpu.com.xinlianpu.home.view.HomeView;
import webapp.xinlianpu.com.xinlianpu.http.AssetsUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CooperationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishNewsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.DragFloatActionButton;
import webapp.xinlianpu.com.xinlianpu.widget.MoreWindow;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

/**
 * Acts as the HomeView for HomePresenter's banner results and as the FollowAdapter.FollowTools
 * callback for unfollow and main-channel clicks in the drawer list.
 */
public class HomeFragment extends BaseFragment implements HomeView, FollowAdapter.FollowTools {


    @BindView(R.id.tvAll)
    TextView tvAll;
    /**
     * Fetched by id in initView rather than bound, and read by the refresh listener to tell the
     * news side which page is showing.
     */
    private ViewPager viewPager;
    /**
     * Tab titles; index 0 is always the hot tab, so entry i+1 lines up with typeList entry i after
     * a bus rebuild.
     */
    private List<String> titleList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    /**
     * Holds the two lists delivered by bus events 34 and 46: index 0 is the titles and index 1 is
     * the matching types.
     */
    private List<List> ttList = new ArrayList<>();
    private NewsFragmentAdapter adapter;
    private MoreWindow moreWindow;
    private View rootView;
    /**
     * Set from the arguments only when both resourceId and channelId are present; an empty value
     * selects the main-home mode throughout the class.
     */
    private String resourceId = null;
    private String channelId = null;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tvSearch)
    TextView searchView;
    @BindView(R.id.mz_banner)
    MZBannerView mz_banner;
    @BindView(R.id.first_ll)
    LinearLayout first_ll;
    @BindView(R.id.second_ll)
    LinearLayout second_ll;
    @BindView(R.id.third_ll)
    LinearLayout third_ll;
    @BindView(R.id.forth_ll)
    LinearLayout forth_ll;
    @BindView(R.id.more_ll)
    LinearLayout more_ll;
    @BindView(R.id.add_iv)
    ImageView add_iv;
    @BindView(R.id.drag_float)
    DragFloatActionButton drag_float;
    private BottomSheetDialog bottomSheetDialog;
    private ArrayList<News> bannerList = new ArrayList<>();
    /**
     * These two flags coordinate pull-to-refresh: the banner callbacks set the first, bus event
     * type 70 sets the second, and each side finishes the refresh only when the other flag is
     * already true.
     */
    private boolean isBannerRefreshed;
    private boolean isNewsRefreshed;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.drawer_ll)
    LinearLayout drawer_ll;
    @BindView(R.id.left_rcv)
    RecyclerView left_rcv;
    private FollowAdapter focusAdapter;
    private ArrayList<Follow> focusList = new ArrayList<>();
    private HomePresenter presenter;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.search_left_iv)
    ImageView search_left_iv;
    /**
     * Lets the drawer open button and showDrawer skip a reload once a successful fetch has filled
     * the list.
     */
    private boolean isFocusDataInit;
    private ImageView imgMenu;
    private TabLayout tabNavigator;
    private boolean isRefreshLabel;
    @BindView(R.id.first_iv)
    ImageView first_iv;
    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.second_iv)
    ImageView second_iv;
    @BindView(R.id.second_tv)
    TextView second_tv;
    @BindView(R.id.third_iv)
    ImageView third_iv;
    @BindView(R.id.third_tv)
    TextView third_tv;
    @BindView(R.id.forth_iv)
    ImageView forth_iv;
    @BindView(R.id.forth_tv)
    TextView forth_tv;
    /**
     * Slot ids for the four shortcuts; the value "999" routes a tap to
     * HighQualityServiceTotalActivity, any other non-empty id to CooperationActivity. initTopLabel
     * may replace all four with saved ids.
     */
    private String firstId = "999";
    private String secondId = "1";
    private String thirdId = "5";
    private String fourthId = "6";
    private List<SourceType> types = new ArrayList<>();
    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    /**
     * Request code for AllChannelsActivity; onActivityResult reloads the followed list only for
     * this code with RESULT_OK.
     */
    private static final int REQUEST_ALL = 10;
    /**
     * Cleared whenever onCreateView inflates a fresh root, so the next onResume wires the tabs to
     * the pager again.
     */
    private boolean hasInit;
    /**
     * auth and noGroup keep the last value given to setAuth and setNoGroup so initBotDialog can
     * hand them to a moreWindow created later.
     */
    private boolean auth;
    private boolean noGroup;
    /**
     * Built once on the first onResume and shown on every resume after that.
     */
    private Controller controller;
    @BindView(R.id.linearServices)
    LinearLayout linearServices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the RongIM bus and the greenrobot bus; the isRegistered checks matter
        // because greenrobot throws if the same subscriber registers twice, and onStart registers
        // again on it.
        if (!io.rong.eventbus.EventBus.getDefault().isRegistered(this)) {
            io.rong.eventbus.EventBus.getDefault().register(this);
        }
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * The bundle is empty, so getArguments is non-null but has no resourceId, and the fragment
     * starts in main-home mode.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setUpView() {
        // The default shortcut captions are loaded here; initTopLabel later overwrites them with
        // saved names when a saved label set exists.
        firstText = getString(R.string.enterprise_service);
        secondText = getString(R.string.marketing_channels);
        thirdText = getString(R.string.investment_opportunities);
        fourthText = getString(R.string.premier_products);
        // The floating button shows "EFS" for English and a two-line label for any other language.
        if (LocalLanguageUtils.getLanguageType(mActivity).equals("en")) {
            drag_float.setText("EFS");
        } else {
            drag_float.setText("权益\n合作");
        }

        // Every shortcut, the add button, the "all" link and the floating button share one
        // debounced listener that dispatches on the view id.
        first_ll.setOnClickListener(noDoubleClick);
        second_ll.setOnClickListener(noDoubleClick);
        third_ll.setOnClickListener(noDoubleClick);
        forth_ll.setOnClickListener(noDoubleClick);
        more_ll.setOnClickListener(noDoubleClick);
        add_iv.setOnClickListener(noDoubleClick);
        tvAll.setOnClickListener(noDoubleClick);
        drag_float.setOnClickListener(noDoubleClick);
        // Only pull-down refresh is used; load-more belongs to the individual news pages.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads banners directly, then asks the news side to reload through the bus. The
                // message is the current page index as text, e.g. "0" for the hot tab; the type is
                // 69 in main-home mode and 82 in channel mode.
                getBanners();
                // Cleared so that a banner reply arriving before the news side's type-70 event
                // does not finish the refresh early.
                isNewsRefreshed = false;
                BusEvent busEvent = new BusEvent();
                busEvent.setMessage(viewPager.getCurrentItem() + "");
                if (TextUtils.isEmpty(resourceId)) {
                    busEvent.setType(69);
                } else {
                    busEvent.setType(82);
                }
                EventBus.getDefault().post(busEvent);
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        // These views are looked up on getView() here, so initView must run after the view has
        // been created.
        tabNavigator = (TabLayout) getView().findViewById(R.id.tabNavigator);
        imgMenu = (ImageView) getView().findViewById(R.id.imgMenu);
        viewPager = (ViewPager) getView().findViewById(R.id.homePager);
        // If only one of the two keys is present, both fields stay null and the screen behaves as
        // the main home.
        if (getArguments() != null && getArguments().getString("resourceId") != null && getArguments().getString("channelId") != null) {
            resourceId = getArguments().getString("resourceId");
            channelId = getArguments().getString("channelId");
        }
        //左边栏宽度
        ViewGroup.LayoutParams lp = drawer_ll.getLayoutParams();
        // Drawer width is three quarters of the screen, divided first: a 1080-pixel screen gives
        // 1080/4 = 270, times 3 = 810 pixels.
        lp.width = (UIUtils.getScreenWidth(mActivity) / 4) * 3;
        drawer_ll.setLayoutParams(lp);
        //关注数据
        focusAdapter = new FollowAdapter(mActivity, focusList, this);
        left_rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        left_rcv.addItemDecoration(new DeviderDecoration(mActivity, android.R.color.white, UIUtils.dip2px(mActivity, 1)));
        left_rcv.setItemAnimator(new DefaultItemAnimator());
        left_rcv.setAdapter(focusAdapter);
        // Main-home mode: the drawer can be swiped open and the left icon opens it, loading the
        // followed list on first open; channel mode locks the drawer shut and the icon finishes
        // the host activity instead.
        if (TextUtils.isEmpty(resourceId)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            add_iv.setVisibility(View.VISIBLE);
            search_left_iv.setBackgroundResource(R.drawable.icon_show_left);
            search_left_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.openDrawer(GravityCompat.START);
                    if (!isFocusDataInit) {
                        showProgress();
                        getFocusData();
                    }
                }
            });
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            add_iv.setVisibility(View.GONE);
            search_left_iv.setBackgroundResource(R.drawable.ic_title_bar_back);
            search_left_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
        // Builds the tabs and pager before the presenter exists; getBanners below depends on the
        // presenter being assigned first.
        initData();
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNewsActivity.openSearchNews(mActivity);
            }
        });
        //presenter
        presenter = new HomePresenter(mActivity, this);
        getBanners();
        // Loads the followed list up front as well, so a later drawer open usually finds
        // isFocusDataInit already true.
        getFocusData();
        initBotDialog();
    }

    private void getFocusData() {
        // Requests page 1 of the channel list for the resource id and user id stored in SPUtils,
        // then converts each EnterpriseChannelBean into a Follow for the drawer adapter.
        HttpClient.Builder.getZgServer(false).getEnterpriseChannel(HttpUtils.API_HOME + "/editor/resource/channel/list", SPUtils.share().getString("resouceId"),
                null, 1, SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<EnterpriseChannelBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<EnterpriseChannelBean>> bean) {
                        // isFocusDataInit is set only here, on success. handleFail dismisses the
                        // progress dialog shown by the drawer click, but does not mark the data
                        // as loaded.
                        dismissDialog();
                        isFocusDataInit = true;
                        ArrayList<EnterpriseChannelBean> list = bean.getResult();
                        // Cleared before refilling so repeated loads replace rather than append;
                        // an empty or null result leaves the list empty and swaps the recycler for
                        // emptyView.
                        focusList.clear();
                        if (list != null && list.size() > 0) {
                            left_rcv.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            for (EnterpriseChannelBean channelBean : list) {
                                Follow follow = new Follow();
                                follow.setId(channelBean.getId());
                                follow.setResourceId(channelBean.getResourceId());
                                follow.setMasterLogo(channelBean.getResourceLogo());
                                follow.setName(channelBean.getChannelName());
                                follow.setIsMain(channelBean.getIsMain());
                                focusList.add(follow);
                            }
                            focusAdapter.notifyDataSetChanged();
                        } else {
                            focusAdapter.notifyDataSetChanged();
                            left_rcv.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        dismissDialog();
                    }
                });
    }

    private void getBanners() {
        // Always asks for page 1 with 10 items, filtered by this screen's resourceId and channelId
        // (both null in main-home mode).
        presenter.getBanners(String.valueOf(1), String.valueOf(10), resourceId, channelId);
    }

    @Override
    public void getBannerSuccess(ArrayList<News> bannerList) {
        // Counts as the banner half of pull-to-refresh; the failure path below sets the same flag,
        // so a failed banner load does not keep the spinner running.
        isBannerRefreshed = true;
        if (isNewsRefreshed) {
            smartRefresh.finishRefresh();
        }
        // Copies into the field rather than replacing it, because the page-click listener reads
        // this same list by index.
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        updateBanner();
    }

    @Override
    public void getBannerFail(String errMsg) {
        isBannerRefreshed = true;
        if (isNewsRefreshed) {
            smartRefresh.finishRefresh();
        }
    }

    private void updateBanner() {
        // Rebuilds the whole carousel on each result: 8 dp between pages, a click handler and new
        // page holders, then restarts scrolling.
        mz_banner.getViewPager().setPageMargin(UIUtils.dip2px(mActivity, 8));
        mz_banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The index comes from the carousel and is looked up in bannerList, which holds
                // the last successful result; the detail link is the portal template path joined
                // with the item's htmlUrl.
                News news = bannerList.get(i);
                String url = news.getHtmlUrl();
                news.setLink(HttpUtils.API_HOME + "pages/portal/template/" + url);
                NewsDetailActivity.start(mActivity, news, null, "singleTop");
            }
        });
        mz_banner.setPages(bannerList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mz_banner.start();
    }

    private void initData() {
        // A fresh fragment list is made on each call, while hotFragment is reused once it exists.
        newsFragments = new ArrayList<>();
        // Both modes start with a single hot tab; the only difference is that channel mode passes
        // resourceId to the hot page.
        if (TextUtils.isEmpty(resourceId)) {
            titleList.add(getString(R.string.news_hot));
            addFixedFragment();
        } else {
            titleList.add(getString(R.string.news_hot));
            if (hotFragment == null) {
                hotFragment = HotNewsFragment.newInstance(resourceId, "0", channelId);
            }
            newsFragments.add(hotFragment);
        }
        adapter = new NewsFragmentAdapter(getChildFragmentManager(), newsFragments, titleList);
        viewPager.setAdapter(adapter);
        // Uses the tab count as the offscreen limit so no page is destroyed when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        // With autoRefresh on, the TabLayout rebuilds its tabs whenever the adapter changes, which
        // is why the bus handlers reapply the custom views after notifyDataSetChanged.
        tabNavigator.setupWithViewPager(viewPager, true);

        // Gives each tab a custom view; tab 0 starts large and blue because it is selected first,
        // and the listener below moves that style to whichever tab gets selected.
        for (int i = 0; i < tabNavigator.getTabCount(); i++) {
            View view = View.inflate(mActivity, R.layout.hot_tab, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(titleList.get(i));
            if (i == 0) {
                tv.setTextSize(18);
                tv.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_1F2A6B));
            }
            tabNavigator.getTabAt(i).setCustomView(view);
            LogUtils.e("tabNavigator", i);
            LogUtils.e("tabNavigator", view.toString());
        }
        tabNavigator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Casts the tab's custom view straight to TextView; if it is null the tab keeps
                // its current style.
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    view.setTextSize(18);
                    view.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_1F2A6B));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    view.setTextSize(16);
                    view.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imgMenu.setOnClickListener(noDoubleClick);
    }

    private void addFixedFragment() {
        // Creates the hot page once, with no resource id, and adds it as the first page; the
        // bundle built here is not passed on.
        Bundle bundle = new Bundle();
        bundle.putString("resourceId", resourceId);
        if (hotFragment == null) {
            hotFragment = HotNewsFragment.newInstance(null, "0", channelId);
        }
        newsFragments.add(hotFragment);
    }

    private HotNewsFragment hotFragment;
    private ArrayList<BaseFragment> newsFragments;

    /**
     * One debounced click handler for the header, shortcuts, floating button and the bottom-sheet
     * items; ids with no case, such as close_iv, fall to default and do nothing.
     */
    PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.add_iv:
                    moreWindow.showMoreWindow(drawer);
                    break;
                case R.id.publish_news:
                    // Users with no group get a type-72 bus event instead of the publish screen;
                    // the handler returns at once.
                    if (noGroup) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(72, 0, false, null, null));
                        return;
                    }
                    PublishNewsActivity.open(getActivity(), String.valueOf(0), null, null);
                    break;
                case R.id.publish_cooperation:
                    if (noGroup) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(72, 0, false, null, null));
                        return;
                    }
                    SourceTypeListActivity.openSourceTypes(mActivity, 0);
                    break;
                case R.id.publish_project:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    readyGo(CreateProjectActivity.class, bundle);
                    break;
                case R.id.scan_ll:
                    ScanActivity.startActivity(mActivity);
                    break;
                case R.id.imgMenu:
                    Intent intent = new Intent(mActivity, NewsCategoryActivity.class);
                    //先将“热点”清除
                    if (titleList.contains(getString(R.string.news_hot))) {
                        titleList.remove(getString(R.string.news_hot));
                    }
                    intent.putStringArrayListExtra("titleList", (ArrayList<String>) titleList);
                    intent.putStringArrayListExtra("typeList", (ArrayList<String>) typeList);
                    intent.putExtra("resourceId", resourceId);
                    mActivity.startActivity(intent);
                    break;
                case R.id.tvAll:
                    // Closes the drawer first, then starts the all-channels screen for a result so
                    // that onActivityResult can refresh the followed list.
                    drawer.closeDrawer(Gravity.LEFT, true);
                    AllChannelsActivity.startAllChannels(HomeFragment.this, REQUEST_ALL);
                    break;
                case R.id.first_ll:
                    // An empty id makes the tap do nothing. For the first slot, "999" opens the
                    // service overview with the slot's own caption; the other three slots pass the
                    // publish_enterprise_service string in that case.
                    if (!TextUtils.isEmpty(firstId)) {
                        if (firstId.equals("999")) {
                            HighQualityServiceTotalActivity.open(mActivity, firstText, 999);
                        } else {
                            CooperationActivity.open(mActivity, "0", firstId, firstText);
                        }
                    }
                    break;
                case R.id.second_ll:
                    if (!TextUtils.isEmpty(secondId)) {
                        if (secondId.equals("999")) {
                            HighQualityServiceTotalActivity.open(mActivity, getString(R.string.publish_enterprise_service), 999);
                        } else {
                            CooperationActivity.open(mActivity, "0", secondId, secondText);
                        }
                    }
                    break;
                case R.id.third_ll:
                    if (!TextUtils.isEmpty(thirdId)) {
                        if (thirdId.equals("999")) {
                            HighQualityServiceTotalActivity.open(mActivity, getString(R.string.publish_enterprise_service), 999);
                        } else {
                            CooperationActivity.open(mActivity, "0", thirdId, thirdText);
                        }
                    }

                    break;
                case R.id.forth_ll:
                    if (!TextUtils.isEmpty(fourthId)) {
                        if (fourthId.equals("999")) {
                            HighQualityServiceTotalActivity.open(mActivity, getString(R.string.publish_enterprise_service), 999);
                        } else {
                            CooperationActivity.open(mActivity, "0", fourthId, fourthText);
                        }
                    }
                    break;
                case R.id.more_ll:
                    // Argument 1 here versus 0 for publish_cooperation selects a different mode of
                    // the source-type list.
                    SourceTypeListActivity.openSourceTypes(mActivity, 1);
                    break;
                case R.id.drag_float:
                    // Opens the EFS page from the API_ZG host in the in-app detail screen.
                    NewsDetailActivity.open(mActivity, HttpUtils.API_ZG + "pages/efs/index.html", getString(R.string.efs));
                    break;
                default:
                    break;
            }
        }
    };

    private void initBotDialog() {
        // moreWindow receives auth and noGroup before init so its first layout reflects them;
        // setAuth and setNoGroup forward later changes.
        moreWindow = new MoreWindow(mActivity);
        moreWindow.setAuth(auth);
        moreWindow.setNoGroup(noGroup);
        moreWindow.init();
        // The bottom sheet is cancellable by back and by touching outside; each of its items uses
        // the same debounced listener as the header.
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(mActivity, R.layout.home_bot_dialog, null);
        bottomSheetDialog.setContentView(view);
        ImageView close_iv = (ImageView) view.findViewById(R.id.close_iv);
        LinearLayout publish_news = (LinearLayout) view.findViewById(R.id.publish_news);
        LinearLayout publish_cooperation = (LinearLayout) view.findViewById(R.id.publish_cooperation);
        LinearLayout publish_project = (LinearLayout) view.findViewById(R.id.publish_project);
        LinearLayout scan_ll = (LinearLayout) view.findViewById(R.id.scan_ll);
        close_iv.setOnClickListener(noDoubleClick);
        publish_news.setOnClickListener(noDoubleClick);
        publish_cooperation.setOnClickListener(noDoubleClick);
        publish_project.setOnClickListener(noDoubleClick);
        scan_ll.setOnClickListener(noDoubleClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Normally a no-op, since onCreate already registered with greenrobot; the check avoids a
        // duplicate-registration exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel that onPause stops.
        mz_banner.start();
        // setupWithViewPager runs again only when the view was freshly inflated. initTopLabel then
        // runs on every resume, because hasInit is true by that point.
        if (!hasInit) {
            tabNavigator.setupWithViewPager(viewPager);
            hasInit = true;
        }
        if (hasInit) {
            initTopLabel();
        }

        // The guide is built lazily here because it needs the bound views; controller.show runs on
        // every resume.
        if (controller == null) {
            buildHomeGuide();
        }
        controller.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops carousel scrolling while the fragment is not in the foreground.
        mz_banner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the greenrobot bus and the RongIM bus registered in onCreate are unregistered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (io.rong.eventbus.EventBus.getDefault().isRegistered(this)) {
            io.rong.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached root when it is still attached to an old parent, detaching it first; a
        // cached root with no parent is dropped and the layout is inflated again, which also
        // resets hasInit.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        hasInit = false;
        return rootView;
    }


    /**
     * Dispatches on the event type; only the types listed below are handled, and all others are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        // Opens a news list whose category comes from the event's object and whose title comes
        // from its message.
        if (busEvent.getType() == 25) {
            String type = (String) busEvent.getObj();
            String title = busEvent.getMessage();
            Intent intent = new Intent(mActivity, NewsListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intent.putExtra("tag", "normal");
            mActivity.startActivity(intent);
        } else if (busEvent.getType() == 34) {
            if (busEvent.getObj() != null) {
                titleList.clear();
                typeList.clear();
                ttList.clear();
                newsFragments.clear();
                titleList.add(getString(R.string.news_hot));
                addFixedFragment();
                ttList.addAll((List<List>) busEvent.getObj());
                titleList.addAll(ttList.get(0));
                typeList.addAll(ttList.get(1));
                // Passes the new type list on through a type-78 event before the pages are built.
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(78, 0, false, "", typeList));
                for (int i = 0; i < titleList.size() - 1; i++) {
                    String type = typeList.get(i);
                    NewsFragment fragment = NewsFragment.newInstance(type, null, null, 0,
                            "1", String.valueOf(i + 1));
                    newsFragments.add(fragment);
                }
                // Notifying the adapter makes the auto-refreshing TabLayout recreate its tabs,
                // which drops their custom views; the loop below restores them.
                adapter.notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(titleList.size());
                for (int i = 0; i < tabNavigator.getTabCount(); i++) {
                    View view = View.inflate(mActivity, R.layout.hot_tab, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText(titleList.get(i));
                    if (i == 0) {
                        tv.setTextSize(18);
                        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_1F2A6B));
                    }
                    tabNavigator.getTabAt(i).setCustomView(view);
                }
            }
        } else if (busEvent.getType() == 46) {
            // Channel-mode rebuild; ignored in main-home mode. It matches type 34 except that the
            // hot page and each NewsFragment get this screen's resourceId and no type-78 event is
            // posted.
            if (!TextUtils.isEmpty(resourceId)) {
                if (busEvent.getObj() != null) {
                    titleList.clear();
                    typeList.clear();
                    ttList.clear();
                    newsFragments.clear();
                    titleList.add(getString(R.string.news_hot));
                    if (hotFragment == null) {
                        hotFragment = HotNewsFragment.newInstance(resourceId, "0", channelId);
                    }
                    newsFragments.add(hotFragment);
                    ttList.addAll((List<List>) busEvent.getObj());
                    titleList.addAll(ttList.get(0));
                    typeList.addAll(ttList.get(1));
                    for (int i = 0; i < titleList.size() - 1; i++) {
                        String type = typeList.get(i);
                        NewsFragment fragment = NewsFragment.newInstance(type, null, resourceId, 0,
                                "1", String.valueOf(i + 1));
                        newsFragments.add(fragment);
                    }
                    adapter.notifyDataSetChanged();
                    viewPager.setOffscreenPageLimit(titleList.size());
                    for (int i = 0; i < tabNavigator.getTabCount(); i++) {
                        View view = View.inflate(mActivity, R.layout.hot_tab, null);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        tv.setText(titleList.get(i));
                        if (i == 0) {
                            tv.setTextSize(18);
                            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_1F2A6B));
                        }
                        tabNavigator.getTabAt(i).setCustomView(view);
                    }
                }
            }
        } else if (busEvent.getType() == 59) {
            // Reloads both banner and followed data on request from elsewhere in the app.
            getBanners();
            getFocusData();
        } else if (busEvent.getType() == 70) {
            // News side of pull-to-refresh: the spinner stops here only if the banner reply has
            // already set its flag.
            isNewsRefreshed = true;
            if (isBannerRefreshed) {
                smartRefresh.finishRefresh();
            }
        } else if (busEvent.getType() == 71) {
            getFocusData();
        }
    }

    private void initTopLabel() {
        // Reads shortcut slots from a saved sourcetypes.json only when the "isLabelSaved" flag is
        // set; otherwise the defaults from the fields and setUpView stay in place.
        boolean isLabelSaved = SPUtils.share().getBoolean("isLabelSaved", false);
        if (isLabelSaved) {
            String result = AssetsUtils.getStringFileFromData(mActivity, "sourcetypes.json");
            // Skips both an empty result and the literal text "null" before parsing.
            if (!result.equals("null") && !TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                SourceTypeTotalBean bean = gson.fromJson(result, SourceTypeTotalBean.class);
                types.clear();
                types = bean.getTypes();
                // A non-empty list fills the four slots from entries 0 to 3, in order: id as text,
                // caption, and logo image.
                if (types != null && types.size() > 0) {
                    firstId = "" + types.get(0).getId();
                    secondId = "" + types.get(1).getId();
                    thirdId = "" + types.get(2).getId();
                    fourthId = "" + types.get(3).getId();
                    firstText = types.get(0).getTypeName();
                    secondText = types.get(1).getTypeName();
                    thirdText = types.get(2).getTypeName();
                    fourthText = types.get(3).getTypeName();
                    first_tv.setText(firstText);
                    second_tv.setText(secondText);
                    third_tv.setText(thirdText);
                    forth_tv.setText(fourthText);
                    ImageLoadUitls.loadHeaderImage(first_iv, types.get(0).getLogo());
                    ImageLoadUitls.loadHeaderImage(second_iv, types.get(1).getLogo());
                    ImageLoadUitls.loadHeaderImage(third_iv, types.get(2).getLogo());
                    ImageLoadUitls.loadHeaderImage(forth_iv, types.get(3).getLogo());
                }
            }
        }
    }

    @Override
    public void totalSelect(int type) {

    }

    /**
     * Carousel page holder: createView inflates one page and keeps its image view, and onBind
     * loads that banner's image into it.
     */
    public static class BannerViewHolder implements MZViewHolder<News> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_vp, null);
            mImageView = (ImageView) view.findViewById(R.id.iv);
            return view;
        }

        @Override
        public void onBind(Context context, int i, News bannerList) {
            // Loads the item's url into the kept image view with loadCornerImage, passing 2 as its
            // last argument.
            ImageLoadUitls.loadCornerImage(context, mImageView, bannerList.getUrl(), 2);
        }

    }

    @Override
    public void unFollowStudio(final Follow follow, final int position) {
        showProgress();
        // Posts to the concern endpoint with the entry's resource id and -1, then removes the row
        // only when the reply's status is 0.
        HttpClient.Builder.getZgServer(false).unFollowStudio(HttpUtils.API_HOME + "master/Concern/insert", follow.getResourceId(), -1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        dismissDialog();
                        if (bean != null && bean.getStatus() == 0) {
                            ToastUtils.showShort(R.string.text_unfollow_success);
                            // Removes by the position the adapter passed in, then notifies only
                            // that row so the list can animate; the news pager adapter is notified
                            // as well.
                            focusList.remove(position);
                            focusAdapter.notifyItemRemoved(position);
                            adapter.notifyDataSetChanged();
                        }
                        // Shows the empty image whenever the list ends up empty, whatever the
                        // reply status was.
                        if (focusList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        dismissDialog();
                        ToastUtils.showShort(R.string.text_unfollow_failed);
                    }
                });
    }

    @Override
    public void mainChannelClick() {
        // Closes the drawer after a main-channel entry is tapped, if it is showing.
        if (drawer != null && drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawers();
        }
    }

    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it calls exit on the MainActivity instance.
        if (drawer != null && drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            MainActivity.instance().exit();
        }
    }

    /**
     * Safe to call before initBotDialog: the value is kept and applied when moreWindow is created.
     */
    public void setAuth(boolean isAuth) {
        if (moreWindow != null) {
            moreWindow.setAuth(isAuth);
        }
        this.auth = isAuth;
    }

    public void setNoGroup(boolean isNoGroup) {
        if (moreWindow != null) {
            moreWindow.setNoGroup(isNoGroup);
        }
        this.noGroup = isNoGroup;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the drawer list only when the all-channels screen returns RESULT_OK for
        // REQUEST_ALL.
        if (requestCode == REQUEST_ALL && resultCode == Activity.RESULT_OK) {
            getFocusData();
        }
    }

    private void buildHomeGuide() {
        // Three guide pages in order, highlighting the drawer icon, the add button and the
        // services row; the first two reveal the top instruction block and the third the middle
        // one. Each page closes on a tap anywhere.
        controller = NewbieGuide.with(this)
                .setLabel(this.getClass().getSimpleName())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(search_left_iv)
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.linearTop).setVisibility(View.VISIBLE);
                                TextView tvInstructionTop = view.findViewById(R.id.tvInstructionTop);
                                tvInstructionTop.setText(R.string.text_change_channel);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(add_iv)
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.linearTop).setVisibility(View.VISIBLE);
                                TextView tvInstructionTop = view.findViewById(R.id.tvInstructionTop);
                                tvInstructionTop.setText(R.string.text_publish_infos);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(linearServices)
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.linearMid).setVisibility(View.VISIBLE);
                                TextView tvInstructionMid = view.findViewById(R.id.tvInstructionMid);
                                tvInstructionMid.setText(R.string.text_find_services);
                            }
                        })
                ).build();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showDrawer() {
        // Same behaviour as the drawer icon in main-home mode: open the drawer and load the
        // followed list if no successful load has happened yet.
        drawer.openDrawer(GravityCompat.START);
        if (!isFocusDataInit) {
            showProgress();
            getFocusData();
        }
    }

    public void showMoreMenu() {
        // Requires initBotDialog to have run, since moreWindow is created there.
        moreWindow.showMoreWindow(drawer);
    }
}
