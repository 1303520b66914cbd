/*
 * Shows and edits the members of one permission tier of a file or folder: manage, edit or view,
 * chosen by the int passed under MANAGE_TYPE. The member list from the caller is shown by
 * FileMemberAdapter. The add button hands the current members to a user picker, and the delete
 * button puts the adapter into checkbox mode with a confirm bar. The picked or checked user ids,
 * minus the signed-in user's own id, go to manageMembers, which posts them with operateType.
 * getLatestInfo then fetches the permissions again and refills the same members list the adapter
 * holds. Every successful refetch sets RESULT_OK, so an opener started for result can tell that
 * something changed.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FileMemberAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.FilePermissionData;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class FileMemberManageActivity extends BaseActivity {
    /**
     * Intent extra keys that openFileMemberActivity writes and initViews reads; the literal keys
     * "fromType", "groups_type" and "resourceId" are used alongside them.
     */
    public static final String MANAGE_TYPE = "type";
    public static final String MEMBERS = "members";
    public static final String FILE_ID = "file_id";
    public static final String TITLE = "title";
    public static final String FILE_CREATOR = "file_creator";

    /**
     * Tier codes passed in as MANAGE_TYPE and sent unchanged to manageFolderMember; getLatestInfo
     * also uses them to choose which list of the response to show, and initViews falls back to
     * VIEW_TYPE when the extra is absent.
     */
    public static final int MANAGER_TYPE = 0;
    public static final int EDIT_TYPE = 1;
    public static final int VIEW_TYPE = 2;
    private int manageType;

    /**
     * operateType is set by onAddClick or onDeleteClick before any request, so each
     * manageFolderMember call carries the mode the user chose last.
     */
    public static final int OPERATE_ADD = 0;
    public static final int OPERATE_DELETE = 1;
    private int operateType;

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.imageSubMenu)
    ImageView imgSubmenu;
    @BindView(R.id.recyclerMembers)
    RecyclerView recyclerMembers;
    @BindView(R.id.emptyView)
    View emptyView;


    @BindView(R.id.linearBottom)
    LinearLayout bottomLinear;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;

    /**
     * members is the same list instance handed to the adapter, so getLatestInfo clears and refills
     * it in place and then calls adapter.resetData instead of building a new list.
     */
    private FileMemberAdapter adapter;
    private ArrayList<FilePermissionData.PermissionMember> members;

    private String titleName;
    private String fileId;
    private String fileCreator;

    private boolean isChanged;
    /**
     * Buffer of user ids for the next request; each of the three paths that fill it clears it, or
     * creates it on first use, before adding ids.
     */
    private ArrayList<String> selectedUsers;


    /**
     * Read from the intent and passed unchanged to the server calls and to the picker.
     */
    private int fromType;
    private String groupsType;
    private String resourceId;

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }


    @OnClick(R.id.imageRight)
    void onAddClick() {
        // Leaves delete mode first, so the checkboxes and the confirm bar are not still showing
        // when the add result comes back.
        if (adapter.isShowCheckBox()) {
            adapter.setShowCheckBox(false);
            bottomLinear.setVisibility(View.GONE);
        }
        operateType = OPERATE_ADD;
        // Each current member becomes a User carrying its id, name and portrait URL, so the picker
        // receives the existing members as its starting selection.
        ArrayList<User> selectedUser = new ArrayList<>();
        for (FilePermissionData.PermissionMember mem :
                members) {
            User user = new User();
            user.setId(mem.getId());
            user.setEmployeeName(mem.getName());
            user.setPortraitUrl(mem.getPortraitAllUrl());
            selectedUser.add(user);
        }
        // The picker's choice comes back either through onActivityResult or as an event to
        // onReceive; both send it with OPERATE_ADD.
        FriendsOutInnerActivity.startResultActivity(this, "inner", 2, selectedUser, true,
                null, true, true, false, null, 0, resourceId, null);
    }

    @OnClick(R.id.imageSubMenu)
    void onDeleteClick() {
        // Enters delete mode only when it is not already on and there is at least one member; with
        // 5 members the button reads the confirm text followed by "(0/5)".
        if (!adapter.isShowCheckBox() && members.size() > 0) {
            adapter.setShowCheckBox(true);
            bottomLinear.setVisibility(View.VISIBLE);
            btnConfirm.setText(getString(R.string.confirm) + "(0/" + members.size() + ")");
            operateType = OPERATE_DELETE;
        }
    }

    @Override
    protected void setupToolbar() {
        isBindEvent = true;
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.icon_filepermission_add);
        imgSubmenu.setVisibility(View.VISIBLE);
        imgSubmenu.setImageResource(R.drawable.icon_filepermission_management);

        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        title.setTextColor(getResources().getColor(R.color.black));
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        Intent intent = getIntent();
        if (null != intent) {
            titleName = intent.getStringExtra(TITLE);
            // VIEW_TYPE is the default when the caller gave no tier.
            manageType = intent.getIntExtra(MANAGE_TYPE, VIEW_TYPE);
            members = intent.getParcelableArrayListExtra(MEMBERS);
            fileId = intent.getStringExtra(FILE_ID);
            fileCreator = intent.getStringExtra(FILE_CREATOR);
            fromType = intent.getIntExtra("fromType", 0);
            groupsType = intent.getStringExtra("groups_type");
            resourceId = intent.getStringExtra("resourceId");
        }
        title.setText(titleName);
        recyclerMembers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerMembers.setItemAnimator(new DefaultItemAnimator());
        recyclerMembers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // A missing members extra becomes an empty list, so the adapter and the size checks below
        // never see null.
        if (null == members) {
            members = new ArrayList<>();
        }
        adapter = new FileMemberAdapter(this, members);
        // Keeps the confirm button count in step with the checkboxes: 2 checked out of 5 members
        // shows "(2/5)".
        adapter.setListener(new FileMemberAdapter.IUpdateListener() {
            @Override
            public void onUpdate(int count) {
                btnConfirm.setText(getString(R.string.confirm) + "(" + count + "/" + members.size() + ")");
            }
        });
        adapter.setFileCreator(fileCreator);
        recyclerMembers.setAdapter(adapter);
        // Only shows the empty view at start; getLatestInfo later shows or hides it after each
        // refetch.
        if (0 == members.size()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_member_manage;
    }

    @Override
    protected void setClickListener() {

    }


    /**
     * Started with startActivityForResult under the caller's requestCode, so the caller sees
     * RESULT_OK once a change has been made. type should be MANAGER_TYPE, EDIT_TYPE or VIEW_TYPE,
     * because for any other value the switch in getLatestInfo matches nothing and the refetched
     * list stays empty.
     */
    public static void openFileMemberActivity(Activity activity, int requestCode, String title, String fileId, int type, int fromType, String fileCreator, ArrayList<FilePermissionData.PermissionMember> members, String groupsType, String resourceId) {
        Intent intent = new Intent(activity, FileMemberManageActivity.class);
        intent.putExtra(MANAGE_TYPE, type);
        intent.putExtra(TITLE, title);
        intent.putExtra(FILE_ID, fileId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("groups_type", groupsType);
        intent.putExtra(FILE_CREATOR, fileCreator);
        intent.putExtra("resourceId", resourceId);
        intent.putParcelableArrayListExtra(MEMBERS, members);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Gson turns the ids into a JSON array string such as ["a","b"], which is sent with fileId,
     * manageType and operateType. A progress dialog shows until either callback runs. On failure,
     * delete mode is turned off if it was on, and the list is left as it was.
     */
    private void manageMembers(ArrayList<String> members) {
        Gson gson = new Gson();
        String strMem = gson.toJson(members);
        showProgress();
        HttpClient.Builder.getZgServer(false)
                .manageFolderMember(fileId, manageType, operateType, strMem, fromType, groupsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                        dismissProgress();
                        // On success the list is not edited locally; the refetch below replaces it
                        // with the server's view.
                        bottomLinear.setVisibility(View.GONE);
                        getLatestInfo();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                        if (adapter.isShowCheckBox()) {
                            adapter.setShowCheckBox(false);
                            bottomLinear.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Fetches the full permission data for the file and keeps only the tier that matches
     * manageType.
     */
    private void getLatestInfo() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getFilePermission(fileId, fromType + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FilePermissionData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<FilePermissionData> filePermissionDataResultObjBean) {
                        dismissProgress();
                        // Runs on every successful refetch, so the caller reloads even if the user
                        // later leaves with the back button.
                        isChanged = true;
                        setResult(RESULT_OK);
                        FilePermissionData permissionData = filePermissionDataResultObjBean.getResult();
                        // The list is cleared before the switch, so a null result or a missing
                        // tier list leaves the screen empty instead of showing stale members.
                        members.clear();
                        switch (manageType) {
                            case MANAGER_TYPE:
                                if (permissionData != null) {
                                    if (null != permissionData.getManage()) {
                                        members.addAll(permissionData.getManage());
                                    }
                                }
                                break;
                            case EDIT_TYPE:
                                if (permissionData != null) {
                                    if (null != permissionData.getEdit()) {
                                        members.addAll(permissionData.getEdit());
                                    }
                                }
                                break;
                            case VIEW_TYPE:
                                if (permissionData != null) {
                                    if (null != permissionData.getView()) {
                                        members.addAll(permissionData.getView());
                                    }
                                }
                                break;
                        }
                        // The adapter holds the same list, so it only has to be told that the data
                        // changed.
                        adapter.resetData();
                        if (0 == members.size()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                        // members was not cleared on failure, so the empty view matches the list
                        // as it stood before the call.
                        if (0 == members.size()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @OnClick(R.id.btnConfirm)
    void onConfirmClick() {
        if (null != selectedUsers) {
            selectedUsers.clear();
        }else {
            selectedUsers = new ArrayList<>();
        }
        // The signed-in user's id, read from SPUtils under "userId", is skipped. If the user
        // checks only themselves, nothing is sent.
        List<FilePermissionData.PermissionMember> selected = adapter.selectedMembers();
        for (FilePermissionData.PermissionMember mem :
                selected) {
            if (mem.getId().equals(SPUtils.share().getString("userId"))) {
                continue;
            }
            selectedUsers.add(mem.getId());
        }
        // No request is made when the filtered list is empty.
        if (selectedUsers.size() != 0) {
            manageMembers(selectedUsers);
        }
    }

    @OnClick(R.id.btnCancle)
    void onCancleClick() {
        // Cancel only leaves delete mode; operateType stays OPERATE_DELETE until the add button is
        // pressed.
        adapter.setShowCheckBox(false);
        bottomLinear.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code equal 1. The User list under
        // "selected" is filtered like in onConfirmClick, dropping the signed-in user, and is sent
        // with the operateType that onAddClick set.
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<User> users = data.getParcelableArrayListExtra("selected");
            if (null != selectedUsers) {
                selectedUsers.clear();
            } else {
                selectedUsers = new ArrayList<>();
            }
            if (users != null) {
                for (User u :
                        users) {
                    if (u.getId().equals(SPUtils.share().getString("userId"))) {
                        continue;
                    } else {
                        selectedUsers.add(u.getId());
                    }
                }
            }
            if (selectedUsers.size() != 0) {
                manageMembers(selectedUsers);
            }
        }
    }

    /**
     * Same handling as onActivityResult, but for bus events of type 57 whose payload is a list of
     * User. Events arrive on the main thread, so the progress dialog and views can be touched
     * directly; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(BusEvent event) {
        switch (event.getType()) {
            case 57:
                ArrayList<User> users = (ArrayList<User>) event.getObj();
                if (null != selectedUsers) {
                    selectedUsers.clear();
                } else {
                    selectedUsers = new ArrayList<>();
                }
                if (users != null) {
                    for (User u :
                            users) {
                        if (u.getId().equals(SPUtils.share().getString("userId"))) {
                            continue;
                        } else {
                            selectedUsers.add(u.getId());
                        }
                    }
                }
                if (selectedUsers.size() != 0) {
                    manageMembers(selectedUsers);
                }
                break;
            default:
                break;
        }
    }


}
