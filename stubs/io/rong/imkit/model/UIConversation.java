/* Stand-in for the IM kit (not served): a row of the conversation list. A gathered row stands for all
   conversations of one type (the list's uri asked for them to be shown together). The title comes from the conversation type's provider (groups: the group cache), the summary from the message's
   provider. */
package io.rong.imkit.model;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private long time;
    private int unreadCount;
    private boolean gathered;

    public static UIConversation obtain(Context context, Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.messageContent = conversation.getLatestMessage();
        ui.time = conversation.getSentTime();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.gathered = gathered;
        ui.conversationContent = RongContext.getInstance().getMessageSummary(ui.messageContent);
        if (gathered) {
            ui.title = gatheredTitle(ui.conversationType);
        } else if (ui.conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(ui.targetId);
            ui.title = group == null ? null : group.getName();
        } else {
            IContainerItemProvider.ConversationProvider provider =
                    RongContext.getInstance().getConversationTemplate(ui.conversationType.getName());
            ui.title = provider.getTitle(ui.targetId);
        }
        if (TextUtils.isEmpty(ui.title)) ui.title = conversation.getConversationTitle();
        if (TextUtils.isEmpty(ui.title)) ui.title = ui.targetId;
        return ui;
    }

    private static String gatheredTitle(Conversation.ConversationType type) {
        switch (type) {
            case GROUP:
                return "My groups";
            case SYSTEM:
                return "System messages";
            case CUSTOMER_SERVICE:
                return "Customer service";
            default:
                return "Private chats";
        }
    }

    /** A gathered row adds up the unread messages of the conversations it stands for. */
    public void addUnReadMessageCount(int count) {
        unreadCount += count;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }
}
