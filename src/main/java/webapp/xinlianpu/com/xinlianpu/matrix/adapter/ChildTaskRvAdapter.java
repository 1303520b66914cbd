/*
 * Shows a task's child tasks in a RecyclerView, one row per ChildsBean with the task name,
 * responsible person, end date and a coloured status label. Rows are read from a list the adapter
 * shares with whoever built it, and setList refills that same list object in place. A click on a
 * row passes that row's bean to the listener set through setItemClickListener, when one has been
 * set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ChildTaskRvAdapter extends RecyclerView.Adapter<ChildTaskRvAdapter.ViewHolder> {
    private Context context;
    private List<TaskDetailNew.ChildsBean> list;

    public ChildTaskRvAdapter(Context context,  List<TaskDetailNew.ChildsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Empties and refills the list object received in the constructor, so the caller's original
     * list changes as well. No notify call is made here, so the RecyclerView shows the new rows
     * only after the caller notifies it.
     */
    public void setList(List<TaskDetailNew.ChildsBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_task_item_child_task_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        TaskDetailNew.ChildsBean mcTask = list.get(i);
        // Only a non-empty task name is written; otherwise the text view keeps whatever text it
        // already holds.
        if (!TextUtils.isEmpty(mcTask.getTaskName())) {
            viewHolder.mtvTaskName.setText(mcTask.getTaskName());
        }
        viewHolder.mTvCreateName.setText(Utils.checkNotNull(mcTask.getResponsiblePersonName()));

        // "1", "2" and "3" map to the implementation (red), completed (blue) and termination
        // (grey) strings. Any other non-empty code matches no case and leaves the label's text and
        // colour as they were.
        if (!TextUtils.isEmpty(mcTask.getTaskStatus())) {
            //1实施,2完成,3终止
            switch (mcTask.getTaskStatus()) {
                case "1"://实施中
                    viewHolder.mTvStatus.setText(context.getResources().getString(R.string.implementation));
                    viewHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.red_941a42));
                    break;
                case "2":
                    viewHolder.mTvStatus.setText(context.getResources().getString(R.string.completed));
                    viewHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.blue_232677));
                    break;
                case "3":
                    viewHolder.mTvStatus.setText(context.getResources().getString(R.string.termination));
                    viewHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_black_999));
                    break;
            }
        } else {
            // An empty or null status blanks the label and sets it to grey.
            viewHolder.mTvStatus.setText("");
            viewHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_black_999));
        }
        viewHolder.mTvTime.setText(Utils.checkNotNull(mcTask.getTaskEndDate()));
        // A new listener is attached on every bind and captures this bind's bean, so a recycled
        // row reports the item it now shows. itemClickListener is read at click time, so a
        // listener set after binding still receives the click.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mcTask);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows here, although setList would throw if the held list were
        // null.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        private LinearLayout layout;
        private TextView mtvTaskName;
        private TextView mTvCreateName;
        private TextView mTvTime;
        private TextView mTvStatus;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_child_task_layout);
            mtvTaskName = view.findViewById(R.id.tv_child_task_adapter_name);
            mTvCreateName = view.findViewById(R.id.tv_child_task_adapter_createname);
            mTvTime = view.findViewById(R.id.tv_child_task_adapter_time);
            mTvStatus = view.findViewById(R.id.tv_child_task_adapter_status);
        }

    }


    /**
     * May be null; the click handler in onBindViewHolder checks it before calling.
     */
    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the ChildsBean of the clicked row.
     */
    public interface OnItemClickListener {

        void onItemClick(TaskDetailNew.ChildsBean item);

    }
}
