/*
 * Holds the data needed to start a chat session: a chat URL, the user's token and id, and room
 * data with user and room lists. Only the three strings travel through a Parcel. roomData is not
 * part of the stream, so a copy rebuilt from a Parcel has it null.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatInitBean implements Parcelable {

    private String chatUrl;
    private String userToken;
    private String userId;
    private RoomData roomData;
    public RoomData getRoomData() {
        return roomData;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them (chatUrl, userToken, userId);
     * changing one side alone would put each value in the wrong field.
     */
    protected ChatInitBean(Parcel in) {
        chatUrl = in.readString();
        userToken = in.readString();
        userId = in.readString();
    }

    public static final Creator<ChatInitBean> CREATOR = new Creator<ChatInitBean>() {
        @Override
        public ChatInitBean createFromParcel(Parcel in) {
            return new ChatInitBean(in);
        }

        @Override
        public ChatInitBean[] newArray(int size) {
            return new ChatInitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatUrl);
        dest.writeString(userToken);
        dest.writeString(userId);
    }

    /**
     * Groups the user list and the room list; the class exposes only getters for them.
     */
    public class RoomData implements Serializable{

        private ArrayList<ChatUser> empList;
        private ArrayList<ChatRoom> roomList;

        public ArrayList<ChatUser> getEmpList() {
            return empList;
        }

        public ArrayList<ChatRoom> getRoomList() {
            return roomList;
        }
    }
}
