/*
 * Binds a list of TaskTotalBean.TaskListBean entries to item_task_list rows and wires each row to
 * two actions. A tap hands the task's identifiers to the TaskClickListener set through
 * setItemClickListener. A long press on a row whose isTopping value is non-empty opens a one-item
 * dialog that calls top or unTop. Both server calls run on the io scheduler and deliver on the
 * main thread. On success they post a BusEvent on the default EventBus rather than changing
 * listBeans here. followOperation shares operationTypeList with onBindViewHolder, which appends to
 * it.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class TotalTaskListAdapter extends RecyclerView.Adapter<TotalTaskListAdapter.TaskListViewHolder> {
    /**
     * Both constructors replace this default with the caller's list reference, so later changes to
     * that list are what getItemCount and onBindViewHolder see; it must not be null.
     */
    private List<TaskTotalBean.TaskListBean> listBeans = new ArrayList<>();
    /**
     * One 0/1 flag is appended on every bind of a non-null bean, and followOperation overwrites
     * the entry at a given position after success, so that position must be below this list's size
     * or set throws.
     */
    private List<Integer> operationTypeList = new ArrayList<>();
    private Context context;
    /**
     * Set only by the three-argument constructor; with the two-argument constructor it stays 0.
     */
    private int projectRoleType;
    /**
     * Replaced by a new builder on each long press that opens the dialog.
     */
    private AlertDialog.Builder builder;
    private int isFollowed;
    /**
     * Null until setItemClickListener is called; taps do nothing while it is null.
     */
    private TaskClickListener clickListener;

    public TotalTaskListAdapter(Context context, List<TaskTotalBean.TaskListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public TotalTaskListAdapter(Context context, List<TaskTotalBean.TaskListBean> listBeans, int projectRoleType) {
        this.context = context;
        this.listBeans = listBeans;
        this.projectRoleType = projectRoleType;
    }

    @Override
    public TaskListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
        TaskListViewHolder homeViewHolder = new TaskListViewHolder(view);
        return homeViewHolder;
    }

    @Override
    public void onBindViewHolder(TaskListViewHolder holder, int position) {
        TaskTotalBean.TaskListBean listBean = listBeans.get(position);
        // For a null entry nothing is rebound, so the recycled views keep the text, visibility and
        // listeners of their previous binding.
        if (listBean != null) {
            holder.task_name_tv.setText(listBean.getTaskName());
            holder.task_manager_name_tv.setText(context.getString(R.string.manager_d) + ": " + listBean.getResponsiblePersonName());
            if (TextUtils.isEmpty(listBean.getProjectName())) {
                // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
                // project have the same height.
                holder.project_name_tv.setVisibility(View.INVISIBLE);
            } else {
                holder.project_name_tv.setVisibility(View.VISIBLE);
                holder.project_name_tv.setText(context.getString(R.string.project_p) + ": " + listBean.getProjectName());
            }
            // A watcher value of 2 appends 0; a watcher value of 0 appends 1.
            if (listBean.getWatcher() > 0){
                operationTypeList.add(0);
            }else {
                operationTypeList.add(1);
            }
            // Codes "1", "2" and "3" pick the processing, finished and stopped texts; any other
            // value, empty or null, leaves status_tv with whatever text it had before.
            if (!TextUtils.isEmpty(listBean.getTaskStatus()) && listBean.getTaskStatus().equals("1")){
                holder.status_tv.setText(context.getString(R.string.task_state_processing));
            }else if (!TextUtils.isEmpty(listBean.getTaskStatus()) && listBean.getTaskStatus().equals("2")){
                holder.status_tv.setText(context.getString(R.string.task_state_finished));
            }else if (!TextUtils.isEmpty(listBean.getTaskStatus()) && listBean.getTaskStatus().equals("3")){
                holder.status_tv.setText(context.getString(R.string.task_state_stop));
            }
            // taskIsRead 0 shows the unread marker; any other value hides it, again with INVISIBLE
            // so the row layout does not shift.
            if (listBean.getTaskIsRead()==0){
                holder.task_read_iv.setVisibility(View.VISIBLE);
            }else {
                holder.task_read_iv.setVisibility(View.INVISIBLE);
            }
            //跳转任务详情页面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The first argument is the constant 1, not the projectRoleType field, and
                        // roleType becomes a String by concatenation with an empty string.
                        clickListener.goTaskDetail(1, listBean.getTaskId(), "" + listBean.getRoleType(),
                                listBean.getTaskLevel(), listBean.getTaskPathCode(), listBean.getProjectId());
                    }
                }
            });

            // 置顶
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press so the row's click listener does not
                    // also fire; false lets the event continue when isTopping is empty.
                    if (!TextUtils.isEmpty(listBean.getIsTopping())){
                        showDialog(listBean);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface TaskClickListener {
        /**
         * Parameters arrive in the order used by the single call in onBindViewHolder: role type
         * constant, taskId, roleType text, taskLevel, taskPathCode, projectId.
         */
        void goTaskDetail(int projectRoleType, String taskId, String roleType, String taskLevel, String taskPathCode, String projectId);
    }

    public void setItemClickListener(TaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up the row views once per inflated view so each later bind only sets values.
     */
    public class TaskListViewHolder extends RecyclerView.ViewHolder {
        private TextView task_name_tv;
        private TextView task_manager_name_tv;
        private TextView project_name_tv;
        private ImageView task_see_iv;
        private ImageView task_read_iv;
        private TextView status_tv;

        public TaskListViewHolder(View view) {
            super(view);
            task_name_tv = (TextView) view.findViewById(R.id.task_name_tv);
            task_manager_name_tv = (TextView) view.findViewById(R.id.task_manager_name_tv);
            project_name_tv = (TextView) view.findViewById(R.id.project_name_tv);
            status_tv = (TextView) view.findViewById(R.id.status_tv);
            task_read_iv = (ImageView)view.findViewById(R.id.task_read_iv);
            task_see_iv = (ImageView) view.findViewById(R.id.task_see_iv);
        }
    }

    /**
     * Sends a follow or unfollow request with the user id read from SPUtils. On success it flips
     * the flag at position: operationType 1 stores 0, any other value stores 1. Failure goes to
     * MyObjSubscriber's default handling and leaves the flag unchanged.
     */
    private void followOperation(String taskId, String projectId, String roleType, int operationType, String taskPathCode, int position) {
        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer(false).followOperation(taskId, projectId, userId, roleType, operationType, taskPathCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> result) {
                        if (operationType == 1) {
                            operationTypeList.set(position, 0);
                        } else {
                            operationTypeList.set(position, 1);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
    }

    /**
     * 长按弹出置顶/取消置顶选项
     *
     * @param listBean
     */
    private void showDialog(final TaskTotalBean.TaskListBean listBean) {
        // The dialog always has exactly one item, labelled to_top when isTopping is "0" and untop
        // for any other value, so which can only be 0.
        final String[] items = {"0".equals(listBean.getIsTopping()) ? context.getString(R.string.to_top) : context.getString(R.string.untop)};
        builder = new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // isTopping is read again when the item is chosen; "0" calls top
                                // and any other value calls unTop.
                                if (listBean.getIsTopping().equals("0")) {
                                    top(listBean);
                                } else {
                                    unTop(listBean);
                                }
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    private void unTop(TaskTotalBean.TaskListBean listBean) {
        // Success posts a BusEvent identical to the one from top, so a receiver cannot tell from
        // the event which action finished.
        HttpClient.Builder.getZgServer(false).taskUnTop(listBean.getTaskId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        EventBus.getDefault().post(new BusEvent(55, 0, false, "", null));
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
    }

    private void top(TaskTotalBean.TaskListBean listBean) {
        // Neither listBeans nor the row is changed here; any reordering depends on whoever
        // receives the posted BusEvent.
        HttpClient.Builder.getZgServer(false).taskTop(listBean.getTaskId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        EventBus.getDefault().post(new BusEvent(55, 0, false, "", null));
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
    }

}
