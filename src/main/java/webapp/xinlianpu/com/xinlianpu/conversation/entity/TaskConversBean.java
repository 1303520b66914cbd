/*
 * Wraps a list of ChatRoom records under the name roomData; the list is null until it is set.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import java.util.ArrayList;

public class TaskConversBean {
    private ArrayList<ChatRoom> roomData;

    public ArrayList<ChatRoom> getRoomData() {
        return roomData;
    }

    public void setRoomData(ArrayList<ChatRoom> roomData) {
        this.roomData = roomData;
    }
}
