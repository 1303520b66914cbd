/*
 * Binds a list of project tasks to rows that show the task name, the responsible person, the
 * status and an unread marker. Tapping a row opens the task details, and tapping its tree icon
 * opens the project's task tree. Each bind also appends a follow operation code to
 * operationTypeList. The dialog and network path in showDialog and followOperation reads and flips
 * the code stored at a row position, then shows or hides the given view once the server call
 * succeeds. The role type passed in is forwarded as a string to both screens that rows open.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskTreeActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskListViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to a constructor; both constructors replace the initial empty
     * list, and getItemCount reads its size directly.
     */
    private List<ProjectTaskListBean.TaskListBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Per-position operation codes that followOperation sends: 0 when the task already has a
     * watcher, 1 otherwise. Entries are appended in onBindViewHolder and overwritten by position
     * after a successful call.
     */
    private List<Integer> operationTypeList = new ArrayList<>();
    /**
     * Chooses which single-item dialog showDialog builds: 0 offers follow, 1 offers unfollow.
     */
    private int isFollowed;
    private AlertDialog.Builder builder;
    private int projectRoleType;//角色

    public TaskListAdapter(Context context, List<ProjectTaskListBean.TaskListBean.ListBean> list, int projectRoleType) {
        this.context = context;
        this.listBeans = list;
        this.projectRoleType = projectRoleType;
    }

    /**
     * Leaves projectRoleType at 0, so the screens opened from rows receive the role string "0".
     */
    public TaskListAdapter(Context context, List<ProjectTaskListBean.TaskListBean.ListBean> list) {
        this.context = context;
        this.listBeans = list;
    }

    @Override
    public TaskListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_list,parent,false);
        return new TaskListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskListViewHolder holder, int position) {
        ProjectTaskListBean.TaskListBean.ListBean listBean = listBeans.get(position);
        if (listBean != null) {
            holder.task_name_tv.setText(listBean.getTaskName());
            holder.task_manager_name_tv.setText(context.getString(R.string.manager_d)+": " + listBean.getResponsiblePersonName());
            // The project name is hidden for every row in this list.
            holder.project_name_tv.setVisibility(View.GONE);
            // Example: a task with watcher count 2 stores code 0, and a task with watcher count 0
            // stores code 1.
            if (listBean.getWatcher() > 0) {
                operationTypeList.add(0);
            } else {
                operationTypeList.add(1);
            }

            // Status codes "1", "2" and "3" map to processing, finished and stopped; any other
            // code sets no text here.
            if (listBean.getTaskStatus().equals("1")) {
                holder.status_tv.setText(context.getString(R.string.task_state_processing));
            } else if (listBean.getTaskStatus().equals("2")) {
                holder.status_tv.setText(context.getString(R.string.task_state_finished));
            } else if (listBean.getTaskStatus().equals("3")) {
                holder.status_tv.setText(context.getString(R.string.task_state_stop));
            }
            // A read flag of 0 shows the unread marker; INVISIBLE rather than GONE keeps the
            // marker's space in the row once it is read.
            if (listBean.getTaskIsRead() == 0) {
                holder.task_read_iv.setVisibility(View.VISIBLE);
            } else {
                holder.task_read_iv.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity for this cast to succeed; the role is passed
                    // as text, and the task's level, path code and project come from the bound
                    // item.
                    TaskDetailsActivity.openActivity((Activity) context, 1, listBean.getTaskId(), projectRoleType + "", listBean.getTaskLevel(),listBean.getTaskPathCode(),listBean.getProjectId());
                }
            });

            //查看任务树
            holder.task_see_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the project id and the role are passed, so every row of the same
                    // project opens the same tree.
                    TaskTreeActivity.startActivity(context,projectRoleType+"",listBean.getProjectId());
                }
            });
        }

    }

    /**
     * 关注任务的操作
     */
    private void followOperation(String projectId, String taskId, String taskPathCode, int operationType, String roleType, View view, int position) {
        // The current user id is read from shared preferences and sent with the request.
        String userId = SPUtils.share().getString("userId");
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks can change the view and the list directly.
        HttpClient.Builder.getZgServer(false).followOperation(projectId, taskId, userId, taskPathCode, operationType, roleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        // Code 1 means a follow was just done, so the next action stored for this
                        // row becomes 0 and the view is shown; otherwise the row flips back to 1
                        // and the view is hidden.
                        if (operationType == 1) {
                            operationTypeList.set(position, 0);
                            view.setVisibility(View.VISIBLE);
                        } else {
                            operationTypeList.set(position, 1);
                            view.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void handleFail(String string) {
                        // Failures are left to the base subscriber, and the stored code and the
                        // view stay unchanged.
                        super.handleFail(string);
                    }
                });

    }

    private void showDialog(String projectId, String taskId, String taskPathCode, String roleType, View view, int position) {
        // Each dialog has one item, so only which == 0 is handled.
        final String[] items = {context.getString(R.string.matrix_unfollow)};
        final String[] items2 = {context.getString(R.string.matrix_follow)};
        if (isFollowed == 0) {//没有关注
            builder = new AlertDialog.Builder(context)
                    .setIcon(R.mipmap.ic_launcher)
                    .setItems(items2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // The code stored for this position, not isFollowed, decides
                                    // what the server is asked to do.
                                    followOperation(projectId, taskId, taskPathCode, operationTypeList.get(position), roleType, view, position);
                                    break;
                            }
                        }
                    });
        } else if (isFollowed == 1) {//已关注
            builder = new AlertDialog.Builder(context)
                    .setIcon(R.mipmap.ic_launcher)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    followOperation(projectId, taskId, taskPathCode, operationTypeList.get(position), roleType, view, position);
                                    break;
                            }
                        }
                    });
        }

        // The builder is rebuilt on each call before it is shown.
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binds only set their
     * contents.
     */
    public class TaskListViewHolder extends RecyclerView.ViewHolder {
        private TextView task_name_tv;
        private TextView task_manager_name_tv; //任务负责人
        private TextView project_name_tv;
        private ImageView task_read_iv;
        private TextView status_tv;
        private ImageView task_see_iv;

        public TaskListViewHolder(View itemView) {
            super(itemView);
            task_name_tv = (TextView) itemView.findViewById(R.id.task_name_tv);
            task_manager_name_tv = (TextView) itemView.findViewById(R.id.task_manager_name_tv);
            project_name_tv = (TextView) itemView.findViewById(R.id.project_name_tv);
            task_read_iv = (ImageView) itemView.findViewById(R.id.task_read_iv);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
            task_see_iv = (ImageView) itemView.findViewById(R.id.task_see_iv);
        }
    }
}
