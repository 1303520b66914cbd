/*
 * Lists file-permission members with an optional selection mode. In selection mode, rows whose
 * source type is "0" and whose id differs from fileCreator show a check box. Tapping such a row
 * flips the member's check flag, redraws the list and reports the number of checked members to an
 * IUpdateListener. Check state lives on the member objects rather than the views, so it survives
 * row recycling, and selectedMembers() rebuilds the selection from those flags. Rows with source
 * type "1" show a lock icon and are not toggled on tap.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.FilePermissionData;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class FileMemberAdapter extends RecyclerView.Adapter<FileMemberAdapter.FileMemberHolder> {
    private Context context;

    private ArrayList<FilePermissionData.PermissionMember> members;
    private LayoutInflater inflater;
    private String fileCreator;
    private IUpdateListener listener;
    /**
     * Reused result list of selectedMembers(); created on first call.
     */
    private ArrayList<FilePermissionData.PermissionMember> selectedMembers;

    private boolean showCheckBox;

    /**
     * Turning selection mode off also clears every member's check flag, so the next selection
     * starts empty.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        if (!showCheckBox) {
            for (FilePermissionData.PermissionMember member : members) {
                member.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setShowCheckBox(false), this hides the check boxes but leaves the check flags as they
     * are.
     */
    public void resetData(){
        showCheckBox = false;
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public IUpdateListener getListener() {
        return listener;
    }

    public void setListener(IUpdateListener listener) {
        this.listener = listener;
    }

    public String getFileCreator() {
        return fileCreator;
    }

    public void setFileCreator(String fileCreator) {
        this.fileCreator = fileCreator;
    }



    public FileMemberAdapter(Context context, ArrayList<FilePermissionData.PermissionMember> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
        // Defaults to the user id stored under "userId" in preferences; setFileCreator replaces
        // it. The row whose id matches never gets a check box.
        fileCreator = SPUtils.share().getString("userId");
    }

    @Override
    public FileMemberHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_file_permission_member, viewGroup, false);
        return new FileMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(final FileMemberHolder holder,  final int i) {
        final FilePermissionData.PermissionMember member = members.get(i);
        // A missing source type counts as "0".
        final String souceType = TextUtils.isEmpty(member.getSourceType()) ? "0" : member.getSourceType();
        if(souceType.equals("1")){
            holder.imgLock.setVisibility(View.VISIBLE);
        }else{
            holder.imgLock.setVisibility(View.GONE);
        }
        // member.getId() must be non-null here and in the click handler, since equals is called on
        // it.
        if (showCheckBox&&!member.getId().equals(fileCreator)&&souceType.equals("0")) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tvCreator.setVisibility(View.GONE);
            if (member.isCheck()) {
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // The creator label shows only in selection mode, on the creator's own row; when a
            // check box shows, tvCreator is hidden.
            if(showCheckBox&&member.getId().equals(fileCreator)){
                holder.tvCreator.setVisibility(View.VISIBLE);
            }else {
                holder.tvCreator.setVisibility(View.GONE);
            }
        }

        // Captured at bind time, so the listener hears only about taps on rows that showed a check
        // box when last bound.
        final boolean isCheckVisible = holder.checkBox.getVisibility()==View.VISIBLE;
        String imgUrl = member.getPortraitAllUrl();
        ImageLoadUitls.loadHeaderImage(holder.avatar, imgUrl);
        holder.tvName.setText(Utils.checkNotNull(member.getName()));
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(showCheckBox&&!member.getId().equals(fileCreator)&&!souceType.equals("1")){
                    member.setCheck(!member.isCheck());
                    // A full refresh is needed because check-box states are drawn only during
                    // binding.
                    notifyDataSetChanged();
                    if (listener!=null&&isCheckVisible){
                        listener.onUpdate(selectedMembers().size());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Returns the same list instance on each call, cleared and refilled from the check flags in
     * member order, so a list obtained earlier changes on the next call. Example: with members A,
     * B, C and only B checked, the result is [B] and onUpdate receives 1.
     */
    public ArrayList<FilePermissionData.PermissionMember> selectedMembers(){
        if (selectedMembers==null){
            selectedMembers = new ArrayList<>();
        }
        else {
            selectedMembers.clear();
        }
        for (int j = 0; j < members.size(); j++) {
            FilePermissionData.PermissionMember permissionMember = members.get(j);
            if (permissionMember.isCheck()){
                selectedMembers.add(permissionMember);
            }
        }
        return selectedMembers;
    }

    public static class FileMemberHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public EaseImageView avatar;
        public TextView tvName;
        public TextView tvCreator;
        public ImageView imgLock;


        public FileMemberHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            avatar = itemView.findViewById(R.id.avatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvCreator = itemView.findViewById(R.id.tvCreator);
            imgLock = (ImageView) itemView.findViewById(R.id.imgLock);
        }
    }


    /**
     * Called after each toggle with the size of selectedMembers().
     */
    public interface IUpdateListener{
        void onUpdate(int selectedCount);
    }
}
