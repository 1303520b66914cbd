/*
 * Lets the user pick one or more contacts in a hosted SupervisorContactsFragment and hands the
 * picks back to whichever screen opened it. Callers launch it through one of the static starters,
 * which pack the users already chosen, a selection mode and a purpose tag into the Intent.
 * initViews reads these back and pushes them into the fragment. The fragment reports each check or
 * uncheck through getContactsUser, which edits the shared selectedUsers list and refreshes the
 * count on the title's right button. Tapping that button removes duplicates and then, by mode and
 * tag, posts an EventBus event, forwards messages or sends one, and closes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.ForwardManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixInterface;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Description:选取联系人界面
 */
public class SupervisorSelectActivity extends BaseActivity implements SupervisorContactsFragment.OnGroupContactListener {
    /**
     * Intent extra key for the users the caller has already picked; initViews reads it back to
     * seed the selection.
     */
    public static String LIST_EXIST_USERS = "existUser";
    /**
     * Purpose tags passed as the "tag" extra; the right button uses them to choose what follows
     * the selection. TAG_MESSAGE_RY (2) is also compared against the "type" extra, where it
     * selects the multi-pick branch.
     */
    public static final int TAG_CREATE_TASK = 0;//创建任务：责任人
    public static final int TAG_TASK_DETAIL = 1;
    public static final int TAG_MESSAGE_RY = 2;//发消息
    public static final int TAG_CREATE_PROJECT_MEMBER = 3;//创建项目：项目成员
    public static final int TAG_CREATE_PROJECT_FOLLOWER = 4;//创建项目：项目关注人
    public static final int TAG_CREATE_PROJECT_MANAGER = 5;//创建项目：项目负责人
    public static final int TAG_CREATE_PROJECT_EXEECUTOR = 6;//创建项目：項目参与人
    public static final int TAG_ADD_FILE_MEMBER = 7;//檔案添加成員
    public static final int TAG_ADD_APPROVER = 8;//添加任務審批人
    public static final int TAG_MOVE_TASK_TO = 9;//任務轉移
    public static final int TAG_CODE_INVITE = 10;//扫码接受条码邀请
    public static final int TAG_FORWARD_MESSAGE = 11;//消息转发

