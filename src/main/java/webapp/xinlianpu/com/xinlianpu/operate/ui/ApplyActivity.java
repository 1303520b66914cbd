/*
 * Shows an activity's sign-ups in three tabbed lists and gathers the members picked in them for a
 * message. setupToolbar builds one ApplyFragment per tab, passing the tab index as a string, and
 * MyAdapter serves those fragments with titles read live from titleList. EventBus posts flow into
 * onReceiveEvent: selection changes update selectMember and the derived idList, and the merged
 * selection is posted back as type 85, while type 86 rewrites one tab title. sendMessage hands
 * idList to EditMessageActivity.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyBean;
import webapp.xinlianpu.com.xinlianpu.operate.fragment.ApplyFragment;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 报名列表
 */
public class ApplyActivity extends BaseActivity{

    @BindView(R.id.apply_vp)
    ViewPager apply_vp;
    @BindView(R.id.apply_tab)
    TabLayout apply_tab;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * Shared with MyAdapter.getPageTitle, so replacing an entry here changes the shown tab title
     * after notifyDataSetChanged.
     */
    private List<String> titleList=new ArrayList<>();
    private MyAdapter myadapter;
    private List<ApplyBean> selectMember=new ArrayList<>();
    /**
     * Rebuilt from selectMember after every change, in the same order, so it always mirrors it.
     */
    private List<String> idList=new ArrayList<>();
    private String activityId;

    @OnClick(R.id.send_msg_tv)
    void sendMessage(){
        // With no member picked, only a toast is shown and no screen opens.
        if (idList.size()==0){
            ToastUtils.showShort(getResources().getString(R.string.select));
            return;
        }
        // The ids travel as one JSON array string, e.g. ["u1","u2"].
        EditMessageActivity.open(this,activityId, new Gson().toJson(idList));
    }
    /**
     * The "activityId" extra is read back in setupToolbar.
     */
    public static void open(Context context,String activityId){
        Intent intent=new Intent(context,ApplyActivity.class);
        intent.putExtra("activityId",activityId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_apply;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        activityId=getIntent().getStringExtra("activityId");
        // Receives the selection events (84) and tab counts (86) its lists post.
        EventBus.getDefault().register(this);
        titleList.add(getString(R.string.total));
        titleList.add(getString(R.string.sign_in));
        titleList.add(getString(R.string.no_sign_in));
        for (int i = 0; i < titleList.size(); i++) {
            apply_tab.addTab(apply_tab.newTab().setText(titleList.get(i)));
            // Fragments get "0", "1" and "2" in tab order, matching the messages onReceiveEvent
            // checks for type 86.
            ApplyFragment applyFragment = ApplyFragment.newInstance(i+"",activityId);
            fragmentList.add(applyFragment);
        }

        myadapter=new MyAdapter(getSupportFragmentManager());
        // Must run before setAdapter, because getCount reads mFragmentList and fails while it is
        // null.
        myadapter.setFragments(fragmentList);
        apply_vp.setAdapter(myadapter);
        // A limit of 3 keeps all three pages alive while the user swipes.
        apply_vp.setOffscreenPageLimit(titleList.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so titleList is
        // what is shown.
        apply_tab.setupWithViewPager(apply_vp);

        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View v) {
                ApplySearchActivity.open(ApplyActivity.this,activityId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setClickListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event){
        // Only type 84 posts with message "0" count here; the search screen handles message "1".
        if (event.getType()==84){
            if (event.getMessage().equals("0")){
                refreshSelectData((ApplyBean) event.getObj(),event.isbValue());
            }
        }else if (event.getType()==86){
            switch (event.getMessage()){
                case "0":
                    // With a count of 12, the first title becomes the total string followed by
                    // "(12)".
                    titleList.set(0,getString(R.string.total)+"("+event.getNumData()+")");
                    break;
                case "1":
                    titleList.set(1,getString(R.string.sign_in)+"("+event.getNumData()+")");
                    break;
                case "2":
                    titleList.set(2,getString(R.string.no_sign_in)+"("+event.getNumData()+")");
                    break;
            }
            // Runs even for an unknown message, leaving the titles unchanged.
            myadapter.notifyDataSetChanged();
        }
    }

    private void refreshSelectData(ApplyBean applyBean,boolean bValue){
        if (bValue){
            // Matching is by userId, so the same member is never added twice.
            if (!contains(applyBean)){
                selectMember.add(applyBean);
            }
        }else {
            if (contains(applyBean)){
                // Every entry with that userId is removed, not only the first.
                Iterator<ApplyBean> iterator = selectMember.iterator();
                while (iterator.hasNext()){
                    ApplyBean data=iterator.next();
                    if (data.getUserId().equals(applyBean.getUserId())){
                        iterator.remove();
                    }
                }
            }
        }
        idList.clear();
        for (ApplyBean bean:selectMember){
            idList.add(bean.getUserId());
        }
        BusEvent busEvent=new BusEvent();
        busEvent.setType(85);
        // The list itself is posted, not a copy, so subscribers see later changes to it.
        busEvent.setObj(selectMember);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Linear scan by userId; an empty selection returns false at once.
     */
    private boolean contains(ApplyBean bean){
        boolean flag=false;
        if (selectMember.size()==0){
            return false;
        }else {
            for (ApplyBean data:selectMember){
                if (data.getUserId().equals(bean.getUserId())){
                    flag=true;
                    break;
                }
            }
        }
        return flag;
    }
    /**
     * An inner class so that getPageTitle can read the activity's titleList.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
        public void setFragments(List<Fragment> fragments) {
            // Keeps the caller's list, not a copy.
            this.mFragmentList = fragments;
        }
    }
}
