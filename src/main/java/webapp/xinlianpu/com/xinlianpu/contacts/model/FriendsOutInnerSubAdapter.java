/*
 * Lists the users of one organisation node with avatar and name, and reacts to taps according to
 * type. With type 0, tapping a row opens a private RongIM conversation and sends the pending share
 * text or file to that user, or opens their profile when nothing is pending. With type 1,
 * checkboxes allow one selected user (mSelectedUser), and each change posts BusEvent code 8 and
 * rebinds every row. showType "3" shows a change-member button that opens AddNewMemberActivity
 * once a resource id has been set.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddNewMemberActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;

public class FriendsOutInnerSubAdapter extends RecyclerView.Adapter<FriendsOutInnerSubAdapter.OutFriendsListViewHolder> {


    private Activity activity;
    /**
     * At most one selected user, matched by id; null means none.
     */
    private User mSelectedUser = null;
    private String sourceType = "0";
    /**
     * "0" hides the change-member button and "3" shows it; any other value leaves the recycled
     * view's visibility unchanged.
     */
    private String showType = "0";
    private String from = "0";
    /**
     * Read in the holder constructor for checkbox visibility, so setType only affects holders
     * created afterwards; row clicks act only when it is 0.
     */
    private int type;
    private String shareText;
    private Uri fileUri;
    private String resourId;

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setResourId(String resourId) {
        this.resourId = resourId;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public FriendsOutInnerSubAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setSourceType(String sourceType, String showType, String from) {
        this.sourceType = sourceType;
        // A null or empty showType keeps the previous value, but sourceType and from are always
        // replaced.
        if (!TextUtils.isEmpty(showType)) {
            this.showType = showType;
        }
        this.from = from;
    }

    @Override
    public OutFriendsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_outfriends_sub_item, null, false);
        OutFriendsListViewHolder holder = new OutFriendsListViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(OutFriendsListViewHolder holder, final int position) {
        final User child = userList.get(position);

        if (showType.equals("0")) {
            holder.change_member_tv.setVisibility(View.GONE);
        } else if (showType.equals("3")) {
            holder.change_member_tv.setVisibility(View.VISIBLE);
        }
        holder.mTxtName.setText(child.getEmployeeName());

        holder.img_avatar.setTag(R.mipmap.icon_app, child.getPortraitUrl());
        // The URL last bound to this recycled view is kept under R.id.imageloader_uri.
        final String changedUri = (String) holder.img_avatar.getTag(R.id.imageloader_uri);
        final String latestUri = child.getPortraitUrl();
        // If the recycled view last showed a different URL, it gets the default image first so the
        // old avatar isn't shown while the new one loads; on first bind the tag is null and no
        // reset happens.
        if (changedUri != null && !TextUtils.equals(latestUri, changedUri)) {
            holder.img_avatar.setImageResource(R.drawable.img_default);
        }
        holder.img_avatar.setTag(R.id.imageloader_uri, latestUri);
        // Loads the avatar with a corner radius of 5.
        ImageLoadUitls.loadCornerImage(activity, holder.img_avatar, latestUri, 5);


        if (isSelected(userList.get(position))) {
            //说明这个item是被选中的
            holder.checkBox.setChecked(true);
        } else {
            //说明这个item没有被点击
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the conversation or sending is caught and printed,
                // so a failed share does not crash the list.
                try {


                    if (type == 0) {
                        // Non-empty share text or a non-null file URI both start a private
                        // conversation with this user and send it; otherwise the user's profile
                        // opens with resourId.
                        if (!TextUtils.isEmpty(shareText)) {
                            RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, child.getId(), child.getEmployeeName());
                            RongUtils.sendMessage(activity, shareText, fileUri, child.getId(), Conversation.ConversationType.PRIVATE, activity.getString(R.string.text_new_file_msg), null);

                        } else {
                            if (fileUri != null) {//文件

                                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, child.getId(), child.getEmployeeName());
                                RongUtils.sendMessage(activity, shareText, fileUri, child.getId(), Conversation.ConversationType.PRIVATE, activity.getString(R.string.text_new_file_msg), null);

                            } else {
                                FriendInfoActivity.startActivity(activity, child.getId(), true, resourId);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is forced checked here and the rebind below sets the real state from
                // isSelected.
                holder.checkBox.setChecked(true);
                if (isSelected(userList.get(position))) {//判断这个item是否已经选中
                    // Tapping the selected user clears the selection, and tapping another user
                    // replaces it.
                    mSelectedUser = null;
                } else {
                    mSelectedUser = userList.get(position);
                }
                //发送消息
                BusEvent chatMsgEvent = new BusEvent(8, 0, false, "",null);
                EventBus.getDefault().post(chatMsgEvent);
                notifyDataSetChanged();
            }
        });
        holder.change_member_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a resource id the button does nothing.
                if (!TextUtils.isEmpty(resourId)) {
                    AddNewMemberActivity.startAddNewMember(activity, null, child.getId(), resourId, from);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    private List<User> userList = new ArrayList<>();

    public void setChildList(List<User> childListBeans) {
        // Replaces the users without notifying, so the caller must refresh the view.
        userList.clear();
        userList.addAll(childListBeans);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
            change_member_tv = itemView.findViewById(R.id.change_member_tv);
            checkBox = itemView.findViewById(R.id.checkSelect);
            if (type == 1) {
                this.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.checkBox.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSelected(User user) {
        boolean isSelected = false;
        if (mSelectedUser != null) {
            // TextUtils.equals treats two null ids as equal.
            isSelected = TextUtils.equals(mSelectedUser.getId(), user.getId());
        }
        return isSelected;
    }

    public User getSelected() {
        return mSelectedUser;
    }

    public void setSelectedUser(User user) {
        // Does not rebind; checkboxes change on the next bind.
        this.mSelectedUser = user;
    }


}
