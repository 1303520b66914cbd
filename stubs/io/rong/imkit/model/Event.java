/* Stand-in for the IM kit (not served): events the kit posts on its io.rong.eventbus bus. The kit also
   posts a Message when one is sent or inserted, and UserInfo/Group when their cache entry changes. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    /** A message arrived for the current user. */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /** Messages were deleted. */
    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int[] messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }
    }
}
