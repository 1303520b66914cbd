/* Stand-in for the IM kit (not served): the conversation-list row of a system conversation; drawn like a
   private chat, titled by the sender's cached name or "System message". */
package io.rong.imkit.widget.provider;

import io.rong.imkit.model.ConversationProviderTag;

@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class SystemConversationProvider extends PrivateConversationProvider {
    @Override
    public String getTitle(String targetId) {
        String title = super.getTitle(targetId);
        return title != null ? title : "System message";
    }
}
