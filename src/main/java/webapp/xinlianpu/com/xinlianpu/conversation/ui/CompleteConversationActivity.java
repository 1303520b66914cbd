/*
 * Collects the last details for a new group conversation or meeting and starts it. onCreate reads
 * the type, a proposed name and the member list from the intent. initViews fills the name field,
 * the member count and the member list from those fields and picks the title and hint texts by
 * type. Done hands the start to the presenter's conversation or meeting call. Back and the
 * dialog's cancel go to an optional CompleteListener, and the activity finishes itself when no
 * listener is set.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupDetailListAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.CompleteConversationPrensenter;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 完成会话页面 创建会话
 */

public class CompleteConversationActivity extends BaseActivity
        implements View.OnClickListener {


    /**
     * Only 0 and 1 are acted on. Any other value leaves the layout's own titles in place and makes
     * Done do nothing.
     */
    private int groupType;  //0为组会话   1为会议
    private String conversationName;
    private ArrayList<Employee> friends;
    private GroupDetailListAdapter adapter;
    /**
     * This id is handed to goChatRoom when the user chooses to enter the new room.
     */
    private String roomId;

    private ImageView imgBack;
    private TextView mTxtTile;
    private EditText editConversationName;
    private RecyclerView mRecycler;
    private TextView mTxtMemberHint;
    private TextView mTxtNameHint;
    private Button mBtnDone;
    private TextView mMemberCount;

    /**
     * Optional; when it is null, cancel paths finish this activity instead.
     */
    private CompleteListener listener;

    private CompleteConversationPrensenter presenter;

    public static String GROUP_TYPE = "group_type";
    public static String CONVERSATION_NAME = "name";
    public static String FRIEND_LIST = "friend_list";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_completeconversation;
    }


    public static final int TYPE_CONVERSATION = 0;
    public static final int TYPE_MEETING = 1;

    public CompleteConversationActivity newInstance(int type, String name, ArrayList<Employee> list) {
        CompleteConversationActivity fragment = new CompleteConversationActivity();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, type);
        bundle.putString(CONVERSATION_NAME, name);
        bundle.putParcelableArrayList(FRIEND_LIST, list);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // A missing type extra falls back to a plain conversation.
        groupType = intent.getIntExtra(GROUP_TYPE, TYPE_CONVERSATION);
        conversationName = intent.getStringExtra(CONVERSATION_NAME);
        friends = intent.getParcelableArrayListExtra(FRIEND_LIST);

    }


    @Override
    protected void initViews() {
        super.initViews();
        if (!TextUtils.isEmpty(conversationName)) {
            editConversationName.setText(conversationName);
            // The cursor is placed after the prefilled name so the user can continue typing.
            editConversationName.setSelection(conversationName.length());
        }
        // A null or empty list shows no count; three members show "3人".
        if (friends == null || friends.size() == 0) {
            mMemberCount.setText("");
        } else {
            mMemberCount.setText(friends.size() + "人");
        }


        adapter = new GroupDetailListAdapter(this);
        adapter.setFriendBeans(friends);
        mRecycler.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        if (groupType == TYPE_CONVERSATION) {
            mTxtTile.setText(R.string.start_conversation);
            mTxtNameHint.setText(R.string.text_group_members);
            mTxtMemberHint.setText(R.string.text_group_members);
        } else if (groupType == TYPE_MEETING) {
            mTxtTile.setText(R.string.start_meeting);
            mTxtNameHint.setText(R.string.text_meeting_name);
            mTxtMemberHint.setText(R.string.text_meeting_members);
        }

        imgBack.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                // Without a listener set through setListener, back closes the screen itself.
                if (listener != null) {
                    listener.cancleComplete();
                } else {
                    finish();
                }
                break;

            case R.id.btn_done:

                // Done chooses the presenter call by type, and any other type is ignored.
                if (groupType == TYPE_CONVERSATION) {
                    presenter.startConversation();


                } else if (groupType == TYPE_MEETING) {
                    presenter.startMeeting();
                }

                break;
        }
    }


    public void setListener(CompleteListener listener) {
        this.listener = listener;
    }

    public interface CompleteListener {
        void cancleComplete();

        void goChatRoom(String roomId);
    }


    private void showSetNameDialog() {
        int tips;
        int msg;
        // 1 is TYPE_MEETING, and every other type uses the conversation texts.
        if (groupType == 1) {
            tips = R.string.start_meeting_success;
            msg = R.string.goin_meeting;
        } else {
            tips = R.string.start_conversation_success;
            msg = R.string.goin_conversation;
        }
        final String start = getString(tips);
        String gotoMsg = getString(msg);
        final CheckDialog dialog = new CheckDialog(this, false);
        dialog.setMessageText(start, "", gotoMsg, getString(R.string.return_to_task));
        // Cancel closes the dialog and then follows the same rule as the back button.
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.cancleComplete();
                } else {
                    finish();
                }
            }
        });

        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                // Choosing to go in passes the stored roomId on to the listener.
                listener.goChatRoom(roomId);
            }
        });

        dialog.show();


    }


    /**
     * No extras are sent, so onCreate falls back to a conversation type with a null name and a
     * null member list, and initViews then shows an empty count.
     */
    public static void startConversationActivity(Activity act) {
        Intent intent = new Intent(act,CompleteConversationActivity.class);
        act.startActivity(intent);
    }

}
