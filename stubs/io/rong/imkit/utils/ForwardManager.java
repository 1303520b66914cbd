/* Stand-in for the IM kit (not served): forwarding the messages checked in a chat's multi-select mode.
   The chat screen hands them over before opening the app's picker; forwardMessage sends a copy of each
   to every picked conversation. */
package io.rong.imkit.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ForwardManager {
    private static final List<Message> forwardMessages = new ArrayList<>();

    public static synchronized void setForwardMessages(List<Message> messages) {
        forwardMessages.clear();
        forwardMessages.addAll(messages);
    }

    public static synchronized void forwardMessage(Activity activity, List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            for (Message message : forwardMessages) {
                MessageContent content = message.getContent();
                if (content == null) continue;
                MessageContent copy;
                try {
                    copy = content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), copy),
                        null, null, null);
            }
        }
        forwardMessages.clear();
    }
}
