/*
 * Binds the address book's indexed contact list in one of two modes. Mode 0 shows User entries
 * with name, company and avatar. Mode 1 shows InviteEnterprise entries with company, name, phone
 * and an authentication icon. The mode picks both the layout at holder creation and the entity
 * type cast at bind, so it has to be set before rows are created. A tap either forwards pending
 * share content into a private chat, opens the friend's profile, or starts a private chat with the
 * enterprise contact. Phone taps are handed to the optional ContactListener.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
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

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.InviteEnterprise;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * 通讯录适配器
 */

public class ContactAdapter extends IndexableAdapter<IndexableEntity> {
    private Context context;
    private LayoutInflater mInflater;
    private List<IndexableEntity> mList;
    /**
     * Every entity must be a User in mode 0 and an InviteEnterprise in mode 1, or the casts in
     * bind and click throw ClassCastException.
     */
    private int mode = 0;// 0-普通模式 1-邀请加入

    /**
     * Passed to FriendInfoActivity when a mode 0 row opens a profile.
     */
    private String resourceId;
    /**
     * Pending shared file; together with shareText it turns a mode 0 tap into "open chat and
     * send".
     */
    private Uri fileUri;
    private String shareText;
    private ContactListener listener;


    /**
     * A null list is replaced by an empty one, so mList is never null.
     */
    public ContactAdapter(Context context, List<IndexableEntity> list) {
        mInflater = LayoutInflater.from(context);
        if (list == null) {
            list = new ArrayList();
            this.mList = list;
        } else {
            this.mList = list;
        }
        this.context = context;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShareText(String text) {
        this.shareText = text;
    }

    public Uri getUri() {
        return fileUri;
    }

    public void setUri(Uri mFile) {
        this.fileUri = mFile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view ;
        // The layout is fixed when a holder is created. Holders made before a mode change are
        // reused with the old layout, so call setMode before the list is first shown.
        if (mode ==1 ){
            view = mInflater.inflate(R.layout.item_my_enterprise_member, parent, false);
        }else{
            view = mInflater.inflate(R.layout.item_my_friends, parent, false);
        }
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder viewHolder, String indexTitle) {
        IndexVH indexVH = (IndexVH) viewHolder;
        indexVH.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, IndexableEntity entity) {
        ContentVH vh = (ContentVH) viewHolder;
        final String path;
        if (mode == 1){
            vh.my_friends_company_tv.setText(((InviteEnterprise)entity).getResourceName());
            vh.tvName.setText(((InviteEnterprise)entity).getUserName());
            vh.tvMobile.setText(Utils.checkNotNull(((InviteEnterprise)entity).getTelephone()));
            // Status 1 shows the authenticated icon; any other value shows the unauthenticated
            // one.
            vh.imgEnterpriseStatus.setImageResource(((InviteEnterprise)entity).getStatus()==1? R.drawable.icon_enterprise_authenticated:R.drawable.icon_enterprise_unauthentication);

            vh.tvMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing is offered only when the shown phone text is non-empty and a
                    // listener has been set; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(vh.tvMobile.getText().toString())){
                        if (listener != null){
                            listener.onPhoneDial(((InviteEnterprise) entity));
                        }
                    }
                }
            });

            // Mode 1 rows load no avatar.
            path = null;

        }else {
            vh.tvName.setText(((User) entity).getEmployeeName());
            vh.my_friends_company_tv.setText(((User) entity).getCompanyName());
            // The row's tag holds its checkbox, which stays hidden in this adapter.
            viewHolder.itemView.setTag(vh.mCheckBox);
            vh.mCheckBox.setVisibility(View.GONE);
            // The avatar's tag under R.id.imageloader_uri records the last URL requested for this
            // reused holder. If it held "a.png" and this contact has "b.png", the default image is
            // shown first so the previous contact's face does not stay during loading. A fresh
            // holder has no tag and skips the reset.
            String old = (String) vh.img_avatar.getTag(R.id.imageloader_uri);
            path = ((User) entity).getPortraitUrl();
            if (old != null && !TextUtils.equals(path, old)) {
                vh.img_avatar.setImageResource(R.drawable.img_default);
            }
            vh.img_avatar.setTag(R.id.imageloader_uri, path);
            ImageLoadUitls.loadCornerImage(context, vh.img_avatar, path, 5);
        }


        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read when the tap happens, not when the row was bound. A mode other
                // than 0 or 1 ignores the tap.
                switch (mode){
                    case 0:
                        // With share text or a shared file set, tapping opens the chat and
                        // sends the shared content; otherwise it opens the friend's profile.
                        if (!TextUtils.isEmpty(shareText)) {
                            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                                    ((User) entity).getId(),
                                    ((User) entity).getEmployeeName());
                            // Sends the pending text and/or file to the tapped user after opening
                            // the chat, with the new-file string as the last text argument.
                            RongUtils.sendMessage(context, shareText, fileUri, ((User) entity).getId(),
                                    Conversation.ConversationType.PRIVATE, context.getString(R.string.text_new_file_msg), null);
                        } else if (fileUri != null) {
                            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                                    ((User) entity).getId(),
                                    ((User) entity).getEmployeeName());
                            RongUtils.sendMessage(context, shareText, fileUri, ((User) entity).getId(),
                                    Conversation.ConversationType.PRIVATE, context.getString(R.string.text_new_file_msg), null);
                        }else {// 查看好友资料
                            FriendInfoActivity.startActivity(context, ((User) entity).getId(), true, resourceId);
                        }
                        break;
                    case 1:// 发起单聊
                        String userId = ((InviteEnterprise)entity).getUserId();
                        // An enterprise contact without a user id cannot be chatted with, so a
                        // toast is shown instead.
                        if (TextUtils.isEmpty(userId)){
                            ToastUtils.showShort(R.string.outer_contact_undefined);
                        }else{
                            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                                    userId,
                                    ((InviteEnterprise)entity).getResourceName());
                        }
                        break;

                }


            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Serves both content layouts. Fields whose ids are missing from the inflated layout stay
     * null, and bind uses only those of the current mode.
     */
    public static class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView my_friends_company_tv;
        AppCompatCheckBox mCheckBox;
        ImageView img_avatar;
        View group_divider;

        ImageView imgEnterpriseStatus;
        TextView tvMobile;
        ImageView imgConversation;

        public ContentVH(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.mCheckBox = itemView.findViewById(R.id.checkbox);
            this.img_avatar = itemView.findViewById(R.id.img_avatar);
            this.group_divider = itemView.findViewById(R.id.group_divider);
            this.my_friends_company_tv = itemView.findViewById(R.id.my_friends_company_tv);

            this.imgEnterpriseStatus = itemView.findViewById(R.id.imgEnterpriseState); // 认证状态
            this.tvMobile = itemView.findViewById(R.id.tvMobile);
            this.imgConversation = itemView.findViewById(R.id.imgStartConversation);
        }
    }

    /**
     * Header row showing the index letter for a section.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            this.tv = itemView.findViewById(R.id.tv_index);
        }
    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped entity when a mode 1 row's phone number is tapped and non-empty.
     */
    public interface ContactListener{
        void onPhoneDial(InviteEnterprise entity);
    }


}
