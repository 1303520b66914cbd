/*
 * Lists tasks for choosing one of them. The selection lives in each MatrixTask's check flag, not
 * in the adapter, so it survives rebinds and the caller can read it from its own list. A tap on a
 * row sets exactly that task's flag and clears all others, then rebinds. getCheckedTask returns
 * the first task whose flag is set.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;

/**
 * Tasks to pick one from (TaskActivity): name, status and end date, with a check box. Tapping a
 * row checks it and unchecks the others.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Shared by reference with the caller; the check flags written here are visible in the
     * caller's list.
     */
    private final ArrayList<MatrixTask> tasks;

    public TaskAdapter(Context context, ArrayList<MatrixTask> tasks) {
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
    }

    /**
     * The checked task, or null when none is checked.
     */
    public MatrixTask getCheckedTask() {
        // If the caller's data already has several tasks checked, the first one in list order is
        // returned.
        for (MatrixTask task : tasks) {
            if (task.isCheck()) {
                return task;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_rong_task_check, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MatrixTask task = tasks.get(position);
        holder.name.setText(task.getTaskName());
        holder.status.setText(task.getTaskStatusCn());
        holder.endDate.setText(task.getTaskEndDate());
        // Set on each bind because holders are recycled; the model flag, not the view, is the
        // source of truth.
        holder.check.setChecked(task.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets every flag, so exactly one task is checked afterwards. Tapping the row that
                // is already checked keeps it checked rather than clearing it.
                for (MatrixTask other : tasks) {
                    other.setCheck(other == task);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name, status, endDate;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.task_check);
            name = itemView.findViewById(R.id.task_name);
            status = itemView.findViewById(R.id.task_status);
            endDate = itemView.findViewById(R.id.task_end_date);
        }
    }
}
