/* Stand-in for the IM kit (not served): what the kit's own views share: the registered message and
   conversation providers, the app's click listeners, the chat-screen options, and message summaries. */
package io.rong.imkit;

import android.text.SpannableString;
import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Keeps one shared instance holding message providers keyed by content class and conversation
 * providers keyed by type name. Group and customer_service reuse the private provider, and any
 * unknown type falls back to it. getMessageSummary asks the registered provider first, and
 * otherwise builds a plain text from the built-in message types, with an empty string for anything
 * else.
 */
public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageProviders = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationProviders = new HashMap<>();
    private RongIM.ConversationClickListener conversationClickListener;
    private RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    private RongContext() {
        registerConversationTemplate(new PrivateConversationProvider());
        registerConversationTemplate(new SystemConversationProvider());
        conversationProviders.put("group", conversationProviders.get("private"));
        conversationProviders.put("customer_service", conversationProviders.get("private"));
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public synchronized void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        messageProviders.put(tag.messageContent(), provider);
    }

    /** The provider registered for this content's class, or null (the kit then draws it itself). */
    public synchronized IContainerItemProvider.MessageProvider getMessageTemplate(MessageContent content) {
        return content == null ? null : messageProviders.get(content.getClass());
    }

    public synchronized void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ConversationProviderTag");
        conversationProviders.put(tag.conversationType(), provider);
    }

    public synchronized IContainerItemProvider.ConversationProvider getConversationTemplate(String conversationType) {
        IContainerItemProvider.ConversationProvider provider = conversationProviders.get(conversationType);
        return provider != null ? provider : conversationProviders.get("private");
    }

    /** One line for a message: the provider's summary, or the kit's own for its built-in messages. */
    @SuppressWarnings("unchecked")
    public Spannable getMessageSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content);
        if (provider != null) {
            Spannable summary = provider.getContentSummary(content);
            return summary != null ? summary : new SpannableString("");
        }
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent()
                : content instanceof ImageMessage ? "[Image]"
                : content instanceof VoiceMessage ? "[Voice] " + ((VoiceMessage) content).getDuration() + "\""
                : content instanceof FileMessage ? "[File] " + ((FileMessage) content).getName()
                : content instanceof RichContentMessage ? "[Link] " + ((RichContentMessage) content).getTitle()
                : "";
        return new SpannableString(text == null ? "" : text);
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(RongIM.ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public boolean isNewComingMessageIconEnabled() {
        return newComingMessageIcon;
    }

    public void setNewComingMessageIcon(boolean enabled) {
        newComingMessageIcon = enabled;
    }

    public boolean isUnreadMessageIconEnabled() {
        return unreadMessageIcon;
    }

    public void setUnreadMessageIcon(boolean enabled) {
        unreadMessageIcon = enabled;
    }
}
