/*
 * Shows a list of matrix tasks, each in a row with its name, a second text and its end date.
 * Tapping a row opens the conversation screen for that task, using its id and name.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.TaskConversationsActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTask;

@SuppressWarnings("all")
public class MatrixTaskAdapter extends RecyclerView.Adapter<MatrixTaskAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<MatrixTask> list;
    private Context context;

    public MatrixTaskAdapter(ArrayList<MatrixTask> list, Context context) {
        this.context = context;
        // Holds the caller's list object itself, so the caller's changes appear after a notify
        // call.
        this.list = list;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public MatrixTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_matrixtask, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MatrixTask task = list.get(position);
        holder.name.setText(task.getTaskName());
        // The role text view is filled with the task name as well.
        holder.taskRole.setText(task.getTaskName());
        holder.endTime.setText(task.getTaskEndDate());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task with an empty or null id does nothing when tapped.
                if(TextUtils.isEmpty(task.getTaskId())){
                    return;
                }
                TaskConversationsActivity.startTasksConversations(context,task.getTaskId(),task.getTaskName());
            }
        });
    }

    /**
     * Maps status codes "1", "2" and "3" to running, finished and terminated labels. An empty or
     * null status gives "", and any other code gives the unknown-status label.
     */
    private String getStringStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
            case "1":
                return "执行中";
            case "2":
                return "已完成";
            case "3":
                return "已终止";
        }

        return "未知状态";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View item;
        public TextView name;
        public TextView taskRole;
        public TextView endTime;

        public ViewHolder(View item) {
            super(item);
            name = (TextView) item.findViewById(R.id.taskName);
            taskRole = (TextView) item.findViewById(R.id.taskRole);
            endTime = (TextView) item.findViewById(R.id.endTime);
            // The click listener is attached to this child with id rootItem, not to the holder's
            // root view.
            this.item = item.findViewById(R.id.rootItem);
        }

    }
}
