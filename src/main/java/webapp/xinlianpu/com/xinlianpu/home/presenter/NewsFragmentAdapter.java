/*
 * Gives a ViewPager its pages and tab titles from two lists owned by the caller. The lists are
 * kept by reference, so the caller changes them in place and then calls notifyDataSetChanged.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments with one title per page. Callers rebuild the lists in
 * place and call notifyDataSetChanged: a fragment still in the list keeps its page (the hot page
 * is not reloaded, which would post its channels again), the others are replaced.
 */
public class NewsFragmentAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    public NewsFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf compares with equals. A fragment still in the list reports its new index and
        // keeps its state, while one that was removed returns POSITION_NONE, so the pager destroys
        // it.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter titles list gives an empty tab title rather than an
        // IndexOutOfBoundsException.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }
}
