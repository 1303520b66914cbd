/*
 * Wraps a list of WebMessage entries held as unread messages; the list is null until it is set.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import java.util.ArrayList;

public class UnreadMessages {
    private ArrayList<WebMessage> messages;

    public ArrayList<WebMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<WebMessage> messages) {
        this.messages = messages;
    }
}
