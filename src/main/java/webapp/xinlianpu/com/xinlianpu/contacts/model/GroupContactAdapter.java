/*
 * Binds a list of User contacts into an alphabetically indexed list where each row has a checkbox
 * for picking group members. IndexableAdapter's title and content hooks create and bind index
 * headers and contact rows separately. The selection lives in mSelectedList and members already in
 * the group live in mExistUsers; setSelectedList fills both together, and each bind reads them to
 * set a row's checked and enabled state. The signed-in user, found by the "userId" preference,
 * always counts as both selected and existing, so that row shows checked and disabled.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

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
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class GroupContactAdapter extends IndexableAdapter<User> {

    private LayoutInflater mInflater;
    /**
     * toggleChecked indexes into this list by row position; a null list passed to the constructor
     * becomes an empty one, so this field is never null.
     */
    private List<User> mList;
    private Context context;
    /**
     * Users currently ticked. isSelected compares by id, while additions and removals go through
     * List.contains and List.remove.
     */
    private List<User> mSelectedList = new ArrayList<>();
    /**
     * Users who were in the group before picking started; their rows are disabled so they cannot
     * be unticked.
     */
    private List<User> mExistUsers = new ArrayList<>();

    public GroupContactAdapter(Context context, List<User> users, boolean isManager) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        if (users == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = users;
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
        holder.itemView.setTag(vh.mCheckBox);
        vh.tvName.setText(entity.getEmployeeName());
        vh.tvCompany.setText("(" + entity.getCompanyName() + ")");
        vh.mCheckBox.setVisibility(View.VISIBLE);
        vh.mCheckBox.setTag(entity.getId());
        if (TextUtils.equals(entity.getId(), (String) vh.mCheckBox.getTag())) {
            if (isSelected(entity))
                vh.mCheckBox.setChecked(true);
            else vh.mCheckBox.setChecked(false);
        } else {
            vh.mCheckBox.setChecked(false);
        }
        // Existing members and the current user get a disabled checkbox. Every other row is
        // re-enabled explicitly because a recycled holder keeps the previous row's enabled state.
        if (isExists(entity)) {
            vh.mCheckBox.setEnabled(false);
        } else {
            vh.mCheckBox.setEnabled(true);
        }
        // The image view keeps the last requested URI as a tag. When it differs from the new one,
        // the placeholder is shown first so a recycled row does not keep the previous contact's
        // picture while the new one loads. On a first bind the tag is null and the reset is
        // skipped.
        String uri = (String) vh.img_avatar.getTag(R.id.imageloader_uri);
        String newUri = entity.getPortraitUrl();
        if (uri != null && !TextUtils.equals(newUri, uri)) {
            vh.img_avatar.setImageResource(R.drawable.img_default);
        }
        vh.img_avatar.setTag(R.id.imageloader_uri, newUri);
        ImageLoadUitls.loadCornerImage(context, vh.img_avatar, newUri, 5);
    }

    private boolean isSelected(User member) {
        boolean isSelect = false;
        if (TextUtils.equals(member.getId(), SPUtils.share().getString("userId")))
            return true;
        for (User user : mSelectedList) {
            if (TextUtils.equals(user.getId(), member.getId())) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Same id test as isSelected, but against mExistUsers.
     */
    private boolean isExists(User member) {
        boolean isExist = false;
        if (TextUtils.equals(member.getId(), SPUtils.share().getString("userId")))
            return true;
        for (User user : mExistUsers) {
            if (TextUtils.equals(user.getId(), member.getId())) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Flips the selection of the user at this position in mList. Nothing here notifies the
     * adapter, so the caller must refresh the row afterwards.
     */
    public void toggleChecked(int position) {
        if (isSelected(mList.get(position))) {
            removeSelected(position);
        } else {
            setSelected(position);
        }
    }

    private void setSelected(int position) {
        if (!mSelectedList.contains(mList.get(position))) {
            mSelectedList.add(mList.get(position));
        }
    }

    private void removeSelected(int position) {
        if (mSelectedList.contains(mList.get(position))) {
            mSelectedList.remove(mList.get(position));
        }
    }

    /**
     * Example: passing [A, B] makes A and B both ticked and both locked, because the same users
     * seed the selection and the existing-member list. Earlier contents of both lists are dropped.
     */
    public void setSelectedList(List<User> users) {
        mSelectedList.clear();
        mSelectedList.addAll(users);

        mExistUsers.clear();
        mExistUsers.addAll(users);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    public static class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCompany;
        AppCompatCheckBox mCheckBox;
        EaseImageView img_avatar;
        View group_divider;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            group_divider = itemView.findViewById(R.id.group_divider);
        }
    }
}
