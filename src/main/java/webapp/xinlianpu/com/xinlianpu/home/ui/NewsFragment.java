/*
 * Shows a paged list of News in a RecyclerView inside a SmartRefreshLayout, drawn from one of four
 * sources set by the arguments: articles for a nonzero articleType, followed items for a Follow
 * tag, collected news for TYPE_Collect_News, and otherwise news of the type string. initView calls
 * initData, which builds the list and NewsPresenter and then calls initNews, which either loads at
 * once or leaves isFirstLoaded set so that setUserVisibleHint loads on first visibility. Requests
 * carry the shared pageNo, and onRefreshList, onLoadMore, loadFinish and loadFailed are where
 * results come back in. EventBus events can refresh the list from outside or swap its news type.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsAdapter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsPresenter;

public class NewsFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private View rootView;
    /**
     * Argument keys; the "resourceId", "isRefresh" and "page" arguments use literal keys instead
     * of constants, so both newInstance methods and the readers must spell them alike.
     */
    public static String KEY_NEWS = "news_type";
    public static String KEY_TAG = "news_tag";
    public static String KEY_ARTICLE = "news_article";
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;

    /**
     * Sent as a string with news and follow requests and as an int with article requests, so every
     * mode pages by 10.
     */
    public static final int pageSize = 10;
    private String type;
    private Follow tag;
    private NewsAdapter newsAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<News> beans;
    public static final String TAG_FOLLOW = "follow";
    public static final String TAG_NORMAL = "normal";
    public static final String TYPE_Collect_News = "collect_news";

    private NewsPresenter mPresenter;

    /**
     * Zero, also the default when the argument is missing, selects the news, follow or collect
     * modes; any nonzero value selects article mode.
     */
    private int articleType;
    public static final int TYPE_HOT = 1;//政策
    public static final int TYPE_INFO = 2;//资讯
    public static final int TYPE_COORPER = 3;//合作事项
    public static final int TYPE_MASTER = 4;//人物
    public static final int TYPE_EDU = 5;//教育与培训

    /**
     * One-based page shared by every mode; refresh resets it to 1 and load more increments it
     * before the request is sent.
     */
    private int pageNo = 1;
    private String resourceId = null;
    private String isRefresh = "0";
    /**
     * True while the first load of a news, follow or collect list is still waiting for the
     * fragment to become visible.
     */
    private boolean isFirstLoaded = false;
    /**
     * "-1" marks an instance that ignores the targeted refresh events; any other value is compared
     * with the event message and, for event 78, used as a one-based index into typeList.
     */
    private String page = "-1";
    private List<String> typeList = new ArrayList<>();
    private ImageView emptyView;

    /**
     * Leaves "page" unset, so the instance keeps "-1" and ignores event-driven refreshes.
     */
    public static NewsFragment newInstance(String type, Follow follow, String resourceId, int articleType){
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NEWS, type);
        args.putString("resourceId",resourceId);
        args.putParcelable(KEY_TAG, follow);
        args.putInt(KEY_ARTICLE, articleType);
        fragment.setArguments(args);
        return fragment;
    }
    public static NewsFragment newInstance(String type, Follow follow, String resourceId, int articleType, String isRefresh, String page){
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NEWS, type);
        args.putString("resourceId",resourceId);
        args.putParcelable(KEY_TAG, follow);
        args.putInt(KEY_ARTICLE, articleType);
        args.putString("isRefresh",isRefresh);
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // getArguments and getView are used below, so setup runs only while the fragment is
        // attached.
        if (this.isAdded()) {
            if(getArguments().getString("resourceId")!=null){
                resourceId = getArguments().getString("resourceId");
            }
            initData();
        }
    }

    private void initData() {
        // Relies on the view from onCreateView already existing when initView runs.
        recyclerView= (RecyclerView) getView().findViewById(R.id.recycler);
        smartRefresh= (SmartRefreshLayout) getView().findViewById(R.id.smartRefresh);
        emptyView= getView().findViewById(R.id.emptyView);
        beans =new ArrayList<>();
        newsAdapter= new NewsAdapter(mActivity,beans,resourceId);
        recyclerView.setLayoutManager( new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(newsAdapter);

        // Created before initNews because initNews may send a request right away.
        mPresenter = new NewsPresenter(this);
        if(!TextUtils.isEmpty(getArguments().getString("isRefresh"))){
            this.isRefresh = getArguments().getString("isRefresh");
        }
        initNews();
    }
    private boolean isOutRefreshed;
    private boolean hasLoaded;
    /**
     * Reloads the collected list on every resume except the first, because isFirstVisible starts
     * true and the first load is left to initNews or setUserVisibleHint.
     */
    public void onResume() {
        super.onResume();
        if(articleType==0&&tag==null && TYPE_Collect_News.equals(type) && !isFirstVisible){
            getCollectNews();
        }
        isFirstVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoaded is only set after initNews has found the views, so smartRefresh is ready
        // here. Example: a page that was hidden when initNews ran loads once when shown; because
        // isFirstLoaded is then cleared, showing it again does not reload.
        if (isFirstLoaded && isVisibleToUser) {
            if(articleType==0) {
                showProgress();
                if (tag != null) {
                    getFocusData();
                } else if (TYPE_Collect_News.equals(type)) {
                    // The collected list arrives whole, so both pull gestures are turned off.
                    smartRefresh.setEnableLoadMore(false);
                    smartRefresh.setEnableRefresh(false);
                    getCollectNews();
                } else {
                    getData();
                }
                isFirstLoaded = false;
            }
            hasLoaded = true;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view after detaching it from its old parent; if it has no parent, a
        // fresh view is inflated and replaces the cache.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        rootView = view;
        return rootView;
    }

    @Override
    protected void setUpView() {
    }

    public void initNews() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        Bundle bundle = getArguments();
        if(null!=bundle){
            type=bundle.getString(KEY_NEWS);
            tag=bundle.getParcelable(KEY_TAG);
            articleType = bundle.getInt(KEY_ARTICLE,0);
            if(articleType != 0){//研报资讯

                // In article mode the host activity must implement NewsAdapter.OperateLinster, or
                // setup throws.
                if(mActivity instanceof NewsAdapter.OperateLinster){
                    newsAdapter.setLinster((NewsAdapter.OperateLinster) mActivity);
                }else {
                    throw new ClassCastException("Activity must implements LongClickListenner");
                }

                newsAdapter.setFrom(1);
                // Article mode loads at once, whether or not the fragment is visible.
                getArticles();
            }else{
                // "page" is read only in this branch, so article-mode instances keep "-1".
                if(!TextUtils.isEmpty(getArguments().getString("page"))){
                    this.page = getArguments().getString("page");
                }
                isFirstLoaded = true;
                // If not visible yet, isFirstLoaded stays true and setUserVisibleHint performs the
                // first load.
                if(getUserVisibleHint()){
                    hasLoaded = true;
                    if(tag!=null){
                        getFocusData();
                    }else{
                        if(TYPE_Collect_News.equals(type)){
                            smartRefresh.setEnableLoadMore(false);
                            smartRefresh.setEnableRefresh(false);
                            showProgress();
                            getCollectNews();
                        }else{
                            smartRefresh.setEnableLoadMore(true);
                            smartRefresh.setEnableRefresh(true);
                            getData();
                        }
                    }
                    isFirstLoaded = false;
                }
            }
        }
    }

    private void getCollectNews() {
        mPresenter.getCollectNews();
    }


    /**
     * 刷新的时候调用该方法
     * @param array
     */
    public void onRefreshList(ArrayList<News> array) {
        // Replaces the contents with a fresh first page, then shows the empty image only when the
        // result has no items.
        beans.clear();
        beans.addAll(array);
        newsAdapter.notifyDataSetChanged();
        if(beans.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载的时候调用该方法
     * @param array
     */
    public void onLoadMore(ArrayList<News> array) {
        // Appends a further page; the empty image stays visible only when the list is still empty
        // after appending.
        beans.addAll(array);
        newsAdapter.notifyDataSetChanged();
        if(beans.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the gesture that matches pageNo: 1 closes the refresh header and anything above 1
     * closes the load-more footer. After an event-driven refresh it posts event 70 once and clears
     * the flag.
     */
    public void loadFinish(){
        dismissDialog();
        if(isOutRefreshed){
            isOutRefreshed = false;
            EventBus.getDefault().post(new BusEvent(70,null));
        }
        if (pageNo == 1) {
            smartRefresh.finishRefresh();
        }else if(pageNo > 1){
            smartRefresh.finishLoadMore();
        }
    }
    /**
     * Rolls pageNo back so the next pull-up asks for the same page again: a failed request for
     * page 3 leaves pageNo at 2, and the next load more asks for 3. Page 1 is never lowered.
     */
    public void loadFailed(){
        dismissDialog();
        if(isOutRefreshed){
            isOutRefreshed = false;
            EventBus.getDefault().post(new BusEvent(70,null));
        }
        if(pageNo>1){
            pageNo = pageNo-1;
        }
        if(beans.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the request uses the new page number.
        pageNo++;
        if(articleType!=0){
            getArticles();
        }else {
            if (tag != null) {
                getFocusData();
            } else {
                getData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page; onRefreshList then replaces the list rather than appending to
        // it.
        pageNo = 1;
        if(articleType!=0){
            getArticles();
        }else{
            if(tag!=null){
                getFocusData();
            }else{
                getData();
            }
        }
    }

    /**
     * 传入参数时用第一个参数替换当前type
     * @param type
     */
    public void getData(String... type){
        if(type.length!=0){
            this.type = type[0];
        }
        // With no type there is nothing to request, so the empty image is shown and loadFinish
        // still closes any running refresh.
        if(TextUtils.isEmpty(this.type)){
            emptyView.setVisibility(View.VISIBLE);
            loadFinish();
        }else {
            mPresenter.getNewsList(this.type, String.valueOf(pageNo), String.valueOf(pageSize), resourceId);
        }
    }

    public void getFocusData(){
        // Needs a non-null tag; each caller checks tag before calling.
        mPresenter.getFollows(String.valueOf(pageNo), String.valueOf(pageSize), tag.getResourceId());
    }

    public void getArticles(){
//        展示热点的是1，资讯是2,教育培训是5,人物榜样是4，合作事项是3
        mPresenter.getArticles(null,null,articleType,pageNo,pageSize);
    }

    public void doRefresh() {
        // Starts the refresh animation, which in turn calls onRefresh and reloads page 1.
        smartRefresh.autoRefresh();
    }

    @Subscribe
    public void onEventMainThread(BusEvent event){
        // Only instances without a resourceId react. Example: page "2" with event message "2"
        // reloads page 1 and sets isOutRefreshed, so loadFinish or loadFailed then posts event 70.
        if(event.getType()==69){
            if(TextUtils.isEmpty(resourceId)){// 只刷新非专家界面的资讯界面
                if(!page.equals("-1") && page.equals(event.getMessage())){
                    pageNo = 1;
                    isOutRefreshed = true;
                    if(tag!=null){
                        getFocusData();
                    }else{
                        getData();
                    }
                }
            }
        }else if(event.getType()==82){//专家首页资讯
            // Same rule as event 69, but only for instances that do have a resourceId.
            if(!TextUtils.isEmpty(resourceId)) {
                // 只刷新专家相关界面的资讯界面
                if (!page.equals("-1") && page.equals(event.getMessage())) {
                    pageNo = 1;
                    isOutRefreshed = true;
                    if (tag != null) {
                        getFocusData();
                    } else {
                        getData();
                    }
                }
        }
        }else if(event.getType()==78 && event.getObj()!=null){
            // The event object is cast to a collection of strings and copied into typeList.
            typeList.clear();
            typeList.addAll((Collection<? extends String>) event.getObj());
            if(!page.equals("-1")) {
                // page is one-based: page "3" selects typeList.get(2), so page must be a number
                // within the list's size.
                type = typeList.get(Integer.valueOf(page)-1);
                // While the first load is still pending, the new type is simply used by that load
                // instead of being fetched now.
                if(!isFirstLoaded) {
                    getData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are received for the whole lifetime
        // of the fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts true and is cleared after the first onResume, so only later resumes reload collected
     * news.
     */
    private boolean isFirstVisible = true;
}
