/*
 * Lets the user choose one meeting and link it to a task. initViews binds the views, puts an
 * adapter over the shared rooms list, reads the task id and asks the presenter for meetings, and
 * loadFinish then fills rooms. Typing in the search view filters the adapter, and the Done text
 * sends the adapter's checked room to presenter.linkMeetings. finishSuccess posts event 7 and
 * shows a dialog whose two buttons both set RESULT_OK and finish, one of them after opening the
 * meeting's group chat.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.LinkedConversationAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.LinkedMeetBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MeetRoom;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.LinkedConversationPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class LinkedToConversationActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTitle;
    private TextView mRightTxt;
    private SearchView mSearchView;
    private RecyclerView mRecycler;
    private LinkedConversationAdapter linkedAdapter;
    /**
     * Shared with the adapter; loadFinish refills this same list in place rather than swapping it.
     */
    private ArrayList<MeetRoom> rooms;
    private LinkedConversationPresenter presenter;
    /**
     * Room picked when Done was last pressed; null means nothing was checked then.
     */
    private MeetRoom checkedRoom;
    private String taskId;
    /**
     * Intent key for the task id, used by openLinkedMeetingsActivity and initViews.
     */
    public static final String TASK_ID = "task_id";
    private StringBuilder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linked2_conversation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mImgBack = findViewById(R.id.imageBack);
        mTitle = findViewById(R.id.textTitle);
        mRightTxt = findViewById(R.id.textRight);
        mSearchView = findViewById(R.id.searchView);
        Utils.initSearchView(mSearchView);
        mRecycler = findViewById(R.id.recyclerView);
        // The right-hand icon is hidden and the right-hand text becomes the Done button.
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mRightTxt.setVisibility(View.VISIBLE);
        mRightTxt.setText(R.string.crop__done);
        mTitle.setText(R.string.text_linked_meetings);
        rooms = new ArrayList<>();
        presenter = new LinkedConversationPresenter(this);
        linkedAdapter = new LinkedConversationAdapter(this, rooms);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(linkedAdapter);

        taskId = getIntent().getStringExtra(TASK_ID);
        // A missing or empty task id is sent to the presenter as an empty string, never as null.
        if (TextUtils.isEmpty(taskId)) {
            taskId = "";
        }

        presenter.getLinkedMeetings(taskId);
    }

    /**
     * One listener serves both the back icon and Done, told apart by view id.
     */
    PerfectClickListener clickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.textRight:
                    checkedRoom = linkedAdapter.getCheckedRoom();
                    // With no checked room, only a prompt is shown and no link request is sent.
                    if (null == checkedRoom) {
                        ToastUtils.showShort(R.string.select_linked_meetings);
                    } else {
                        presenter.linkMeetings(taskId, checkedRoom.getMeetingId());
                    }
                    break;
            }
        }
    };
    @Override
    protected void setClickListener() {
        mImgBack.setOnClickListener(clickListener);
        mRightTxt.setOnClickListener(clickListener);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change; both callbacks return false, which leaves
                // the search view's default handling in place.
                linkedAdapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Only a non-empty result replaces rooms; a null or empty one shows a toast and keeps the
     * current list. resetOriginValues runs after the refill and before the redraw.
     */
    public void loadFinish(LinkedMeetBean bean) {
        ArrayList<MeetRoom> rooms = bean.getTbTaskMeetingList();
        if (null != rooms && rooms.size() > 0) {
            this.rooms.clear();
            this.rooms.addAll(rooms);
            linkedAdapter.resetOriginValues();
            linkedAdapter.notifyDataSetChanged();
        }
        else {
            ToastUtils.showShort(R.string.no_linked_meetins);
        }
    }

    @Override
    protected void setupToolbar() {

    }

    public static void openLinkedMeetingsActivity(Activity activity, int requestCode, String taskId) {
        Intent intent = new Intent(activity, LinkedToConversationActivity.class);
        intent.putExtra(TASK_ID, taskId);
        // Started for a result; both dialog buttons later set RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Posts event 7 with an empty string before showing the dialog for the linked meeting.
     */
    public void finishSuccess(MeetRoom conversation) {
        BusEvent event = new BusEvent(7, 0, false, "", null);
        EventBus.getDefault().post(event);
        showSetNameDialog(conversation);
    }

    private void showSetNameDialog(final MeetRoom meet) {
        String yessBtnString = getString(R.string.goin_meeting);
        final CheckDialog dialog = new CheckDialog(this, false);
        dialog.setMessageText(getString(R.string.link_meeting_success), "", yessBtnString, getString(R.string.return_to_task));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                setResult(RESULT_OK);
                LinkedToConversationActivity.this.finish();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                ChatRoom chatRoom = new ChatRoom();
                chatRoom.setId(meet.getChatGroupId());
                // Opens the meeting's chat group as a Rong group conversation titled with the
                // meeting name, then returns RESULT_OK and finishes.
                RongIM.getInstance().startConversation(LinkedToConversationActivity.this, Conversation.ConversationType.GROUP,
                        meet.getChatGroupId(), meet.getMeetingName());
                setResult(RESULT_OK);
                LinkedToConversationActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Turns the Done text on or off.
     */
    public void enableLink(boolean state) {
        mRightTxt.setEnabled(state);
    }
}
