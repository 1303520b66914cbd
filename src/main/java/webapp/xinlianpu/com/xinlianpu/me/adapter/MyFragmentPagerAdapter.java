/*
 * Pages through a list of fragments, with an optional parallel list of titles. The list is typed
 * `List<?>`, and each element is cast to `Fragment` when a page is requested. `addFragmentList`
 * swaps in a new list and refreshes the pager.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<?> mFragment;

    private List<String> mTitleList;
    public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<?> list) {
        super(fragmentManager);
        mFragment = list;
    }

    public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<?> list, List<String> mTitleList) {
        super(fragmentManager);
        mFragment = list;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Any element that is not a `Fragment` throws `ClassCastException` here.
        return (Fragment) mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList != null) {
            // The titles are indexed by the same position, so the title list must be at least as
            // long as the fragment list.
            return mTitleList.get(position);
        } else {
            // Used when the two-argument constructor was called, which gives every page an empty
            // title.
            return "";
        }
    }

    /**
     * Clears the old list before swapping in the new one, unless the same list is passed back, so a
     * caller still holding a different old list sees it emptied.
     */
    public void addFragmentList(List<?> list) {
        if (mFragment != list) {
            mFragment.clear();
        }
        mFragment = list;
        notifyDataSetChanged();
    }

    /**
     * Does not call the superclass, so fragments scrolled off screen are not detached and keep
     * their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
