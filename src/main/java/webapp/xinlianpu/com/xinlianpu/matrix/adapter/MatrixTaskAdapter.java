/*
 * Shows matrix tasks in a RecyclerView and filters them by task name, with a popup for approving a
 * task. The tasks list is shared with the filter, whose publishResults replaces its contents,
 * while copyTasks keeps the unfiltered snapshot. resetData and addData load data and renew that
 * snapshot through notifyDataSetInvalidated. Tapping a row's verify button stores the task and
 * position in selectedTask and selected and opens the popup; the popup's button then reports that
 * stored pair to OnMatrixAction.onPassVerify, as the row's own pass button does for its row.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * 类描述  Matrix任务列表适配器
 */

public class MatrixTaskAdapter extends RecyclerView.Adapter<MatrixTaskAdapter.TaskHolder> {

    public static final String TYPE_NULL = "9";

    public static final String TYPE_OUTER = "1";

    /**
     * 非主动分配进入
     */
    public static final String TYPE_INNER = "0";
    private Context context;
    /**
     * Task and position recorded by the most recent verify-button tap; the popup's button reads
     * them, so it reports the row that opened it last.
     */
    private MatrixTask selectedTask;
    private int selected;
    private ArrayList<MatrixTask> tasks;
    private OnMatrixAction matrixAction;
    private LayoutInflater inflater;
    private PopupWindow mPop;
    private TextView mPassVerify;
    /**
     * Reused buffer for getLocationOnScreen: x at index 0, y at index 1.
     */
    private int[] showPosition = new int[2];
    /**
     * Checked by notifyDataSetInvalidated: while false, each call copies tasks into copyTasks.
     */
    private boolean notiyfyByFilter;


