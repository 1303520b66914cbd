/*
 * Wraps the list of history messages for a chat; the list stays null until it is set.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import java.util.ArrayList;

public class HistoryListBean {

    private ArrayList<HistoryMessage> messageList;

    public ArrayList<HistoryMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<HistoryMessage> messageList) {
        this.messageList = messageList;
    }
}
