/*
 * Lets the user pick contacts in an embedded group-contacts fragment, then routes the chosen users
 * according to how the screen was launched. In initViews, the launch extras are read once: task id
 * and name, a meeting flag, a "from" tag and a preset user list, which gets the signed-in user
 * appended when missing. That list is pushed into the fragment as preselected on every resume. A
 * selection comes back either through the fragment callback getContactsList or through
 * onActivityResult with result code 1, and both take the same three-way dispatch. The presenter
 * path runs onGetRoomId, then getChatInfo, then onChatinfoCallback, which opens a group chat.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupContactsFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.StartConversationPresenter;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.InitiateMeetingActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class StartConversationActivity extends BaseActivity
        implements GroupContactsFragment.OnGroupContactListener
{
    public static final int REQUEST_CODE = 100;
    private GroupContactsFragment contactFragment;
    private FrameLayout framContainer;
    /**
     * Launch tag; the value "addMember" sends the selection back over EventBus instead of opening
     * the meeting screen.
     */
    private String from;

    public static final String CHAT_NAME = "chat_name";
    private ArrayList<User> users;
    private ArrayList<User> selectedUsers;
    private String taskId;
    private String taskName;
    private Boolean isLetmeeting;
    private ArrayList<String> imagelist;
    private StartConversationPresenter mPresenter;
    /**
     * Preset members from the "userList" extra; stays null when the extra is absent, for example
     * when launched through open().
     */
    private ArrayList<User> taskUsers;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_conversation;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews()
    {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        mPresenter = new StartConversationPresenter(this);
        // The fragment is declared in the layout, so it is looked up by id rather than added in a
        // transaction.
        contactFragment = (GroupContactsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        isLetMeeting();
    }

    /**
     * 是否发起会议
     */
    private void isLetMeeting(){
        taskId = getIntent().getStringExtra("taskId");
        isLetmeeting = getIntent().getBooleanExtra("isLetMeeting",false);
        taskName = getIntent().getStringExtra("taskName");
        from = getIntent().getStringExtra("from");
        taskUsers = (ArrayList<User>) getIntent().
                getSerializableExtra("userList");
        // Linear scan by id for the signed-in user; for example, ids [a, b] with userId c leaves
        // flag false, so a User built from the stored name, id and portrait is appended, giving
        // [a, b, c].
        String userId = SPUtils.share().getString("userId");
        boolean flag = false;
        if(taskUsers != null && taskUsers.size()>0){
            for(int i = 0;i < taskUsers.size();i++){
                if(taskUsers.get(i).getId().equals(userId)){
                    flag = true;
                    break;
                }
            }
        }
        // The null check keeps a launch without a preset list at null instead of creating one
        // holding only the current user.
        if(!flag && taskUsers != null){
            User user = new User(SPUtils.share().getString("userName"),userId ,SPUtils.share().getString("portraitUrl"));
            taskUsers.add(user);
        }
    }

    @Override
    protected void setupToolbar(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the preset members are reapplied as selected after returning
        // from another screen.
        contactFragment.setSelectedList(taskUsers,true);
    }


    @Override
    public void getContactsList(List<User> list) {
        users = (ArrayList<User>) list;
        // Priority order: "addMember" wins over the meeting flag, and the meeting flag picks mode
        // 1 over the default mode 0.
        if(!TextUtils.isEmpty(from)&&from.equals("addMember")){
            if(users!=null&&users.size()>0){
                // Event code 58 carries the chosen users back to whichever subscriber started the
                // add-member flow; the activity then closes.
                EventBus.getDefault().post(new BusEvent(58,0,false,"",users));
                finish();
            }else {
                // Empty or null selection keeps the activity open with a hint, so the user can
                // choose again.
                ToastUtils.showShort(getString(R.string.select_meeting_members));
            }
        }else if (isLetmeeting){
            if(users!=null&&users.size()>0){
                InitiateMeetingActivity.startMeeting(1, this, users, taskName, taskId, REQUEST_CODE);
                finish();
            }else {
                ToastUtils.showShort(getString(R.string.select_meeting_members));
            }
        }else {
            if(users!=null&&users.size()>0){
                InitiateMeetingActivity.startMeeting(0, this, users, taskName, taskId, REQUEST_CODE);
                finish();
            }else {
                ToastUtils.showShort(getString(R.string.nobody_is_selected));
            }
        }
    }

    @Override    public void cancle() {
        finish();
    }

    @Override    public void hideContactsFragment() {
    }

    /**
     * Starts with no extras, so from is null, the meeting flag is false, and selections go to
     * InitiateMeetingActivity in mode 0.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, StartConversationActivity.class));
    }


    public void onGetRoomId(String roomId)
    {
        // Asynchronous; the result arrives through onChatinfoCallback.
        mPresenter.getChatInfo(roomId);
    }

    public void onChatinfoCallback(ChatRoom room)
    {
        // A null room leaves the activity open and shows nothing.
        if (room != null)
        {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, room.getRoomId(), room.getChatName());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other result, including a cancel, is ignored and the
        // screen stays.
        if (resultCode == 1)
        {
            imagelist = data.getStringArrayListExtra("imagelist");
            // Reads the selection as a parcelable list under "selected", then applies the same
            // dispatch as getContactsList.
            selectedUsers  = data.getParcelableArrayListExtra("selected");
            if(!TextUtils.isEmpty(from)&&from.equals("addMember")){
                if(selectedUsers!=null&&selectedUsers.size()>0){
                    EventBus.getDefault().post(new BusEvent(58,0,false,"",selectedUsers));
                    finish();
                }else {
                    ToastUtils.showShort(getString(R.string.select_meeting_members));
                }
            }else if (isLetmeeting){
                if(selectedUsers!=null&&selectedUsers.size()>0){
                    InitiateMeetingActivity.startMeeting(1, this, selectedUsers, taskName, taskId, REQUEST_CODE);
                    finish();
                }else {
                    ToastUtils.showShort(getString(R.string.select_meeting_members));
                }
            }else {
                if(selectedUsers!=null&&selectedUsers.size()>0){
                    InitiateMeetingActivity.startMeeting(0, this, selectedUsers, taskName, taskId, REQUEST_CODE);
                    finish();
                }else {
                    ToastUtils.showShort(getString(R.string.nobody_is_selected));
                }
            }
        }

    }
}
