/*
 * Hosts a three-page ViewPager with a TabLayout whose tabs use custom icon-and-label views,
 * starting on the middle page. initViews builds fragments and titles in matching order, wires the
 * adapter, selects page 1, then styles the tabs by hand. After that, a tab listener swaps icons
 * and label colours as the selection changes. onResume shows a one-page NewbieGuide that
 * highlights the tab view saved during tab setup. Leaving by the back key or by destruction posts
 * a BusEvent of type 47 on EventBus, and removing the guide posts type 81.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

/**
 * 项目矩阵主页
 */
public class ProjectMatrixActivity extends BaseActivity {
    /**
     * Fragments in page order. Index i matches titleList index i and index i of each icon array.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private MyAdapter myadapter;

    @BindView(R.id.project_matrix_tl)
    TabLayout project_matrix_tl;
    @BindView(R.id.project_matrix_vp)
    ViewPager project_matrix_vp;
    private View tabView;
    /**
     * Icons for the first drawing of the tabs. They equal icons except at index 1, which uses the
     * checked icon, because page 1 is already selected when the tabs are drawn.
     */
    private int[] iconsdef = {R.drawable.icon_dynamic, R.drawable.icon_project_checked, R.drawable.icon_task_bottom};
    private int[] icons = {R.drawable.icon_dynamic, R.drawable.icon_project, R.drawable.icon_task_bottom};
    /**
     * Icons for the selected state, indexed by tab position.
     */
    private int[] iconsChecked = {R.drawable.icon_dynamic_checked, R.drawable.icon_project_checked, R.drawable.icon_task_bottom_checked};
    /**
     * Built on the first resume and reused on every later resume.
     */
    private Controller controller;

    @Override
    protected void initViews() {
        super.initViews();
        titleList.add(getString(R.string.dynamic));
        titleList.add(getString(R.string.main_matrix));
        titleList.add(getString(R.string.text_task));

        MatrixHomeFragment matrixHomeFragmen = new MatrixHomeFragment();
        MatrixTaskFragment matrixTaskFragment = new MatrixTaskFragment();
        MatrixProjectFragment matrixProjectFragment = new MatrixProjectFragment();
        fragmentList.add(matrixHomeFragmen);
        // Added in the order home, project, task so that position 1 is the project page, matching
        // the second title.
        fragmentList.add(matrixProjectFragment);
        fragmentList.add(matrixTaskFragment);
        myadapter = new MyAdapter(getSupportFragmentManager());
        myadapter.setFragments(fragmentList);
        project_matrix_vp.setAdapter(myadapter);
        // A limit of 3 with only 3 pages keeps every fragment alive, so switching tabs never
        // rebuilds one.
        project_matrix_vp.setOffscreenPageLimit(titleList.size());

        // Set before setupWithViewPager so the tab layout takes position 1 as its selected tab.
        project_matrix_vp.setCurrentItem(1);
        project_matrix_tl.setupWithViewPager(project_matrix_vp);
        // The tab count comes from the adapter, here 3, so i stays within the icon arrays and
        // titleList.
        for (int i = 0; i < project_matrix_tl.getTabCount(); i++) {
            View item = View.inflate(this, R.layout.item_project_tab, null);
            ImageView img = item.findViewById(R.id.tab_img);
            img.setBackgroundResource(iconsdef[i]);
            TextView name = item.findViewById(R.id.tab_name);
            name.setText(titleList.get(i));
            if (i == 1) {//初始状态，默认选中项目
                name.setTextColor(getResources().getColor(R.color.black));
                // Kept so initController can highlight this tab in the guide.
                tabView = item;
            }
            project_matrix_tl.getTabAt(i).setCustomView(item);
        }
        // The listener is attached after the initial selection, so it gets no callback for tab 1;
        // the loop above draws that state by hand. Every tab is expected to carry the custom view
        // with tab_name and tab_img set above.
        project_matrix_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_name);
                ImageView img = tab.getCustomView().findViewById(R.id.tab_img);
                textView.setTextColor(getResources().getColor(R.color.black));

                int i = tab.getPosition();
                // A position outside 0 to 2 matches no case and keeps its current icon, though the
                // label still turns black.
                switch (i) {
                    case 0:
                        img.setBackgroundResource(iconsChecked[0]);
                        break;
                    case 1:
                        img.setBackgroundResource(iconsChecked[1]);
                        break;
                    case 2:
                        img.setBackgroundResource(iconsChecked[2]);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_name);
                textView.setTextColor(getResources().getColor(R.color.gray_normal));
                ImageView img = tab.getCustomView().findViewById(R.id.tab_img);
                int i = tab.getPosition();
                // The reverse of onTabSelected: the label goes to gray_normal and the icon becomes
                // the unchecked one for that position.
                switch (i) {
                    case 0:
                        img.setBackgroundResource(icons[0]);
                        break;
                    case 1:
                        img.setBackgroundResource(icons[1]);
                        break;
                    case 2:
                        img.setBackgroundResource(icons[2]);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * An inner, non-static class, so getPageTitle can read the activity's titleList. setFragments
     * must run before the adapter is given to the pager, because getItem and getCount read the
     * list and would fail on null.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            // Keeps the given list itself, so later changes to fragmentList are seen through this
            // adapter.
            this.mFragmentList = fragments;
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
            // Supplies tab text to setupWithViewPager; the custom views set afterwards show the
            // same titles.
            return titleList.get(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It posts type 47, finishes with a slide-to-right animation
        // and returns true, so the base class never sees the key. Any other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回事件处理
            EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
            finish();
            overridePendingTransition(R.anim.slidein_from_left_long_dur, R.anim.slideout_to_right_long_dur);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_matrix;
    }

    @Override
    protected void onDestroy() {
        // Also runs when the activity is destroyed without the back key, so type 47 is posted on
        // every exit path.
        EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
        super.onDestroy();
    }

    //=====================引导页面=================================
    @Override
    protected void onResume() {
        super.onResume();
        if (controller == null) {
            initController();
        }
        // show() runs on every resume; whether the guide appears again is left to the NewbieGuide
        // controller.
        controller.show();
    }

    /**
     * Highlights tabView, so this depends on initViews having built the tabs first.
     */
    private void initController() {
        controller = NewbieGuide.with(this)
                .setLabel(getClass().getSimpleName())//设置引导层标示区分不同引导层
                .addGuidePage(//添加一页引导页
                        GuidePage.newInstance()//创建一个实例
                                .addHighLight(tabView)//添加高亮的view
                                .setEverywhereCancelable(true)//是否点击任意区域跳转下一页
                                .setLayoutRes(R.layout.guide_layout)//引导页布局
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        // Shows the guide layout's bottom block and fills it with
                                        // the matrix introduction text.
                                        view.findViewById(R.id.linearBot).setVisibility(View.VISIBLE);
                                        ((TextView) view.findViewById(R.id.tvInstructionBot)).setText(R.string.text_matrix_introduction);
                                    }
                                })
                ).setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {


                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Posted when the guide is dismissed, with no payload.
                        EventBus.getDefault().post(new BusEvent(81, null));
                    }
                })
                .build();
    }

}
