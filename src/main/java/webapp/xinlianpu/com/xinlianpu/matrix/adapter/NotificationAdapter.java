package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.MessageContent;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Conversation-list adapter that draws each row with the notification_item layout and fills it
 * only for NotificationMessage content.
 */
public class NotificationAdapter extends ConversationListAdapter {

    private LayoutInflater inflater;

    public NotificationAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The holder is stored as the view tag so bindView can reuse the looked-up child views
        // instead of calling findViewById again.
        NotificationHolder holder = new NotificationHolder();
        View result = inflater.inflate(R.layout.notification_item, group, false);

        holder.tvDesc = result.findViewById(R.id.tvDesc);
        holder.tvTitle = result.findViewById(R.id.tvTitle);
        holder.tvDate = result.findViewById(R.id.tvDate);
        holder.imgUnread = result.findViewById(R.id.imgUnread);
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View view, int position, UIConversation uiConversation) {
        // uiConversation is dereferenced here, before the null check further down, so that check
        // never guards this call.
        MessageContent messageContent = uiConversation.getMessageContent();
        NotificationHolder notificationHolder = (NotificationHolder) view.getTag();
        // Rows whose content is not a NotificationMessage are left as they are, so a recycled view
        // keeps whatever text it showed before.
        if (messageContent instanceof NotificationMessage) {
            if (uiConversation == null)
                return;
            notificationHolder.tvDesc.setText(((NotificationMessage) messageContent).getActionDes());
            notificationHolder.tvTitle.setText(((NotificationMessage) messageContent).getProjectOrTaskName());
            notificationHolder.tvDate.setText(Utils.getTimeFromMill(uiConversation.getUIConversationTime()));
            // The unread marker is set in both branches so a recycled row never carries over the
            // previous row's state.
            if (uiConversation.getUnReadMessageCount() > 0) {
                notificationHolder.imgUnread.setVisibility(View.VISIBLE);
            } else {
                notificationHolder.imgUnread.setVisibility(View.GONE);
            }
        }
    }

    public static class NotificationHolder {
        public TextView tvDesc, tvTitle, tvDate;
        public ImageView imgUnread;
    }

}
