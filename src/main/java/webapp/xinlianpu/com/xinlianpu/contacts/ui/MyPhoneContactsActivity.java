/*
 * Shows the phone's local contacts in an indexed list, with a search fragment over them. initViews
 * sets up the layout and adapter over mList, then loads contacts, or asks for the contacts
 * permission when it is not held. When the adapter finishes indexing, the callback gives mList to
 * the search fragment and wires the search box. After a later grant, onPermissionsGranted fills
 * mList the same way. A non-blank query shows the search fragment and a blank one hides it.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.graphics.Color;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableLayout;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.model.PhoneContactsAdapter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.PhoneUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/***
 * 本地通讯录
 */
public class MyPhoneContactsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{
    private static final int REQUEST_CONTACTS_PERMISSIONS = 1;
    @BindView(R.id.my_friends_indexablelayout)
    IndexableLayout my_friends_indexablelayout;
    @BindView(R.id.searchView)
    SearchView searchView;

    private PhoneContactsAdapter mAdapter;
    private FriendSearchFragment mSearchFragment;
    /**
     * Shared by the adapter and the search fragment. Loading appends to it and never clears it.
     */
    private List<IndexableEntity> mList = new ArrayList<>();
    /**
     * Reassigned to each result of PhoneUtils.getContact. Each entry becomes one User, with the
     * key as company name and the value as employee name.
     */
    private Map<String, String> map = new HashMap<>();


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void setupToolbar()
    {

    }
    @Override
    protected void initViews()
    {
        super.initViews();

        my_friends_indexablelayout.setCompareMode(0);
        //自己定义样式
        my_friends_indexablelayout.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));

        // The search fragment comes from the layout by id, not from a transaction; the cast
        // requires that view to host a FriendSearchFragment.
        mSearchFragment = (FriendSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        mAdapter = new PhoneContactsAdapter(this, mList);
        my_friends_indexablelayout.setLayoutManager(new LinearLayoutManager(this));
        my_friends_indexablelayout.setAdapter(mAdapter);
        //获取数据
        getLocalContacts();

        mAdapter.setDatas(mList);
        // Search is wired up only after this callback, so typing before indexing finishes has no
        // listener attached.
        mAdapter.setDatas(mList, new IndexableAdapter.IndexCallback<IndexableEntity>()
        {
            @Override
            public void onFinished(List<EntityWrapper<IndexableEntity>> datas)
            {
                // 数据处理完成后回调
                mSearchFragment.bindDatas(mList);
                initSearch();
            }
        });
    }

    @Override
    protected void setClickListener()
    {

    }
    private void getLocalContacts()
    {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_CONTACTS))
        {
            map = PhoneUtils.getContact(MyPhoneContactsActivity.this);
            for (Map.Entry<String, String> entry : map.entrySet())
            {
                User user = new User("", "", "");
                user.setCompanyName(entry.getKey());
                user.setEmployeeName(entry.getValue());
                mList.add(user);
            }
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            requestContactsPermissions();
        }
    }

    /**
     * EasyPermissions calls this again after a grant with request code 1. The permission is then
     * held, so it does nothing more.
     */
    @AfterPermissionGranted(1)
    private void requestContactsPermissions()
    {
        String[] perms = {"android.permission.READ_CONTACTS"};
        if (!EasyPermissions.hasPermissions(this, perms))
        {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_contats_need),
                    1,
                    perms);
        }
    }

    private void initSearch()
    {
        // The fragment starts hidden and appears only when a non-blank query is typed.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Returning false leaves submit handling to SearchView's default behavior.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // Trimming makes a whitespace-only query count as empty. The query is still
                // forwarded below in both branches.
                if (s.trim().length() > 0)
                {
                    if (mSearchFragment.isHidden())
                    {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                }
                else
                {
                    if (!mSearchFragment.isHidden())
                    {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.bindQueryText(s);
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sends the result on to onPermissionsGranted or onPermissionsDenied, and
        // to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Repeats the load from getLocalContacts, appending to mList and refreshing the adapter
        // without re-indexing through setDatas.
        map = PhoneUtils.getContact(MyPhoneContactsActivity.this);
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            User user = new User("", "", "");
            user.setCompanyName(entry.getKey());
            user.setEmployeeName(entry.getValue());
            mList.add(user);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // Denial only shows a toast, and the contact list stays empty.
        ToastUtils.showShortSafe(R.string.permission_contats_need);
    }



}
