/*
 * Hosts a three-page swipeable screen whose pages are the dynamic, project and task fragments,
 * with a tab strip that shows an icon and title for each page. initView fills titleList and
 * fragmentList in the same order, hands the fragments to MyAdapter, attaches it to the ViewPager
 * and links the TabLayout to that pager. It then replaces each tab's view with a custom
 * icon-and-label layout. A tab listener swaps icons and text colours as the selection changes; the
 * three icon arrays are indexed by tab position, so they, the titles and the fragments must stay
 * the same length and order.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class NewMatrixFrament extends BaseFragment {
    @BindView(R.id.project_matrix_tl)
    TabLayout project_matrix_tl;
    @BindView(R.id.project_matrix_vp)
    ViewPager project_matrix_vp;
    @BindView(R.id.matrix_main_ll)
    LinearLayout matrix_main_ll;

    private List<Fragment> fragmentList = new ArrayList<>();
    private MyAdapter myadapter;
    private List<String> titleList = new ArrayList<>();
    /**
     * Icons for the first drawing of the tabs. Tab 0 starts with its checked icon because it is
     * selected when the pager opens, and the others start with their plain icons.
     */
    private int[] iconsdef = {R.drawable.icon_dynamic_checked, R.drawable.icon_project, R.drawable.icon_task_bottom};
    /**
     * Icons used when a tab loses selection, indexed by tab position.
     */
    private int[] icons = {R.drawable.icon_dynamic, R.drawable.icon_project, R.drawable.icon_task_bottom};
    private int[] iconsChecked = {R.drawable.icon_dynamic_checked, R.drawable.icon_project_checked, R.drawable.icon_task_bottom_checked};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_project_matrix, container, false);
    }

    /**
     * navigation初始化
     */
    @Override
    protected void initView() {
        super.initView();
        // Stretches the main container to the full screen height reported by UIUtils.
        ViewGroup.LayoutParams layoutParams = matrix_main_ll.getLayoutParams();
        layoutParams.height = UIUtils.getScreenHeight(mActivity);
        matrix_main_ll.setLayoutParams(layoutParams);
        titleList.add(getString(R.string.dynamic));
        titleList.add(getString(R.string.project));
        titleList.add(getString(R.string.text_task));

        MatrixHomeFragment homefragment = new MatrixHomeFragment();
        MatrixTaskFragment taskfragment = new MatrixTaskFragment();
        MatrixProjectFragment projectFragment = new MatrixProjectFragment();
        // The order of adding defines the page order: home at 0, project at 1, task at 2, matching
        // the titles dynamic, project, task.
        fragmentList.add(homefragment);
        fragmentList.add(projectFragment);
        fragmentList.add(taskfragment);
        myadapter = new MyAdapter(getChildFragmentManager());
        myadapter.setFragments(fragmentList);
        project_matrix_vp.setAdapter(myadapter);
        // With three titles the limit is 3, more than the two neighbours any page can have, so all
        // pages stay created while swiping instead of being rebuilt.
        project_matrix_vp.setOffscreenPageLimit(titleList.size());
        // setupWithViewPager creates one tab per adapter page, labelled by getPageTitle. The loop
        // below must run after this so that getTabAt finds those tabs.
        project_matrix_tl.setupWithViewPager(project_matrix_vp);
        for (int i = 0; i < project_matrix_tl.getTabCount(); i++) {
            View view = View.inflate(mActivity, R.layout.item_project_tab, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
            iv.setBackgroundResource(iconsdef[i]);
            TextView textView = (TextView) view.findViewById(R.id.tab_name);
            textView.setText(titleList.get(i));
            // Tab 0 is already selected before the listener is added below, so its selected state
            // is never reported to the listener and has to be drawn here by hand.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            project_matrix_tl.getTabAt(i).setCustomView(view);
        }
        project_matrix_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
                ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.tab_img);
                textView.setTextColor(getResources().getColor(R.color.black));//设置tab选中

                // Positions other than 0 to 2 leave the icon as it was; only the text colour
                // changes.
                switch (tab.getPosition()) {
                    case 0:
                        iv.setBackgroundResource(iconsChecked[0]);
                        break;
                    case 1:
                        iv.setBackgroundResource(iconsChecked[1]);
                        break;
                    case 2:
                        iv.setBackgroundResource(iconsChecked[2]);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //设置标题默认颜色
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
                // Returns the label to the unselected grey, undoing the black set in
                // onTabSelected.
                textView.setTextColor(getResources().getColor(R.color.gray_normal));
                ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.tab_img);
                switch (tab.getPosition()) {
                    case 0:
                        iv.setBackgroundResource(icons[0]);
                        break;
                    case 1:
                        iv.setBackgroundResource(icons[1]);
                        break;
                    case 2:
                        iv.setBackgroundResource(icons[2]);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void setUpView() {
    }


    /**
     * viewpager适配器
     */
    public class MyAdapter extends FragmentPagerAdapter {
        /**
         * Set only through setFragments and null until then, so setFragments must run before the
         * adapter is attached to a pager, which calls getCount.
         */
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
            // Titles come from the outer fragment's titleList, so it must have an entry for every
            // page. Because initView fills titleList in page order, position i gives the i-th
            // added title.
            return titleList.get(position);
        }

        public void setFragments(List<Fragment> fragments) {
            mFragmentList = fragments;
        }
    }

}