    public MatrixTaskAdapter(ArrayList<MatrixTask> tasks, Context context,OnMatrixAction matrixAction) {
        this.tasks = tasks;
        copyTasks = new ArrayList<>();
        // Copy, not alias, so clearing tasks during filtering leaves the snapshot intact.
        copyTasks.addAll(this.tasks);
        this.matrixAction = matrixAction;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs after inflater and matrixAction are assigned, since the popup is inflated with the
        // first and its button calls the second.
        initPopwindow();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_matrixtasklist, parent, false);

        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskHolder viewHolder, final int position) {
        final MatrixTask task = tasks.get(position);
        String parent = task.getTaskParentName();
        viewHolder.taskName.setText(task.getTaskName());
        if (!TextUtils.isEmpty(parent)) {
            viewHolder.linearParentTask.setVisibility(View.VISIBLE);
            viewHolder.textParent.setText(parent);
        } else {
            viewHolder.linearParentTask.setVisibility(View.GONE);
        }
        viewHolder.taskTag.setText(task.getTaskForMeCn());
        // The verify area appears only for tasks with status "1" whose creator matches the id
        // stored in SPUtils under "userId"; for any other task it is hidden so a recycled row does
        // not keep it.
        if ("1".equals(task.getTaskStatus()) && !TextUtils.isEmpty(task.getTaskCreateUser())
                && task.getTaskCreateUser().equals(SPUtils.share().getString("userId"))) {
            viewHolder.mRelVerify.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRelVerify.setVisibility(View.GONE);
        }

        // "0" shows the unread marker, while "1" or an empty value hides it; any other value
        // leaves the marker as the recycled view had it.
        String taskRead = task.getTaskIsRead();
        if (!TextUtils.isEmpty(taskRead)) {
            switch (taskRead) {
                case "1":
                    viewHolder.imgIndicator.setVisibility(View.GONE);
                    break;
                case "0":
                    viewHolder.imgIndicator.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            viewHolder.imgIndicator.setVisibility(View.GONE);
        }
        // Kept INVISIBLE rather than GONE, so it still takes space and has a screen position that
        // the verify click measures.
        viewHolder.passVerify.setVisibility(View.INVISIBLE);

        //截止日期
        viewHolder.endTime.setText(task.getTaskEndDate());
        //资讯数量
        viewHolder.recordNo.setText(String.format(context.getResources().getString(R.string.task_recordno_desc), task.getTaskRecordSum()));
        //判断任务状态显示
        setStringStatus(task.getTaskStatus(), viewHolder.mStatus);
        //点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matrixAction.onTaskItemClick(task);
            }
        });

        // Records the task and its bind-time position, then opens the popup with its top-left
        // corner at the hidden pass button's screen position.
        viewHolder.verifyTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTask = task;
                selected = position;
                viewHolder.passVerify.getLocationOnScreen(showPosition);
                mPop.showAtLocation(viewHolder.mRelVerify, Gravity.NO_GRAVITY, showPosition[0], showPosition[1]);

            }
        });

        // Reports this row's task and bind-time position directly, without going through the
        // popup.
        viewHolder.passVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matrixAction.onPassVerify(task, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Replaces the contents of the shared tasks list in place, so the filter's reference to it
     * stays valid, then redraws and renews the snapshot.
     */
    public void resetData(ArrayList<MatrixTask> datas) {
        notiyfyByFilter = false;
        tasks.clear();
        tasks.addAll(datas);
        notifyDataSetInvalidated();
    }

    /**
     * Appends to the shared list and renews the snapshot, so a later empty keyword also restores
     * the appended tasks.
     */
    public void addData(ArrayList<MatrixTask> datas) {
        if (tasks != null) {
            notiyfyByFilter = false;
            tasks.addAll(datas);
            notifyDataSetInvalidated();
        }
    }

    /**
     * description 设置文字显示状态
     *
     * @param tStatus  任务状态值
     * @param mSetText 控件对象
     */
    private void setStringStatus(String tStatus, TextView mSetText) {
        String status;
        // An empty status blanks the text and returns before any colour change.
        if (TextUtils.isEmpty(tStatus)) {
            mSetText.setText("");
            return;
        }
        // Statuses other than "1", "2" and "3" show the unknown text in whatever colour the
        // recycled view last had.
        status = context.getString(R.string.task_state_unknown);
        switch (tStatus) {
            case "1":
                status = context.getString(R.string.task_state_processing);
                mSetText.setTextColor(context.getResources().getColor(R.color.red_9f1a43));
                break;
            case "2":
                status = context.getString(R.string.task_state_finished);
                mSetText.setTextColor(context.getResources().getColor(R.color.blue_232677));
                break;
            case "3":
                status = context.getString(R.string.task_state_stop);
                mSetText.setTextColor(context.getResources().getColor(R.color.gray_light));
                break;
        }
        mSetText.setText(status);
    }

    public interface OnMatrixAction {
        void onPassVerify(MatrixTask matrixTask, int position);

        void onTaskItemClick(MatrixTask matrixTask);
    }

    public class TaskHolder extends RecyclerView.ViewHolder {
        public TextView taskName;
        //未读指示器
        public ImageView imgIndicator;
        //完成任务
        public TextView verifyTask;
        //审核通过
        public TextView passVerify;
        //状态指示文字显示
        public TextView taskTag;
        //终止时间
        public TextView endTime;
        //资讯记录
        public TextView recordNo;
        //任务状态
        public TextView mStatus;
        public RelativeLayout mRelVerify;
        public LinearLayout linearParentTask;
        public TextView textParent;

        public TaskHolder(View view) {
            super(view);
            taskName = view.findViewById(R.id.taskName);
            imgIndicator = view.findViewById(R.id.indicatorRead);
            verifyTask = view.findViewById(R.id.textCompleteMission);
            passVerify = view.findViewById(R.id.textMissionPass);
            taskTag = view.findViewById(R.id.textCondition);
            endTime = view.findViewById(R.id.endTime);
            recordNo = view.findViewById(R.id.textRecordNo);
            mStatus = view.findViewById(R.id.taskStatus);
            mRelVerify = view.findViewById(R.id.relVerify);
            linearParentTask = view.findViewById(R.id.linearParent);
            textParent = view.findViewById(R.id.textParent);
        }
    }

    /**
     * Filters tasks by name: an empty keyword restores copyTasks, and any other keyword keeps
     * tasks whose name contains it, skipping tasks without a name.
     */
    private class MatrixTaskFilter extends Filter {
        /**
         * Initially the adapter's tasks list itself, so it shrinks along with tasks after each
         * publish.
         */
        List<MatrixTask> mOriginalValues;

        public MatrixTaskFilter(List<MatrixTask> mOriginalValues) {
            this.mOriginalValues = mOriginalValues;
        }

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<>();
            }
            if (TextUtils.isEmpty(keyword) || keyword.length() == 0) {
                results.values = copyTasks;
                results.count = copyTasks.size();
            } else {
                // Once filtering has shrunk tasks, the larger snapshot is searched instead; e.g.
                // 20 tasks loaded and 4 shown means the next keyword searches all 20. With equal
                // sizes the current list is searched.
                if (copyTasks.size() > mOriginalValues.size()) {
                    mOriginalValues = copyTasks;
                }
                String prefixString = keyword.toString();
                final int count = mOriginalValues.size();
                final List<MatrixTask> newValues = new ArrayList<>();
                String valueText;

                for (int i = 0; i < count; i++) {
                    final MatrixTask value = mOriginalValues.get(i);
                    valueText = value.getTaskName();

                    if (TextUtils.isEmpty(valueText)) {
                        continue;
                    }

                    if (valueText.startsWith(prefixString) || valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)
                                    || word.contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering; clearing tasks here also clears
            // mOriginalValues, which is the same list.
            tasks.clear();
            if (filterResults.values != null) {
                tasks.addAll((List<MatrixTask>) filterResults.values);
            }
            // The flag is set only when there are results. Loading new data through resetData or
            // addData resets it to false and refreshes the snapshot.
            if (filterResults.count > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Defined here rather than inherited: it redraws every row, then copies tasks into copyTasks
     * unless the flag marks the last change as coming from filtering.
     */
    public void notifyDataSetInvalidated() {
        notifyDataSetChanged();
        if (!notiyfyByFilter) {
            copyTasks.clear();
            copyTasks.addAll(tasks);
            notiyfyByFilter = false;
        }
    }

    private List<MatrixTask> copyTasks;
    private MatrixTaskFilter matrixTaskFilter;

    /**
     * Built once on first use, over the tasks list object itself.
     */
    public Filter getFilter() {
        if (matrixTaskFilter == null) {
            matrixTaskFilter = new MatrixTaskFilter(tasks);
        }
        return matrixTaskFilter;
    }


    /**
     * Builds the single popup reused for every row; its button reports selectedTask and selected,
     * so a verify-button tap must fill them first.
     */
    private void initPopwindow() {
        /*
         * 窗体是否可以获取焦点 （outside是否可以触摸）
         */
        View contentView = inflater.inflate(R.layout.pop_matrix_text, null);
        mPassVerify = contentView.findViewById(R.id.textMissionPass);
        // The last argument makes the window focusable, so it takes input while shown.
        mPop = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        //点击空白处时，隐藏掉pop窗口
        mPop.setBackgroundDrawable(new ColorDrawable(0));
        mPop.setTouchable(true);
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.anim.slidein_from_right);
        mPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matrixAction.onPassVerify(selectedTask, selected);
            }
        });
    }

    /**
     * Dismisses only while the popup is showing, so callers need not check its state.
     */
    public void dismissPopview(){
        if (mPop.isShowing()){
            mPop.dismiss();
        }
    }
}
