/*
 * Shows the service hub screen. It has a title, six category rows, a floating add button and a
 * two-page pager of service lists with tabs, all inside a pull-to-refresh layout with load-more
 * turned off. setupToolbar builds the pager, the tabs and the shared click listener, and
 * setClickListener then attaches that listener to the category rows, so setupToolbar has to run
 * first. A pull-down does not reload anything here: onRefresh posts a type 87 bus event with the
 * visible page index, and the spinner stops only when onEventMainThread receives a type 88 event.
 * checkAuthType fetches the user's auth state in the background, and showCheckDialog builds a
 * dialog from such a state.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.home.fragment.HighQualityServiceListFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.EnterpriseCertificateActivity;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class HighQualityServiceTotalActivity extends BaseActivity implements OnRefreshListener{
    @BindView(R.id.marketing_scheme_ll)
    LinearLayout marketing_scheme_ll;
    @BindView(R.id.technological_development_ll)
    LinearLayout technological_development_ll;
    @BindView(R.id.video_producing_ll)
    LinearLayout video_producing_ll;
    @BindView(R.id.third_partner_ll)
    LinearLayout third_partner_ll;
    @BindView(R.id.design_service_ll)
    LinearLayout design_service_ll;
    @BindView(R.id.total_classification_ll)
    LinearLayout total_classification_ll;
    @BindView(R.id.fatbtn_add)
    FloatingActionButton fatbtn_add;

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.high_quality_tab)
    TabLayout high_quality_tab;
    @BindView(R.id.high_quality_vp)
    ViewPager high_quality_vp;

    /**
     * Tab titles by page index. MyAdapter.getPageTitle reads this list directly, so it must stay
     * aligned index for index with fragmentList.
     */
    private List<String> titleList = new ArrayList<>();  //tab名的列表
    private List<Fragment> fragmentList = new ArrayList<>();
    private HighQualityServiceListFragment newestFragment;  //最新
    private HighQualityServiceListFragment hotestFragment;  //最热

    private PerfectClickListener perfectClickListener;

    /**
     * typeName and typeId come from the launching intent. They are passed on unchanged to
     * CoorperReleaseActivity from the add button and from the dialog's cancel button.
     */
    private int typeId;
    private String typeName;
    /**
     * Filled by checkAuthType only when the request succeeds with a non-null result; until then
     * they hold 0 and null.
     */
    private int auState;
    private String userState;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MyAdapter myAdapter;

    /**
     * Starts this screen. The second argument is stored under "typeName" and the third under
     * "typeId", and setupToolbar reads both back; typeId falls back to 0 if it is absent.
     */
    public static void open(Activity activity, String messageId, int userType) {
        Intent intent = new Intent(activity, HighQualityServiceTotalActivity.class);
        intent.putExtra("typeName", messageId);
        intent.putExtra("typeId", userType);
        activity.startActivity(intent);
    }

    /**
     * Called through a DebouncingOnClickListener that the binding class attaches to tvSearch.
     * Opens search with the search label as title and null as the last argument.
     */
    @OnClick(R.id.tvSearch)
    public void search() {
        HighQualityServiceListSearchActivity.open(this,getString(R.string.search), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hq_toatal;
    }

    /**
     * Does the whole screen setup here, not just the toolbar. checkAuthType is started first so
     * its network call runs while the views are configured.
     */
    @Override
    protected void setupToolbar() {
        isBindEvent = true;
        UIUtils.StatusBarLightMode(this);

        checkAuthType();

        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getIntExtra("typeId",0);
        // The title view keeps its layout default when no name was passed in.
        if(!TextUtils.isEmpty(typeName)){
            titleView.setTitleText(typeName);
        }
        titleList.add(getString(R.string.newest));
        titleList.add(getString(R.string.hottest));

        for (int i=0; i>titleList.size(); i++) {
            high_quality_tab.addTab(high_quality_tab.newTab().setText(titleList.get(i)));
        }

        // The two list fragments differ only in their first argument: "0" for the newest page and
        // "1" for the hottest. setEnableRefresh(false) is applied to both, which leaves pull-down
        // to the refresh layout here.
        newestFragment = HighQualityServiceListFragment.newInstance("0",null,"1");
        newestFragment.setEnableRefresh(false);
        hotestFragment = HighQualityServiceListFragment.newInstance("1",null,"1");
        hotestFragment.setEnableRefresh(false);
        fragmentList.add(newestFragment);
        fragmentList.add(hotestFragment);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // The list must be handed over before setAdapter, because getCount reads it and a null
        // list would throw when the pager asks for its size.
        myAdapter.setFragments(fragmentList);
        high_quality_vp.setAdapter(myAdapter);
        // With two titles the limit is 2, at least the number of other pages, so both fragments
        // stay alive when switching tabs.
        high_quality_vp.setOffscreenPageLimit(titleList.size());
        // setupWithViewPager rebuilds the tab strip from the adapter, one tab per page titled by
        // getPageTitle, so the tabs here come from MyAdapter.
        high_quality_tab.setupWithViewPager(high_quality_vp);

        // Replaces each tab's label with the hot_tab layout. Tab 0 starts selected, so it gets the
        // selected look (18, black) here; the listener below is added only afterwards and would
        // not see that first selection.
        for (int i=0; i<high_quality_tab.getTabCount(); i++) {
            View view = View.inflate(this, R.layout.hot_tab, null);

            TextView tv = (TextView) view.findViewById(R.id.tv);

            tv.setText(titleList.get(i));
            if (i == 0) {
                tv.setTextSize(18);
                tv.setTextColor(ContextCompat.getColor(this,R.color.black));
            }
            high_quality_tab.getTabAt(i).setCustomView(view);
        }

        // Keeps the selected tab at size 18 in black and the others at 16 in text_black_999. The
        // null check skips tabs without a custom view.
        high_quality_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabView = (TextView) tab.getCustomView();

                if (tabView != null) {
                    tabView.setTextSize(18);
                    tabView.setTextColor(ContextCompat.getColor(HighQualityServiceTotalActivity.this,R.color.black));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabView = (TextView) tab.getCustomView();

                if (tabView != null) {
                    tabView.setTextSize(16);
                    tabView.setTextColor(ContextCompat.getColor(HighQualityServiceTotalActivity.this,R.color.text_black_999));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One listener serves all six category rows and dispatches on the clicked view id. Five
        // rows open the list screen with their label and a fixed code from "45" to "49"; the sixth
        // opens the full classification screen.
        perfectClickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.marketing_scheme_ll:
                        HighQualityServiceListActivity.open(HighQualityServiceTotalActivity.this, getString(R.string.marketing_scheme), "45");
                        break;
                    case R.id.technological_development_ll:
                        HighQualityServiceListActivity.open(HighQualityServiceTotalActivity.this, getString(R.string.technological_development), "46");
                        break;
                    case R.id.video_producing_ll:
                        HighQualityServiceListActivity.open(HighQualityServiceTotalActivity.this, getString(R.string.video_producing), "47");
                        break;
                    case R.id.third_partner_ll:
                        HighQualityServiceListActivity.open(HighQualityServiceTotalActivity.this, getString(R.string.third_partner), "48");
                        break;
                    case R.id.design_service_ll:
                        HighQualityServiceListActivity.open(HighQualityServiceTotalActivity.this, getString(R.string.design_service), "49");
                        break;
                    case R.id.total_classification_ll:
                        HQTotalClassificationActivity.open(HighQualityServiceTotalActivity.this);
                        break;
                    default:
                        break;
                }
            }
        };

        // The add button goes straight to the release screen with the type passed in at launch,
        // without consulting the stored auth state.
        fatbtn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoorperReleaseActivity.open(HighQualityServiceTotalActivity.this, typeName, typeId);
            }
        });
        //关闭上拉加载更多
        refresh.setEnableLoadMore(false);

        // The activity itself handles pull-down; see onRefresh.
        refresh.setOnRefreshListener(this);
    }

    /**
     * Depends on perfectClickListener from setupToolbar. If this ran first, each row would get a
     * null listener and clicks on it would do nothing.
     */
    @Override
    protected void setClickListener() {
        marketing_scheme_ll.setOnClickListener(perfectClickListener);
        technological_development_ll.setOnClickListener(perfectClickListener);
        video_producing_ll.setOnClickListener(perfectClickListener);
        third_partner_ll.setOnClickListener(perfectClickListener);
        design_service_ll.setOnClickListener(perfectClickListener);
        total_classification_ll.setOnClickListener(perfectClickListener);


    }

    /**
     * Requests the auth type on an IO thread and delivers the result on the main thread, so the
     * fields are written on the UI thread. A failure goes to the base subscriber, and the fields
     * keep their previous values.
     */
    public void checkAuthType() {
        HttpClient.Builder.getZgServer(false).checkAuthType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> resultObjBean) {
                        if (resultObjBean.getResult()!= null) {
                            userState = resultObjBean.getResult().getUserState();
                            auState = resultObjBean.getResult().getAuthType();
                        }
                    }
                    @Override
                    public void handleFail(String failMsg) {
                        super.handleFail(failMsg);

                    }
                });
    }

    /**
     * Builds a confirm dialog for an auth state. State 0 hides cancel; states 2 and -1 show it and
     * word the message by whether the stored userId equals the stored managerResourceId. Any other
     * value shows the dialog with no message set here.
     */
    private void showCheckDialog(int type) {
        CheckDialog checkDialog = new CheckDialog(this, false);
        //-1未认证,0认证中,2认证失败
        if(type == 0){
            checkDialog.setCancleVisible(false);
            checkDialog.setMessageText(
                    "认证中，请耐心等待",
                    "",
                    getString(R.string.confirm),
                    getString(R.string.text_goon));
        }else if(type==2){
            checkDialog.setCancleVisible(true);
            // A user counts as the team admin only when the two stored ids are equal; otherwise
            // the confirm button offers to contact the admin.
            if(!(SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId")))){
                checkDialog.setMessageText(
                        "只有团队管理员才可以认证",
                        "",
                        "联系管理员",
                        getString(R.string.text_goon));
            }else{
                checkDialog.setMessageText(
                        "请重新认证",
                        "",
                        getString(R.string.text_get_authorized),
                        getString(R.string.text_goon));
            }
        }else if(type==-1){
            checkDialog.setCancleVisible(true);
            if(!(SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId")))){
                checkDialog.setMessageText(
                        "只有团队管理员才可以认证",
                        "",
                        "联系管理员",
                        getString(R.string.text_goon));
            }else {
                checkDialog.setMessageText(
                        "请认证",
                        "",
                        getString(R.string.text_get_authorized),
                        getString(R.string.text_goon));
            }
        }
        //取消监听
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                CoorperReleaseActivity.open(HighQualityServiceTotalActivity.this, typeName, typeId);
                checkDialog.dismiss();
            }
        });
        //确定监听
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if(type ==2 || type ==-1){
                    if((SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId")))){
                        EnterpriseCertificateActivity.open(HighQualityServiceTotalActivity.this,new AuthTypeBean(type,0,0,null));
                    }else{
                        FriendInfoActivity.startActivity(HighQualityServiceTotalActivity.this,SPUtils.share().getString("managerResourceId"),true,null);
                    }
                    checkDialog.dismiss();
                }else{
                    checkDialog.dismiss();
                }

            }
        });

        // Shows the dialog unless it is already on screen.
        if (!checkDialog.isShowing())
            checkDialog.show();
    }


    /**
     * Pager adapter over a fragment list supplied from outside. It keeps the reference given to
     * setFragments, so it reads fragmentList itself rather than a copy.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
        public void setFragments(List<Fragment> mFragmentList) {
            this.mFragmentList = mFragmentList;
        }

    }

    /**
     * Forwards the pull-down as a type 87 BusEvent whose number is the current page: 0 for newest,
     * 1 for hottest. The spinner keeps going until a type 88 event comes back.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        BusEvent busEvent = new BusEvent();
        busEvent.setType(87);
        busEvent.setNumData(high_quality_vp.getCurrentItem());
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Only type 88 is handled, and it ends the refresh animation; every other event type is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(BusEvent event) {
        switch (event.getType()) {
            case 88:
                refresh.finishRefresh();
                break;
        }
    }
}
