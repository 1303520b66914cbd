/*
 * Renders approval notice messages in the chat list. It builds a view holder in newView and fills
 * it in bindView. A tap opens the project's detail screen using the project id carried by the
 * message.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectDetailActivity;

/**
 * 自定义融云的Message，会话列表的显示
 */
@ProviderTag(messageContent = ApproverNoticeMessage.class)
public class ApproverNoticeMessageProvider extends IContainerItemProvider.MessageProvider<ApproverNoticeMessage> {
    /**
     * Captured in newView and reused in onItemClick. It holds the context from the most recent
     * newView call.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, ApproverNoticeMessage content, UIMessage message) {
        // The holder was attached as the tag in newView, so bindView relies on views created by
        // this provider.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right-hand bubble background; received messages get the left-hand
        // one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rl.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.rl.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // State "0" shows approving, "2" refused and "1" passed. Any other value leaves the state
        // image's background as it was.
        if (content.getApproveState().equals("0")) {
            holder.state_iv.setBackgroundResource(R.drawable.approving);
        } else if (content.getApproveState().equals("2")) {
            holder.state_iv.setBackgroundResource(R.drawable.refused);
        } else if (content.getApproveState().equals("1")) {
            holder.state_iv.setBackgroundResource(R.drawable.passed);
        }
        holder.name_tv.setText(content.getProjectName());
        // The manager line shows the projectPIC field.
        holder.manager_tv.setText(content.getProjectPIC());
        holder.content_tv.setText(content.getProjectDes());

    }

    @Override
    public Spannable getContentSummary(ApproverNoticeMessage data) {
        // Every approval notice has the same fixed summary text, whatever its content.
        return new SpannableString("矩阵任务消息");
    }

    @Override
    public void onItemClick(final View view, final int position, final ApproverNoticeMessage content, final UIMessage message) {
        // The detail screen receives the project id from the message and a fixed "from" value of
        // "2".
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("projectId", content.getProjectId());
        intent.putExtra("from", "2");
        context.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, ApproverNoticeMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        // Inflated without a parent, and the holder is stored as the view's tag for bindView to
        // read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_approver_notice_conversation, null);
        holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
        holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
        holder.manager_tv = (TextView) view.findViewById(R.id.manager_tv);
        holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
        holder.state_iv = (ImageView) view.findViewById(R.id.state_iv);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        private TextView name_tv;
        private TextView manager_tv;
        private TextView content_tv;
        private ImageView state_iv;
        private RelativeLayout rl;

    }
}
