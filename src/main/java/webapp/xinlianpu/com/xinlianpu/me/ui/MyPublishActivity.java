/*
 * Shows two pages, news and cooperation, in a ViewPager tied to a TabLayout, and opens the publish
 * screen that matches the current page. setupToolbar builds parallel title and fragment lists,
 * with news at index 0 and cooperation at index 1, gives the fragments to MyAdapter, and links the
 * tabs to the pager. publish() and MyAdapter.getPageTitle both depend on that index order.
 * Activity results are forwarded only to the news fragment.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.SourceTypeListActivity;
import webapp.xinlianpu.com.xinlianpu.me.fragment.CooperationFragment;
import webapp.xinlianpu.com.xinlianpu.me.fragment.MyNewsFragment;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class MyPublishActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.my_publish_tab)
    TabLayout my_publish_tab;
    @BindView(R.id.publish_vp)
    ViewPager publish_vp;
    private MyAdapter myadapter;
    private MyNewsFragment myNewsFragment;
    /**
     * fragmentList and titleList are parallel: position i in each refers to the same page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @OnClick(R.id.publish_iv)
    public void publish() {
        // Page 0 is the news fragment added first in setupToolbar; any other page (here only page
        // 1) opens cooperation publishing.
        if (publish_vp.getCurrentItem() == 0) {
            PublishNewsActivity.open(this, "0", null, null);
        } else {
            //合作发布
            SourceTypeListActivity.openSourceTypes(this, 0);
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, MyPublishActivity.class));
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleList.add(getString(R.string.news));
        titleList.add(getString(R.string.cooperation));
        // The news fragment is also kept in a field because onActivityResult forwards results to
        // it; the cooperation fragment is reached only through the list.
        myNewsFragment = MyNewsFragment.newInstance("0");
        CooperationFragment cooperationFragment = CooperationFragment.newInstance("1");
        fragmentList.add(myNewsFragment);
        fragmentList.add(cooperationFragment);
        for (int i = 0; i < titleList.size(); i++) {
            my_publish_tab.addTab(my_publish_tab.newTab().setText(titleList.get(i)));
        }
        myadapter = new MyAdapter(getSupportFragmentManager());
        myadapter.setFragments(fragmentList);
        publish_vp.setAdapter(myadapter);
        // The offscreen limit equals the page count (2), so both fragments stay alive when
        // switching tabs instead of being torn down and rebuilt.
        publish_vp.setOffscreenPageLimit(titleList.size());
        my_publish_tab.setupWithViewPager(publish_vp);

    }

    @Override
    protected void setClickListener() {

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the news fragment whatever its request code; this depends on
        // setupToolbar having already set myNewsFragment.
        myNewsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }


    /**
     * An inner class so getPageTitle can read the activity's titleList; setFragments must be
     * called before the adapter is attached, since getItem and getCount dereference mFragmentList.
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
         * Stores the caller's list itself, not a copy.
         */
        public void setFragments(List<Fragment> fragments) {
            mFragmentList = fragments;
        }

    }

}
