/*
 * Shows ContactMessage items in a chat list through the IM kit's provider contract. newView
 * inflates the card layout and caches its three views in a ViewHolder on the view's tag. bindView
 * reads that holder back to pick the bubble side and fill in the name and portrait.
 * getContentSummary gives the conversation-list preview, and onItemClick routes taps. The click
 * target is read from the ContactCardContext singleton on every tap, so a listener registered
 * later still takes effect.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Draws a contact card in a chat (portrait and name). A tap goes to the click listener set in
 * ContactCardContext, or else opens the contact's profile.
 */
@ProviderTag(messageContent = ContactMessage.class)
public class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // the list container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_card_message, null);
        ViewHolder holder = new ViewHolder();
        holder.linearParent = (LinearLayout) view.findViewById(R.id.contact_card_parent);
        holder.portrait = (ImageView) view.findViewById(R.id.contact_card_portrait);
        holder.name = (TextView) view.findViewById(R.id.contact_card_name);
        // bindView casts getTag back to ViewHolder, so every view it receives must have come from
        // this newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ContactMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Outgoing messages get the right-hand bubble; every other direction gets the left one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.name.setText(content.getName());
        ImageLoadUitls.loadHeaderImage(holder.portrait, content.getPortraitUri());
    }

    @Override
    public Spannable getContentSummary(ContactMessage data) {
        // The preview is a format string filled with the card's name; it uses the application
        // context because no view is at hand here.
        return new SpannableString(Utils.getContext().getString(R.string.contact_card_summary, data.getName()));
    }

    @Override
    public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
        // Looked up on each tap rather than cached, so the current listener is used.
        IContactCardClickListener listener = ContactCardContext.getInstance().getContactCardClickListener();
        if (listener != null) {
            listener.onContactCardClick(view, content);
        } else {
            // With no listener, the tap opens the profile of the card's user id.
            FriendInfoActivity.startActivity(view.getContext(), content.getUserId(), true, null);
        }
    }

    private static class ViewHolder {
        LinearLayout linearParent;
        ImageView portrait;
        TextView name;
    }
}
