/*
 * Shows a letter-indexed list that holds either the user's friends or the enterprises they
 * invited, depending on the mode extra, and lets the user act on a listed phone number.
 * openMyFriendActivity can pass a file URI or share text, which initViews hands to the adapter
 * before the list is loaded. In friend mode a search box switches between the indexed list and a
 * search fragment fed with the same list; invite mode hides the search box. Tapping a phone entry
 * stores the number and name and opens a bottom sheet to call, copy or add the contact.
 * EasyPermissions asks for missing permissions and reruns the action once they are granted.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.InviteEnterprise;
import webapp.xinlianpu.com.xinlianpu.contacts.model.ContactAdapter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.PhoneUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MyFriendsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key for the display mode. MODE_FRIEND (0) loads friends, MODE_INVITE (1) loads
     * invites, and any other value loads nothing.
     */
    public static final String MODE = "mode";
    public static final int MODE_FRIEND = 0;
    public static final int MODE_INVITE = 1;
    private static final int REQUEST_CONTACTS_PERMISSIONS = 1;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Phone number and name of the last tapped entry. They are set in onPhoneDial and read by the
     * bottom-sheet actions.
     */
    private String currentPhone;
    private String currentUser;
    private Uri fileUri;
    private ContactAdapter mAdapter;
    private FriendSearchFragment mSearchFragment;
    private int mode;
    @BindView(R.id.my_friends_indexablelayout)
    IndexableLayout my_friends_indexablelayout;
    @BindView(R.id.searchView)
    SearchView searchView;
    private String shareText;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    private TextView tvAddToContacts;
    private TextView tvCall;
    private TextView tvCancel;
    private TextView tvCopy;
    private TextView tvNoHint;
    /**
     * Backing list handed to both the adapter and the search fragment. The loaders clear and
     * refill this same instance instead of replacing it.
     */
    private List<IndexableEntity> mList = new ArrayList();
    /**
     * Filled from the device contacts by getLocalContacts.
     */
    private Map<String, String> map = new HashMap();
    /**
     * Shared by all four bottom-sheet items. Every click dismisses the sheet first, and the cancel
     * item has no case, so it only dismisses.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        protected void onNoDoubleClick(View v) {
            MyFriendsActivity.this.bottomSheetDialog.dismiss();
            switch (v.getId()) {
                case R.id.tvAddToContacts:
                    if (EasyPermissions.hasPermissions(MyFriendsActivity.this, PermissionConstant.CONTACTS)) {
                        MyFriendsActivity.this.insertContact();
                        return;
                    }
                    MyFriendsActivity contactsHost = MyFriendsActivity.this;
                    // Request code 12 sends the grant back to onGrantedContactPermission, which
                    // then retries insertContact.
                    EasyPermissions.requestPermissions(contactsHost, contactsHost.getString(R.string.permission_contats_need), 12, PermissionConstant.CONTACTS);
                    return;
                case R.id.tvCall:
                    if (EasyPermissions.hasPermissions(MyFriendsActivity.this, PermissionConstant.READ_PHONE_STATES)) {
                        MyFriendsActivity.this.makeCall();
                        return;
                    }
                    MyFriendsActivity callHost = MyFriendsActivity.this;
                    // Request code 11 sends the grant to onGrantedCallPermission, which checks the
                    // CALL permission before dialing.
                    EasyPermissions.requestPermissions(callHost, callHost.getString(R.string.permission_call_need), 11, PermissionConstant.CALL);
                    return;
                case R.id.tvCopy:
                    // Copying does nothing when no number is stored. Toast duration 0 is
                    // Toast.LENGTH_SHORT.
                    if (!TextUtils.isEmpty(MyFriendsActivity.this.currentPhone)) {
                        ((ClipboardManager) MyFriendsActivity.this.getSystemService("clipboard")).setText(MyFriendsActivity.this.currentPhone);
                        Toast.makeText(MyFriendsActivity.this, "已复制到剪贴板", 0).show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    protected void setupToolbar() {
    }

    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        this.my_friends_indexablelayout.setCompareMode(0);
        this.my_friends_indexablelayout.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));
        // The search fragment is looked up in the layout by id, not created here.
        this.mSearchFragment = (FriendSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        this.mAdapter = new ContactAdapter(this, this.mList);
        this.my_friends_indexablelayout.setLayoutManager(new LinearLayoutManager(this));
        this.my_friends_indexablelayout.setAdapter(this.mAdapter);
        this.mAdapter.setDatas(this.mList);
        // The callback fires after the adapter has indexed the list. Only then is the search
        // fragment given the list and the search listener installed, which also hides the
        // fragment.
        this.mAdapter.setDatas(this.mList, new IndexableAdapter.IndexCallback<IndexableEntity>() {
            public void onFinished(List<EntityWrapper<IndexableEntity>> datas) {
                MyFriendsActivity.this.mSearchFragment.bindDatas(MyFriendsActivity.this.mList);
                MyFriendsActivity.this.initSearch();
            }
        });
        Intent intent = getIntent();
        this.fileUri = intent.getData();
        this.shareText = intent.getStringExtra("android.intent.extra.TEXT");
        this.mode = intent.getIntExtra(MODE, 0);
        // A file URI takes precedence: the share text reaches the adapter only when there is no
        // URI.
        if (this.fileUri != null) {
            this.mAdapter.setUri(this.fileUri);
        } else if (!TextUtils.isEmpty(this.shareText)) {
            this.mAdapter.setShareText(this.shareText);
        }
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                // Visibility 8 is View.GONE; invite mode has no search box.
                this.searchView.setVisibility(8);
                this.titleView.setTitleText(getString(R.string.friend_my_invite));
                this.mAdapter.setMode(1);
                getInvites();
            }
        } else {
            this.searchView.setVisibility(0);
            this.titleView.setTitleText(getString(R.string.my_friends));
            this.mAdapter.setMode(0);
            getFriendList();
        }
    }

    /**
     * Reads the device contacts into map when the CONTACTS permission is held; otherwise it asks
     * through requestContactsPermissions.
     */
    private void getLocalContacts() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.CONTACTS)) {
            this.map = PhoneUtils.getContact(this);
            for (Map.Entry<String, String> entry : this.map.entrySet()) {
                new User("", "", "").setEmployeeName(entry.getValue());
            }
            return;
        }
        requestContactsPermissions();
    }

    /**
     * Because it is annotated with request code 1, EasyPermissions calls it again after that
     * request is granted. On that call the check passes and nothing more is requested.
     */
    @AfterPermissionGranted(1)
    private void requestContactsPermissions() {
        String[] perms = {"android.permission.READ_CONTACTS"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_contats_need), 1, perms);
        }
    }

    /**
     * Starts with the search fragment hidden. commitAllowingStateLoss lets this run from the index
     * callback even after the state has been saved.
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().hide(this.mSearchFragment).commitAllowingStateLoss();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty. For example, a query of two spaces trims
                // to length 0, so the fragment is hidden and the indexed list is shown again
                // (visibility 0).
                if (newText.trim().length() > 0) {
                    if (MyFriendsActivity.this.mSearchFragment.isHidden()) {
                        MyFriendsActivity.this.getSupportFragmentManager().beginTransaction().show(MyFriendsActivity.this.mSearchFragment).commit();
                    }
                    MyFriendsActivity.this.my_friends_indexablelayout.setVisibility(8);
                } else {
                    if (!MyFriendsActivity.this.mSearchFragment.isHidden()) {
                        MyFriendsActivity.this.getSupportFragmentManager().beginTransaction().hide(MyFriendsActivity.this.mSearchFragment).commit();
                    }
                    MyFriendsActivity.this.my_friends_indexablelayout.setVisibility(0);
                }
                // The query is forwarded in both branches, including empty text.
                MyFriendsActivity.this.mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }

    protected void setClickListener() {
        this.mAdapter.setListener(new ContactAdapter.ContactListener() {
            public void onPhoneDial(InviteEnterprise user) {
                MyFriendsActivity.this.currentPhone = user.getTelephone();
                MyFriendsActivity.this.currentUser = user.getUserName();
                MyFriendsActivity.this.showBottomMenu();
            }
        });
    }

    /**
     * Loads the friends of the stored userId, rebuilds mList and the global FRIENDSET of friend
     * ids, and sets the isFriend flag.
     */
    private void getFriendList() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultFriendList>() {
            public void handleSuccess(ResultObjBean<ResultFriendList> data) {
                MyFriendsActivity.this.dismissProgress();
                MyFriendsActivity.this.mList.clear();
                // With a total count of 0, the method returns after clearing mList, without
                // notifying the adapter, touching FRIENDSET or setting isFriend.
                if (data.getResult().getTotalCount() == 0) {
                    return;
                }
                SPUtils.share().put("isFriend", true);
                List<FriendBean> friends = data.getResult().getFriendList();
                // FRIENDSET is cleared and rebuilt, so it holds exactly the friend ids of this
                // response.
                UserConstant.FRIENDSET.clear();
                for (int i = 0; i < friends.size(); i++) {
                    FriendBean friend = friends.get(i);
                    UserConstant.FRIENDSET.add(friend.getFriendId());
                    // Each friend becomes a User with name, id and portrait, plus the organization
                    // name as its company.
                    User user = new User(friend.getName(), friend.getFriendId(), friend.getPortraitUrl());
                    user.setCompanyName(friend.getOrgName());
                    MyFriendsActivity.this.mList.add(user);
                }
                MyFriendsActivity.this.mAdapter.notifyDataSetChanged();
            }

            public void handleFail(String error) {
                super.handleFail(error);
                MyFriendsActivity.this.dismissProgress();
            }
        });
    }

    private void getInvites() {
        showProgress();
        // Loads the invited enterprises for the id stored under the resouceId key, then puts them
        // into mList as is.
        HttpClient.Builder.getZgServer(false).getInviteList(SPUtils.share().getString("resouceId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<InviteEnterprise>>() {
            public void handleSuccess(ResultObjBean<ArrayList<InviteEnterprise>> data) {
                MyFriendsActivity.this.dismissProgress();
                MyFriendsActivity.this.mList.clear();
                ArrayList<InviteEnterprise> inviteEnterprises = data.getResult();
                // An empty result leaves mList cleared without notifying the adapter.
                if (inviteEnterprises.size() == 0) {
                    return;
                }
                MyFriendsActivity.this.mList.clear();
                MyFriendsActivity.this.mList.addAll(inviteEnterprises);
                MyFriendsActivity.this.mAdapter.notifyDataSetChanged();
            }

            public void handleFail(String error) {
                super.handleFail(error);
                MyFriendsActivity.this.dismissProgress();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs for any granted request code, but reads the phone contacts only when READ_CONTACTS is
     * held.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_CONTACTS)) {
            PhoneUtils.getPhoneContacts(this);
        }
    }

    /**
     * Shows the contacts message for every denied request code, including the call request.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShortSafe(R.string.permission_contats_need);
    }

    /**
     * path becomes the intent data and shareText the standard EXTRA_TEXT; initViews reads both
     * back, and either may be null.
     */
    public static void openMyFriendActivity(Context context, Uri path, String shareText, int mode) {
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.setData(path);
        intent.putExtra(MODE, mode);
        intent.putExtra("android.intent.extra.TEXT", shareText);
        context.startActivity(intent);
    }

    /**
     * Builds the sheet and binds its views only on the first call, then reuses them. Every call
     * refreshes the hint with the current number: for example, number 123 gives "123" followed by
     * the text_phone_call string.
     */
    private void showBottomMenu() {
        if (this.bottomSheetDialog == null) {
            this.bottomSheetDialog = new BottomSheetDialog(this);
            this.bottomSheetDialog.setCancelable(true);
            this.bottomSheetDialog.setCanceledOnTouchOutside(true);
            View layout = View.inflate(this, R.layout.layout_phone_dial, null);
            this.tvNoHint = (TextView) layout.findViewById(R.id.tvNoHint);
            this.tvCall = (TextView) layout.findViewById(R.id.tvCall);
            this.tvCopy = (TextView) layout.findViewById(R.id.tvCopy);
            this.tvAddToContacts = (TextView) layout.findViewById(R.id.tvAddToContacts);
            this.tvCancel = (TextView) layout.findViewById(R.id.tvCancel);
            this.bottomSheetDialog.setContentView(layout);
            this.tvCall.setOnClickListener(this.noDoubleClick);
            this.tvCopy.setOnClickListener(this.noDoubleClick);
            this.tvAddToContacts.setOnClickListener(this.noDoubleClick);
            this.tvCancel.setOnClickListener(this.noDoubleClick);
        }
        this.tvNoHint.setText(this.currentPhone + getString(R.string.text_phone_call));
        this.bottomSheetDialog.show();
    }

    /**
     * Called by EasyPermissions after request 11 is granted. It checks CALL again before dialing.
     */
    @AfterPermissionGranted(11)
    void onGrantedCallPermission() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.CALL)) {
            makeCall();
        }
    }

    /**
     * Called after request 12 is granted. It rechecks CONTACTS and then inserts the stored number
     * and name.
     */
    @AfterPermissionGranted(12)
    void onGrantedContactPermission() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.CONTACTS)) {
            insertContact();
        }
    }

    /**
     * Shows the empty_phone message instead of dialing when no number is stored.
     */
    private void makeCall() {
        if (!TextUtils.isEmpty(this.currentPhone)) {
            PhoneUtils.makePhoneCall(this, this.currentPhone);
        } else {
            ToastUtils.showShort(R.string.empty_phone);
        }
    }

    private void insertContact() {
        if (!TextUtils.isEmpty(this.currentPhone)) {
            PhoneUtils.insertContact(this, this.currentPhone, this.currentUser);
        } else {
            ToastUtils.showShort(R.string.empty_phone);
        }
    }
}