    private SupervisorSelectPresenter mPresenter;
    private ZQTitleView titleView;
    private SupervisorContactsFragment contactFragment;
    private ArrayList<User> existUsers;
    Set<User> selectedSet = new HashSet<>();
    /**
     * Working selection, matched by user id in isSelected and noRepeatList; it is seeded from
     * existUsers and handed to the fragment on each resume.
     */
    private ArrayList<User> selectedUsers;
    private Message uiMessage;
    private boolean fromTaskDetail;//是否是从任务详情更改负责人进来的
    private String taskId;
    private boolean hideOuter;
    /**
     * Selection mode: 1 keeps at most one user, because getContactsUser clears the list before
     * adding; when the extra is absent it defaults to TAG_MESSAGE_RY (2), the multi-pick branch.
     */
    private int type;
    private int tag;
    private int showOther;
    /**
     * Opens the picker for a tag-driven flow; the varargs lets callers omit hideOuter, only its
     * first value is used, and initViews falls back to false when none is passed.
     */
    public static void startActivity(Context context,ArrayList<User> existUsers,int type,int tag,boolean... hideOuter){
        Intent intent = new Intent(context,SupervisorSelectActivity.class);
        intent.putExtra(LIST_EXIST_USERS, existUsers);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        if (hideOuter.length>0) {
            intent.putExtra("hideOuter",hideOuter[0]);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the starter above, but it also passes showOther, which initViews forwards to the
     * fragment's setIsShowOther.
     */
    public static void startActivity(Context context,ArrayList<User> existUsers,int type,int tag, int showOther,boolean... hideOuter){
        Intent intent = new Intent(context,SupervisorSelectActivity.class);
        intent.putExtra(LIST_EXIST_USERS, existUsers);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        intent.putExtra("showOther", showOther);
        if (hideOuter.length>0) {
            intent.putExtra("hideOuter",hideOuter[0]);
        }
        context.startActivity(intent);
    }

    /***
     * @param type:1:选择单个责任人，2：选择多人
     */
    public static void fromTaskDetailStartResultActivity(Context context, ArrayList<User> existUsers, boolean fromTaskDetail, String taskId, int type){
        Intent intent = new Intent(context,SupervisorSelectActivity.class);
        intent.putExtra(LIST_EXIST_USERS, existUsers);
        intent.putExtra("fromTaskDetail", fromTaskDetail);
        intent.putExtra("taskId", taskId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_supervisor;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        selectedUsers = new ArrayList<>();
        mPresenter = new SupervisorSelectPresenter(this);
        // The fragment is declared in the layout, so it is looked up by id rather than added here,
        // and it must exist before the setters below run.
        contactFragment = (SupervisorContactsFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        titleView = (ZQTitleView)findViewById(R.id.titleView);
        Intent intent = getIntent();
        existUsers = (ArrayList<User>)intent.getSerializableExtra(LIST_EXIST_USERS);
        uiMessage = intent.getParcelableExtra("message");
        fromTaskDetail = intent.getBooleanExtra("fromTaskDetail",false);
        taskId = intent.getStringExtra("taskId");
        // Defaults when an extra is absent: multi-pick mode, the TAG_CREATE_TASK tag, showOther as
        // 0 and the outer list shown.
        type = intent.getIntExtra("type",TAG_MESSAGE_RY);
        tag = intent.getIntExtra("tag",TAG_CREATE_TASK);
        showOther = intent.getIntExtra("showOther",TAG_CREATE_TASK);
        hideOuter= intent.getBooleanExtra("hideOuter",false);
        contactFragment.setType(type);
        contactFragment.setTag(tag);
        contactFragment.setFromTaskDetail(fromTaskDetail);
        contactFragment.setTaskId(taskId);
        contactFragment.setIsShowOther(showOther);
        if (hideOuter){
            contactFragment.hideList();
        }
        // The count is shown straight away, while the fragment only receives the list in onResume.
        if (existUsers != null) {//组装已选数据
            updateSelectNo(existUsers.size());
            selectedUsers.addAll(existUsers);
        }
        if (tag==TAG_MOVE_TASK_TO){
            titleView.setTitleText(getString(R.string.send));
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
                // The event stays null when no branch builds one, which is why the single-pick
                // path checks it before posting.
                BusEvent event = null;
                // Duplicate ids are dropped first, so no event carries the same user twice.
                noRepeatList();
                // Task-detail flow: mode 1 sends only the first picked user and mode 2 sends the
                // whole list, each with taskId.
                if (fromTaskDetail){
                    //传递选中的成员
                    if (type == 1) {
                        if (selectedUsers == null||selectedUsers.size()<=0){
                            ToastUtils.showShort("请选择联系人");
                            return;
                        }
                        User user = selectedUsers.get(0);
                        event = new BusEvent(19, type, false, taskId, user);
                    } else if (type == 2) {
                        event = new BusEvent(13, type, false, taskId, selectedUsers);
                    }
                    EventBus.getDefault().post(event);
                }else{
                    // Single pick: an empty selection shows a toast and returns, keeping the
                    // screen open; otherwise the first user goes out with an event chosen by tag.
                    // The message tag sends a chat message instead of an event, and a tag with no
                    // branch here posts nothing.
                    if (type == 1) {
                        if (selectedUsers == null||selectedUsers.size()<=0){
                            ToastUtils.showShort(getString(R.string.empty_contact));
                            return;
                        }
                        User user = selectedUsers.get(0);
                        if (tag==0) {
                            event = new BusEvent(17, type, false, "", user);
                        }else if (tag==1){
                            event = new BusEvent(35,type,false,"",user);
                        }else if (tag==TAG_MESSAGE_RY){
                            sendResendMessage(user);
                        }else if (tag==TAG_CREATE_PROJECT_MANAGER){
                            event = new BusEvent(52,type,false,"",user);
                        }else if (tag==TAG_MOVE_TASK_TO){
                            event = new BusEvent(75,type,false,"",user);
                        }else if (tag==TAG_CODE_INVITE){
                            event = new BusEvent(79,type,false,"",user);
                        }
                        if (event!=null){
                            EventBus.getDefault().post(event);
                        }
                    }else if (type == TAG_MESSAGE_RY) {
                        if (tag==TAG_CREATE_PROJECT_MEMBER) {
                            event = new BusEvent(48, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }else if (tag==TAG_CREATE_PROJECT_FOLLOWER){
                            event = new BusEvent(49, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }else if (tag==TAG_CREATE_PROJECT_EXEECUTOR){
                            event = new BusEvent(56, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }else if (tag==TAG_ADD_FILE_MEMBER){
                            event = new BusEvent(57, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }else  if (tag==TAG_ADD_APPROVER){
                            event = new BusEvent(62, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }else if (tag==TAG_FORWARD_MESSAGE){
                            // Example: two picked users give two PRIVATE conversations, each
                            // targeting the user's id with the user's name as the title.
                            ArrayList<Conversation> conversations = new ArrayList<>();
                            for (int i=0;i<selectedUsers.size();i++){
                                User user = selectedUsers.get(i);
                                Conversation conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, user.getId(), user.getName());
                                conversations.add(conversation);
                            }
                            ForwardManager.forwardMessage(SupervisorSelectActivity.this,conversations);
                            finish();
                        }else {
                            event = new BusEvent(17, type, false, "", selectedUsers);
                            EventBus.getDefault().post(event);
                        }

                    }
                }
                // Closes the screen after whatever was posted or sent; only the empty single-pick
                // cases return before this line.
                finish();
            }
        });
    }

    @Override
    protected void setupToolbar() {}

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the fragment's checkmarks with the working list each time the screen comes to
        // the front, including the first show after initViews.
        contactFragment.setSelectedList(selectedUsers);
    }

    @Override
    protected void setClickListener() {}

    @Override
    public void getContactsUser(User user, boolean ischecked) {
        if (ischecked && !isSelected(user)) {
            if (type ==1){
                selectedUsers.clear();
            }
            selectedUsers.add(user);
        } else {
            // Removing through the iterator avoids ConcurrentModificationException, and the loop
            // keeps scanning so every copy is removed.
            Iterator iterator = selectedUsers.iterator();
            while (iterator.hasNext()) {
                User user1 = (User) iterator.next();
                if (TextUtils.equals(user1.getId(), user.getId())) {
                    iterator.remove();
                }
            }
        }
        noRepeatList();
        updateSelectNo(selectedUsers.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a "selected" list that replaces the selection; code 4 closes this
        // screen too. A cancelled child screen keeps what was picked before.
        if (resultCode == 1) {
            selectedUsers.clear();
            ArrayList<User> selectedAppr = data.getParcelableArrayListExtra("selected");
            if (selectedAppr != null) {
                if (type == 1){
                    selectedUsers.clear();
                }
                selectedUsers.addAll(selectedAppr);
                contactFragment.setSelectedList(selectedUsers);
                noRepeatList();
                updateSelectNo(selectedUsers.size());
            } else {
                // A result without the list leaves the selection empty, since it was cleared
                // above, and only shows a toast.
                ToastUtils.showShort(getString(R.string.none_is_selected));
            }
        } else if (resultCode == 4) {
            finish();
        }
    }

    /**
     * Shows the pick count on the right button, so 3 gives 完成（3); at zero the label is just 完成.
     */
    public void updateSelectNo(int no) {
        if (no > 0) {
            titleView.setRightBtnText("完成（" + no + ")");
        } else {
            titleView.setRightBtnText("完成");
        }
    }

    /**
     * Removes later entries whose id equals an earlier one and keeps the first occurrence. For
     * each i, j walks down from the end to i+1, so removing index j never shifts an index still to
     * be checked in that pass. Entries with an empty or null id are never matched. Example: ids
     * [a,b,a,a] become [a,b].
     */
    private void noRepeatList() {
        for (int i = 0; i < selectedUsers.size()-1; i++) {
            for (int j = selectedUsers.size()-1; j >i; j--) {
                String fullname = selectedUsers.get(i).getId();
                String identitycard = selectedUsers.get(j).getId();
                if (TextUtils.isEmpty(fullname)||TextUtils.isEmpty(identitycard)){
                    continue;
                }
                if (fullname.equals(identitycard)) {
                    selectedUsers.remove(j);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Scans the whole list for an entry with the same id; TextUtils.equals treats two null ids as
     * equal.
     */
    private boolean isSelected(User user) {
        boolean isSeleted = false;
        for (User u : selectedUsers) {
            if (TextUtils.equals(u.getId(), user.getId())) {
                isSeleted = true;
            }
        }
        return isSeleted;
    }
    /**
     * Sends the content of ChatActivity's static uiMessage to the picked user as an outgoing
     * private message, then opens a conversation with that user. The callbacks only log the result
     * or the error code, so the chat opens even after a failed send.
     */
    private void sendResendMessage(User user) {
        Message message = new Message();
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof MatrixInterface) {
            ((MatrixInterface)messageContent).setExtra("isTransfer");
        }else if (messageContent instanceof TextMessage){
            ((TextMessage)messageContent).setExtra("isTransfer");
        }else if (messageContent instanceof ImageMessage){
            ((ImageMessage)messageContent).setExtra("isTransfer");
        }else if(messageContent instanceof VoiceMessage){
            ((VoiceMessage)messageContent).setExtra("isTransfer");
        }else if (messageContent instanceof RichContentMessage){
            ((RichContentMessage)messageContent).setExtra("isTransfer");
        }else if ( messageContent instanceof MediaMessageContent){
            ((MediaMessageContent)messageContent).setExtra("isTransfer");
        }
        // Requires ChatActivity.uiMessage to be set before this screen runs.
        message.setContent(ChatActivity.uiMessage.getContent());
        message.setTargetId(user.getId());
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setMessageDirection(Message.MessageDirection.SEND);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.e("integer",  message.toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("ErrorCode", errorCode.toString());

            }
        });
        // Opens the chat with the employee name as its title, right after the asynchronous send
        // starts and without waiting for its callback.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, user.getId(), user.getEmployeeName());
    }
}
