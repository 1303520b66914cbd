/*
 * Shows a server-fetched list of media orders on one screen that serves two modes, chosen by the
 * "type" intent extra: order tracking ("0") and finished orders (any other value). Every fetch
 * goes through the presenter's getOrder with six values kept in fields: the status filter
 * screenType, the mode, a fixed page number and size, an optional article name and a comma-joined
 * platform id list. Results come back through getOrderDataSuccess or getOrderDataFail, which
 * refill beanList or report the error and also end pull-to-refresh. A right-side drawer edits the
 * name, status and platform filters without fetching, and only its search button applies them. The
 * platform tags come from a separate request, with an added entry at position 0 whose id is empty.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MediaOrderAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPlatformBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MediaOrderPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.view.MediaOrderView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;

/**
 * 媒体订单activity，订单跟踪和已完成订单共用一个布局
 */

public class MediaOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MediaOrderView, MediaOrderAdapter.OrderRefreshListener, OnRefreshLoadMoreListener {


    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.choose_sv)
    SwitchView choose_sv;
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.top_name)
    TextView top_name;
    @BindView(R.id.condition_rg)
    RadioGroup condition_rg;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.total_rb)
    RadioButton total_rb;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title_search_iv)
    ImageView title_search_iv;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.right_ll)
    LinearLayout right_ll;
    @BindView(R.id.order_rg)
    RadioGroup order_rg;
    @BindView(R.id.platform_tag)
    TagFlowLayout platform_tag;
    @BindView(R.id.reset_tv)
    TextView reset_tv;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.order_total_rb)
    RadioButton order_total_rb;

    /**
     * Created in setupToolbar, and every order fetch in this class goes through it.
     */
    private MediaOrderPresenter presenter;
    //订单类型，0：全部，1：已发布，2：已接受,3:已完成
    private String screenType = "0";
    //0：订单跟踪，其他：已完成的订单
    private String type;
    private MediaOrderAdapter adapter;
    /**
     * Neither value changes anywhere here, so each fetch asks for page "0" with a page size of
     * 10000; onLoadMore relies on this and never asks for a second page.
     */
    private String pageNo="0";
    private String pageSize="10000";
    /**
     * getOrderDataSuccess refills this list in place and then notifies the adapter that was built
     * over it.
     */
    private List<MediaOrderBean> beanList=new ArrayList<>();
    /**
     * Null means no name filter. The search field's text-change listener sets it, and blank text
     * turns back into null.
     */
    private String articleName=null;
    /**
     * An empty string means all platforms; otherwise it holds the selected ids joined by commas,
     * for example "5,9".
     */
    private String rmPlatformId="";
    private TagAdapter tagAdapter;
    /**
     * Backs tagAdapter. After a successful platform load, index 0 is the added all-platforms entry
     * with an empty id, and the server's platforms follow it.
     */
    private ArrayList<MediaPlatformBean> platformBeans=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_order;
    }

    /**
     * initDrawer runs before getPlatform, so tagAdapter already exists when the platform callback
     * calls notifyDataChanged on it.
     */
    @Override
    protected void setupToolbar() {
        initDrawer();
        getPlatform();
        type = getIntent().getStringExtra("type");
        // Mode "0" shows the tracking titles and the add-order entry; any other value shows the
        // finished-order titles and hides that entry.
        if (type.equals("0")) {
            title_name_tv.setText("订单跟踪");
            top_name.setText("全部订单的跟踪情况");
            title_right_tv.setVisibility(View.VISIBLE);
        } else {
            title_name_tv.setText("已完成的订单");
            top_name.setText("全部已完成的订单");
            title_right_tv.setVisibility(View.GONE);
        }
        presenter = new MediaOrderPresenter(this,this);
        // The first fetch uses the default filters: screenType "0", articleName null and
        // rmPlatformId "".
        showProgress();
        presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
        // The adapter receives this activity as its OrderRefreshListener, so it can ask for a
        // refetch through refresh().
        adapter = new MediaOrderAdapter(this, beanList, this,type,drawer);
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        rcv.setAdapter(adapter);
    }

    private void initDrawer() {
        Utils.initSearchView(mSearchView);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Whitespace-only text clears the filter. Other text is stored untrimmed, so " ab"
                // stays " ab". Submit does nothing here, and only search_tv sends the query.
                if (TextUtils.isEmpty(s.trim())) {
                    articleName=null;
                } else {
                    articleName=s;
                }
                return false;
            }
        });
        ViewGroup.LayoutParams params = right_ll.getLayoutParams();
        // Division happens before multiplication, so a 1080-pixel screen gives 1080/4 = 270, then
        // 270*3 = 810. A 1081-pixel screen also gives 810.
        params.width = UIUtils.getScreenWidth(this) / 4 * 3;
        right_ll.setLayoutParams(params);
        tagAdapter = new TagAdapter<MediaPlatformBean>(platformBeans) {
            @Override
            public View getView(FlowLayout parent, int position, MediaPlatformBean s) {
                TextView tv = (TextView) LayoutInflater.from(MediaOrderActivity.this)
                        .inflate(R.layout.item_platform_tag, null);
                // The label is read from platformBeans by position, not from the item argument.
                tv.setText(platformBeans.get(position).getName());
                return tv;
            }
        };
        platform_tag.setAdapter(tagAdapter);
        platform_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // When the all-platforms tag at 0 is selected together with real platforms, it is
                // dropped. For example, {0, 2} becomes {2}, so picking a platform replaces "all".
                if (selectPosSet.size() > 1) {
                    if (selectPosSet.contains(0)) {
                        selectPosSet.remove(0);
                        tagAdapter.setSelectedList(selectPosSet);
                    }
                }
                // Entries with an empty id, such as the one at position 0, are skipped. Ids "5"
                // and "9" build "5,9,".
                StringBuilder sb = new StringBuilder();
                for (Integer integer : selectPosSet) {
                    if (!TextUtils.isEmpty(platformBeans.get(integer).getId())) {
                        sb.append(platformBeans.get(integer).getId()).append(",");
                    }
                }
                String result = sb.toString();
                // When no real platform is selected, rmPlatformId is cleared. The tag click
                // handler below also clears it for position 0.
                if (result.length() > 0) {
                    // Removes the trailing comma, so "5,9," becomes "5,9".
                    rmPlatformId = result.substring(0, result.length() - 1);
                } else {
                    rmPlatformId = "";
                }
            }
        });
        platform_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the all-platforms tag clears every other selection and leaves only
                // position 0 selected.
                if (position == 0) {
                    tagAdapter.setSelectedList(new int[]{0});
                    rmPlatformId = "";
                }
                return false;
            }
        });
    }

    /**
     * Both radio groups share onCheckedChanged, which tells them apart by the checked button id.
     */
    @Override
    protected void setClickListener() {
        head_back_rl.setOnClickListener(this);
        choose_sv.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        title_search_iv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        reset_tv.setOnClickListener(this);
        condition_rg.setOnCheckedChangeListener(this);
        order_rg.setOnCheckedChangeListener(this);
        refresh.setOnRefreshLoadMoreListener(this);
    }

    /**
     * The platform list is requested on the io scheduler and delivered on the main thread. A null
     * or empty result changes nothing, so the tag list stays as it was.
     */
    private void getPlatform() {
        HttpClient.Builder.getZgServer(false)
                .getMediaPlatform(HttpUtils.API_HOME + "resource/media/platform/list", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaPlatformBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaPlatformBean>> resultBean) {
                        if (resultBean.getResult() != null && resultBean.getResult().size() > 0) {
                            platformBeans.clear();
                            MediaPlatformBean platformBean = new MediaPlatformBean();
                            platformBean.setName("全部");
                            platformBean.setId("");
                            platformBeans.add(platformBean);
                            platformBeans.addAll(resultBean.getResult());
                            // The adapter is notified before the selection is set, so that index 0
                            // refers to the newly added all-platforms entry.
                            tagAdapter.notifyDataChanged();
                            tagAdapter.setSelectedList(new int[]{0});
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()){
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.title_right_tv:
                // While the drawer is visible, even partly open, the add-order entry and the
                // finished switch ignore clicks.
                if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                    return;
                }
                Intent intent=new Intent(this,AddOrderActivity.class);
                bundle=new Bundle();
                bundle.putString("type","0");
                intent.putExtras(bundle);
                // onActivityResult refetches when the started screen returns result code 3.
                startActivityForResult(intent,3);
                break;
            //是否查看已完成订单
            case R.id.choose_sv:
                if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                    return;
                }
                showProgress();
                // Switching on shows finished orders (screenType "3"). Switching off goes back to
                // "0" and checks both "all" buttons. If total_rb was not already checked, checking
                // it fires onCheckedChanged, which issues its own getOrder as well.
                if (choose_sv.isOpened()){
                    screenType = "3";
                    presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
                }else {
                    screenType = "0";
                    total_rb.setChecked(true);
                    order_total_rb.setChecked(true);
                    presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
                }
                break;
            case R.id.title_search_iv:
                drawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.reset_tv:
                // Puts every drawer filter back to its default without fetching. Checking
                // order_total_rb sets screenType to "0" through onCheckedChanged, and clearing the
                // query also runs the text-change listener.
                tagAdapter.setSelectedList(new int[]{0});
                rmPlatformId = "";
                order_total_rb.setChecked(true);
                mSearchView.setQuery("", false);
                articleName = null;
                break;
            case R.id.search_tv:
                // The search field loses focus and the drawer closes before the fetch, so the
                // drawer is no longer visible when the next click or check arrives.
                mSearchView.clearFocus();
                drawer.closeDrawers();
                showProgress();
                presenter.getOrder(screenType, type, pageNo, pageSize, articleName, rmPlatformId);
                break;
            default:
                break;
        }
    }


    /**
     * The buttons in condition_rg fetch at once, but do nothing while the drawer is visible. The
     * buttons in the drawer's order_rg only set screenType, which search_tv applies later. Every
     * case turns the finished switch off.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.total_rb:
                if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                    return;
                }
                showProgress();
                choose_sv.setOpened(false);
                screenType = "0";
                presenter.getOrder("0", type, pageNo, pageSize, articleName, rmPlatformId);
                break;
            case R.id.published_rb:
                if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                    return;
                }
                showProgress();
                choose_sv.setOpened(false);
                screenType = "1";
                presenter.getOrder("1", type, pageNo, pageSize, articleName, rmPlatformId);
                break;
            case R.id.received_rb:
                if (drawer.isDrawerVisible(Gravity.RIGHT)) {
                    return;
                }
                showProgress();
                choose_sv.setOpened(false);
                screenType = "2";
                presenter.getOrder("2", type, pageNo, pageSize, articleName, rmPlatformId);
                break;
            case R.id.order_total_rb:
                choose_sv.setOpened(false);
                screenType = "0";
                break;
            case R.id.order_publish_rb:
                choose_sv.setOpened(false);
                screenType = "1";
                break;
            case R.id.order_received_rb:
                choose_sv.setOpened(false);
                screenType = "2";
                break;
        }
    }

    /**
     * A non-empty result replaces beanList's contents. A null or empty result only hides the list
     * and shows the empty image, leaving the old entries in beanList.
     */
    @Override
    public void getOrderDataSuccess(ArrayList<MediaOrderBean> resultBeans) {
        dismissProgress();
        refresh.finishRefresh();
        if (null != resultBeans && resultBeans.size() != 0){
            rcv.setVisibility(View.VISIBLE);
            empty_iv.setVisibility(View.GONE);
            beanList.clear();
            beanList.addAll(resultBeans);
            adapter.notifyDataSetChanged();
        }else {
            rcv.setVisibility(View.GONE);
            empty_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOrderDataFail(String msg) {
        dismissProgress();
        // Passing false marks the pull-to-refresh as failed. An empty message shows no toast.
        refresh.finishRefresh(false);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called back by the adapter. It refetches with the current filters and shows no progress
     * indicator.
     */
    @Override
    public void refresh() {
        presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
    }

    /**
     * With the drawer visible, Back resets the platform, status and name filters and closes the
     * drawer instead of leaving the screen. The name filter is cleared when setQuery triggers the
     * text-change listener.
     */
    @Override
    public void onBackPressed() {
        //如果侧边栏打开了，点返回回收侧边栏
        if (drawer.isDrawerVisible(Gravity.RIGHT)) {
            tagAdapter.setSelectedList(new int[]{0});
            rmPlatformId = "";
            order_total_rb.setChecked(true);
            mSearchView.setQuery("", false);
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads resultCode, not requestCode, so any returning screen that sets 3 causes
        // a refetch.
        switch (resultCode) {
            //添加订单后刷新
            case 3:
                presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The whole list comes in one page of size 10000, so load-more always reports that no more
        // data exists.
        refresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh refetches with the filters in effect, and getOrderDataSuccess or
        // getOrderDataFail then ends the refresh animation.
        presenter.getOrder(screenType,type,pageNo,pageSize,articleName,rmPlatformId);
    }

}
