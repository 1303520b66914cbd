/* Stand-in for the IM kit (not served): one message of a conversation with its body (MessageContent),
   direction, sender, times and ids. It parcels its body as the encoded bytes plus the body's class. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String uId;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    @Override
    public String toString() {
        return "Message{id=" + messageId + ", type=" + conversationType + ", targetId=" + targetId
                + ", direction=" + messageDirection + ", sender=" + senderUserId + ", objectName=" + objectName
                + ", uId=" + uId + ", sentTime=" + sentTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeInt(messageDirection == null ? 0 : messageDirection.getValue());
        dest.writeString(senderUserId);
        dest.writeInt(receivedStatus == null ? 0 : receivedStatus.getFlag());
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        dest.writeString(uId);
        dest.writeString(content == null ? null : content.getClass().getName());
        dest.writeByteArray(content == null ? null : content.encode());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message m = new Message();
            int type = in.readInt();
            m.conversationType = type < 0 ? null : Conversation.ConversationType.setValue(type);
            m.targetId = in.readString();
            m.messageId = in.readInt();
            m.messageDirection = MessageDirection.setValue(in.readInt());
            m.senderUserId = in.readString();
            m.receivedStatus = new ReceivedStatus(in.readInt());
            m.sentTime = in.readLong();
            m.objectName = in.readString();
            m.uId = in.readString();
            String contentClass = in.readString();
            byte[] data = in.createByteArray();
            if (contentClass != null && data != null) {
                try {
                    m.content = (MessageContent) Class.forName(contentClass).getConstructor(byte[].class).newInstance((Object) data);
                } catch (ReflectiveOperationException e) {
                    m.content = null;
                }
            }
            return m;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageDirection setValue(int value) {
            return value == 2 ? RECEIVE : value == 1 ? SEND : null;
        }
    }

    /** Flag bit 1 = read. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Only the read bit is decoded here; the kit's ReceivedStatus also answers for the
         * listened, downloaded and other bits of the same flag, which this stub keeps in flag but
         * never reports.
         */
        public boolean isRead() {
            return (flag & 1) == 1;
        }

    }
}
