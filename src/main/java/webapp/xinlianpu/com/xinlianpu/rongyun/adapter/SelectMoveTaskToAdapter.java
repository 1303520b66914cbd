/*
 * Shows one level of the move-task picker, whose rows may be project beans or task beans. Each
 * row's name comes from the getter of its type. The single selection is kept as an object
 * reference and not as a position. Tapping a row selects it and rebinds every row. The arrow posts
 * BusEvent 76 with that row's item.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;

/**
 * One level of the move-task picker: projects or tasks. Tapping a row selects it as the new
 * parent; the arrow opens the level below it (BusEvent 76 with the item, handled by
 * SelectNewTaskParentActivity).
 */
public class SelectMoveTaskToAdapter extends RecyclerView.Adapter<SelectMoveTaskToAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Shared by reference with the caller. Only project and task beans get a name; a row of any
     * other type keeps whatever text its recycled view held.
     */
    private final List<Object> items;
    /**
     * Compared with == when binding, but getSelectedItem checks it against the list with contains,
     * which uses equals.
     */
    private Object selectedItem;

    public SelectMoveTaskToAdapter(Context context, List<Object> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The selected project or task, or null when none is selected.
     */
    public Object getSelectedItem() {
        // When the shared list has been cleared and refilled with another level, a selection from
        // the previous level is no longer contained, so null is returned.
        return items.contains(selectedItem) ? selectedItem : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_select_move_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (item instanceof ProjectListBean.TaskProjectListBean.ListBean) {
            holder.name.setText(((ProjectListBean.TaskProjectListBean.ListBean) item).getProjecName());
        } else if (item instanceof ProjectTaskListBean.TaskListBean.ListBean) {
            holder.name.setText(((ProjectTaskListBean.TaskListBean.ListBean) item).getTaskName());
        }
        // Set on every bind because ViewHolders are recycled; otherwise a reused row would keep
        // the radio state of another item.
        holder.radio.setChecked(item == selectedItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = item;
                // Rebinds every row so that the row selected before loses its checked radio.
                notifyDataSetChanged();
            }
        });
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the bean itself, so whoever receives event 76 decides by the item's type
                // whether to open a project's tasks or a task's subtasks.
                EventBus.getDefault().post(new BusEvent(76, 0, false, null, item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio;
        TextView name, open;

        ViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.move_task_radio);
            name = itemView.findViewById(R.id.move_task_name);
            open = itemView.findViewById(R.id.move_task_open);
        }
    }
}
