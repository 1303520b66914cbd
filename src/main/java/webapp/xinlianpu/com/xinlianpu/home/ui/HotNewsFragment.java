/*
 * Shows a list of hot news grouped under section titles and reports those section titles to other
 * screens over EventBus. The order is fixed: initView reads the page, resourceId and channelId
 * arguments, initData builds the RecyclerView and adapter and sends the first request, and
 * HotNewsPresenter answers through loadHotSuccess, loadFinish or loadFailed. loadHotSuccess
 * refills the shared beans list in place and then posts the section titles and types. EventBus
 * events of types 59, 69 and 82 trigger a reload, and isOutRefreshed makes the next finish or
 * failure post a type 70 event back.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.model.HotNewsResult;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.HotNewsPresenter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsAdapter;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;

public class HotNewsFragment extends BaseFragment {
    private ArrayList<News> newsListBeans = new ArrayList<>();
    private ArrayList<News> beans;
    private ArrayList<News> banners;
    private RecyclerView mRecyler;
    private NewsAdapter adapter;
    private boolean isOutRefreshed;//是否外部刷新
    private View rootView;
    private HotNewsPresenter presenter;
    private ImageView emptyView;
    private String languageType;
    private SearchView searchView;
    private List<String> tabTitle = new ArrayList<>();
    private List<String> tabType = new ArrayList<>();
    /**
     * Holds exactly two lists once loaded: tabTitle at index 0 and tabType at index 1, so both
     * travel as one event payload.
     */
    private List<List> tabList = new ArrayList<>();
    //普通新闻id，用来判断首页还是缓冲新闻列表
    private String resourceId = null;
    //频道id
    private String channelId = null;

    /**
     * 根据语言设置确定当前语言模式，自动选择时按系统语言判断
     */
    private void getLanguageType() {
        // The switch handles only the values 0, 1 and 2; any other value leaves languageType
        // holding whatever it held before.
        int nowLanguage = MultiLanguageUtil.getInstance().getLanguageType();
        switch (nowLanguage) {
            //自动选择
            case 0:
                Locale locale;
                // From API 24 the configuration exposes a LocaleList whose first entry is the top
                // preferred locale; older releases only offer the single locale field.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    locale = getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = getResources().getConfiguration().locale;
                }
                String nowLanguage1 = locale.getLanguage();
                // Both simplified and traditional Chinese report the language code "zh", so both
                // map to "zh"; every other language, for example "fr", falls back to "en".
                if (nowLanguage1.contains("zh")) {
                    //申明当前是中文模式
                    languageType = "zh";
                } else if (nowLanguage1.contains("en")) {
                    //申明当前是英文模式
                    languageType = "en";
                } else {
                    //申明当前是英文模式
                    languageType = "en";
                }
                break;
            //英文
            case 1:
                //申明当前是英文模式
                languageType = "en";
                break;
            //中文
            case 2:
                //申明当前是中文模式
                languageType = "zh";
                break;
        }
    }

    /**
     * All three values are stored as String arguments; a null or empty page is later treated as
     * "-1", because initView replaces the default only when the argument is non-empty.
     */
    public static HotNewsFragment newInstance(String resourceId, String page, String channelId) {
        HotNewsFragment fragment = new HotNewsFragment();
        Bundle args = new Bundle();
        args.putString("page", page);
        args.putString("resourceId", resourceId);
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setUpView() {
    }


    /**
     * "-1" marks a fragment that is not a home news channel page; events 69 and 82 are ignored
     * while page stays "-1".
     */
    private String page = "-1";

    @Override
    protected void initView() {
        super.initView();
        getLanguageType();
        // Arguments must already be set, as newInstance does, because this line reads them without
        // checking for null.
        if (!TextUtils.isEmpty(getArguments().getString("page"))) {
            page = getArguments().getString("page");
        }
        mRecyler = getView().findViewById(R.id.recycler);
        emptyView = getView().findViewById(R.id.emptyView);

        searchView = getView().findViewById(R.id.searchView);
        // Focusing the search box opens SearchNewsActivity instead of searching in place; clearing
        // focus afterwards lets the next tap fire this listener again.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SearchNewsActivity.openSearchNews(mActivity);
                }
                searchView.clearFocus();
            }
        });
        // Both ids are taken only when both are present; if either is missing, both stay null and
        // the fragment acts as the home list, since resourceId is empty.
        if (getArguments() != null && getArguments().getString("resourceId") != null
                && getArguments().getString("channelId") != null) {
            resourceId = getArguments().getString("resourceId");
            channelId = getArguments().getString("channelId");
        }
        // Must run after resourceId and channelId are set, because the adapter and the first
        // request both read them.
        initData();
    }

    public void initData() {
        presenter = new HotNewsPresenter(this);
        beans = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyler.setLayoutManager(layoutManager);
        mRecyler.setHasFixedSize(true);
        mRecyler.setNestedScrollingEnabled(false);
        mRecyler.setItemAnimator(new DefaultItemAnimator());
        mRecyler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // beans is the list given to the adapter; loadHotSuccess clears and refills it, and
        // notifyDataSetChanged then redraws.
        adapter = new NewsAdapter(mActivity, beans, resourceId);
        mRecyler.setAdapter(adapter);
        refreshData();
    }



    private void refreshData() {
        //请求热点新闻
        presenter.getHotNews(String.valueOf(1), String.valueOf(3), resourceId, channelId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view still attached to an old parent is detached and returned, so the list
        // survives re-creation of the view; a cached view without a parent is replaced by a
        // freshly inflated one.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_news_hot, container, false);
        return rootView;
    }

    /**
     * Event 70 is posted once per outside refresh; the flag is reset first, so a second call posts
     * nothing.
     */
    public void loadFinish() {
        if (isOutRefreshed) {
            isOutRefreshed = false;
            EventBus.getDefault().post(new BusEvent(70, null));
        }
    }


    /**
     * Posts the same one-shot event 70 as loadFinish; only type 1 touches the empty view, which is
     * shown when no rows are loaded and hidden otherwise.
     */
    public void loadFailed(int type) {
        if (isOutRefreshed) {
            isOutRefreshed = false;
            EventBus.getDefault().post(new BusEvent(70, null));
        }
        if (type == 1) {
            if (beans.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载热点新闻列表
     *
     * @param newsList
     */
    public void loadHotSuccess(ArrayList<HotNewsResult> newsList) {
        // Flattens the groups: each HotNewsResult becomes one TYPE_TITLE row followed by all its
        // news items, so two groups with 3 and 2 items give 7 rows.
        beans.clear();
        newsListBeans.clear();
        for (int i = 0; i < newsList.size(); i++) {
            News news = new News();
            news.setTitle(newsList.get(i).getPageSignName());
            news.setContentType(News.TYPE_TITLE);
            news.setType(newsList.get(i).getType());
            beans.add(news);
            beans.addAll(newsList.get(i).getNewsList());
        }
        // In English mode the list goes through LocalLanguageUtils.setNews, and beans is set to
        // the list that call returns.
        if (languageType.equals("en")) {
            beans = LocalLanguageUtils.setNews(beans);
        }
        adapter.notifyDataSetChanged();
        if (beans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        tabTitle.clear();
        tabType.clear();
        tabList.clear();
        // Only groups with a non-empty name become tabs, so tabTitle and tabType stay equal in
        // length and aligned by index but can be shorter than the number of groups.
        for (int j = 0; j < newsList.size(); j++) {
            if (!TextUtils.isEmpty(newsList.get(j).getPageSignName())) {
                tabTitle.add(newsList.get(j).getPageSignName());
                tabType.add(newsList.get(j).getType());
            }
        }
        // Only the titles are translated; the types are posted as the server sent them.
        if (languageType.equals("en")) {
            tabTitle = LocalLanguageUtils.setStringList(tabTitle);
        }

        tabList.add(tabTitle);
        tabList.add(tabType);
        //发送频道标题和类型列表
        BusEvent busEvent;
        // Type 34 is posted for the home list, which has no resourceId, and type 46 otherwise, so
        // listeners can tell which screen the tabs belong to.
        if (TextUtils.isEmpty(resourceId)) {
            busEvent = new BusEvent(34, 0, false, "", tabList);
        } else {
            busEvent = new BusEvent(46, 0, false, "", tabList);
        }
        EventBus.getDefault().post(busEvent);
    }

    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {

        // Type 59 reloads unconditionally, puts a true flag into shared preferences and fetches
        // contacts through MainActivity.
        if (busEvent.getType() == 59) {
            refreshData();
            SPUtils.share().put("needRefreshaffiliated ", true);
            MainActivity.getContactsData(getActivity());
        } else if (busEvent.getType() == 69) {
            //首页新闻频道刷新(page=-1:非新闻频道)
            if (TextUtils.isEmpty(resourceId)) {
                // Reloads only when this fragment is a channel page and the event message equals
                // its page: page "2" reacts to message "2" but not to "3". The flag makes the
                // outcome post event 70.
                if (!page.equals("-1") && page.equals(busEvent.getMessage())) {
                    isOutRefreshed = true;
                    refreshData();
                }
            }
        } else if (busEvent.getType() == 82) {
            //点击缓冲列表刷新
            if (!TextUtils.isEmpty(resourceId)) {
                // Same page match as type 69, but only for fragments that have a resourceId.
                if (!page.equals("-1") && page.equals(busEvent.getMessage())) {
                    isOutRefreshed = true;
                    refreshData();
                }
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the subscription covers the fragment's whole
        // lifetime rather than only its view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
