/*
 * Lists approvers with avatar and name and lets the user pick several of them. Selection lives in
 * each Approver's selected flag, not in the adapter, so it survives rebinding and is visible to
 * anything holding the same list. showCheckbox only controls whether the checkboxes are visible.
 * getSelectedApprover reads the picks, and cancleDelete clears them and hides the boxes.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.Approver;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

/**
 * 审批人列表
 */
public class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ApproverHolder> {


    private Context context;

    private LayoutInflater inflater;

    private List<Approver> approvers;

    /**
     * Controls only checkbox visibility; a row tap toggles selection whether or not the boxes are
     * shown.
     */
    private boolean showCheckbox;

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    /**
     * Rebinds every row so the new visibility applies at once.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    public ApproverAdapter(Context context, List<Approver> approvers) {
        this.context = context;
        this.approvers = approvers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ApproverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_file_permission_member layout, so the adapter has a single view
        // type.
        ApproverAdapter.ApproverHolder holder = new ApproverAdapter.ApproverHolder(inflater.inflate(R.layout.item_file_permission_member, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(ApproverHolder holder, int position) {
        final Approver approver= approvers.get(position);
        if (showCheckbox){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The checked state is set from the model on every bind, because a recycled holder still
        // carries the previous row's checkbox state.
        if (approver.isSelected()){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this approver's flag and rebinds all rows so the checkbox shows the new
                // state.
                approver.setSelected(!approver.isSelected());
                notifyDataSetChanged();
            }
        });
        ImageLoadUitls.loadHeaderImage(holder.avatar, approver.getPortraitUrl());
        holder.textName.setText(approver.getUserName());
    }

    @Override
    public int getItemCount() {
        return approvers.size();
    }

    public static class ApproverHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public EaseImageView avatar;
        public TextView textName;

        public ApproverHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            avatar = (EaseImageView) itemView.findViewById(R.id.avatar);
            textName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Collects selected approvers in list order into a new list and returns an empty list when
     * none are selected. Example: flags false, true, true return the second and third approvers.
     */
    public List<Approver> getSelectedApprover() {
        List<Approver> selectedContact=new ArrayList<>();
        for (int i = 0; i < approvers.size(); i++) {
            Approver approver= approvers.get(i);
            if (approver.isSelected()){
                selectedContact.add(approver);
            }
        }
        return selectedContact;
    }

    /**
     * Clears every selection flag and then hides the checkboxes; setShowCheckbox already rebinds
     * the rows.
     */
    public void cancleDelete() {
        for (int i = 0; i < approvers.size(); i++) {
            Approver approver= approvers.get(i);
            if (approver.isSelected()){
                approver.setSelected(false);
            }
        }
        setShowCheckbox(false);
        notifyDataSetChanged();
    }
}
