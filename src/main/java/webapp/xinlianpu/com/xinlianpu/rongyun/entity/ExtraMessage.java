/*
 * Bundles six values (send time, room id, message type, chat type, a matrix string and a transfer
 * flag) so they can be passed between Android components through a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order, and CREATOR is the hook Android uses to
 * rebuild an instance from a Parcel.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送文本消息时需要设置额外信息
 */

public class ExtraMessage implements Parcelable {
    private long sentTime;
    private String roomId;
    private String messageType;//群聊和单聊
    private String chatType;   //矩阵和普通聊天
    /**
     * This is kept as a String, not a boolean, and is copied through unchanged.
     */
    private String isMatrix;
    private boolean isTransfer;   //转发任务

    public ExtraMessage() {

    }

    /**
     * Reads must follow writeToParcel's order exactly: a long, four strings, then an int. If a
     * field is added on only one side, every later field reads shifted data.
     */
    protected ExtraMessage(Parcel in) {
        sentTime = in.readLong();
        roomId = in.readString();
        messageType = in.readString();
        chatType = in.readString();
        isMatrix = in.readString();
        // The boolean travels as an int. 1 becomes true and any other value becomes false, which
        // matches the 1/0 written in writeToParcel.
        isTransfer = in.readInt() == 1;
    }

    /**
     * Android looks up this public static field by name to recreate instances. newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<ExtraMessage> CREATOR = new Creator<ExtraMessage>() {
        @Override
        public ExtraMessage createFromParcel(Parcel in) {
            return new ExtraMessage(in);
        }

        @Override
        public ExtraMessage[] newArray(int size) {
            return new ExtraMessage[size];
        }
    };

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getIsMatrix() {
        return isMatrix;
    }

    public void setIsMatrix(String isMatrix) {
        this.isMatrix = isMatrix;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sentTime);
        dest.writeString(roomId);
        dest.writeString(messageType);
        dest.writeString(chatType);
        dest.writeString(isMatrix);
        dest.writeInt(isTransfer ? 1 : 0);
    }
}
