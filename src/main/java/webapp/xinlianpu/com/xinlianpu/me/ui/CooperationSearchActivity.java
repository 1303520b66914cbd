/*
 * Activity that searches cooperation entries, with behaviour chosen by the "from" extra. A
 * submitted query resets paging and calls getData, which sends the type, the filter ids, the page
 * and the text to the presenter. The presenter answers through the CooperationView callbacks,
 * which fill cooperationList in place and notify the adapter. In mode "0", category groups are
 * also fetched once; they fill two drawer tag lists and a row of top radio buttons. These share
 * selectIds, whose JSON form totalSelctIds goes with every request, and only this mode has
 * pull-to-refresh and paging. Mode "2" reloads a collected list on each resume.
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

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.CooperationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CooperationPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CooperationView;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CooperationSearchActivity extends BaseActivity implements View.OnClickListener, CooperationView, OnRefreshLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.classification_iv)
    ImageView classification_iv;
    @BindView(R.id.top_ll)
    RelativeLayout top_ll;
    @BindView(R.id.top_select_ll)
    LinearLayout top_select_ll;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    @BindView(R.id.firstType_tv)
    TextView firstType_tv;
    @BindView(R.id.secondType_tv)
    TextView secondType_tv;
    @BindView(R.id.first_platform_tag)
    TagFlowLayout first_platform_tag;
    @BindView(R.id.second_platform_tag)
    TagFlowLayout second_platform_tag;
    @BindView(R.id.reset_tv)
    TextView reset_tv;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    private CooperationAdapter adapter;
    /**
     * Cleared and refilled in place by the list callbacks before they notify the adapter that was
     * given this list.
     */
    private List<CooperationBean.ListsBean> cooperationList = new ArrayList<>();
    private List<CooperationTypeBean.TbPublishDictListBean> firstBeans = new ArrayList<>();
    private List<CooperationTypeBean.TbPublishDictListBean> secondBeans = new ArrayList<>();
    private CooperationPresenter presenter;
    /**
     * Combined filter ids: confirm rebuilds it from the two drawer lists, and the top radio
     * buttons toggle ids in it directly.
     */
    private List<String> selectIds = new ArrayList<>();
    private List<String> firstSelectIds = new ArrayList<>();
    private List<String> secondSelectIds = new ArrayList<>();
    /**
     * Top-row buttons, each tagged with its dict id; updateRadioState checks each one against
     * selectIds.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private TagAdapter firstTagAdapter, secondTagAdapter;
    /**
     * In mode "0" the type and list requests run together, and progress is dismissed only once
     * both flags are set. isLoadType stops later submits from fetching types again.
     */
    private boolean isTypeFinished, isListFinished, isLoadType;
    /**
     * Comes from the server in mode "0"; onLoadMore stops paging once pageNo reaches it.
     */
    private int totalPage;
    /**
     * totalSelctIds stays null until the first filter change, then holds a JSON array, e.g.
     * ["3","9"]. It is sent as is with each request.
     */
    private String from, type, totalSelctIds = null,pathUrl;
    private int pageNo = 1;
    private String pageSize = "15", languageType;
    /**
     * onQueryTextChange updates content on every keystroke. Refresh, paging and filter changes
     * therefore search with the current text, even if it was never submitted.
     */
    private String content = null, name;

    // 打开列表
    public static void open(Activity context, String from, String type, String name) {
        Intent intent = new Intent(context, CooperationSearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_search;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);

        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            titleView.setTitleText(name);
        }

        // Must run before any type callback, because getTypeDataSuccess calls languageType.equals.
        // For a language setting other than 0 to 2, languageType stays null.
        getLanguageType();

        presenter = new CooperationPresenter(this, this);
        adapter = new CooperationAdapter(cooperationList, CooperationSearchActivity.this);
        rcv.setLayoutManager(new LinearLayoutManager(CooperationSearchActivity.this, LinearLayoutManager.VERTICAL, false));
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(CooperationSearchActivity.this, 10)));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only shows a toast and sends no request.
                if (!TextUtils.isEmpty(query)) {
                    content = query;

                    // The results area is shown only after the first valid submit.
                    content_rl.setVisibility(View.VISIBLE);
                    // The category filter exists only for from "0" (see below).
                    top_ll.setVisibility(from.equals("0") ? View.VISIBLE : View.GONE);
                    showProgress();

                    // isLoadType is set only in getTypeDataSuccess, so a failed type fetch is
                    // tried again on the next submit.
                    if (!isLoadType && from.equals("0")) {
                        presenter.getCooperationData(type);
                    }

                    // Setting page 1 makes getListDataSuccess replace the list instead of
                    // appending to it.
                    pageNo = 1;
                    getData();

                    // 清除焦点
                    mSearchView.clearFocus();
                } else {
                    ToastUtils.showShort(getString(R.string.pls_enter_search_content));
                }
                // Returning false leaves the submit to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                content = newText;

                return false;
            }
        });

        // 只有 from 为 "0" 时显示分类筛选
        if (from.equals("0")) {
            initPopupwindow();
        } else if (from.equals("1")) {
            // In modes "1" and "2" the top filter row is hidden. Any other value leaves it as the
            // layout sets it.
            top_ll.setVisibility(View.GONE);
        } else if (from.equals("2")) {
            top_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the current pageNo. getListDataSuccess appends when pageNo is no longer 1.
     */
    private void getData() {
        presenter.getCooperationList(type, totalSelctIds, pageNo, pageSize, content);
    }

    private void getLanguageType() {
        int languageType1 = MultiLanguageUtil.getInstance().getLanguageType();
        // Setting 0 follows the system locale, 1 forces "en" and 2 forces "zh". For example, a
        // system language of "zh" gives "zh", and "fr" falls through to "en".
        switch (languageType1) {
            case 0:
                String language;
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the first locale of the configuration's locale list is used.
                    language = getResources().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    language = getResources().getConfiguration().locale.getLanguage();
                }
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
     * Builds the drawer filters only for from "0". In the other modes firstTagAdapter stays null,
     * so classification_iv does not open the drawer.
     */
    private void initPopupwindow() {
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the drawer's pending choices. selectIds and the list stay
                // unchanged until confirm is tapped.
                firstTagAdapter.setSelectedList((Set<Integer>) null);
                firstSelectIds.clear();
                secondTagAdapter.setSelectedList((Set<Integer>) null);
                secondSelectIds.clear();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before the reload, so the progress shows over the list.
                drawer.closeDrawer(Gravity.END);

                confirm();
            }
        });

        firstTagAdapter = new TagAdapter(firstBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                RadioButton tv = (RadioButton) LayoutInflater.from(CooperationSearchActivity.this).inflate(R.layout.item_cooperation_platform_tag, null);
                tv.setText(firstBeans.get(position).getDictdataName());

                return tv;
            }
        };
        first_platform_tag.setAdapter(firstTagAdapter);

        first_platform_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // onSelected passes the full current selection, so the id list is rebuilt from
                // scratch each time. Entries with an empty dict id are skipped.
                firstSelectIds.clear();

                for (Integer index : selectPosSet) {
                    if (!TextUtils.isEmpty(firstBeans.get(index).getDictId())) {
                        firstSelectIds.add(firstBeans.get(index).getDictId());
                    }

                }
            }
        });

        secondTagAdapter = new TagAdapter(secondBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                RadioButton tv = (RadioButton) LayoutInflater.from(CooperationSearchActivity.this).inflate(R.layout.item_cooperation_platform_tag, null);
                tv.setText(secondBeans.get(position).getDictdataName());

                return tv;
            }
        };
        second_platform_tag.setAdapter(secondTagAdapter);

        second_platform_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                secondSelectIds.clear();

                for (Integer index : selectPosSet) {
                    if (!TextUtils.isEmpty(secondBeans.get(index).getDictId())) {
                        secondSelectIds.add(secondBeans.get(index).getDictId());
                    }
                }
            }
        });
    }

    /**
     * Merges both drawer selections into the active filter. For example, first ["3"] and second
     * ["9"] give selectIds ["3","9"] and totalSelctIds ["3","9"]. The top buttons are then
     * resynced and page 1 is reloaded.
     */
    private void confirm() {
        selectIds.clear();

        selectIds.addAll(firstSelectIds);
        selectIds.addAll(secondSelectIds);
        totalSelctIds = new Gson().toJson(selectIds);

        updateRadioState(selectIds);
        pageNo = 1;

        showProgress();
        getData();
    }

    private void updateRadioState(List<String> selectIds) {
        for (RadioButton radioButton : radioButtons) {
            // With an empty selection every button is unchecked.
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

        // Only mode "0" handles pull and load-more; the other modes turn both gestures off.
        if (from.equals("0")) {
            refresh.setOnRefreshLoadMoreListener(this);
        } else {
            refresh.setEnableRefresh(false);
            refresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classification_iv:
                // firstTagAdapter is null when the drawer was never built, so the tap is ignored.
                if (firstTagAdapter == null) break;
                // 更新pop选中
                updatePop();

                drawer.openDrawer(Gravity.END);
                break;
        }
    }

    private void updatePop() {
        // Selects the first-level tags whose ids are in selectIds, since the top buttons may have
        // changed it while the drawer was closed. Only the first tag list is resynced.
        Set<Integer> tempIds = new HashSet<>();
        for (int i = 0; i < firstBeans.size(); i++) {
            if (selectIds.contains(firstBeans.get(i).getDictId())) {
                tempIds.add(i);
            }
        }
        firstTagAdapter.setSelectedList(tempIds);
        firstTagAdapter.notifyDataChanged();
    }

    @Override
    public void getTypeDataSuccess(ArrayList<CooperationTypeBean> cooperationTypeBean) {
        // Marks the type request done for the shared progress check in getListDataSuccess.
        isTypeFinished = true;
        isLoadType = true;
        if (isListFinished) {
            dismissProgress();
        }

        // An empty response leaves any earlier categories in place.
        if (cooperationTypeBean.size() > 0) {
            firstBeans.clear();
            secondBeans.clear();
            for (int i = 0; i < cooperationTypeBean.size(); i++) {
                // Only the first two groups are used, as first and second level; any later group
                // is ignored.
                if (i == 0) {
                    firstType_tv.setVisibility(View.VISIBLE);
                    firstBeans.addAll(cooperationTypeBean.get(i).getTbPublishDictList());
                    // In English mode, dict names and the group title are replaced in place by
                    // LocalLanguageUtils before they are displayed.
                    if (languageType.equals("en")) {
                        LocalLanguageUtils.setEnList(firstBeans);
                        cooperationTypeBean.get(i).setTypeName(LocalLanguageUtils.setEnString(cooperationTypeBean.get(i).getTypeName()));
                    }
                    firstType_tv.setText(cooperationTypeBean.get(i).getTypeName());
                    firstTagAdapter.notifyDataChanged();
                } else if (i == 1) {
                    secondType_tv.setVisibility(View.VISIBLE);
                    secondBeans.addAll(cooperationTypeBean.get(i).getTbPublishDictList());
                    if (languageType.equals("en")) {
                        LocalLanguageUtils.setEnList(secondBeans);
                        cooperationTypeBean.get(i).setTypeName(LocalLanguageUtils.setEnString(cooperationTypeBean.get(i).getTypeName()));
                    }
                    secondType_tv.setText(cooperationTypeBean.get(i).getTypeName());
                    secondTagAdapter.notifyDataChanged();
                }
            }

            // 设置顶部控件
            initTopViews(firstBeans);
        }
    }

    private void initTopViews(List<CooperationTypeBean.TbPublishDictListBean> firstBeans) {
        // Clears buttons from an earlier build so the row is not duplicated on screen.
        top_select_ll.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The left margin is 10dp converted to pixels; the right margin is a raw 10 pixels.
        params.setMargins(UIUtils.dip2px(CooperationSearchActivity.this, 10), 0, 10, 0);

        // 为了设置顶部的一级分类
        for (CooperationTypeBean.TbPublishDictListBean bean : firstBeans) {
            RadioButton view = (RadioButton) LayoutInflater.from(CooperationSearchActivity.this).inflate(R.layout.item_cooperation_select_platform_tag, null);
            view.setText(bean.getDictdataName());
            view.setLayoutParams(params);
            // The tag lets updateRadioState and the toggle below match this button to its dict id.
            view.setTag(bean.getDictId());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 更新选中列表数据
                    if (selectIds.size() > 0) {
                        if (selectIds.contains(bean.getDictId())) {
                            selectIds.remove(bean.getDictId());
                            view.setChecked(false);
                        } else {
                            selectIds.add(bean.getDictId());
                            view.setChecked(true);
                        }
                    } else {
                        selectIds.add(bean.getDictId());
                        view.setChecked(true);
                    }

                    // 更新一级选中列表数据
                    if (firstSelectIds.size() > 0) {
                        if (firstSelectIds.contains(bean.getDictId())) {
                            firstSelectIds.remove(bean.getDictId());
                        } else {
                            firstSelectIds.add(bean.getDictId());
                        }
                    } else {
                        firstSelectIds.add(bean.getDictId());
                    }

                    // Unlike the drawer, a tap here reloads at once, from page 1.
                    totalSelctIds = new Gson().toJson(selectIds);
                    pageNo = 1;
                    showProgress();
                    getData();
                }
            });

            radioButtons.add(view);
            top_select_ll.addView(view);

            top_select_ll.invalidate();
        }

    }

    private String getSelectIds(List<String> selectIds) {
        // Joins the non-empty ids with commas: ["3","","7"] gives "3,7", and a list with no
        // non-empty id gives "".
        StringBuilder sb = new StringBuilder();

        for (String id : selectIds) {
            if (!TextUtils.isEmpty(id)) {
                sb.append(id).append(",");
            }
        }

        String str = sb.toString();
        if (str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }

        return "";
    }

    @Override
    public void getTypeDataFail(String message) {
        // isLoadType stays false, so the types are requested again on the next submit.
        dismissProgress();
    }

    @Override
    public void getListDataSuccess(CooperationBean cooperationBean) {
        // totalPage is refreshed only in mode "0"; pathUrl is taken from every response.
        if (from.equals("0")) {
            // Marks the list request done; progress is dismissed only if the type request is also
            // done.
            isListFinished = true;
            if (isTypeFinished) {
                dismissProgress();
            }
            totalPage = cooperationBean.getTotalPage();
            pathUrl = cooperationBean.getPathUrl();
            adapter.setType(type);
        } else {
            dismissProgress();
            pathUrl = cooperationBean.getPathUrl();
        }

        // Page 1 replaces the list and ends a pull refresh; later pages append and end load-more.
        if (pageNo == 1) {
            cooperationList.clear();
            refresh.finishRefresh(); // 请求成功刷新视图
        } else {
            refresh.finishLoadMore(); // 请求加载更多成功
        }

        cooperationList.addAll(cooperationBean.getLists());
        adapter.setPathUrl(pathUrl);
        adapter.notifyDataSetChanged();

        // The empty image shows only when the accumulated list, not just this page, has no items.
        if (cooperationList.size() > 0) {
            rcv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            rcv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListDataFail(String message) {
        // Calls both finish methods so that whichever indicator is running stops.
        dismissProgress();
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void getMyListDataSuccess(CooperationBean cooperationBean) {
        dismissProgress();

        pathUrl = cooperationBean.getPathUrl();
        cooperationList.clear();
        if (cooperationBean.getLists().size() > 0) {
            rcv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            cooperationList.addAll(cooperationBean.getLists());
            adapter.setPathUrl(pathUrl);
            adapter.setFrom(from);
            adapter.notifyDataSetChanged();
        } else {
            rcv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyListDataFail(String message) {
        dismissProgress();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with totalPage 3, pageNo 3 ends with no more data, while pageNo 2 advances
        // to 3 and fetches it.
        if (pageNo >= totalPage) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            getData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        // The listener is set only in mode "0", so this check matches setClickListener.
        if (from.equals("0")) {
            getData();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Mode "2" reloads the collected list on every resume, including the first one after
        // creation.
        if (from.equals("2")) {
            presenter.getCollectCooperationList();
        }
    }
}
