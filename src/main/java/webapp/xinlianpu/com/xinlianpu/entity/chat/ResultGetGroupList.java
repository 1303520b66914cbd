/*
 * Holds only a list of ChatRoom objects; the getter and setter pass the same list through without
 * copying.
 */
package webapp.xinlianpu.com.xinlianpu.entity.chat;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;

/**
 * The group chats of the current user.
 */
public class ResultGetGroupList {

    /**
     * Null when absent rather than empty.
     */
    private List<ChatRoom> chatRoomList;

    public List<ChatRoom> getChatRoomList() {
        return chatRoomList;
    }

    public void setChatRoomList(List<ChatRoom> chatRoomList) {
        this.chatRoomList = chatRoomList;
    }
}
