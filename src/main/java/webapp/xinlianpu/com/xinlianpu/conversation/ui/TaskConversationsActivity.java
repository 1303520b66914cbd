/*
 * Shows the chat rooms of one task. startTasksConversations puts the task id and name into the
 * intent. setupToolbar reads the name for the title, and initViews shows progress and then sends
 * the id to the presenter. The presenter answers with onTasksCallBack or onTaskConverFailed. Both
 * recompute the empty view from the shared rooms list, and the back label finishes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.model.TaskConversationAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.TaskConversationPresenter;

/**
 * The chats of one task, titled with the task's name; a chat opens the chat screen.
 */
public class TaskConversationsActivity extends BaseActivity {

    /**
     * Extra keys, written by startTasksConversations and read back from this screen's intent.
     */
    public static final String TASK_ID = "taskId";
    public static final String TASK_NAME = "taskName";

    private final ArrayList<ChatRoom> rooms = new ArrayList<>();
    private TaskConversationAdapter adapter;
    private TextView emptyView;
    private TextView tvBack;
    private TaskConversationPresenter presenter;

    public static void startTasksConversations(Context context, String taskId, String taskName) {
        Intent intent = new Intent(context, TaskConversationsActivity.class);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(TASK_NAME, taskName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screens_a_list;
    }

    /**
     * A missing TASK_NAME extra gives a null title, which the TextView shows as empty text.
     */
    @Override
    protected void setupToolbar() {
        ((TextView) findViewById(R.id.screens_a_title)).setText(getIntent().getStringExtra(TASK_NAME));
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBack = findViewById(R.id.screens_a_back);
        emptyView = findViewById(R.id.screens_a_empty);
        RecyclerView recyclerView = findViewById(R.id.screens_a_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskConversationAdapter(rooms, this);
        recyclerView.setAdapter(adapter);
        presenter = new TaskConversationPresenter(this);
        // Progress goes up before the request so it covers the whole wait.
        showProgress();
        presenter.getTaskConversations(getIntent().getStringExtra(TASK_ID));
    }

    @Override
    protected void setClickListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onTasksCallBack(ArrayList<ChatRoom> chatRooms) {
        rooms.clear();
        // A null result clears the list instead of throwing.
        if (chatRooms != null) {
            rooms.addAll(chatRooms);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onTaskConverFailed() {
        // Earlier rooms stay on failure, and the empty view shows only when there are none.
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
