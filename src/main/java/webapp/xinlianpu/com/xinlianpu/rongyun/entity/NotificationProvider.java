/*
 * Renders chat messages that carry a NotificationMessage in the IM kit's conversation list, and
 * opens the matching project or task screen when one is tapped. The kit calls newView to inflate a
 * row, cache its child views in a ViewHolder tag and record the Context. bindView then reuses that
 * holder for each message. onItemClick starts activities with the recorded Context, so it depends
 * on newView having run first. The bubble side follows the message direction: sent messages sit on
 * the right and received ones on the left.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectDetailActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * The tag registers this class as the renderer for NotificationMessage content.
 */
@ProviderTag(messageContent = NotificationMessage.class)
public class NotificationProvider extends IContainerItemProvider.MessageProvider<NotificationMessage> {
    /**
     * Captured in newView and reused by onItemClick to start activities.
     */
    private Context context;

    @Override
    public void bindView(View v, int i, NotificationMessage notificationMessage, UIMessage uiMessage) {
        // Reads back the holder attached in newView, so no findViewById call runs on each bind.
        ViewHolder vh = (ViewHolder) v.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            vh.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            vh.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        vh.notificationName.setText(notificationMessage.getProjectOrTaskName());
        String notificationAction = notificationMessage.getActionDes();
        vh.notificationDesc.setText(notificationAction);
    }

    @Override
    public Spannable getContentSummary(NotificationMessage notificationMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, NotificationMessage notificationMessage, UIMessage uiMessage) {
        NotificationMessage.TaskContent extra = notificationMessage.getExtra();
        int isProject = notificationMessage.isProject();

        // isProject picks the target: 0 opens task details using fields from the extra payload, 1
        // opens the project detail by id, and any other value does nothing.
        switch (isProject) {
            case 0:
                NotificationMessage.TaskContent taskInfo = notificationMessage.getExtra();
                // The task screen needs the role type, level, path code and project id from the
                // extra, so a missing extra shows a data error toast instead.
                if (taskInfo != null) {
                    TaskDetailsActivity.openActivity(context, 0, notificationMessage.getProjectOrTaskId(), taskInfo.getRoleType(), taskInfo.getTaskLevel(), taskInfo.getTaskPathCode(), taskInfo.getProjectId());
                } else {
                    ToastUtils.showShort(R.string.data_error);
                }
                break;
            case 1:
                Intent intent1 = new Intent(context, ProjectDetailActivity.class);
                // The project screen receives only the id, under the key "projectId".
                intent1.putExtra("projectId", notificationMessage.getProjectOrTaskId());
                context.startActivity(intent1);
                break;

        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_matrix_conversation, null);
        holder.notificationName = (TextView) view.findViewById(R.id.taskName);
        holder.notificationDesc = (TextView) view.findViewById(R.id.taskId);
        holder.linearParent = (LinearLayout) view.findViewById(R.id.linearParent);
        // Stored as the view's tag so bindView can find the child views again when the row is
        // reused.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, NotificationMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    private class ViewHolder {
        public TextView notificationName;
        public TextView notificationDesc;
        public LinearLayout linearParent;
    }

}
