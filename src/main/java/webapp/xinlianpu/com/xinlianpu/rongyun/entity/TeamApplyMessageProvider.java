/*
 * Draws each TeamApplyMessage as a bubble placed by direction and shows the manager's name as the
 * heading. The description depends on systemMessageType: "0" means an application, "1" means
 * approval, and anything else means refusal. The same three cases build the conversation-list
 * summary. A tap clears the system conversation's unread state for the manager's id and opens that
 * manager's friend info page. It uses the Context that newView stored.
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

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;

@ProviderTag(messageContent = TeamApplyMessage.class)
public class TeamApplyMessageProvider extends IContainerItemProvider.MessageProvider<TeamApplyMessage> {

    /**
     * Captured in newView and read in onItemClick, so a click relies on newView having run on this
     * provider first.
     */
    private Context context;

    private class ViewHolder{
        public TextView applyName;
        public TextView applyDesc;
        public LinearLayout linearParent;
    }

    @Override
    public void bindView(View view, int position, TeamApplyMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble, and every other direction gets the left-hand
        // one.
        if(message.getMessageDirection()== Message.MessageDirection.SEND){
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);

        }else{
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // The heading is the manager's name for every type, including type "0" where the applicant
        // is someone else.
        holder.applyName.setText(content.getManagerUserName());
        // For example, userName "A", team "T" and type "0" give "A" followed by the apply-to-join
        // text and "T". Type "1" puts the manager's name before the agreed text.
        if(content.getSystemMessageType().equals("0")){
            holder.applyDesc.setText(content.getUserName()+"申请加入"+content.getTargetTeamName());
        }else if(content.getSystemMessageType().equals("1")){
            holder.applyDesc.setText(content.getManagerUserName()+"同意您加入"+content.getTargetTeamName());
        }else{
            holder.applyDesc.setText(content.getManagerUserName()+"拒绝您加入"+content.getTargetTeamName());
        }
    }

    @Override
    public Spannable getContentSummary(TeamApplyMessage data) {
        Spannable word = null;

        // The type "0" summary is shorter than the bubble text: the applicant's name and the apply
        // word, without the team.
        if (data.getSystemMessageType().equals("0")) {

            word = new SpannableString(data.getUserName()+"申请");
        }else if(data.getSystemMessageType().equals("1")){
            word = new SpannableString(data.getManagerUserName()+"同意您加入"+data.getTargetTeamName());
        }else{
            word = new SpannableString(data.getManagerUserName()+"拒绝您加入"+data.getTargetTeamName());
        }

        return word;

    }

    @Override
    public void onItemClick(View view, int position, TeamApplyMessage content, UIMessage message) {
        // Unread state is cleared on the SYSTEM conversation whose target is the manager's id.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM,content.getManagerUserId(),null);

        // Opens the manager's profile with the Context saved by newView, not with the clicked
        // view's own context.
        FriendInfoActivity.startActivity(context,content.getManagerUserId(),true,null);

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        // Inflated without a parent; the list container attaches it.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_apply_contact,null);
        holder.applyName = view.findViewById(R.id.textApplier);
        holder.applyDesc = view.findViewById(R.id.textInstruction);
        holder.linearParent = view.findViewById(R.id.linearParent);
        view.setTag(holder);
        return view;

    }

    /**
     * Adds nothing beyond the base long-click handling.
     */
    @Override
    public void onItemLongClick(View view, int position, TeamApplyMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }
}
