/*
 * Lists tasks in a RecyclerView backed by the tasks list, which the adapter shares. initViews
 * wires the views and asks the presenter for tasks. The presenter answers through onTasksCallBack
 * or onTaskFailed, and the back label finishes the screen. setClickListener uses tvBack, so
 * initViews must have run before it.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.model.MatrixTaskAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.MatrixTaskPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;

/**
 * The tasks that have chats; a task opens the list of its chats.
 */
public class MatrixTaskListActivity extends BaseActivity {

    private final ArrayList<MatrixTask> tasks = new ArrayList<>();
    private MatrixTaskAdapter adapter;
    private TextView emptyView;
    private TextView tvBack;
    private MatrixTaskPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screens_a_list;
    }

    @Override
    protected void setupToolbar() {
        ((TextView) findViewById(R.id.screens_a_title)).setText(R.string.matrix_task_list_title);
    }

    @Override
    protected void initViews() {
        // Called first so the base class's own setup comes before the lookups below.
        super.initViews();
        tvBack = findViewById(R.id.screens_a_back);
        emptyView = findViewById(R.id.screens_a_empty);
        RecyclerView recyclerView = findViewById(R.id.screens_a_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatrixTaskAdapter(tasks, this);
        recyclerView.setAdapter(adapter);
        presenter = new MatrixTaskPresenter(this);
        presenter.getTasks();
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

    public void onTasksCallBack(MatrixTaskBean bean) {
        tasks.clear();
        // A null task list is treated as empty, so the screen shows the empty view instead of
        // throwing.
        if (bean.getTbMcTaskList() != null) {
            tasks.addAll(bean.getTbMcTaskList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onTaskFailed() {
        // On failure the earlier tasks stay on screen, and the empty view appears only if there
        // were none.
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
