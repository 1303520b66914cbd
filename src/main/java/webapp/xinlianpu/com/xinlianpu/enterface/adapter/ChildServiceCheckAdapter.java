/*
 * Lists child-service entries, each with its name in one of two languages and a checkbox, and
 * toggles an entry's check state when its row is tapped. The check state lives in the
 * ChildServiceBean objects of the caller's list, which the adapter changes in place, so the caller
 * reads selections back from that same list. After each toggle every row is rebound so the
 * checkboxes follow the beans.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;

/**
 * 子服务多选项
 */
public class ChildServiceCheckAdapter extends RecyclerView.Adapter<ChildServiceCheckAdapter.ChildHolder> {

    private Context context;
    private List<ServiceCapbilityBean.ChildServiceBean> childBeans;
    private LayoutInflater inflater;
    /**
     * Compared with MasterEditActivity.TAG_CN; any other value shows English names. Setting it
     * later does not redraw rows by itself.
     */
    private int launguage;

    public ChildServiceCheckAdapter(Context context, List<ServiceCapbilityBean.ChildServiceBean> childBeans) {
        this.context = context;
        this.childBeans = childBeans;
        inflater = LayoutInflater.from(context);
    }

    public void setLaunguegeType(int i){
        launguage = i;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_child_service_ability, null);
        ChildHolder holder = new ChildHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // Captured for the click handler; since every toggle rebinds all rows, each holder gets a
        // fresh index on the next bind.
        int currentIndex = holder.getLayoutPosition();
        ServiceCapbilityBean.ChildServiceBean childServiceBean = childBeans.get(position);
        if (launguage == MasterEditActivity.TAG_CN) {
            holder.tvName.setText(childServiceBean.getName());
        } else holder.tvName.setText(childServiceBean.getNameEn());
        if (childServiceBean.isCheck()) {
            holder.checkBox.setChecked(true);
        } else holder.checkBox.setChecked(false);
        holder.linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCapbilityBean.ChildServiceBean childServiceBean1 = childBeans.get(currentIndex);
                // Flips the state read from the bean, so an unchecked entry becomes checked and
                // the reverse.
                boolean isCheck = !childServiceBean.isCheck();
                childServiceBean1.setCheck(isCheck);
                // Rebinds every row rather than one item, so the checkbox is set again from the
                // bean.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; its size is read anew on each call.
        return childBeans.size();
    }

    public class ChildHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public CheckBox checkBox;
        public RelativeLayout linearParent;

        /**
         * The item layout must contain tvName, checkBox and linearParent; taps are handled on
         * linearParent, not on the checkbox.
         */
        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            checkBox = itemView.findViewById(R.id.checkBox);
            linearParent = itemView.findViewById(R.id.linearParent);
        }
    }
}
