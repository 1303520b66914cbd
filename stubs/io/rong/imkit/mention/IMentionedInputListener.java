/* Stand-in for the IM kit (not served): told when the user types '@' in a group chat's input; returning
   true means the app shows its own member picker. */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
