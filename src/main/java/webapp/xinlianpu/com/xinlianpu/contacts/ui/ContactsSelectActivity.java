/*
 * Lets the user pick entries from the device phone book and invite them. After the READ_CONTACTS
 * permission is granted, each phone-book map entry becomes a User in mList, shown in an indexed
 * list. Tapping a row toggles its checkbox, updates selectedUsers (removing duplicates by id) and
 * refreshes the count on the title's right button. Pressing that button with a selection calls
 * presenter.getUserResource. Its getDataSuccess callback then joins the selected users'
 * companyName values into one string and calls inviteFriends. inviteFriendsSuccess shows a toast
 * and closes the screen. Users passed in the "existUser" extra start out selected.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.presenter.InviteFriendsPresenter;
import webapp.xinlianpu.com.xinlianpu.contacts.view.PhoneContactsView;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorContactAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PhoneUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ContactsSelectActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks, PhoneContactsView {

    @BindView(R.id.contacts_select_Indexable)
    IndexableLayout contacts_select_Indexable;
    private SupervisorContactAdapter mAdapter;
    private ArrayList<User> selectedUsers = new ArrayList<>();
    private ArrayList<User> existUsers = new ArrayList<>();
    private List<User> mList = new ArrayList<>();
    /**
     * Read from the "type" extra, defaulting to 2; with 1, each new check first clears earlier
     * picks, so at most one user stays selected.
     */
    private int type;//type 为1 时不允许多选 切成单选
    private Map<String, String> map = new HashMap<>();
    Set<User> selectedSet = new HashSet<>();

    private InviteFriendsPresenter presenter;
    private boolean fromTaskDetail;
    private String taskId;
    private Message uiMessage;
    private ZQTitleView titleView;
    private static final int REQUEST_CONTACTS_PERMISSIONS = 0x01;
    private int tag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contacts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new InviteFriendsPresenter(this, this);
        titleView = findViewById(R.id.titleView);
        Intent intent = getIntent();
        // The extra must be a serialized ArrayList of User; the cast is unchecked, so any other
        // type fails only when the list is read.
        if (intent.getSerializableExtra("existUser") != null) {
            existUsers.addAll((ArrayList<User>) intent.getSerializableExtra("existUser"));
        }
        uiMessage = intent.getParcelableExtra("message");
        fromTaskDetail = intent.getBooleanExtra("fromTaskDetail", false);
        taskId = intent.getStringExtra("taskId");
        type = intent.getIntExtra("type", 2);
        tag = intent.getIntExtra("tag", 0);
        // existUsers is never null here, since it is created with the activity. Preselected users
        // seed both the button count and selectedUsers.
        if (existUsers != null && existUsers.size() > 0) {
            updateSelectNo(existUsers.size());
            selectedUsers.addAll(existUsers);
        }
        titleView.setOnTextBtnClickListener(new OnTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection, only a toast is shown. Otherwise the invite goes out in two
                // steps: first getUserResource, then getDataSuccess sends the invitation.
                if (selectedUsers.size() > 0) {
                    presenter.getUserResource();
                } else {
                    ToastUtils.showShort(getString(R.string.empty_contact));
                }
            }
        });

        initIndexable();
    }


    private void initIndexable() {
        contacts_select_Indexable.setCompareMode(0);
        contacts_select_Indexable.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));
        mAdapter = new SupervisorContactAdapter(this, mList);
        contacts_select_Indexable.setLayoutManager(new LinearLayoutManager(this));
        contacts_select_Indexable.setAdapter(mAdapter);
        mAdapter.setDatas(mList);
        // setSelectedList copies selectedUsers into existUsers for the adapter, so preselected
        // rows render checked before any contacts are loaded.
        setSelectedList(selectedUsers);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<User>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, User entity) {
                // The row view's tag is cast to that row's CheckBox; a disabled box makes the tap
                // do nothing.
                CheckBox checkBox = (CheckBox) v.getTag();
                if (!checkBox.isEnabled()) {
                    return;
                }
                // The click toggles the box first, so the isChecked tests below see the new state.
                checkBox.performClick();
                if (checkBox.isChecked() && checkBox.isEnabled()) {
                    if (type == 1) {
                        selectedUsers.clear();
                    } else if (type == 2) {

                    }
                    selectedUsers.add(entity);
                } else if (!checkBox.isChecked() && checkBox.isEnabled()) {
                    if (selectedUsers.contains(entity)) {
                        selectedUsers.remove(entity);
                    }
                }
                // Duplicates are removed before counting, so the button shows distinct ids. After
                // this step the adapter is handed selectedUsers itself rather than the existUsers
                // copy.
                noRepeatList();
                updateSelectNo(selectedUsers.size());
                mAdapter.setSelectedList(selectedUsers);
                mAdapter.notifyDataSetChanged();
            }
        });
        getLocalContacts();
    }

    /**
     * With size 3 the button reads "完成（3)"; with 0 it shows just "完成".
     */
    public void updateSelectNo(int size) {
        if (size > 0) {
            titleView.setRightBtnText("完成（" + size + ")");
        } else {
            titleView.setRightBtnText("完成");
        }
    }

    /**
     * For each i, it scans j from the end down to i + 1 and removes later entries with the same
     * id. Walking j downward keeps the unscanned indices valid after a removal. Entries with an
     * empty id are never merged. Example: ids [a, b, a] become [a, b] when i = 0 and j = 2.
     */
    private void noRepeatList() {
        for (int i = 0; i < selectedUsers.size() - 1; i++) {
            for (int j = selectedUsers.size() - 1; j > i; j--) {
                String id = selectedUsers.get(i).getId();
                String id1 = selectedUsers.get(j).getId();
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id1)) {
                    continue;
                }
                if (id.equals(id1)) {
                    selectedUsers.remove(j);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because registration itself is conditional.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void setClickListener() {

    }

    private boolean isSelected(User contactInfo) {
        boolean isSelected = false;
        for (User user : selectedUsers) {
            if (TextUtils.equals(user.getId(), contactInfo.getId())) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    /**
     * A null list is ignored. Otherwise existUsers is replaced with the list's contents and the
     * adapter is redrawn.
     */
    public void setSelectedList(List<User> list) {
        if (list == null) {
            return;
        }
        existUsers.clear();
        existUsers.addAll(list);
        mAdapter.setSelectedList(existUsers);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * With permission, each phone-book entry becomes a User built with its running index. The map
     * key is stored as both companyName and id, and the value as employeeName. Setting the id lets
     * noRepeatList merge duplicates. Without permission, a request is made and loading moves to
     * onPermissionsGranted.
     */
    private void getLocalContacts() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_CONTACTS)) {
            map = PhoneUtils.getContact(this);
            int i = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                User user = new User("", i + "", "");
                user.setCompanyName(entry.getKey());
                user.setEmployeeName(entry.getValue());
                user.setId(entry.getKey());
                mList.add(user);
                i++;
            }
            mAdapter.notifyDataSetChanged();
        } else {
            requestContactsPermissions();
        }

    }


    /**
     * EasyPermissions calls this again once the permission is granted. It only requests when the
     * permission is missing, so that second call does nothing.
     */
    @AfterPermissionGranted(REQUEST_CONTACTS_PERMISSIONS)
    private void requestContactsPermissions() {
        String[] perm = {Manifest.permission.READ_CONTACTS};
        if (!EasyPermissions.hasPermissions(this, perm)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_contats_need),
                    REQUEST_CONTACTS_PERMISSIONS, perm);
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Builds the same list as getLocalContacts but does not call setId on the new users.
        map = PhoneUtils.getContact(this);
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            User user = new User("", i + "", "");
            user.setCompanyName(entry.getKey());
            user.setEmployeeName(entry.getValue());
            mList.add(user);
            i++;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShortSafe(R.string.permission_contats_need);
    }


    @Override
    public void getDataSuccess(String resction) {
        String phoneNumber = "";
        // Each selected user adds a comma plus its companyName, so two users "111" and "222" give
        // ",111,222", with a leading comma.
        for (int i = 0; i < selectedUsers.size(); i++) {
            phoneNumber += "," + selectedUsers.get(i).getCompanyName();
        }
        // The invite carries the stored "userId" and the resource string returned by
        // getUserResource.
        String uid = SPUtils.share().getString("userId");
        presenter.inviteFriends(phoneNumber, uid, resction);
    }

    @Override
    public void inviteFriendsSuccess(String string) {
        ToastUtils.showShort(getString(R.string.invite_success));
        finish();
    }

    @Override
    public void inviteFriendsFail(String error) {

    }

    @Override
    public void getDataFail(String error) {

    }
}
