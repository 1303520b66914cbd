/*
 * Draws "new task published" messages as a card showing the sender and description, with Ignore
 * and Accept buttons on received messages only. The kit calls newView to inflate the card and
 * cache its child views, then calls bindView for each message. bindView resets the buttons, then
 * applies any saved decision from the TaskStatusBean table in LitePal, matched by message UId.
 * Ignoring saves a status "1" row, updates the card at once and sends a directional text notice to
 * the sender. Accepting opens the project creation screen with the message's UId and description.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;

/**
 * 发布新任务消息 provider
 */
@ProviderTag(messageContent = PublishMatrixMessage.class)
public class PublishMatrixMessageProvider extends IContainerItemProvider.MessageProvider<PublishMatrixMessage> {
    /**
     * Set in newView and used by the Accept handler to start the next activity.
     */
    private Context context;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_matrix_conversation, null);
        holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
        holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
        holder.ignore = (TextView) view.findViewById(R.id.ignore);
        holder.accept = (TextView) view.findViewById(R.id.accept);
        holder.publish_task_ll = (LinearLayout) view.findViewById(R.id.publish_task_ll);
        holder.bottom_btn_rl=(RelativeLayout) view.findViewById(R.id.bottom_btn_rl);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, PublishMatrixMessage publishMatrixMessage, UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.publish_task_ll.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            // The buttons are hidden on the sender's own copy, so only recipients can ignore or
            // accept.
            holder.bottom_btn_rl.setVisibility(View.GONE);
        }else{
            holder.publish_task_ll.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.bottom_btn_rl.setVisibility(View.VISIBLE);
        }
        // Rows are reused, so labels, visibility and clickability are reset before the saved state
        // is applied. Without this, a row last bound to a decided message would keep that
        // message's buttons.
        holder.accept.setText("接受");
        holder.ignore.setText("忽略");
        holder.ignore.setVisibility(View.VISIBLE);
        holder.accept.setVisibility(View.VISIBLE);
        holder.accept.setClickable(true);
        holder.ignore.setClickable(true);
        // Loads every saved decision and scans it for this message's UId. Status "1" shows only a
        // disabled Ignored label, "2" shows only a disabled Accepted label, and any other value
        // keeps the default buttons. If several rows match, the last one applied wins.
        List<TaskStatusBean> list = LitePal.findAll(TaskStatusBean.class);
        if (list.size() > 0) {
            for (TaskStatusBean taskStatusBean : list) {
                if (taskStatusBean.getuId().equals(uiMessage.getUId())) {
                    if (taskStatusBean.getStatus().equals("1")) {
                        holder.ignore.setText("已忽略");
                        holder.ignore.setVisibility(View.VISIBLE);
                        holder.accept.setVisibility(View.GONE);
                        holder.ignore.setClickable(false);
                    } else if (taskStatusBean.getStatus().equals("2")) {
                        holder.accept.setText("已接受");
                        holder.ignore.setVisibility(View.GONE);
                        holder.accept.setVisibility(View.VISIBLE);
                        holder.accept.setClickable(false);
                    }
                }

            }
        }

        holder.name_tv.setText(publishMatrixMessage.getCreatTaskSender());
        holder.content_tv.setText(publishMatrixMessage.getCreatTaskDes());

        // The handlers are reattached on every bind so they capture this message, not one
        // previously shown in the row.
        holder.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the label stops a second tap from saving another row or sending another
                // notice.
                if (holder.ignore.getText().equals("已忽略")) {
                    return;
                }
                String sendId = uiMessage.getSenderUserId();
                String[] sendIds = {sendId};
                // Saving the decision keyed by message UId lets bindView restore the Ignored state
                // when the row is redrawn.
                TaskStatusBean taskStatusBean = new TaskStatusBean();
                taskStatusBean.setuId(uiMessage.getUId());
                taskStatusBean.setStatus("1");
                taskStatusBean.setDesc(publishMatrixMessage.getCreatTaskDes());
                taskStatusBean.save();
                //把消息修改的事情告诉给发送方
                holder.ignore.setText("已忽略");
                holder.accept.setVisibility(View.GONE);
                holder.ignore.setClickable(false);
                // The notice reads "ignored <description> task". Through the sendIds array it goes
                // only to the original sender, inside the conversation held in
                // ChatActivity.globleTargetId. The callbacks are empty, so the send result is not
                // acted on.
                TextMessage textMessage = TextMessage.obtain("忽略了" + publishMatrixMessage.getCreatTaskDes() + "任务");
                RongIM.getInstance().sendDirectionalMessage(uiMessage.getConversationType(), ChatActivity.globleTargetId, textMessage, sendIds, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });

            }
        });

        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.accept.getText().equals("已接受")) {
                    return;
                }
                // Passes type "0", the message UId and the description to the creation screen, and
                // puts the sender id in a static field on ChatActivity before the screen starts.
                Intent intent = new Intent(context, CreateProjectActivity.class);
                intent.putExtra("type","0");
                intent.putExtra("uId", uiMessage.getUId());
                intent.putExtra("content",publishMatrixMessage.getCreatTaskDes());
                ChatActivity.globlesendId=uiMessage.getSenderUserId();
                context.startActivity(intent);

            }
        });
    }

    @Override
    public Spannable getContentSummary(PublishMatrixMessage publishMatrixMessage) {
        // The conversation list shows this fixed text, meaning "matrix task message", as the
        // preview.
        return new SpannableString("矩阵任务消息");
    }

    @Override
    public void onItemClick(View view, int position, PublishMatrixMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, PublishMatrixMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    private class ViewHolder {
        private TextView ignore;
        private TextView accept;
        private LinearLayout publish_task_ll;
        private TextView name_tv;
        private TextView content_tv;
        private RelativeLayout bottom_btn_rl;

    }
}
