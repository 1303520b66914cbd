/*
 * Shows and manages one group chat: loads its members from the server, lays them out in a
 * five-column grid with add and remove icons after them, and offers do-not-disturb, message
 * search, a QR invite code, renaming, admin change, adding and removing members, and quitting or
 * dissolving the group. getEmployeeList is the central refresh. Its success callback fills
 * employeeList, members, isSuper, chatRoom and resultObjBean, and most actions that change the
 * group call it again. Members are picked in two layout fragments that start hidden, are shown on
 * the back stack, and report back through listener callbacks. Those callbacks join the chosen
 * users into comma-separated id and name strings for the server.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.GroupCodeBean;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupDetailListAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetChatMember;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.DeleteAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Implements three listener interfaces so the grid adapter and both picker fragments can call back
 * into this screen.
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailListAdapter.showFragmentListener, GroupContactsFragment.OnGroupContactListener, GroupRemoveFragment.OnFragmentInteractionListener {

    @BindView(R.id.search_history_rl)
    RelativeLayout search_history_rl;
    @BindView(R.id.group_code_rl)
    RelativeLayout group_code_rl;
    @BindView(R.id.switchButton)
    SwitchView switchView;

    @BindView(R.id.linearChangeAdmin)
    LinearLayout linearChangeAdmin;


    private GroupDetailListAdapter mAdapter;
    /**
     * Replaced as a whole by each member load. It starts empty, so pickers opened before the first
     * load get no members.
     */
    private List<Employee> employeeList;
    private RecyclerView mRecycler;
    /**
     * Drawable ids that the adapter shows after the members. The add icon goes in when the current
     * user is a member, and the remove icon when isSuper is 1.
     */
    private List<Integer> mFootList;
    private ZQTitleView titleView;
    private TextView info_out;
    private TextView btn_in;
    private TextView group_name;
    private View llModifyName;
    private View iv_rightArrow;
    /**
     * roomName comes from the intent first and is overwritten with the server's chat name on every
     * successful load.
     */
    private String roomId, roomName;
    /**
     * Read from the intent with a default of true. When false, the enter-chat button is hidden,
     * rename taps are not wired, and the footer icons are never given to the adapter.
     */
    private boolean canSend;

    private ChatRoom chatRoom;

    private GroupContactsFragment contactsFragment;
    private GroupRemoveFragment removeFragment;

    private static final String TAB_REMOVE_FRAGMENT = "GroupRemoveFragment";
    private static final String TAB_CONTACTS_FRAGMENT = "ContactsFragment";
    /**
     * Copied from the server on each load. The value 1 selects dissolve over quit, enables rename,
     * and adds the remove icon. It starts at 0, so those paths stay closed until a load succeeds.
     */
    private int isSuper;
    private int isMc;
    /**
     * Holds the same users as employeeList, rebuilt on each load with only name and id, for the
     * single-choice admin dialog.
     */
    private ArrayList<TaskDetailNew.MembersBean> members;
    /**
     * Set only by the quit/dissolve button. Once true, a successful dissolveGroup call closes the
     * screen.
     */
    private boolean isRefresh = false;
    /**
     * Used as the request code in startResultActivity and as the result code in every setResult
     * call.
     */
    public static final int GROUP_REFRESH_FLAG = 101;
    /**
     * Stays null until the first successful member load, so readers check for null before using
     * it.
     */
    private ResultObjBean<ResultGetChatMember> resultObjBean;

    /**
     * members is empty until the first load returns, so an early tap does nothing.
     */
    @OnClick(R.id.linearChangeAdmin)
    void onChangeAdmin() {

        if (members.size() == 0) {
            return;

        }
        showUpdateAdminDialog(members);

    }

    /**
     * Pre-checks the current user only when isSuper is 1, and clears every other row, so checks
     * from an earlier opening of the dialog do not carry over. Confirm sends the single selected
     * id to updateAdmin. With nothing selected it shows a toast and the dialog closes anyway.
     * Cancel does nothing.
     */
    public void showUpdateAdminDialog(ArrayList<TaskDetailNew.MembersBean> datas) {
        if (datas == null || datas.size() == 0) return;
        for(TaskDetailNew.MembersBean membersBean:datas){
            if(membersBean.getId().equals(SPUtils.share().getString( "userId"))&&isSuper == 1){
                membersBean.setChecked(true);
            }else {
                membersBean.setChecked(false);
            }
        }
        // The layout is inflated with no parent and then attached to the dialog through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_members, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        DeleteAdapter deleteAdapter = new DeleteAdapter(datas, this);
        deleteAdapter.setSingleChoice(true);
        listView.setAdapter(deleteAdapter);
        AlertDialog ad = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaskDetailNew.MembersBean selected = deleteAdapter.getSingleSelected();
                        if (selected == null) {
                            ToastUtils.showShort(R.string.none_is_selected);
                        } else {
                            String userId = selected.getId();

                            updateAdmin(roomId, userId);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        // Window animations are set on the created dialog before it is shown.
        ad.getWindow().setWindowAnimations(R.style.BaseDialog);
        ad.setView(view);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }


    /**
     * The empty Bundle is passed as the activity options argument, not as extras; the room data
     * travels in the intent extras.
     */
    public static void startActivity(Context context, String roomId, String roomName, boolean canSend) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, GroupDetailActivity.class);

        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("canSend", canSend);
        context.startActivity(intent, bundle);

    }


    /**
     * The caller gets the result code GROUP_REFRESH_FLAG back, with refreshFlag and groupTitle set
     * by each successful load.
     */
    public static void startResultActivity(Activity context, String roomId, String roomName, boolean canSend) {
        Intent intent = new Intent(context, GroupDetailActivity.class);

        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("canSend", canSend);
        context.startActivityForResult(intent, GROUP_REFRESH_FLAG);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    /**
     * Registers with EventBus before anything is loaded so that refresh events are not missed.
     * Views and the empty adapter are all set up before getEmployeeList runs last, because its
     * callback writes to them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UIUtils.StatusBarLightMode(this);
        roomId = getIntent().getStringExtra("roomId");
        canSend = getIntent().getBooleanExtra("canSend", true);
        titleView = (ZQTitleView) findViewById(R.id.titleView);
        roomName = getIntent().getStringExtra("roomName");
        titleView.setTitleText(roomName);
        // Both picker fragments are declared in the layout and found by id. They are hidden at
        // once so that only the detail view shows.
        removeFragment = (GroupRemoveFragment) getSupportFragmentManager().findFragmentById(R.id.mFragment);
        contactsFragment = (GroupContactsFragment) getSupportFragmentManager().findFragmentById(R.id.mContactFragment);
        hideFragment(removeFragment);
        hideFragment(contactsFragment);


        mRecycler = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Five members per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new GroupDetailListAdapter(this);
        employeeList = new ArrayList<>();
        mFootList = new ArrayList<>();
        members = new ArrayList<>();
        mRecycler.setAdapter(mAdapter);


        btn_in = (TextView) findViewById(R.id.btn_in);
        info_out = (TextView) findViewById(R.id.info_out);
        group_name = (TextView) findViewById(R.id.group_name);

        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads roomName when tapped, so it uses the server name once a load has replaced
                // the intent value.
                RongIM.getInstance().startConversation(GroupDetailActivity.this, Conversation.ConversationType.GROUP, roomId, roomName);
            }
        });

        if (!canSend) {
            btn_in.setVisibility(View.GONE);

        }

        info_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 asks the server to dissolve the group (admin case) and flag 3 to quit it.
                // The flag reaches the server unchanged through dissolveGroup.
                isRefresh = true;
                if (isSuper == 1) {
                    showConfirmDialog(getResources().getString(R.string.text_dissolve_group), 2);
                } else {
                    showConfirmDialog(getResources().getString(R.string.text_quit_group), 3);
                }
            }
        });

        iv_rightArrow = findViewById(R.id.iv_rightArrow);
        llModifyName = findViewById(R.id.llModifyName);

        if (canSend) {
            llModifyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSuper is only 1 after a load, and that load has also set chatRoom, so the
                    // cover read here has a room to come from.
                    if (isSuper==1)
                    {
                        ModifyGroupNameActivity.startActivityUri(GroupDetailActivity.this, roomId, roomName,chatRoom.getCover());

                    }
                }
            });
        }

        // Sets the switch from the stored state: it is opened only for DO_NOT_DISTURB. On error
        // the switch keeps its layout default.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                roomId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        switchView.setOpened(conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue());

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

        getEmployeeList();
    }


    /**
     * Confirming calls dissolveGroup with empty names and the current user's id as the user ids.
     * The dialog's cancel path sends nothing.
     */
    private void showConfirmDialog(String title, int opreateType) {
        CheckDialog dialog = new CheckDialog(this, true);
        dialog.setMessageText(title, "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dissolveGroup("", SPUtils.share().getString("userId"), opreateType);
            }
        });
        dialog.show();

    }

    /**
     * Only bus events of type 7 reload the members; all other types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshGroup(BusEvent busEvent) {

        if(busEvent.getType() == 7){
            getEmployeeList();

        }

    }





    // 接收到JPush信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(JGMessage jgMessage) {
            // Code "20003" reloads the member list and "30002" closes this screen; every other
            // code is ignored.
            switch (jgMessage.getCode()){
                case "20003":
                    getEmployeeList();
                    break;
                case "30002":
                    finish();
                    break;
                default:

                    break;
            }

    }

    private void needRefreshFinish() {

        finish();
    }

    @Override
    protected void setupToolbar() {
    }

    /**
     * Each toggle of the switch asks RongIM to store the new state through setNonDisturb.
     */
    @Override
    protected void setClickListener() {
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setNonDisturb(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setNonDisturb(false);
            }
        });

        search_history_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads from resultObjBean, which is only set after the first successful member
                // load; a tap before that uses the room id and name the screen was opened with.
                ChatSearchMoreActivity.openActivity(GroupDetailActivity.this, Conversation.ConversationType.GROUP,
                        resultObjBean == null ? roomId : resultObjBean.getResult().getChatRoom().getRoomId(),
                        "", resultObjBean == null ? roomName : resultObjBean.getResult().getChatRoom().getChatName(),
                        "1");
            }
        });
        // Builds the invite from the current room id and name plus the stored user id and name.
        group_code_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCodeBean groupCodeBean = new GroupCodeBean();
                groupCodeBean.setGroupId(roomId);
                groupCodeBean.setGroupName(roomName);
                groupCodeBean.setInviteUserId(SPUtils.share().getString("userId"));
                groupCodeBean.setInviteUserName(SPUtils.share().getString("userName"));
                // The cover comes from the last member load; before it there is none.
                groupCodeBean.setGroupPortail(resultObjBean == null ? null : resultObjBean.getResult().getChatRoom().getCover());
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the code expires one day after it is
                // made.
                groupCodeBean.setExpireDate(DateUtil.getTimeMillis() + 24 * 60 * 60 * 1000);
                GroupCodeActivity.open(GroupDetailActivity.this, groupCodeBean);
            }
        });
    }


    /**
     * On success the switch is set to the requested state and a toast is shown. On error only a
     * toast with the error message appears.
     */
    private void setNonDisturb(boolean noDisturb) {
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                roomId,
                noDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB :
                        Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        ToastUtils.showShort(R.string.text_operate_success);
                        switchView.setOpened(noDisturb);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        ToastUtils.showShort(getText(R.string.data_error) + ":" + e.getMessage());
                    }
                });
    }


    /**
     * Sends the stored user id and the room id, runs the request on the io scheduler and delivers
     * the result on the main thread. The progress indicator is dismissed on both success and
     * failure.
     */
    private void getEmployeeList() {
        showProgress();
        HttpClient.Builder.getZgServer().getChatMember(SPUtils.share().getString( "userId"), roomId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultGetChatMember>() {
            @Override
            public void handleSuccess(ResultObjBean<ResultGetChatMember> resultGetChatMemberResultObjBean) {
                dismissProgress();
                resultObjBean = resultGetChatMemberResultObjBean;

                employeeList = resultGetChatMemberResultObjBean.getResult().getMemberList();
                isSuper = resultGetChatMemberResultObjBean.getResult().getIsSuper();
                mFootList.clear();
                boolean isInGroup = false;
                // Membership is a plain user id match against the stored id. The loop does not
                // stop at the first match.
                for (Employee employee : employeeList) {
                    if (TextUtils.equals(employee.getUserId(), SPUtils.share().getString( "userId"))) {
                        isInGroup = true;
                    }
                }


                isMc = resultGetChatMemberResultObjBean.getResult().getChatRoom().getIsMc();
                // This is the only place info_out is made visible, so the quit/dissolve button
                // appears only for members.
                if (isInGroup) {
                    mFootList.add(R.drawable.icon_group_add);
                    info_out.setVisibility(View.VISIBLE);
                    group_code_rl.setVisibility(View.VISIBLE);
                } else {
                    group_code_rl.setVisibility(View.GONE);
                }
                // The change-admin row is only ever hidden here, never shown, so admins see it as
                // the layout declares it.
                if (isSuper == 1) {
                    mFootList.add(R.drawable.icon_group_remove);
                    info_out.setText(getString(R.string.dismiss));
                    iv_rightArrow.setVisibility(View.VISIBLE);
                } else {
                    linearChangeAdmin.setVisibility(View.GONE);
                    info_out.setText(getString(R.string.group_quit));
                    iv_rightArrow.setVisibility(View.GONE);
                }
                // When canSend is false, the footer list is never handed to the adapter.
                mAdapter.setFriendBeans(employeeList);
                if (canSend) {
                    mAdapter.setFootList(mFootList);
                }
                mAdapter.notifyDataSetChanged();

                // Rebuilt in step with employeeList so that the admin dialog offers exactly the
                // loaded members.
                members.clear();
                for (Employee employee : employeeList) {
                    TaskDetailNew.MembersBean membersBean = new TaskDetailNew.MembersBean();
                    membersBean.setName(employee.getEmployeeName());
                    membersBean.setId(employee.getUserId());
                    members.add(membersBean);
                }


                group_name.setText(resultGetChatMemberResultObjBean.getResult().getChatRoom().getChatName());
                titleView.setTitleText(resultGetChatMemberResultObjBean.getResult().getChatRoom().getChatName());
                roomName = resultGetChatMemberResultObjBean.getResult().getChatRoom().getChatName();
                // Runs on every successful load, so a caller using startResultActivity gets the
                // latest title even if the user just presses Back.
                Intent mIntent = new Intent();
                mIntent.putExtra("refreshFlag", true);
                mIntent.putExtra("groupTitle", roomName);
                setResult(GROUP_REFRESH_FLAG, mIntent);
                chatRoom = resultGetChatMemberResultObjBean.getResult().getChatRoom();
                // Relative cover paths get HttpUtils.AVATAR_IP in front, while anything starting
                // with "http" (https included) is used as it is. For example, "a/b.png" becomes
                // AVATAR_IP + "a/b.png". The result updates RongIM's cached group name and cover.
                // Nothing is cached when the cover is empty.
                if (!TextUtils.isEmpty(chatRoom.getCover())) {
                    String sPortailDownLoadName = chatRoom.getCover();
                    String httpPath;
                    if (!sPortailDownLoadName.startsWith("http")) {
                        httpPath = HttpUtils.AVATAR_IP + sPortailDownLoadName;
                    } else {
                        httpPath = sPortailDownLoadName;
                    }

                    Group group = new Group(resultGetChatMemberResultObjBean.getResult().getChatRoom().getRoomId(),
                            resultGetChatMemberResultObjBean.getResult().getChatRoom().getChatName(), Uri.parse(httpPath));

                    RongIM.getInstance().refreshGroupInfoCache(group);
                }

            }

            @Override
            public void handleFail(String msg) {
                dismissProgress();
                super.handleFail(msg);
            }
        });


    }

    /**
     * Flag 1 removes the users in userids, 2 dissolves the group and 3 quits it; names is not sent
     * to the server. On success, flag 1 posts bus event 43 and reloads. Flags 2 and 3 delete the
     * local RongIM conversation and then post bus event 16 with the room id.
     */
    private void dissolveGroup(String names, String userids, int flag) {
        final int opreateType = flag;
        HttpClient.Builder.getZgServer().dissolveGroup(userids, roomId, flag, SPUtils.share().getString( "userId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                ToastUtils.showShortSafe(stringResultObjBean.getMsg());


                if (opreateType == 1) {
                    EventBus.getDefault().post(new BusEvent(43, 0, false, null,null));
                    getEmployeeList();
                    if (!TextUtils.isEmpty(names) && names.endsWith(",")) {
                        names.substring(0, names.length() - 1);
                    }
                } else if (opreateType == 2 || opreateType == 3) {

                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, roomId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            BusEvent event = new BusEvent(16, 0, false, roomId,null);
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                }
                // The screen can close before the conversation-removal callback above has run.
                if (isRefresh) {
                    needRefreshFinish();
                }
            }

            @Override
            public void handleFail(String msg) {
                super.handleFail(msg);
            }
        });

    }


    /**
     * Loads the remove picker with the current members, with 0 as the second argument, and then
     * shows it.
     */
    @Override
    public void showRemoveFragment() {
        removeFragment.bindDatas(employeeList, 0);
        addFragmentToBackstack(removeFragment, TAB_REMOVE_FRAGMENT);
    }

    @Override
    public void hideRemoveFragment() {
        hideFragment(removeFragment);
    }

    /**
     * Joins the ids and names and then drops the last comma. For example, users u1 and u2 give
     * "u1,u2". An empty list sends nothing.
     */
    @Override
    public void getRemoveList(List<Employee> list) {
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            StringBuilder name = new StringBuilder();
            for (Employee friendBean : list) {
                sb.append(friendBean.getUserId())
                        .append(",");
                name.append(friendBean.getEmployeeName())
                        .append(",");
            }
            // substring uses each builder's own length, so the id and name strings are each cut by
            // one character.
            dissolveGroup(name.toString().substring(0, name.length() - 1), sb.toString().substring(0, sb.length() - 1), 1);
        }
    }

    /**
     * Pre-selects the current members in the contacts picker before showing it.
     */
    @Override
    public void showContactFragment() {
        setContactsData();
        addFragmentToBackstack(contactsFragment, TAB_CONTACTS_FRAGMENT);

    }

    @Override
    public void hideContactsFragment() {
        hideFragment(contactsFragment);
    }

    /**
     * Unlike getRemoveList, the joined strings are passed on with their trailing comma, for
     * example "u1,u2,". An empty list sends nothing.
     */
    @Override
    public void getContactsList(List<User> list) {
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            StringBuilder name = new StringBuilder();
            for (User contactBean : list) {
                sb.append(contactBean.getId())
                        .append(",");
                name.append(contactBean.getEmployeeName())
                        .append(",");
            }
            addGroupMember(sb.toString(), name.toString(), roomId, roomName);
        }
    }

    /**
     * The show is put on the back stack, so Back reverses it and hides the fragment again.
     * commitAllowingStateLoss lets the commit go through even after the state has been saved.
     */
    private void addFragmentToBackstack(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().show(fragment).addToBackStack(tag).commitAllowingStateLoss();
    }


    /**
     * Not added to the back stack, so Back cannot undo this hide.
     */
    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * super handles Back first, including any fragment back-stack entry. The activity is finished
     * when no entries remain after that.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();

        }
    }

    /**
     * Converts each member to a User with name, id, portrait and org name, and passes false as the
     * second argument.
     */
    private void setContactsData() {
        List<User> list = new ArrayList<>();
        for (Employee employee : employeeList) {
            list.add(new User(employee.getEmployeeName(), employee.getUserId(), employee.getPortraitUrl(), employee.getOrgName()));
        }
        contactsFragment.setSelectedList(list, false);
    }

    /**
     * Sends the current user id, the new member ids and names, and the room to saveOrUpdate. On
     * success it reloads the members and posts bus event 43.
     */
    private void addGroupMember(String ids, String names, String roomId, final String roomName) {
        final String userName = names;
        HttpClient.Builder.getZgServer().saveOrUpdate(SPUtils.share().getString( "userId"), ids, names, roomId, roomName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                getEmployeeList();
                EventBus.getDefault().post(new BusEvent(43, 0, false, null,null));
                if (!TextUtils.isEmpty(userName) && userName.endsWith(",")) {
                    userName.substring(0, userName.length() - 1);
                }

            }

            @Override
            public void handleFail(String msg) {
                super.handleFail(msg);
            }
        });

    }

    /**
     * Handles only resultCode 1 and ignores requestCode. The picker's "selected" list is
     * deduplicated by id. The current user's id is left out of both joined strings, and the
     * trailing commas are removed before addGroupMember is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {

            ArrayList<User> list = data.getParcelableArrayListExtra("selected");
            // drop duplicate users with the same id
            for (int i = 0; i < list.size() - 1; i++) {
                // j walks down from the end, so removing an item never shifts an entry not yet
                // checked. For example, ids [a,b,a,c,a] at i=0 lose indices 4 and 2 and become
                // [a,b,c]. Entries with an empty id are never compared.
                for (int j = list.size() - 1; j > i; j--) {
                    String id = list.get(i).getId();
                    String jid = list.get(j).getId();
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(jid)) {
                        if (id.equals(jid)) {
                            list.remove(j);

                        }
                    }

                }
            }
            StringBuilder sb = new StringBuilder();
            StringBuilder name = new StringBuilder();

            for (User contactBean : list) {
                if (contactBean.getId().equals(SPUtils.share().getString( "userId"))) {
                    continue;
                }
                sb.append(contactBean.getId())
                        .append(",");
            }
            for (User contactBean : list) {
                if (contactBean.getId().equals(SPUtils.share().getString( "userId"))) {
                    continue;
                }
                name.append(contactBean.getEmployeeName())
                        .append(",");
            }
            String ids = sb.toString();
            String names = name.toString();
            // If the current user was the only one picked, both strings are empty and no request
            // is sent.
            if (ids.length() == 0 || names.length() == 0) {
                return;
            }
            addGroupMember(ids.substring(0, ids.length() - 1), names.substring(0, names.length() - 1), roomId, roomName);
        }
        // super runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void cancle() {
    }

    @Override
    public void getUnRemoveList(List<Employee> list) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no bus event reaches the finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    private void sendJPush(String titile, String content, String groupId) {
        HttpClient.Builder.getZgServer(false).sendJPush(content, SPUtils.share().getString( "userName"),
                titile,
                groupId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<Object>() {
            @Override
            public void handleSuccess(ResultObjBean<Object> objectResultObjBean) {
            }

            @Override
            public void handleFail(String msg) {

            }
        });
    }


    /**
     * Sends the chat id, the current user's id and the chosen member's id. On success it reloads
     * so that isSuper and the admin-only controls match the new admin.
     */
    private void updateAdmin(String chatId, String employeeId) {
        showProgress();
        HttpClient.Builder.getZgServer(false).changeAdmin(chatId, SPUtils.share().getString( "userId"),
                employeeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> result) {
                dismissProgress();
                ToastUtils.showShort(R.string.text_commit_success);
                getEmployeeList();


            }

            @Override
            public void handleFail(String msg) {
                super.handleFail(msg);
                dismissProgress();
            }
        });

    }


}
