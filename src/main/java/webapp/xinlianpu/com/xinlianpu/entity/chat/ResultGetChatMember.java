/*
 * Wraps a group chat, the manager flag and the member list as read from a response; nothing here
 * combines them.
 */
package webapp.xinlianpu.com.xinlianpu.entity.chat;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;

/**
 * A group chat with its members; isSuper is 1 when the current user manages the group.
 */
public class ResultGetChatMember {

    private ChatRoom chatRoom;
    /**
     * An int, so a missing value reads as 0, the same as not managing the group.
     */
    private int isSuper;
    /**
     * Null when absent; entries are Employee objects.
     */
    private List<Employee> memberList;

    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public int getIsSuper() {
        return isSuper;
    }

    public void setIsSuper(int isSuper) {
        this.isSuper = isSuper;
    }

    public List<Employee> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Employee> memberList) {
        this.memberList = memberList;
    }
}
