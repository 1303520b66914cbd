/*
 * Draws FileNotifyMessage items as file activity cards in a chat list. newView inflates the card
 * and caches its views in a FileHolder set as the tag. bindView sets the bubble side and fills in
 * the operator name and content text. getContentSummary returns one fixed line, and a tap opens
 * FilesActivity.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import webapp.xinlianpu.com.xinlianpu.me.ui.FilesActivity;

/**
 * Registers this provider for FileNotifyMessage content in the io.rong IM kit.
 */
@ProviderTag(messageContent = FileNotifyMessage.class)
public class FileNotifyMessageProvider extends IContainerItemProvider.MessageProvider<FileNotifyMessage> {

    @Override
    public void bindView(View v, int position, FileNotifyMessage content, UIMessage message) {
        // The cast assumes the view was made by newView, which sets the FileHolder tag.
        FileHolder holder = (FileHolder) v.getTag();

        // Sent messages use the right bubble and all others the left. Setting the bubble in both
        // branches stops a reused row from keeping the previous side.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else {
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String title = content.getOperaterName();
        String desc = content.getOperaterContent();
        // TextUtils.isEmpty treats null and "" alike. An empty operator name shows as blank, while
        // empty content shows "暂无描述".
        holder.textTitle.setText(TextUtils.isEmpty(title) ? "":title);
        holder.textDesc.setText(TextUtils.isEmpty(desc) ? "暂无描述":desc);
    }

    @Override
    public Spannable getContentSummary(FileNotifyMessage data) {//会话列表中显示的内容摘要
        // Every file notice gets the same summary, whatever its fields hold.
        return new SpannableString("文件动态通知");
    }

    @Override
    public void onItemClick(View view, int position, FileNotifyMessage content, UIMessage message) {
        // The view's context is cast to Activity, so the card must be hosted in an Activity. The
        // tapped message's fields are not used, and 0, null and -1 are passed as they are.
        FilesActivity.open((Activity) view.getContext(),0,null,-1);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filemsg_notification,null);
        FileHolder holder = new FileHolder();
        holder.textTitle = (TextView) view.findViewById(R.id.tvFileOwner);
        holder.textDesc = (TextView) view.findViewById(R.id.tvFileDesc);
        holder.parentView = (LinearLayout) view.findViewById(R.id.linearParent);
        // bindView casts this tag back to FileHolder, so it only accepts views created here.
        view.setTag(holder);
        return view;
    }

    public class FileHolder{
        public TextView textTitle,textDesc;
        public LinearLayout parentView;
    }
}
