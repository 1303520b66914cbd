/*
 * Shows MatrixMessage items in a chat as a bubble with the task name and description, and opens
 * task details on tap. The context captured in newView is kept in a field and reused by
 * onItemClick, so a tap relies on newView having already run on this provider.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;

/**
 * 矩阵任务消息在会话中的展示：newView 加载布局，bindView 填充内容，
 * getContentSummary 给出会话列表中的摘要，onItemClick 打开任务详情。
 */
@ProviderTag(messageContent = MatrixMessage.class)
public class MatrixMessageProvider extends IContainerItemProvider.MessageProvider<MatrixMessage> {

    /**
     * Set in newView and used to launch TaskDetailsActivity; it holds the last context that
     * newView received.
     */
    private Context context;

    /**
     * Child views cached in the view tag by newView and read back in bindView.
     */
    private class ViewHolder {
        public TextView taskName;
        public TextView taskId;

        public LinearLayout linearParent;
    }

    @Override
    public void bindView(View view, int position, MatrixMessage cnmnMessage, UIMessage uIMessage) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // Bubble side follows message direction: right for sent messages, left for received ones.
        if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        holder.taskName.setText(cnmnMessage.getTaskName());

        String pairs = cnmnMessage.getTaskDescription();
        // The view held in taskId shows the task description text, not the id.
        holder.taskId.setText(pairs);
    }


    /**
     * 这里展示 消息在会话列表中的样式
     *
     * @param cnmnMessage
     * @return
     */
    @Override
    public Spannable getContentSummary(MatrixMessage cnmnMessage) {
        // Every matrix message shows the same fixed summary in the conversation list, whatever its
        // content.
        return new SpannableString("矩阵任务消息");
    }

    @Override
    public void onItemClick(View view, int i, MatrixMessage content, UIMessage message) {
        String extra = content.getExtra();
        Gson gson = new Gson();
        MatrixMessage.MatrixExtra detail = gson.fromJson(extra, MatrixMessage.MatrixExtra.class);
        // All task values are read from the message's own top-level fields, and the int and string
        // constants are passed as they are.
        TaskDetailsActivity.openActivity(context, 0, content.getTaskId(), "-1", content.getTaskLevel(), content.getTaskPathCode(), content.getProjectId());
    }

    /**
     * 这里绑定展示的item
     *
     * @param context
     * @param parent
     * @return
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        // Inflated without a parent. The holder is stored as the tag so bindView can find it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_matrix_conversation, null);
        holder.taskName = (TextView) view.findViewById(R.id.taskName);
        holder.taskId = (TextView) view.findViewById(R.id.taskId);
        holder.linearParent = (LinearLayout) view.findViewById(R.id.linearParent);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, MatrixMessage content, UIMessage message) {
        // Keeps the base provider's long-press behaviour.
        super.onItemLongClick(view, position, content, message);
    }
}
