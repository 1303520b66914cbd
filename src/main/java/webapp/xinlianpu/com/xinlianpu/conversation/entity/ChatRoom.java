/*
 * Chat room record used in three ways: LitePal stores it as a table row, Gson fills it from JSON,
 * and Android passes it between components as a Parcel. It also feeds an indexable list, which
 * groups rooms by chatName and hands the computed pinyin back through the index callbacks.
 * getId/setId and getRoomId/setRoomId read and write the same roomId field. Parcel reading and
 * writing must keep the same field order. pinyin and userCount are not parcelled, so a copy built
 * from a Parcel has both null.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableEntity;

import org.litepal.crud.LitePalSupport;

public class ChatRoom extends LitePalSupport implements Parcelable, IndexableEntity {

    private String pinyin;
    public String getPinyin() {
        return pinyin;
    }
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    private String userId;
    private String chatName;
    /**
     * Stored as an int; the ChatType codes at the bottom of the class are bytes and widen into it
     * unchanged.
     */
    private int chatType;            //0,单聊 1，群聊
    private ArrayList<String> converUsers;
    /**
     * Gson reads this value from the JSON key "id"; a key named "roomId" would not fill it.
     */
    @SerializedName("id")
    private String roomId;
    private int newMsgCount;
    private String cover;
    private String lastMessageId;
    private String lastMessageType;
    private String lastMessage;
    private String chatUser;
    private int state;
    private int isMc;
    private String mcTaskId;
    private long lastMessageTime;
    private long createTime;

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    /**
     * Overloads the byte setter below: passing a ChatType constant selects the byte version, an
     * int argument selects this one, and both store into the same int field.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    private String userCount;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Reads in the order writeToParcel writes. lastMessageType comes last in the stream even
     * though it is declared beside lastMessageId, so it must stay last on both sides; moving it on
     * one side only would shift every field after its new position.
     */
    protected ChatRoom(Parcel in) {
        userId = in.readString();
        chatName = in.readString();
        chatType = in.readInt();
        // Returns null when a null list was written, so converUsers may be null after
        // unparcelling.
        converUsers = in.createStringArrayList();
        roomId = in.readString();
        newMsgCount = in.readInt();
        cover = in.readString();
        lastMessageId = in.readString();
        lastMessage = in.readString();
        chatUser = in.readString();
        state = in.readInt();
        isMc = in.readInt();
        mcTaskId = in.readString();
        lastMessageTime = in.readLong();
        createTime = in.readLong();
        lastMessageType = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setChatType(byte chatType) {
        this.chatType = chatType;
    }

    public void setConverUsers(ArrayList<String> converUsers) {
        this.converUsers = converUsers;
    }

    /**
     * Alias of setRoomId; getId likewise returns roomId.
     */
    public void setId(String id) {
        this.roomId = id;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public ChatRoom() {
    }

    public String getChatUser() {
        return chatUser;
    }

    public void setChatUser(String chatUser) {
        this.chatUser = chatUser;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsMc() {
        return isMc;
    }

    public void setIsMc(int isMc) {
        this.isMc = isMc;
    }

    public String getMcTaskId() {
        return mcTaskId;
    }

    public void setMcTaskId(String mcTaskId) {
        this.mcTaskId = mcTaskId;
    }

    public String getChatName() {
        return chatName;
    }

    public int getChatType() {
        return chatType;
    }

    public ArrayList<String> getConverUsers() {
        return converUsers;
    }

    public String getId() {
        return roomId;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public String getCover() {
        return cover;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
        @Override
        public ChatRoom createFromParcel(Parcel in) {
            return new ChatRoom(in);
        }

        @Override
        public ChatRoom[] newArray(int size) {
            return new ChatRoom[size];
        }
    };

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(chatName);
        dest.writeInt(chatType);
        // A null converUsers is written as a null marker and comes back as null.
        dest.writeStringList(converUsers);
        dest.writeString(roomId);
        dest.writeInt(newMsgCount);
        dest.writeString(cover);
        dest.writeString(lastMessageId);
        dest.writeString(lastMessage);
        dest.writeString(chatUser);
        dest.writeInt(state);
        dest.writeInt(isMc);
        dest.writeString(mcTaskId);
        dest.writeLong(lastMessageTime);
        dest.writeLong(createTime);
        dest.writeString(lastMessageType);
    }

    /**
     * The indexable list reads chatName as the text it uses to sort and group rooms.
     */
    @Override
    public String getFieldIndexBy() {
        return chatName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.chatName = indexField;
    }

    /**
     * Stores the pinyin form the list computes; getPinyin returns it.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Byte codes for chatType: 0 single, 1 group, 2 self, 3 matrix.
     */
    public static class ChatType{
        public static final byte CHATTYPE_SINGLE = 0;  //单聊
        public static final byte CHATTYPE_GROUP = 1;   //群聊
        public static final byte CHATTYPE_SELF = 2;    //会话
        public static final byte CHATTYPE_MATRIX = 3;  //矩阵项目群聊=3

    }
}
