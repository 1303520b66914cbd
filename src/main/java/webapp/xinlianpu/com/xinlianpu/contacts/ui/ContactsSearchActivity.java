/*
 * Runs a tabbed search screen over contacts, groups and chat records. initViews builds five tab
 * titles and a ViewPager with four ContactsSearchFragment pages (types "0" to "3") and one
 * ChatSearchFragment. It also hands the launch intent's share text or uri, and its resource id, to
 * each contacts page. Typed queries never pass through the adapter. Each non-blank change is
 * instead posted on the default EventBus as a BusEvent with code 39, so pages see the query only
 * through that bus. Callers should start the screen through openContactsSearch so the extras carry
 * the keys initViews reads.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment.ChatSearchFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment.ContactsSearchFragment;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ContactsSearchActivity extends BaseActivity {
    @BindView(R.id.contact_search_vp)
    ViewPager contact_search_vp;
    @BindView(R.id.contact_search_tl)
    TabLayout contact_search_tl;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    /**
     * Holds the page titles in pager order: indices 0 to 3 are the contacts pages and index 4 is
     * the chat page. fragmentList must stay the same length and order, because getPageTitle
     * indexes this list with the adapter's positions.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyAdapter adapter;
    private Uri uri;
    private String resourceId;
    private String shareText;

    /**
     * 点击取消
     */
    @OnClick(R.id.tvCancel)
    void onCancelClick() {
        finish();
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        titleList.add(getString(R.string.total_search));
        titleList.add(getString(R.string.group));
        titleList.add(getString(R.string.my_friends));
        titleList.add(getString(R.string.friend_inner));
        titleList.add(getString(R.string.chat_record));

        // These tabs are added by hand; setupWithViewPager below then rebuilds the tabs from the
        // adapter's getPageTitle, which reads the same list.
        for (int i = 0; i < titleList.size(); i++) {
            contact_search_tl.addTab(contact_search_tl.newTab().setText(titleList.get(i)));
        }
        Intent intent = getIntent();
        uri = intent.getData();
        resourceId = intent.getStringExtra("resource_id");
        shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Runs size() - 1 = 4 times, so the pages get types "0", "1", "2" and "3"; the fifth title
        // belongs to the chat page added after the loop.
        for (int i = 0; i < titleList.size() - 1; i++) {
            ContactsSearchFragment fragment = new ContactsSearchFragment();
            fragment.setResourceId(resourceId);
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            // Share text wins over the uri, so a page's arguments never carry both; if both are
            // empty, the page gets only its type.
            if (!TextUtils.isEmpty(shareText)) {
                bundle.putString(Intent.EXTRA_TEXT, shareText);
            } else if (uri != null) {
                bundle.putParcelable("uri", uri);
            }

            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ChatSearchFragment fragment = new ChatSearchFragment();
        fragmentList.add(fragment);
        adapter = new MyAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        contact_search_vp.setAdapter(adapter);
        // A limit of 5 is at least the 4 neighbours any page can have, so all five pages stay
        // alive instead of being destroyed when the user swipes away.
        contact_search_vp.setOffscreenPageLimit(titleList.size());
        contact_search_tl.setupWithViewPager(contact_search_vp);

        Utils.initSearchView(mSearchView);
        // Expands the search field at once, so the screen opens ready for typing.
        mSearchView.onActionViewExpanded();
        //设置文字监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank or whitespace-only text posts nothing, so clearing the field sends no
                // event; otherwise the trimmed text is sent, e.g. "  ab " posts "ab".
                if (!TextUtils.isEmpty(newText.trim())) {
                    EventBus.getDefault().post(new BusEvent(39,0,false,newText.trim(),null));
                }
                return false;
            }
        });
    }

    /**
     * Page titles come from the outer titleList, not from this adapter's own list. setFragments
     * must run before setAdapter, because getCount and getItem dereference mFragmentList.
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

        public void setFragments(List<Fragment> list) {
            this.mFragmentList = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    protected void setClickListener() {

    }

    /**
     * Packs the arguments under the keys initViews reads back: the intent data, EXTRA_TEXT and
     * "resource_id". A null uri or null text simply leaves that value absent.
     */
    public static void openContactsSearch(Context context, Uri uri, String shareText, String resourceId) {
        Intent intent = new Intent(context, ContactsSearchActivity.class);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra("resource_id", resourceId);
        context.startActivity(intent);
    }
}
