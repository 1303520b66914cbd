/*
 * Hosts two service-list pages, newest and hottest, in a ViewPager under a TabLayout. setUpView
 * reads the two arguments stored by newInstance and creates one HighQualityServiceListFragment per
 * page, with type "0" and "1". It hands the pages to MyAdapter and links the tabs to the pager, so
 * the tab titles come from the adapter. Each tab then gets a custom view whose text is 18 and
 * black while selected, and 16 and grey otherwise. setSearchView must be called before setUpView,
 * because its value is copied into both pages there.
 */
package webapp.xinlianpu.com.xinlianpu.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.utils.TablayoutUtil;

public class HighQualityServiceFragment extends BaseFragment {
    @BindView(R.id.high_quality_tab)
    TabLayout high_quality_tab;
    @BindView(R.id.high_quality_vp)
    ViewPager high_quality_vp;
    @BindView(R.id.divider_line)
    View divider_line;

    private MyAdapter myAdapter;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private HighQualityServiceListFragment newestFragment, hotestFragment;
    /**
     * Read from the arguments in setUpView and passed unchanged to both pages.
     */
    private String isShowTop,demandType;
    /**
     * False unless setSearchView is called before setUpView; in search mode the tab strip and
     * divider start invisible.
     */
    private boolean isSearchView=false;

    /**
     * The values go into the arguments Bundle rather than fields, so they survive when the
     * framework re-creates the fragment.
     */
    public static HighQualityServiceFragment newInstance(String isShowTop,String demandType) {
        HighQualityServiceFragment fragment = new HighQualityServiceFragment();
        Bundle arg = new Bundle();
        arg.putString("isShowTop", isShowTop);
        arg.putString("demandType", demandType);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_high_quality_service, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isBindEvent = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        TablayoutUtil.reflex(getActivity(), high_quality_tab);
        Bundle bundle = getArguments();
        isShowTop = bundle.getString("isShowTop");
        demandType = bundle.getString("demandType");

        // Title order must match the page order added below: index 0 is the newest page and index
        // 1 the hottest.
        titleList.add(getString(R.string.newest));
        titleList.add(getString(R.string.hottest));

        for (int i = 0; i > titleList.size(); i++) {
            high_quality_tab.addTab(high_quality_tab.newTab().setText(titleList.get(i)));
        }
        // Both pages get the same demandType and isShowTop and differ only in type, "0" or "1".
        newestFragment = HighQualityServiceListFragment.newInstance("0", demandType,isShowTop);
        newestFragment.setSearchView(isSearchView);
        hotestFragment = HighQualityServiceListFragment.newInstance("1", demandType,isShowTop);
        hotestFragment.setSearchView(isSearchView);
        fragmentList.add(newestFragment);
        fragmentList.add(hotestFragment);
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        myAdapter = new MyAdapter(getChildFragmentManager());
        myAdapter.setFragments(fragmentList);
        high_quality_vp.setAdapter(myAdapter);
        // The limit equals the page count, 2 here, so the page not on screen stays created when
        // the user switches tabs.
        high_quality_vp.setOffscreenPageLimit(titleList.size());
        // setupWithViewPager builds one tab per adapter page, using getPageTitle, so the loop
        // below finds one tab per title.
        high_quality_tab.setupWithViewPager(high_quality_vp);

        for (int i = 0; i < high_quality_tab.getTabCount(); i++) {
            View tabView = View.inflate(mActivity, R.layout.hot_tab, null);
            TextView tv = (TextView) tabView.findViewById(R.id.tv);
            tv.setText(titleList.get(i));
            // Only index 0 gets the selected style up front, because the pager opens on page 0;
            // the listener below restyles tabs after that.
            if (i == 0) {
                tv.setTextSize(18);
                tv.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }
            high_quality_tab.getTabAt(i).setCustomView(tabView);
        }
        // INVISIBLE rather than GONE keeps the space the strip takes, so the pager does not shift
        // when event 80 shows it again.
        if(isSearchView){
            high_quality_tab.setVisibility(View.INVISIBLE);
            divider_line.setVisibility(View.INVISIBLE);
        }

        high_quality_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabSelect = (TextView) tab.getCustomView();
                if (tabSelect != null) {
                    tabSelect.setTextSize(18);
                    tabSelect.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabUnSelect = (TextView) tab.getCustomView();
                if (tabUnSelect != null) {
                    tabUnSelect.setTextSize(16);
                    tabUnSelect.setTextColor(ContextCompat.getColor(mActivity, R.color.text_black_999));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Page count and pages come from the list passed to setFragments, which must be set before the
     * adapter is attached; titles come from the outer titleList.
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

        /**
         * Stores the caller's list reference, so the adapter and fragmentList share one list.
         */
        public void setFragments(List<Fragment> fragments) {
            this.mFragmentList = fragments;
        }

    }
    /**
     * Has effect only when called before setUpView, which copies the value into both pages.
     */
    public void setSearchView(boolean isSearchView) {
        this.isSearchView = isSearchView;
    }
    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        switch (busEvent.getType()) {
            case 80://搜索内容及条件改变

                high_quality_tab.setVisibility(View.VISIBLE);
                divider_line.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

}
