/*
 * Lists recent chat rooms by name and cover image and works in one of two modes, chosen at click
 * time. If no share text or file URI has been set, tapping a row opens that contact's profile.
 * Otherwise the tap opens a private conversation with the contact and sends the shared text or
 * file there through RongUtils. setText and setFileUri set the mode. setRoomList replaces the rows
 * without notifying.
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
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class RecentContactdapter extends RecyclerView.Adapter<RecentContactdapter.FriendListViewHoder> {
    private List<ChatRoom> roomList = new ArrayList<>();
    private Context context;
    /**
     * Together with fileUri, this field decides the mode: both empty or null means browse mode,
     * anything else means share mode.
     */
    private String shareText;
    private Uri fileUri;

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public RecentContactdapter(Context con) {
        context = con;
    }

    @Override
    public FriendListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_list_item, parent, false);
        return new FriendListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final FriendListViewHoder hoder, final int position) {
        // Each row is bound to its ChatRoom here, and the click handler below holds on to that
        // same instance.
        final ChatRoom chatRoom = roomList.get(position);
        hoder.mTxtName.setText(chatRoom.getChatName());
        String url = chatRoom.getCover();
        // Relative cover paths are prefixed with HttpUtils.AVATAR_IP. A null URL stays null, and
        // anything starting with "http", including "https", is left as is. For example, "/a.png"
        // becomes AVATAR_IP + "/a.png".
        if (url != null && !url.startsWith("http")) {
            url = HttpUtils.AVATAR_IP + url;
        }
        // Loads the cover with rounded corners of radius 5.
        ImageLoadUitls.loadCornerImage(context, hoder.image, url, 5);
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareText and fileUri are read when the row is clicked, not when it is bound, so
                // calling setText or setFileUri later still takes effect on rows already shown.
                if (TextUtils.isEmpty(shareText) && fileUri == null) {
                    FriendInfoActivity.startActivity(context, chatRoom.getUserId(), true, null);
                } else {
                    //转发到联系人
                    RongIM.getInstance().startConversation(context,
                            Conversation.ConversationType.PRIVATE,
                            chatRoom.getUserId(),
                            chatRoom.getChatName());
                    // The conversation is opened first and the message is sent after it. The text
                    // and the file URI are both passed, along with the text_new_file_msg string.
                    RongUtils.sendMessage(context, shareText, fileUri, chatRoom.getUserId(),
                            Conversation.ConversationType.PRIVATE,
                            context.getString(R.string.text_new_file_msg), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    public void setText(String text) {
        shareText = text;
    }

    /**
     * Looks up the avatar, name and icon views once per created row.
     */
    public class FriendListViewHoder extends RecyclerView.ViewHolder {
        private EaseImageView image;
        private TextView mTxtName;
        private ImageView xing_icon_iv;


        public FriendListViewHoder(View itemView) {
            super(itemView);
            image = (EaseImageView) itemView.findViewById(R.id.img_avatar);
            mTxtName = (TextView) itemView.findViewById(R.id.tv_name);
            xing_icon_iv = (ImageView) itemView.findViewById(R.id.xing_icon_iv);

        }
    }

    /**
     * Copies the given rooms into the adapter's own list. The argument must not be null, and the
     * caller has to notify the adapter.
     */
    public void setRoomList(List<ChatRoom> chatRooms) {
        roomList.clear();
        roomList.addAll(chatRooms);
    }

}
