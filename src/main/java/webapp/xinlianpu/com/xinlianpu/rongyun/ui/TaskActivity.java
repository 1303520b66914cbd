/*
 * Lets the user pick one task from a paged list and send it as a MatrixMessage to the current
 * chat. Loading has two steps: getResourceId fetches the user's resource id, and only when it is
 * non-empty does getTasks request page pageNo of PAGE_SIZE tasks for it. Pull-to-refresh resets to
 * page 1 and load-more advances the page; both reuse the same resourceId. The done button builds
 * the message from the adapter's checked task and addresses it with ChatActivity's static
 * conversation type and target id. The activity then finishes when the send callback reports
 * attach, success or error.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.adapter.TaskAdapter;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixMessage;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class TaskActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    private RecyclerView recyclerTask;
    private TextView textRight;
    private TextView txtTitle;
    private ImageView imgBack;
    private View emptyView;
    private TaskAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private ArrayList<MatrixTask> tasks;
    /**
     * One-based page index, stepped back when a later page comes back empty or fails; for example,
     * at page 3 an empty result sets it to 2, so the next load-more asks for page 3 again.
     */
    private int pageNo = 1;
    private int PAGE_SIZE = 20;

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(noDoubleClick);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        textRight.setOnClickListener(noDoubleClick);
    }

    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.textRight:
                    // If no task is checked, the done button does nothing.
                    MatrixTask checkedTask = adapter.getCheckedTask();
                    if (null != checkedTask) {
                        MatrixMessage matrixMessage = new MatrixMessage();
                        matrixMessage.setTaskName(checkedTask.getTaskName());
                        // The message description carries the task's status text, not a
                        // description field.
                        matrixMessage.setTaskDescription(checkedTask.getTaskStatusCn());
                        matrixMessage.setTaskId(checkedTask.getTaskId());
                        final io.rong.imlib.model.Message msg = new io.rong.imlib.model.Message();
                        msg.setContent(matrixMessage);
                        // The recipient comes from ChatActivity's static fields, so this screen
                        // relies on a chat having set them before it opens.
                        msg.setConversationType(ChatActivity.conversationType);
                        msg.setTargetId(ChatActivity.globleTargetId);
                        // The task name is passed as the push text and the message's JSON as the
                        // push data.
                        RongIM.getInstance().sendMessage(msg, matrixMessage.getTaskName(), new Gson().toJson(matrixMessage), new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                                // onAttached already finishes the screen, and calling finish again
                                // in onSuccess or onError has no further effect.
                                finish();
                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                finish();
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                finish();
                            }
                        });
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        imgBack = findViewById(R.id.imageBack);
        txtTitle = findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        recyclerTask = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.smartRefresh);
        textRight = findViewById(R.id.textRight);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText(getString(R.string.crop__done));
        emptyView = findViewById(R.id.emptyView);
        txtTitle.setText(getString(R.string.text_task_all));
        recyclerTask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerTask.setItemAnimator(new DefaultItemAnimator());
        recyclerTask.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(this, tasks);
        recyclerTask.setAdapter(adapter);
        // Tasks load only after the resource id arrives; the progress shown next is dismissed by
        // the handlers of whichever request ends the chain.
        getResourceId();
        showProgress();
    }

    /**
     * Resource id of the current user, set once getUserResource returns a non-empty result and
     * passed to every task request; it is null until then.
     */
    private String resourceId;

    private void getResourceId() {
        HttpClient.Builder.getZgServer().getUserResource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> orgResultBean) {
                        // An empty result loads nothing, and the progress shown in initViews is
                        // dismissed.
                        if (!TextUtils.isEmpty(orgResultBean.getResult())) {
                            resourceId = orgResultBean.getResult();
                            getTasks();
                        } else {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        super.handleFail(errorMsg);
                        // On failure no task request follows, so the progress must be dismissed
                        // here.
                        dismissProgress();
                    }
                });
    }

    private void getTasks() {
        // Requests page pageNo of PAGE_SIZE items for resourceId; the empty string and the three
        // zeros are passed as fixed arguments.
        HttpUtils.getInstance().getZgServer(HttpClient.class, false).getMatrixTask(pageNo, PAGE_SIZE,
                "",
                0, 0, 0, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MatrixTaskBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<MatrixTaskBean> orgResultBean) {
                        // Both finish calls run whichever control started the request, so the
                        // refresh header or load-more footer stops spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        dismissProgress();
                        ArrayList<MatrixTask> tbMcTaskList = orgResultBean.getResult().getTbMcTaskList();
                        if (tbMcTaskList != null && tbMcTaskList.size() > 0) {
                            // Page 1 replaces the list and later pages append; for example, 20
                            // items on page 1 and 7 on page 2 leave 27 rows.
                            if (pageNo == 1) {
                                tasks.clear();
                            }
                            tasks.addAll(tbMcTaskList);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (pageNo > 1)
                                pageNo--;
                        }
                        // The empty view follows the whole list, not this page, so an empty later
                        // page leaves the existing rows showing.
                        if(null==tasks||tasks.size()==0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same cleanup as on success runs; rows already loaded stay, and
                        // stepping the page back lets the next load-more retry the failed page.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        dismissProgress();
                        if (pageNo > 1)
                            pageNo--;
                        if(null==tasks||tasks.size()==0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void setupToolbar() {

    }

    public static void startTaskActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; getTasks rolls it back if that page comes back
        // empty or fails.
        ++pageNo;
        getTasks();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 makes getTasks clear the list before adding the new result.
        pageNo = 1;
        getTasks();
    }
}
