/*
 * Shows a checklist of ChildIndustry items. Tapping a row flips that item's checked flag in the
 * model and redraws only that row. Selection lives only in the items: resetMarks clears every
 * flag, and getSelects collects the checked items in list order. The list passed in is used
 * directly, so the caller sees flag changes made here.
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
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

/**
 * @describe:菜单adapter
 */
public class IndustryCategoryAdapter extends RecyclerView.Adapter<IndustryCategoryAdapter.CategoryHolder> {
    private ArrayList<ChildIndustry> industries;
    private Context context;
    private LayoutInflater inflater;

    public IndustryCategoryAdapter(Context context, ArrayList<ChildIndustry> industries) {
        this.context = context;
        this.industries = industries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {

        ChildIndustry menu = industries.get(position);
        // Gravity, multi-line mode and the three-line cap are set again on every bind, so every
        // recycled row shows the same text layout.
        holder.tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holder.tvItem.setText(menu.getName());
        holder.tvItem.setSingleLine(false);
        holder.tvItem.setMaxLines(3);
        // Captured at bind time; the click below writes its opposite back.
        final boolean isCheck = industries.get(position).isChecked();
        if (isCheck) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // setChecked returns the item, which is stored back at the same index.
                // notifyItemChanged then rebinds the row, so the checkbox and the captured isCheck
                // match the new flag before the next tap.
                industries.set(position, industries.get(position).setChecked(!isCheck));
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return industries.size();
    }

    /**
     * 重置所有行业选项
     */
    public void resetMarks() {
        // Only checked items are changed, then every row is redrawn so all checkboxes clear.
        for (ChildIndustry master : industries) {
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
    public ArrayList<ChildIndustry> getSelects() {
        // A new list is built on each call and is empty if nothing is checked. It holds the same
        // item objects, not copies.
        ArrayList<ChildIndustry> markList = new ArrayList<>();
        for (int i = 0; i < industries.size(); i++) {
            ChildIndustry mark = industries.get(i);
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
