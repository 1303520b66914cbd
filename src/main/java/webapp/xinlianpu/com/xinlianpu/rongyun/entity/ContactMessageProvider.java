/*
 * Renders ContactMessage items in a chat list for the io.rong IM kit and opens the new-friend list
 * when one is tapped. newView inflates the row, caches its views in a ViewHolder set as the view's
 * tag, and stores its Context in the context field. bindView reads that tag back and fills the row
 * for each message. The context field is written only by newView, so onItemClick always uses the
 * Context from the most recent newView call.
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

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;

/**
 * This annotation links the provider to ContactMessage, so the kit sends messages of that content
 * type here.
 */
@ProviderTag(messageContent = ContactMessage.class)
public class ContactMessageProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {
    /**
     * Shared between newView and onItemClick; it stays null until newView has run at least once.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, ContactMessage content, UIMessage message) {
        // The cast assumes the view came from newView, which is the only place that sets a
        // ViewHolder tag.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Both branches set a background, so a reused row never keeps the bubble side of the
        // message it showed before.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        holder.applyName.setText(content.getFriendName());
        holder.applyDesc.setText(content.getInstruction());
    }

    @Override
    public Spannable getContentSummary(ContactMessage data) {//会话列表中显示的内容摘要
        // The friend name is joined directly to a fixed suffix; for example, a name of "A" gives
        // "A的新消息".
        return new SpannableString(data.getFriendName() + "的新消息");
    }

    @Override
    public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
        // Relies on the context saved by newView. The tapped message's content is not passed on.
        NewFriendListActivity.startActivity(context);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_contact,null);
        ViewHolder holder = new ViewHolder();
        holder.applyName = (TextView) view.findViewById(R.id.textApplier);
        holder.applyDesc = (TextView) view.findViewById(R.id.textInstruction);
        holder.linearParent = (LinearLayout) view.findViewById(R.id.linearParent);
        // bindView casts this tag back to ViewHolder, so every view it receives must have been
        // made here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, ContactMessage content, UIMessage message) {

        super.onItemLongClick(view, position, content, message);
    }

    private class ViewHolder{
        public TextView applyName,applyDesc;
        public LinearLayout linearParent;
    }
}
