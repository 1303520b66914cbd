/*
 * Collects a set of chosen users and turns them into either a new group chat or a task meeting,
 * depending on the type extra. initViews finds the views, then reads the intent, builds the member
 * grid and fills the portrait list, in that order because the grid adapter needs type, task data
 * and a non-null users list. Submitting checks the name, drops the current user from users and
 * hands the list to the presenter; onGetRoomId and onChatinfoCallback carry the result on to a
 * dialog. The users list is also rewritten by event 58 and by the member-removal fragment, and
 * each change redraws the grid and rebuilds the portrait list.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupRemoveFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.InitiateMeetingAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.InitiateMeetingImageAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.InitiateMeetingPresenter;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class InitiateMeetingActivity extends BaseActivity implements
       InitiateMeetingAdapter.SelectMemberListener, GroupRemoveFragment.OnFragmentInteractionListener {

    /**
     * Five-column grid bound to InitiateMeetingAdapter, which receives the users list and the two
     * footer drawables.
     */
    private RecyclerView mRvMeetingImage;

    private InitiateMeetingAdapter adapter;

    private EditText mEtMeetingName;

    private TextView mBtnSubmit;

    /**
     * Chosen members. It is never null once getIntentInfo has run, and later changes clear and
     * refill this same list object instead of replacing it, so the adapter and the submit handler
     * keep working on one list.
     */
    private ArrayList<User> users;

    /**
     * Values of the type extra. Each one picks the title texts, the presenter call on submit and
     * the dialog wording; any other value gets none of these.
     */
    public static final int TYPE_CONVERATION = 0;
    public static final int TYPE_MEETING = 1;
    private int type;
    /**
     * Portrait URLs in the order of users, with an empty string for a user without one, followed
     * by every entry of imagelist; for example users A (with URL a) and B (none) plus imagelist
     * [x] give [a, "", x].
     */
    private ArrayList<String> selectImageList = new ArrayList<>();
    /**
     * Employee copies of users, made each time the removal fragment opens; getRemoveList takes the
     * removed ones out of it and rebuilds users from what is left.
     */
    private List<Employee> employeeList = new ArrayList<>();

    /**
     * Set by onGetRoomId and read by onChatinfoCallback to decide whether a MatrixRoom record is
     * saved and event 33 posted.
     */
    private boolean isMatrix;
    private TextView txtName;
    private String groupIds;
    private String taskName;
    private boolean isDialogShow;
    private ZQTitleView titleView;
    private ArrayList<String> imagelist;
    private InitiateMeetingImageAdapter meetingImageAdapter;
    /**
     * Footer drawables in display order: the add icon first, the remove icon second.
     */
    private List<Integer> mFootList;
    private String taskId;
    /**
     * Back-stack name used when the removal fragment is shown.
     */
    private final static String TAB_REMOVE_FRAGMENT = "GroupRemoveFragment";
    private GroupRemoveFragment removeFragment;


    private InitiateMeetingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiate_meeting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        presenter = new InitiateMeetingPresenter(this);
        titleView = findViewById(R.id.titleView);
        txtName = findViewById(R.id.converName);
        mEtMeetingName = findViewById(R.id.et_meeting_name);
        mRvMeetingImage = findViewById(R.id.rv_meeting_image);
        mBtnSubmit = findViewById(R.id.btn_Submit);
        // The removal fragment is declared in the layout and found by its container id; it starts
        // hidden and is shown through showRemoveFragment.
        removeFragment= (GroupRemoveFragment) getSupportFragmentManager().findFragmentById(R.id.mFragment);
        hideFragment(removeFragment);


        // getIntentInfo must run before the other two: it sets type, taskName and taskId, which
        // the adapter constructor reads, and it replaces a missing users extra with an empty list
        // that both later steps iterate.
        getIntentInfo();
        initMeetingRV();
        initData();
    }

    /**
     * Hides without adding to the back stack. commitAllowingStateLoss avoids the exception a plain
     * commit throws once the activity's state has been saved, at the cost of the change possibly
     * being lost on restore.
     */
    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * groupIds and imagelist are read here, but startMeeting does not put them, so they stay null
     * when the activity is opened that way; a null imagelist is treated as no extra images.
     */
    private void getIntentInfo() {
        users = getIntent().getParcelableArrayListExtra("users");

        type = getIntent().getIntExtra("type", 0);
        taskName = getIntent().getStringExtra("taskName");
        groupIds = getIntent().getStringExtra("groupIds");
        taskId = getIntent().getStringExtra("taskId");
        imagelist = getIntent().getStringArrayListExtra("imagelist");
        // A missing users extra becomes an empty list, so every later size() call and loop works.
        if (users == null) {
            users = new ArrayList<>();
        }
        if(type==TYPE_CONVERATION){
            titleView.setTitleText(getString(R.string.start_conversation));
            txtName.setText(getString(R.string.text_group_chatname));
            mEtMeetingName.setHint(getString(R.string.text_inputgroupname_forsearch));
        }else if(type==TYPE_MEETING) {
            titleView.setTitleText(getString(R.string.start_meeting));
            txtName.setText(getString(R.string.text_group_meetname));
            mEtMeetingName.setHint(getString(R.string.text_inputmeetname_forsearch));
        }


        int userLength=users.size();
        int imgLength;
        if(imagelist==null){
             imgLength=0;
        }else{
            imgLength=imagelist.size();
        }


    }


    /**
     * Appends without clearing and runs once from initViews, while initTopData clears first and is
     * used after later member changes.
     */
    private void initData() {

        for (int j = 0; j < users.size(); j++) {
            if (!TextUtils.isEmpty(users.get(j).getPortraitUrl())) {
                selectImageList.add(users.get(j).getPortraitUrl());
            } else {
                selectImageList.add("");
            }
        }

        if (imagelist != null) {
            selectImageList.addAll(imagelist);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initMeetingRV() {


        // Five cells per row.
        mRvMeetingImage.setLayoutManager(new GridLayoutManager(this, 5));
        mRvMeetingImage.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the grid does not take part in nested scrolling.
        mRvMeetingImage.setNestedScrollingEnabled(false);

        adapter = new InitiateMeetingAdapter(this, taskName, taskId, type);

        mRvMeetingImage.setAdapter(adapter);


        mFootList = new ArrayList<>();
        mFootList.add(R.drawable.icon_group_add);
        mFootList.add(R.drawable.icon_group_remove);
        // Footers and members are both set before notifyDataSetChanged, so the first draw shows
        // both.
        adapter.setFootList(mFootList);
        adapter.setFriendBeans(users);
        adapter.notifyDataSetChanged();

    }

    /**
     * Turns the submit button on or off.
     */
    public void enableUI(boolean state) {
        mBtnSubmit.setEnabled(state);
    }

    @Override
    protected void setClickListener() {
        mBtnSubmit.setOnClickListener(new PerfectClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // The name is trimmed first, so a name of only spaces counts as empty and shows
                // the prompt.
                String meetingName = mEtMeetingName.getText().toString().trim();
                if (TextUtils.isEmpty(meetingName)) {
                    ToastUtils.showShort(getString(R.string.input_chat_name));
                    return;
                }

                // The current user's id comes from saved preferences under the key userId.
                String selfId = SPUtils.share().getString("userId");
                // The size check happens before the current user is removed, so a list holding
                // only the current user still reaches the presenter, as an empty list. Removal
                // edits users itself: for users [self, B], index 0 is found and users becomes [B].
                // Only the first match is removed.
                if (InitiateMeetingActivity.this.users.size() > 0) {
                    int index = -1;
                    for (int i = 0; i < InitiateMeetingActivity.this.users.size(); i++) {
                        User user = InitiateMeetingActivity.this.users.get(i);
                        if (user.getId().equals(selfId)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        InitiateMeetingActivity.this.users.remove(index);
                    }

                    // Chat creation sends users and the name; meeting creation also sends groupIds
                    // and taskId.
                    if (type == TYPE_CONVERATION) {
                        presenter.getChatRoomInfo(InitiateMeetingActivity.this.users, meetingName);
                    } else if (type == TYPE_MEETING) {
                        presenter.getLetMeeting(InitiateMeetingActivity.this.users, meetingName, groupIds, taskId);
                    }

                } else {
                    ToastUtils.showShort(getString(R.string.nobody_is_selected));
                }
            }
        });
    }

    /**
     * Stores the flag before asking for chat details, so it is in place when onChatinfoCallback
     * reads it.
     */
    public void onGetRoomId(String roomId, boolean isMatrix) {
        this.isMatrix = isMatrix;
        presenter.getChatInfo(roomId);
    }

    /**
     * A null room does nothing. For a matrix room, the room id is saved with the current user id
     * and event 33 is posted; event 43 is posted for every non-null room before the dialog opens.
     */
    public void onChatinfoCallback(ChatRoom chatRoom) {
        if (chatRoom != null) {
            if (isMatrix) {
                String roomId = chatRoom.getRoomId();
                new MatrixRoom(SPUtils.share().getString("userId"), roomId).save();
                EventBus.getDefault().post(new BusEvent(33, 0, false, null, null));
            }
            EventBus.getDefault().post(new BusEvent(43, 0, false, null, null));
            showDialog(chatRoom);
        }
    }

    /**
     * The type picks both the RongUtils.showAllModules flag (true for meetings, false for chats)
     * and the message and button texts; for any other type the texts stay null.
     */
    private void showDialog(final ChatRoom room) {
        String msg = null;
        String yessBtnText = null;
        String cancelBtnText = null;
        if (type == TYPE_MEETING) {
            RongUtils.showAllModules(true);
            msg = getString(R.string.start_meeting_success);
            yessBtnText = getString(R.string.goin_meeting);
            cancelBtnText = getString(R.string.return_to_task);
        } else if (type == TYPE_CONVERATION) {
            RongUtils.showAllModules(false);
            msg = getString(R.string.start_conversation_success);
            yessBtnText = getString(R.string.goin_conversation);
            cancelBtnText = getString(R.string.return_back);
        }

        final CheckDialog dialog = new CheckDialog(InitiateMeetingActivity.this, false);
        dialog.setMessageText(msg, "", yessBtnText, cancelBtnText);
        // Cancel closes the dialog and leaves without opening the chat.
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Yes opens the room as a Rong group conversation titled with its chat name and
                // closes this activity; the dialog is dismissed either way.
                if (room != null) {
                    RongIM.getInstance().startConversation(InitiateMeetingActivity.this, Conversation.ConversationType.GROUP,
                            room.getRoomId(), room.getChatName());
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        isDialogShow = true;
    }

    /**
     * Posts event 14 carrying the task id.
     */
    public void refreshTaskDetail(String taskId) {
        EventBus.getDefault().post(new BusEvent(14, 0, false, taskId, null));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // undoes the registration with the same kind of check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread. Event 58 carries a list of User that replaces the members; every
     * other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        switch (event.getType()) {
            case 58:
                // Clearing and refilling keeps the same list object that the adapter and the
                // submit handler hold.
                users.clear();
                users.addAll((ArrayList<User>) event.getObj());
                adapter.setFriendBeans(users);
                adapter.notifyDataSetChanged();
                initTopData();
                initNumberData();

                break;
        }
    }

    /**
     * Rebuilds selectImageList from scratch in the same format as initData, after users has
     * changed.
     */
    private void initTopData() {

        selectImageList.clear();
        for (int j = 0; j < users.size(); j++) {
            if (!TextUtils.isEmpty(users.get(j).getPortraitUrl())) {
                selectImageList.add(users.get(j).getPortraitUrl());
            } else {
                selectImageList.add("");
            }
        }

        if (imagelist != null) {
            selectImageList.addAll(imagelist);
        }

    }

    private void initNumberData() {

        int userLength=users.size();
        int imgLength;
        if(imagelist==null){
            imgLength=0;
        }else{
            imgLength=imagelist.size();
        }

    }

    /**
     * Copies each user's name, portrait and id into a fresh Employee list, binds it to the
     * fragment and shows the fragment as a back-stack entry. employeeList is cleared first, so
     * repeated openings do not pile up entries.
     */
    @Override
    public void showRemoveFragment() {
        employeeList.clear();

        for (int i = 0; i < users.size(); i++) {
            Employee employee=new Employee();
            employee.setEmployeeName(users.get(i).getEmployeeName());
            employee.setPortraitUrl(users.get(i).getPortraitUrl());
            employee.setUserId(users.get(i).getId());
            employeeList.add(employee);
        }

        removeFragment.bindDatas(employeeList,0);
        addFragmentToBackstack(removeFragment, TAB_REMOVE_FRAGMENT);
    }

    @Override
    public void hideRemoveFragment() {
        hideFragment(removeFragment);
    }

    List<User> removeUserList=new ArrayList<>();
    @Override
    public void getRemoveList(List<Employee> removeLists) {
        if (removeLists.size() > 0) {
            users.clear();
           employeeList.removeAll(removeLists);

            for (Employee employee: employeeList) {
                User user=new User();
                user.setEmployeeName(employee.getEmployeeName());
                user.setId(employee.getUserId());
                user.setPortraitUrl(employee.getPortraitUrl());
                users.add(user);
            }
            adapter.setFriendBeans(users);
            adapter.notifyDataSetChanged();
            initTopData();
            initNumberData();
        }
    }

    @Override
    public void getUnRemoveList(List<Employee> removeLists) {
    }

    /**
     * @param fragment  跳转到的Fragment
     * @param tagString 传进一个Fragment TAG类名
     *
     * 将Fragment添加到管理器中BackStack,
     * 然后将addToBackStack(tag)加进去。
     */
    private void addFragmentToBackstack(Fragment fragment, String tagString) {
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .addToBackStack(tagString)
                .commitAllowingStateLoss();
    }

    /**
     * 移除成员的Fragment已隐藏时销毁Activity，否则隐藏该Fragment
     */
    @Override
    public void onBackPressed() {
        // Back never reaches super.onBackPressed, so the back-stack entry from
        // addFragmentToBackstack is not popped; the fragment is hidden by its own transaction
        // instead.
        if (removeFragment.isHidden()) {
            finish();

        } else {
            hideFragment(removeFragment);
        }

    }

    @Override
    protected void setupToolbar() {
    }

    private void initTopRecyclerView() {
    }



    /**
     * Starts the activity for a result with users, type, taskName and taskId; groupIds and
     * imagelist are not set.
     */
    public static void startMeeting(int type, Activity activity, ArrayList<User> users, String taskName, String taskId, int requestCode) {
        Intent intent = new Intent(activity, InitiateMeetingActivity.class);
        intent.putParcelableArrayListExtra("users", users);
        intent.putExtra("type", type);
        intent.putExtra("taskName", taskName);
        intent.putExtra("taskId", taskId);
        activity.startActivityForResult(intent, requestCode);
    }
}
