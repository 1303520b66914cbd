/*
 * Mutable row model for the chat-history search list. It combines the Rong IM library's
 * conversation and message types with display fields the adapter reads.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * One row of the chat-history search list: a section title (contentType 0), a matched conversation
 * or message (1) or a "see more" row (2).
 */
public class ChatHistorySearchBean {

    /**
     * Free-form text; its values are set where the rows are built.
     */
    private String chatType;
    /** Matched rows are built without setting it, so a new bean is a match row (1). */
    private int contentType = 1;
    private String conversationTitle;
    /**
     * Together with targetId, this identifies the Rong IM conversation the row opens.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Declared as the library's base content type; a row holds whichever message subtype matched.
     */
    private MessageContent latestMessage;
    private String portraitUrl;
    private String senderUserId;
    private long sentTime;
    private String sourceType;
    private String targetId;
    /**
     * Set separately from conversationTitle, so a row can carry both.
     */
    private String title;
    /**
     * Read and written through getmMatchCount and setmMatchCount, which keep the m in their names.
     */
    private int mMatchCount;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * Gives 1 for any row whose type was never set.
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * Values outside 0, 1 and 2 have no row kind defined.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        // Null until set; Rong IM looks conversations up by this id together with
        // conversationType.
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getmMatchCount() {
        return mMatchCount;
    }

    public void setmMatchCount(int mMatchCount) {
        this.mMatchCount = mMatchCount;
    }
}
