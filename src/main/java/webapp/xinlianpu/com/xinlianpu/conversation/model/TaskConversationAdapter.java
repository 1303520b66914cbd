package webapp.xinlianpu.com.xinlianpu.conversation.model;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

@SuppressWarnings("all")
public class TaskConversationAdapter extends RecyclerView.Adapter<TaskConversationAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ChatRoom> list;
    private Context context;

    public TaskConversationAdapter(ArrayList<ChatRoom> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public TaskConversationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_task_conversations, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ChatRoom room = list.get(position);

        holder.avatar.setImageResource(R.drawable.icon_chat_group);
        holder.name.setText(room.getChatName());
        // Any failure in time formatting leaves the time blank, so one bad value cannot break the
        // row.
        try {
            String time = Utils.getTimeFromMill(room.getLastMessageTime());
            holder.time.setText(time);
        } catch (Exception e) {
            holder.time.setText("");
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is passed as the request position; it can become outdated if
                // the list changes without a rebind.
                ChatActivity.openForResult(position, (FragmentActivity) context, room, "", false,true);

            }
        });

        String msg = room.getLastMessage();
        if (!TextUtils.isEmpty(msg)) {
            String msgType = room.getLastMessageType();
            // A missing type counts as text.
            if (TextUtils.isEmpty(msgType)) {
                msgType = "0";
            }

            // A type other than "0" or "1" sets no content, so a recycled row may keep text from
            // its last room.
            if (msgType.equals("1")) {
                holder.content.setText(context.getString(R.string.photo_indicator));
            } else if (msgType.equals("0")) {
                holder.content.setText(msg);
            }
        } else {
            holder.content.setText("");
        }

        int unread = room.getNewMsgCount();
        // Zero or negative counts hide the badge with INVISIBLE, which keeps its space in the
        // layout.
        if (unread > 0) {
            holder.unreadLable.setText(String.valueOf(unread));
            holder.unreadLable.setVisibility(View.VISIBLE);
        } else {
            // 当未读为0时不显示
            holder.unreadLable.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View item;
        public EaseImageView avatar;
        private TextView unreadLable;
        public TextView name, time, content;

        public ViewHolder(View item) {
            super(item);
            this.item = item;
            avatar = (EaseImageView) item.findViewById(R.id.avatar);
            unreadLable = (TextView) item.findViewById(R.id.txtUnreadMsg);
            name = (TextView) item.findViewById(R.id.txtMeetingName);
            time = (TextView) item.findViewById(R.id.lastMsgTime);
            content = (TextView) item.findViewById(R.id.txtMsgDesc);
        }

    }
}
