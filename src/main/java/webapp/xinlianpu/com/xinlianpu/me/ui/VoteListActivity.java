/*
 * Hosts two vote-list tabs in a ViewPager with a TabLayout, and sends the SearchView's text to
 * whichever `VoteFragment` is on screen. Changing page or resuming clears the query, and that
 * change reaches each fragment through `onQueryTextChange`.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.MyFragmentPagerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

//投票列表

public class VoteListActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout  tabLayout;
    private SearchView mSearchView;
    /**
     * Titles and fragments are index-aligned: index 0 is the created list with type 0, and index 1
     * is the participated list with type 1.
     */
    private List<String> titles=new ArrayList<>(2);
    private List<Fragment> fragments=new ArrayList<>(2);
    private MyFragmentPagerAdapter adapter =null;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, VoteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_list;
    }

    @Override
    protected void setupToolbar() {
        //不添加 toolbar
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mViewPager=findViewById(R.id.view_pager);
        titles.add(getString(R.string.vote_created));
        titles.add(getString(R.string.vote_participated));

        // Each tab gets its own `type`, which `VoteFragment` sends with its server request.
        fragments.add( VoteFragment.newInstance(0));
        fragments.add( VoteFragment.newInstance(1));
        adapter =   new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);

        tabLayout=findViewById(R.id.tab_bar);
        tabLayout.setupWithViewPager(mViewPager);

        mSearchView = (SearchView) findViewById(R.id.searchView);
        Utils.initSearchView(mSearchView);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the query on a page change fires `onQueryTextChange` with empty text.
                // The tab now on screen therefore shows its full list, not a filter typed on
                // another tab.
                if(mSearchView!=null){
                    mSearchView.clearFocus();
                    mSearchView.setQuery(null,true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming also clears the search, so no stale filter remains after returning from another
        // screen.
        if(mSearchView!=null){
            mSearchView.clearFocus();
            mSearchView.setQuery(null,true);
        }
    }

    @Override
    protected void setClickListener() {
        // `mSearchView` is assigned in `initViews`, so this must run after it.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The cast holds because every entry in `fragments` is a `VoteFragment`. Trimming
                // turns a whitespace-only query into an empty one, which restores the full list.
                VoteFragment voteFragment=(VoteFragment)adapter.getItem(mViewPager.getCurrentItem());
                voteFragment.bindQueryText(newText.trim());
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }
}
