/*
 * Shows a checklist of MasterMark items. Each tap flips one item's checked flag and redraws only
 * that row. The flags live in the items themselves: resetMarks clears them all, and getSelects
 * returns the checked items in order. The list passed to the constructor is used in place, so the
 * caller's list shows the same flags.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterMark;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

/**
 * @describe:菜单adapter
 */
public class MasterCategoryAdapter extends RecyclerView.Adapter<MasterCategoryAdapter.CategoryHolder> {
    private ArrayList<MasterMark> marks;
    private Context context;
    private LayoutInflater inflater;

    public MasterCategoryAdapter(Context context, ArrayList<MasterMark> marks) {
        this.context = context;
        // Held by reference, so flags set here are visible to whoever built the list.
        this.marks = marks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {

        MasterMark menu = marks.get(position);
        // Only gravity is set here; line limits come from the item_menu layout.
        holder.tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holder.tvItem.setText(menu.getName());
        // The value seen at bind time, which the click listener inverts.
        final boolean isCheck = marks.get(position).isChecked();
        if (isCheck) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The item returned by setChecked is stored at the same index. notifyItemChanged
                // then rebinds this row only, refreshing both the checkbox and the captured flag.
                marks.set(position, marks.get(position).setChecked(!isCheck));
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return marks.size();
    }

    /**
     * 重置所有行业选项
     */
    public void resetMarks() {
        // Unchecked items are left alone; a single full redraw follows the loop.
        for (MasterMark master : marks) {
            if (master.isChecked()) {
                master.setChecked(false);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * 获取所选项
     *
     * @return
     */
    public ArrayList<MasterMark> getSelects() {
        // Built fresh on each call and empty when nothing is checked. It holds the original
        // MasterMark objects.
        ArrayList<MasterMark> markList = new ArrayList<>();
        for (int i = 0; i < marks.size(); i++) {
            MasterMark mark = marks.get(i);
            if (mark.isChecked()) {
                markList.add(mark);
            }
        }
        return markList;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;
        public CheckBox checkBox;

        public CategoryHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.item_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
