/*
 * Shows a list of cooperation entries in one of three modes, chosen by the "from" extra. Mode "0"
 * is a paged list of one type that can be filtered by category. Mode "1" loads the user's own
 * entries and mode "2" loads collected entries, each fetched whole. In mode "0", setupToolbar
 * starts the category request and the first-page request together, and on their success paths
 * whichever returns last dismisses the progress indicator. Filter choices live in three lists: the
 * drawer's two tag groups fill firstSelectIds and secondSelectIds, while confirm() and the top
 * radio strip write selectIds, which is sent as a JSON array. pageNo, totalPage and totalSelctIds
 * are shared by the refresh and load-more callbacks and the list callbacks, which use pageNo to
 * choose between replacing and appending.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.CoorperReleaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.CooperationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CooperationPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CooperationView;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Serves as the click listener for the category icon, as the presenter's view callback, and as the
 * refresh and load-more listener of the refresh layout.
 */
public class CooperationActivity extends BaseActivity implements View.OnClickListener, CooperationView, OnRefreshLoadMoreListener {

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fatbtn_add)
    FloatingActionButton fatbtn_add;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.reset_tv)
    TextView reset_tv;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    @BindView(R.id.firstType_tv)
    TextView firstType_tv;
    @BindView(R.id.secondType_tv)
    TextView secondType_tv;
    @BindView(R.id.first_platform_tag)
    TagFlowLayout first_platform_tag;
    @BindView(R.id.second_platform_tag)
    TagFlowLayout second_platform_tag;
    @BindView(R.id.top_ll)
    RelativeLayout top_ll;
    @BindView(R.id.classification_iv)
    ImageView classification_iv;
    @BindView(R.id.top_select_ll)
    LinearLayout top_select_ll;
    /**
     * JSON array text of the filter last sent; it stays null until a filter is applied, so the
     * first load and any later pages before that send no filter.
     */
    private String totalSelctIds;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    private TagAdapter firstTagAdapter;
    private TagAdapter secondTagAdapter;
    private CooperationPresenter presenter;
    /**
     * Cleared and refilled in place and never reassigned, since this is the list handed to the
     * adapter when it is created.
     */
    private List<CooperationBean.ListsBean> cooperationList = new ArrayList<>();
    private CooperationAdapter adapter;
    /**
     * Tag data for the drawer's first and second category groups, taken from the first two entries
     * of the type response; the tag adapters' getView reads these same lists by position.
     */
    private List<CooperationTypeBean.TbPublishDictListBean> firstBeans = new ArrayList<>();
    private List<CooperationTypeBean.TbPublishDictListBean> secondBeans = new ArrayList<>();
    /**
     * Ids the current filter is built from; written by confirm() and the top radio strip, read by
     * updatePop() and updateRadioState().
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * Rebuilt on every selection change in the drawer's first group, and also toggled by the top
     * radio strip to keep the two in step.
     */
    private List<String> firstSelectIds = new ArrayList<>();
    private List<String> secondSelectIds = new ArrayList<>();
    /**
     * Page count from the last list response in mode "0"; onLoadMore stops once pageNo reaches it.
     */
    private int totalPage;
    /**
     * 1-based page last requested; 1 makes the next list response replace the list, and any higher
     * value makes it append.
     */
    private int pageNo = 1;
    private String pageSize = "15";
    /**
     * Lets onResume skip its first call, so the collected list is reloaded only on later resumes.
     */
    private boolean isFirstVisible = true;
    private String name;
    private String from;
    private String type;
    private String languageType;
    /**
     * Filled asynchronously by checkAuthType(); until that reply arrives userState is null, and
     * the add button then opens the release page directly.
     */
    private String userState;
    private int auState;
    /**
     * One button per first-group entry in the top strip, each tagged with its dict id for
     * updateRadioState().
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private String pathUrl;
    /**
     * Set by the two success callbacks in mode "0"; the second of them to arrive dismisses the
     * progress indicator.
     */
    private boolean isTypeFinished;
    private boolean isListFinished;

    /**
     * 打开页面
     *
     * @param name 页面标题
     */
    public static void open(Activity activity, String from, String type, String name) {
        // from, type and name travel as string extras; from picks the mode in setupToolbar, and in
        // mode "0" type is later parsed with Integer.valueOf, so it is expected to be numeric
        // there.
        Intent intent = new Intent(activity, CooperationActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @OnClick({R.id.fatbtn_search})
    public void search() {
        // Passes the same mode and type on to the search page, titled with the localized search
        // string.
        CooperationSearchActivity.open(this, from, type, getString(R.string.search));
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        // The extras are read first because everything below, including the mode branch, depends
        // on from, type and name.
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            titleView.setTitleText(name);
        }
        // The auth-state request is started without waiting, while the language lookup runs
        // synchronously so that languageType is set before the category response reads it.
        checkAuthType();
        getLanguageType();
        presenter = new CooperationPresenter(this, this);
        // The adapter is bound before any data arrives, so later callbacks only change
        // cooperationList and notify.
        adapter = new CooperationAdapter(cooperationList, this);
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(this, 10)));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);
        // Mode "0" unlocks the filter drawer, requests categories and the first page together, and
        // shows the add button.
        if (from.equals("0")) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            initPopupwindow();
            showProgress();
            presenter.getCooperationData(type);
            // The first page is fetched unfiltered (null ids); pageNo already starts at 1.
            presenter.getCooperationList(type, null, 1, pageSize, null);
            fatbtn_add.setVisibility(View.VISIBLE);
            fatbtn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A userState of "-1" goes to MainActivity instead of the release page; any
                    // other value, including a null that has not loaded yet, opens the release
                    // page.
                    if (!TextUtils.isEmpty(userState) && userState.equals("-1")) {
                        MainActivity.open(CooperationActivity.this, true, 2);
                        return;
                    }
                    CoorperReleaseActivity.open(CooperationActivity.this, CooperationActivity.this.name, Integer.valueOf(type));
                }
            });
        } else if (from.equals("1")) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            top_ll.setVisibility(View.GONE);
            showProgress();
            presenter.getMyCooperationData();
        } else if (from.equals("2")) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            top_ll.setVisibility(View.GONE);
            showProgress();
            presenter.getCollectCooperationList();
        }
    }

    /**
     * Maps the language setting to "zh" or "en": 0 follows the device locale, 1 forces English, 2
     * forces Chinese, and any other value leaves languageType unchanged.
     */
    private void getLanguageType() {
        int type = MultiLanguageUtil.getInstance().getLanguageType();
        switch (type) {
            case 0:
                String language = "";
                // API 24 and up read the first locale of the list; older versions read the single
                // locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    language = getResources().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    language = getResources().getConfiguration().locale.getLanguage(); // 获取语言
                }
                // Matching is by substring on the language code, so "zh" gives zh, while "en" or
                // any other code such as "fr" gives en.
                if (language.contains("zh")) {
                    languageType = "zh";
                } else if (language.contains("en")) {
                    languageType = "en";
                } else {
                    languageType = "en";
                }
                break;
            case 1:
                languageType = "en";
                break;
            case 2:
                languageType = "zh";
                break;
        }
    }

    /**
     * Wires the filter drawer: the reset and confirm buttons, and a tag adapter and select
     * listener for each category group. It runs only in mode "0", so in other modes both adapters
     * stay null.
     */
    private void initPopupwindow() {
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only clears the drawer's own selections; selectIds and the active filter
                // change only when confirm is pressed.
                firstTagAdapter.setSelectedList((Set) null);//取消所有选中状态的
                firstSelectIds.clear();
                secondTagAdapter.setSelectedList((Set) null);//取消所有选中状态的
                secondSelectIds.clear();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer closes before confirm() shows progress and reloads.
                drawer.closeDrawer(Gravity.END);//先关闭抽屉
                confirm();
            }
        });
        firstTagAdapter = new TagAdapter(firstBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                // Each tag is a new RadioButton inflated without a parent and labelled with the
                // dict name.
                RadioButton tv = (RadioButton) LayoutInflater.from(CooperationActivity.this).inflate(R.layout.item_cooperation_platform_tag, null);
                tv.setText(firstBeans.get(position).getDictdataName());
                return tv;
            }
        };
        first_platform_tag.setAdapter(firstTagAdapter);
        first_platform_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The listener receives the full set of selected positions each time, so the list
                // is rebuilt from scratch and empty ids are skipped; positions {0,2} with ids "a"
                // and "" give ["a"].
                firstSelectIds.clear();
                for (Integer position : selectPosSet) {
                    if (!TextUtils.isEmpty(firstBeans.get(position).getDictId())) {
                        firstSelectIds.add(firstBeans.get(position).getDictId());
                    }
                }
            }
        });
        secondTagAdapter = new TagAdapter(secondBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                RadioButton tv = (RadioButton) LayoutInflater.from(CooperationActivity.this).inflate(R.layout.item_cooperation_platform_tag, null);
                tv.setText(secondBeans.get(position).getDictdataName());
                return tv;
            }
        };
        second_platform_tag.setAdapter(secondTagAdapter);
        second_platform_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same rebuild as the first group, applied to the second group's positions.
                secondSelectIds.clear();
                for (Integer position : selectPosSet) {
                    if (!TextUtils.isEmpty(secondBeans.get(position).getDictId())) {
                        secondSelectIds.add(secondBeans.get(position).getDictId());
                    }
                }
            }
        });
    }

    /**
     * Merges both groups into selectIds, first group first with duplicates kept, serializes them
     * as a JSON array such as ["a","b"], syncs the top strip, and restarts from page 1.
     */
    private void confirm() {
        selectIds.clear();
        selectIds.addAll(firstSelectIds);
        selectIds.addAll(secondSelectIds);
        totalSelctIds = new Gson().toJson(selectIds);
        updateRadioState(selectIds);
        pageNo = 1;
        showProgress();
        presenter.getCooperationList(type, totalSelctIds, 1, pageSize, null);
    }

    /**
     * Checks each top-strip button whose tag id appears in the list and unchecks all the others;
     * an empty list unchecks every button.
     */
    private void updateRadioState(List<String> selectIds) {
        for (RadioButton radioButton : radioButtons) {
            if (selectIds.size() > 0 && selectIds.contains(radioButton.getTag().toString())) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    protected void setClickListener() {
        classification_iv.setOnClickListener(this);
        // Only mode "0" listens for refresh and load-more; the other modes disable both gestures
        // because their lists are fetched whole.
        if (from.equals("0")) {
            refresh.setOnRefreshLoadMoreListener(this);
        } else {
            refresh.setEnableRefresh(false);
            refresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classification_iv:
                updatePop();
                drawer.openDrawer(Gravity.END);
                break;

        }
    }

    /**
     * Restores the first group's tag selection from selectIds before the drawer opens, so picks
     * made in the top strip show in the drawer; selectIds ["b"] with first-group ids a, b, c
     * selects position 1.
     */
    private void updatePop() {
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < firstBeans.size(); i++) {
            if (selectIds.contains(firstBeans.get(i).getDictId())) {
                positions.add(i);
            }
        }
        firstTagAdapter.setSelectedList(positions);//选中状态
        firstTagAdapter.notifyDataChanged();
    }

    @Override
    public void getTypeDataSuccess(ArrayList<CooperationTypeBean> typeBeans) {
        isTypeFinished = true;
        if (isListFinished) {
            dismissProgress();
        }
        // An empty response leaves both groups and the top strip as they were.
        if (typeBeans.size() > 0) {
            firstBeans.clear();
            secondBeans.clear();
            for (int i = 0; i < typeBeans.size(); i++) {
                if (i == 0) {//第一级分类
                    firstType_tv.setVisibility(View.VISIBLE);
                    firstBeans.addAll(typeBeans.get(i).getTbPublishDictList());
                    if (languageType.equals("en")) {
                        LocalLanguageUtils.setEnList(firstBeans);
                        typeBeans.get(i).setTypeName(LocalLanguageUtils.setEnString(typeBeans.get(i).getTypeName()));
                    }
                    firstType_tv.setText(typeBeans.get(i).getTypeName());
                    firstTagAdapter.notifyDataChanged();
                } else if (i == 1) {//第二级分类
                    secondType_tv.setVisibility(View.VISIBLE);
                    secondBeans.addAll(typeBeans.get(i).getTbPublishDictList());
                    if (languageType.equals("en")) {
                        LocalLanguageUtils.setEnList(secondBeans);
                        typeBeans.get(i).setTypeName(LocalLanguageUtils.setEnString(typeBeans.get(i).getTypeName()));
                    }
                    secondType_tv.setText(typeBeans.get(i).getTypeName());
                    secondTagAdapter.notifyDataChanged();
                }
            }
            // The top strip is built from the first group only, after both groups are filled.
            initTopViews(firstBeans);
        }
    }

    /**
     * Appends one RadioButton per entry to the top strip and records it in radioButtons, so
     * calling this again adds another set. A press toggles that id in selectIds and firstSelectIds
     * and reloads page 1 at once, without opening the drawer.
     */
    private void initTopViews(List<CooperationTypeBean.TbPublishDictListBean> beans) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(UIUtils.dip2px(this, 10), 0, 10, 0);
        for (CooperationTypeBean.TbPublishDictListBean bean : beans) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_cooperation_select_platform_tag, null);
            rb.setText(bean.getDictdataName());
            rb.setLayoutParams(params);
            // The tag holds the dict id that updateRadioState() matches against.
            rb.setTag(bean.getDictId());
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size check and the contains check give one toggle: add the id and check
                    // the button if it is absent, remove it and uncheck the button if present.
                    if (selectIds.size() > 0) {
                        if (selectIds.contains(bean.getDictId())) {
                            selectIds.remove(bean.getDictId());
                            rb.setChecked(false);
                        } else {
                            selectIds.add(bean.getDictId());
                            rb.setChecked(true);
                        }
                    } else {
                        selectIds.add(bean.getDictId());
                        rb.setChecked(true);
                    }
                    //同步筛选面板中的一级分类选中项
                    if (firstSelectIds.size() > 0) {
                        if (firstSelectIds.contains(bean.getDictId())) {
                            firstSelectIds.remove(bean.getDictId());
                        } else {
                            firstSelectIds.add(bean.getDictId());
                        }
                    } else {
                        firstSelectIds.add(bean.getDictId());
                    }
                    // The filter is serialized at once, so a press takes effect immediately,
                    // whereas drawer tags wait for confirm.
                    totalSelctIds = new Gson().toJson(selectIds);
                    pageNo = 1;
                    showProgress();
                    presenter.getCooperationList(type, totalSelctIds, 1, pageSize, null);
                    // root_ll is hidden after a top-strip press if it is still visible.
                    if (root_ll != null && root_ll.getVisibility() == View.VISIBLE) {
                        root_ll.setVisibility(View.GONE);
                    }
                }
            });
            radioButtons.add(rb);
            top_select_ll.addView(rb);
            top_select_ll.invalidate();
        }
    }

    /**
     * Joins the non-empty ids with commas and drops the trailing comma; ["a","","b"] gives "a,b",
     * and a list with no usable ids gives an empty string.
     */
    private String getSelectIds(List<String> idList) {
        StringBuilder sb = new StringBuilder();
        for (String id : idList) {
            if (!TextUtils.isEmpty(id)) {
                sb.append(id);
                sb.append(",");
            }
        }
        String ids = sb.toString();
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        } else {
            ids = "";
        }
        return ids;
    }

    @Override
    public void getTypeDataFail(String result) {
        // Dismisses progress at once, without waiting for the list request.
        dismissProgress();
    }

    @Override
    public void getListDataSuccess(CooperationBean cooperationBeans) {
        // Mode "0" records totalPage and pathUrl from the response and dismisses progress only if
        // categories are done; other modes just dismiss progress and keep the earlier pathUrl.
        if (from.equals("0")) {
            isListFinished = true;
            if (isTypeFinished) {
                dismissProgress();
            }
            totalPage = cooperationBeans.getTotalPage();
            pathUrl = cooperationBeans.getPathUrl();
            adapter.setType(type);
        } else {
            dismissProgress();
        }
        // Page 1 clears the list and ends the refresh; a later page is appended and ends
        // load-more.
        if (pageNo == 1) {
            cooperationList.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        cooperationList.addAll(cooperationBeans.getLists());
        adapter.setPathUrl(pathUrl);
        adapter.notifyDataSetChanged();
        // The empty image replaces the list whenever the combined list is empty, for example after
        // a filtered page 1 with no results.
        if (cooperationList.size() > 0) {
            rcv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            rcv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListDataFail(String result) {
        dismissProgress();
        // A failed later page steps pageNo back, so the next load-more asks for the same page
        // again; a failed page 1 just ends the refresh as failed.
        if (pageNo == 1) {
            refresh.finishRefresh(false);
        } else {
            pageNo--;
            refresh.finishLoadMore(false);
        }
    }

    @Override
    public void getMyListDataSuccess(CooperationBean cooperationBeans) {
        // Replaces the whole list with no paging and passes from to the adapter; an empty response
        // clears the list and shows the empty image.
        dismissProgress();
        pathUrl = cooperationBeans.getPathUrl();
        cooperationList.clear();
        if (cooperationBeans.getLists().size() > 0) {
            rcv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cooperationList.addAll(cooperationBeans.getLists());
            adapter.setPathUrl(pathUrl);
            adapter.setFrom(from);
            adapter.notifyDataSetChanged();
        } else {
            rcv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyListDataFail(String result) {
        dismissProgress();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends with no more data once pageNo reaches totalPage; otherwise it advances pageNo
        // before the request, so success appends and failure rolls it back. With totalPage 3 and
        // pageNo 2 it requests page 3, and the next pull ends there.
        if (pageNo >= totalPage) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            presenter.getCooperationList(type, totalSelctIds, pageNo, pageSize, null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and keeps the current filter ids.
        pageNo = 1;
        if (from.equals("0")) {
            presenter.getCooperationList(type, totalSelctIds, pageNo, pageSize, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In mode "2" the collected list is requested again each time the page resumes after the
        // first time.
        if (from.equals("2") && !isFirstVisible) {
            presenter.getCollectCooperationList();
        }
        isFirstVisible = false;
    }

    public void checkAuthType() {
        // Requests the auth state on an IO thread and handles the reply on the main thread;
        // success stores userState and auState, and failure falls back to the base subscriber's
        // handling.
        HttpClient.Builder.getZgServer(false).checkAuthType(null)
                .subscribeOn(Schedulers.io())                   //新开线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())      //再回到主线程进行对结果进行处理
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {

                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> result) {
                        if (result.getResult() != null) {
                            AuthTypeBean authTypeBean = result.getResult();
                            userState = authTypeBean.getUserState();
                            auState = authTypeBean.getAuthType();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Fills the dialog by auth type: 0 shows a waiting notice with the cancel button hidden, while
     * 2 and -1 differ by whether managerResourceId equals userId in SPUtils, offering
     * certification to the manager or contact with the manager to anyone else. Any other type
     * shows the dialog without setting its text.
     */
    private void showCheckDialog(final int type) {
        final CheckDialog checkDialog = new CheckDialog(this, false);
        if (type == 0) {
            checkDialog.setCancleVisible(false);
            checkDialog.setMessageText("认证中，请耐心等待", "", getString(R.string.confirm), getString(R.string.text_goon));
        } else if (type == 2) {
            //认证未通过
            checkDialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));
            } else {
                checkDialog.setMessageText("请重新认证", "", getString(R.string.text_get_authorized), getString(R.string.text_goon));
            }
        } else if (type == -1) {
            //未认证
            checkDialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));
            } else {
                checkDialog.setMessageText("请认证", "", getString(R.string.text_get_authorized), getString(R.string.text_goon));
            }
        }
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                checkDialog.dismiss();
                // The int parameter type shadows the type field here, so the release page receives
                // the auth type, not the list type.
                CoorperReleaseActivity.open(CooperationActivity.this, name, Integer.valueOf(type));
            }
        });
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // For types 2 and -1 the manager goes to certification with an AuthTypeBean built
                // from the type, and anyone else goes to the manager's profile; type 0 only closes
                // the dialog.
                if (type == 2 || type == -1) {
                    if (SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                        EnterpriseCertificateActivity.open(CooperationActivity.this, new AuthTypeBean(type, 0, 0, null));
                    } else {
                        FriendInfoActivity.startActivity(CooperationActivity.this, SPUtils.share().getString("managerResourceId"), true, null);
                    }
                    checkDialog.dismiss();
                } else {
                    checkDialog.dismiss();
                }
            }
        });
        if (!checkDialog.isShowing()) {
            checkDialog.show();
        }
    }

}
