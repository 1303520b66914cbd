/*
 * Binds users to rows showing an avatar, a name and a checkbox, and keeps the selection apart from
 * the rows. setChildList fills the rows, and setSelectedList seeds both the selection and the
 * existing set. Each bind reads both lists by id to decide whether a row is checked and enabled. A
 * click toggles the selection by id, then posts a BusEvent with the new state and the user on the
 * default EventBus, so listeners hear of every change. None of the setters notify the adapter, so
 * callers must refresh after changing data.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * Multi-select list of users. Users passed to setSelectedList start out checked, and unless
 * isCancel is set they are locked along with the current user.
 */
public class FriendsOutInnerSubMultiChoiceAdapter extends RecyclerView.Adapter<FriendsOutInnerSubMultiChoiceAdapter.OutFriendsListViewHolder> {

    /**
     * Used as the context for image loading in onBindViewHolder.
     */
    private Activity activity;
    private String sourceType = "0";
    private String showType = "0";
    private String from = "0";
    /**
     * Read by isSelected and isExists, and set only by setSelectedList.
     */
    private boolean isCancel = false;

    public void setSourceType(String sourceType, String showType, String from) {
        this.sourceType = sourceType;
        // Unlike the other sub adapter, a null showType is stored as is, and then the equals call
        // in onBindViewHolder throws.
        this.showType = showType;
        this.from = from;
    }

    public FriendsOutInnerSubMultiChoiceAdapter(Activity activity) {
        this.activity = activity;
        mExistUsers = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    @Override
    public OutFriendsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_outfriends_sub_item, null, false);
        OutFriendsListViewHolder holder = new OutFriendsListViewHolder(inflate);
        return holder;
    }


    @Override
    public void onBindViewHolder(OutFriendsListViewHolder holder, int i) {

        final User child = userList.get(i);
        // Only "0" and "3" change the label. Any other showType leaves whatever visibility the
        // recycled row already had.
        if (showType.equals("0")) {
            holder.change_member_tv.setVisibility(View.GONE);
        } else if (showType.equals("3")) {
            holder.change_member_tv.setVisibility(View.VISIBLE);
        }
        holder.mTxtName.setText(child.getEmployeeName());
        holder.img_avatar.setTag(R.mipmap.icon_app, child.getPortraitUrl());
        // Holds the address this row loaded the last time it was bound, or null on a fresh row.
        final String changedUri = (String) holder.img_avatar.getTag(R.id.imageloader_uri);
        final String latestUri = child.getPortraitUrl();
        // Shows the placeholder when a recycled row moves to a different address, for example from
        // a to b, so the previous user's picture does not show while b loads. When there was no
        // earlier address, nothing is swapped.
        if (changedUri != null && !TextUtils.equals(latestUri, changedUri)) {
            holder.img_avatar.setImageResource(R.drawable.img_default);
        }
        holder.img_avatar.setTag(R.id.imageloader_uri, latestUri);
        ImageLoadUitls.loadCornerImage(activity, holder.img_avatar, latestUri, 5);

        // The checked state is set twice. The if/else below gives the same result.
        holder.checkBox.setChecked(isSelected(child));

        if (isSelected(child)) {
            //说明这个item是被选中的
            holder.checkBox.setChecked(true);
        } else {
            //说明这个item没有被点击
            holder.checkBox.setChecked(false);
        }


        if (isExists(child)) {
            // When isCancel is false, users that already exist, and the current user, are checked
            // and disabled. When isCancel is true, they can be unchecked.
            if (!isCancel) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
        } else {
            holder.checkBox.setEnabled(true);
        }


        // A new listener is set on every bind and replaces the one left by the row's previous
        // user.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //toggle clicked checkbox state
                toggleChecked(i);
                //发送消息
                BusEvent chatMsgEvent = new BusEvent(9, 0, isSelected(userList.get(i)), "", child);
                EventBus.getDefault().post(chatMsgEvent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    private List<User> userList = new ArrayList<>();

    /**
     * Copies the items, so later edits to the caller's list do not reach the adapter. It does not
     * notify, so the caller must refresh.
     */
    public void setChildList(List<User> childListBeans) {
        userList.clear();
        userList.addAll(childListBeans);
    }

    public class OutFriendsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_avatar;
        private TextView mTxtName;
        private TextView change_member_tv;
        private AppCompatCheckBox checkBox;

        public OutFriendsListViewHolder(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            mTxtName = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkSelect);
            change_member_tv = itemView.findViewById(R.id.change_member_tv);
            this.checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * descriptor:已经选择的联系人名单
     */
    private List<User> mSelectedList;
    //已经存在的联系人名单
    private List<User> mExistUsers;

    /**
     * Returns the live list, not a copy. isSelected counts the logged-in user as selected without
     * adding them here, so that user is in this list only if they came from setSelectedList.
     */
    public List<User> getSelected() {
        return mSelectedList;
    }

    private boolean isSelected(User user) {
        boolean isSelected = false;
        // Matches on id, so a different User object with the same id counts, and the scan goes on
        // after a match. Two null ids also match, since TextUtils.equals treats them as equal.
        for (User people : mSelectedList) {
            if (TextUtils.equals(people.getId(), user.getId())) {
                isSelected = true;
            }
        }
        // When isCancel is false, the logged-in user always counts as selected. That user is also
        // disabled, so they cannot be removed here.
        if (!isCancel && TextUtils.equals(user.getId(), SPUtils.share().getString("userId"))) {
            isSelected = true;
        }
        return isSelected;
    }

    private boolean isExists(User user) {
        boolean isExists = false;
        // Uses the same id match as isSelected, but over the users given to setSelectedList, which
        // toggling never changes.
        for (User people : mExistUsers) {
            if (TextUtils.equals(people.getId(), user.getId())) {
                isExists = true;
            }
        }
        if (!isCancel && TextUtils.equals(user.getId(), SPUtils.share().getString("userId"))) {
            isExists = true;
        }
        return isExists;
    }

    public void toggleChecked(int position) {
        // Decides by id. For the logged-in user with isCancel false, isSelected is always true, so
        // this path only ever removes.
        if (isSelected(userList.get(position))) {
            removeSelected(position);
        } else {
            setSelected(position);
        }

    }

    private void setSelected(int position) {
        // contains() uses object equality, but removal compares ids, so a different object with
        // the same id can be added twice.
        if (!mSelectedList.contains(userList.get(position)))
            mSelectedList.add(userList.get(position));
    }

    private void removeSelected(int position) {
        // Iterator.remove lets entries be removed during the scan without a
        // ConcurrentModificationException. Every entry with the id goes, so duplicates are removed
        // in one call.
        Iterator<User> iterator = mSelectedList.iterator();
        while (iterator.hasNext()) {
            User people = iterator.next();
            if (TextUtils.equals(people.getId(), userList.get(position).getId())) {
                iterator.remove();
            }
        }
    }

    //设置原先的人,受实体影响
    public void setSelectedList(List<User> selectedList, boolean isCancel) {
        // The same users fill both lists. After this, the lists are separate copies, so toggling
        // changes only mSelectedList.
        this.isCancel = isCancel;
        // Clearing first makes a second call replace the earlier selection and drop users toggled
        // since then. The adapter is not notified here.
        mSelectedList.clear();
        mSelectedList.addAll(selectedList);
        mExistUsers.clear();
        mExistUsers.addAll(selectedList);
    }

}
