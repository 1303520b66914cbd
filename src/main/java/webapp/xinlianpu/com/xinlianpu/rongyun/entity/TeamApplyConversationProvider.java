/*
 * Conversation-list provider for system conversations that passes everything to
 * SystemConversationProvider. Its only change is to replace the row title with the join-team text
 * when the latest content is a TeamApplyMessage.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.net.Uri;
import android.text.Spannable;
import android.view.View;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;

import webapp.xinlianpu.com.xinlianpu.R;

@ConversationProviderTag(conversationType = "system",
        portraitPosition = 1)
public class TeamApplyConversationProvider extends  SystemConversationProvider{


    @Override
    public void bindView(View v, int position, UIConversation data) {

        super.bindView(v, position, data);
        // The cast assumes the base bindView tagged the view with PrivateConversationProvider's
        // holder type.
        PrivateConversationProvider.ViewHolder holder = (PrivateConversationProvider.ViewHolder) v.getTag();

        // Any other system message keeps the title that the base class set.
        if(data.getMessageContent() instanceof TeamApplyMessage){
            holder.title.setText(R.string.text_apply_team);
        }
    }

    /**
     * The summary, title and portrait overrides below only pass through to the base class.
     */
    @Override
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }

    @Override
    public String getTitle(String targetId) {

        return super.getTitle(targetId);

    }

    @Override
    public Uri getPortraitUri(String targetId) {
        return super.getPortraitUri(targetId);
    }
}
