/*
 * Hosts the five-tab project search: a tab strip and a ViewPager over five ProjectSearchFragment
 * instances, plus a search box. Each fragment gets its tab index as the "type" argument. Every
 * non-empty text change posts one BusEvent of type 39 with the trimmed text on the default
 * EventBus, and each registered fragment runs its own query with it. The order of titleList fixes
 * both the tab labels and the type each fragment receives.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ProjectTotalSearchActivity extends BaseActivity {

    @BindView(R.id.search_vp)
    ViewPager search_vp;

    @BindView(R.id.search_tl)
    TabLayout search_tl;

    @BindView(R.id.searchView)
    SearchView mSearchView;

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_total_search;
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleList.add("项目名称");
        titleList.add("企业名称");
        titleList.add("负责人");
        titleList.add("管理巨阵");
        titleList.add("权益巨阵");

        for (int i = 0; i < titleList.size(); ++i) {
            String title = titleList.get(i);
            search_tl.addTab(search_tl.newTab().setText(title));
        }

        // The fragment at index i gets type i, so the order of titleList must match the type
        // branches in ProjectSearchFragment.getData.
        for (int i = 0; i < titleList.size(); ++i) {
            ProjectSearchFragment projectSearchFragment = new ProjectSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            projectSearchFragment.setArguments(bundle);
            fragmentList.add(projectSearchFragment);
        }
        adapter = new MyAdapter(getSupportFragmentManager());
        // MyAdapter reads its list in getCount and getItem, so setFragments must run before
        // setAdapter.
        adapter.setFragments(fragmentList);

        search_vp.setAdapter(adapter);
        // A limit of 5 keeps every page within reach of the current one, so all five fragments are
        // created and registered on the bus before any query is typed.
        search_vp.setOffscreenPageLimit(titleList.size());
        search_tl.setupWithViewPager(search_vp);

        Utils.initSearchView(mSearchView);
        // Opens the search box already expanded, ready for typing.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Clearing the box posts nothing, so the tabs keep their last results. Text made
                // only of spaces passes this check but trims to "", which the fragments ignore.
                if (!TextUtils.isEmpty(newText)) {
                    EventBus.getDefault().post(new BusEvent(39,
                            0, false, newText.trim(), null));
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    /**
     * This is an inner class so that getPageTitle can read the outer titleList.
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

        public void setFragments(List<Fragment> fragments) {
            mFragmentList =fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
