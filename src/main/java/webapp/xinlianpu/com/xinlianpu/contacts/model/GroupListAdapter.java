/*
 * Lists group chat rooms with their name and cover image, and tapping a row opens that group's
 * Rong conversation. When share text or a file URI has been set beforehand, the same tap also
 * sends that content into the opened group through RongUtils. setRoomList replaces the rooms by
 * copying the list and does not notify the adapter.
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

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.FriendListViewHoder> {
    private List<ChatRoom> roomList = new ArrayList<>();
    private Context context;
    /**
     * Pending share content. It stays set after a tap, so every group tapped later receives it
     * again until it is replaced with null or empty text.
     */
    private String shareText;
    private Uri fileUri;

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FriendListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_list_item, parent, false);
        FriendListViewHoder hoder = new FriendListViewHoder(view);
        return hoder;
    }

    @Override
    public void onBindViewHolder(FriendListViewHoder hoder, int position) {
        ChatRoom chatRoom = roomList.get(position);
        hoder.mTxtName.setText(chatRoom.getChatName());
        String path = chatRoom.getCover();
        // Covers that do not start with "http" are treated as server-relative and prefixed with
        // HttpUtils.AVATAR_IP, so "/a.png" becomes AVATAR_IP + "/a.png". An "https" URL also
        // passes the check unchanged, and a null cover stays null.
        if (path!=null&&!path.startsWith("http"))
            path = HttpUtils.AVATAR_IP + path;
        ImageLoadUitls.loadCornerImage(context, hoder.image, path, 5);
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, chatRoom.getRoomId(), chatRoom.getChatName());
                // Either non-empty text or a file URI is enough to send. Both are handed to
                // RongUtils.sendMessage together with the group's room id and a localized new-file
                // message string.
                if(!TextUtils.isEmpty(shareText)||fileUri!=null){
                    RongUtils.sendMessage(context,shareText,fileUri,chatRoom.getRoomId(),Conversation.ConversationType.GROUP,context.getString(R.string.text_new_file_msg),null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    public class FriendListViewHoder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView mTxtName;


        public FriendListViewHoder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_avatar);
            mTxtName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setRoomList(List<ChatRoom> roomList) {
        this.roomList.clear();
        this.roomList.addAll(roomList);
    }
}
