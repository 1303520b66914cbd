/*
 * Supplies the index-header views and the contact-row views for an indexable contact list, and
 * keeps its own list of selected users, matched by id. Each row shows a name, the company in
 * parentheses, a checkbox that is ticked when the user's id is in the selected list, and an
 * avatar. toggleChecked flips one row's selection, found by its position in the list given to the
 * constructor, and then redraws every row. setSelectedList replaces the whole selection but leaves
 * the redraw to the caller.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

/**
 * 描述：联系人数据适配器
 *
 */
public class SupervisorContactAdapter extends IndexableAdapter<User> {

    /**
     * Membership is tested by comparing user ids in isSelected and removeSelected, not by object
     * identity.
     */
    private List<User> mSelectedList = new ArrayList<>();
    /**
     * The caller's list is kept by reference, so toggleChecked sees later changes the caller makes
     * to it. A null argument becomes an empty list.
     */
    private List<User> mList;
    private LayoutInflater mInflater;
    private Context context ;

    public SupervisorContactAdapter(Context context, List<User> mList) {

        this.context = context ;
        this.mInflater = LayoutInflater.from(context);
        if (mList == null){
            this.mList = new ArrayList<>();
        }else {
            this.mList = mList;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, User entity) {
        ContentVH vh = (ContentVH) holder;
        // The row's tag holds its checkbox so that a click handler on the whole row can reach the
        // checkbox.
        holder.itemView.setTag(vh.mCheckBox);
        vh.tvName.setText(entity.getEmployeeName());
        vh.tvCompany.setText("(" + entity.getCompanyName() + ")");

        vh.mCheckBox.setVisibility(View.VISIBLE);
        vh.mCheckBox.setTag(entity.getId());
        // The tag was set to this id just above, so the checked state here depends on isSelected
        // alone.
        if (TextUtils.equals(entity.getId(), (String) vh.mCheckBox.getTag())
                && isSelected(entity)) {
            vh.mCheckBox.setChecked(true);
        } else {
            vh.mCheckBox.setChecked(false);
        }

        // A recycled row can still show the previous user's avatar. When the stored URL differs
        // from the new one, the default image is shown first. The first bind of a row has no
        // stored URL and skips this step.
        String oldUrl = (String) vh.img_avatar.getTag(R.id.imageloader_uri);
        String newUrl = entity.getPortraitUrl();
        if (oldUrl != null && !TextUtils.equals(newUrl, oldUrl)) {
            vh.img_avatar.setImageResource(R.drawable.img_default);
        }
        vh.img_avatar.setTag(R.id.imageloader_uri, newUrl);

        ImageLoadUitls.loadCornerImage(context, vh.img_avatar, newUrl ,5);
    }

    /**
     * Scans the whole selection comparing ids and does not stop at the first match, so it costs
     * one pass per bound row.
     */
    private boolean isSelected(User user){
        boolean isTag = false;
        for (User user1 : mSelectedList){
            if (TextUtils.equals(user1.getId(),user.getId())){
                isTag = true;
            }
        }
        return isTag;
    }

    /**
     * position indexes mList, so an out-of-range value throws. notifyDataSetChanged redraws all
     * rows so that every checkbox matches the new selection.
     */
    public void toggleChecked(int position){
        if (isSelected(mList.get(position))) {
            removeSelected(position);
        }else {
            setSelected(position);
        }
        notifyDataSetChanged();
    }

    private void setSelected(int position){
        // contains relies on User equality, so the same object is never added twice.
        if (!mSelectedList.contains(mList.get(position))){
            mSelectedList.add(mList.get(position));
        }
    }

    private void removeSelected(int position){
        // The loop keeps the last entry whose id matches, and only that one entry is removed.
        int index = -1;
        boolean isTag = false;
        for (int i = 0; i<mSelectedList.size(); i++){
            if (TextUtils.equals(mSelectedList.get(i).getId(),mList.get(position).getId())){
                index = i;
                isTag = true;
            }
        }
        if (isTag){
            mSelectedList.remove(index);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * seen. The caller must call notifyDataSetChanged afterwards.
     */
    public void setSelectedList(List<User> selectedList){
        mSelectedList.clear();
        mSelectedList.addAll(selectedList);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    public static class ContentVH extends RecyclerView.ViewHolder {

        TextView tvName ;
        TextView tvCompany ;
        AppCompatCheckBox mCheckBox ;
        EaseImageView img_avatar ;
        View group_divider ;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox) ;
            img_avatar = (EaseImageView) itemView.findViewById(R.id.img_avatar);
            group_divider = itemView.findViewById(R.id.group_divider);
        }
    }
}
