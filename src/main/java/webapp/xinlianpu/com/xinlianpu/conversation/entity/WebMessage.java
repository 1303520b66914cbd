/*
 * Chat message that LitePal stores, that Android passes between components as a Parcel, and that
 * is usually assembled through its nested Builder. The Builder collects the same fields with
 * chainable setters, and build() copies each one into a new WebMessage, so later changes to the
 * Builder do not touch messages already built. Nested constant classes give the string codes for
 * content types and message codes, and the int values for isMc.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class WebMessage extends LitePalSupport implements Parcelable {
    /**
     * Declared apart from the other fields but parcelled like them, between sendTime and
     * employeeName.
     */
    private String message;
    /**
     * Mirrors WebMessage's fields. Every string starts null, and isMc starts at 0, which equals
     * MsgResource.NOT_MC, until a setter runs.
     */
    public static class Builder {
        private String userId;
        private String code;
        private String localPath;
        private String roomId;
        private String senderId;
        private String msgType;
        private String sendTime;
        private String employeeName;
        private String portraitUrl;
        private String messageId;
        private String suffix;
        private String message;
        private int isMc;

        public int getIsMc() {
            return isMc;
        }

        /**
         * Every setter returns the Builder, so a message can be written as one chain, for example
         * new Builder().setRoomId(r).setMsgType(MsgType.TYPE_TEXT).setMessage(text).build().
         */
        public Builder setIsMc(int isMc) {
            this.isMc = isMc;
            return this;
        }
        /**
         * Creates the message through the Builder constructor; calling it twice gives two separate
         * objects with the same values.
         */
        public WebMessage build() {
            return new WebMessage(this);
        }
        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }
        public Builder setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
            return this;
        }
        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }
        public Builder setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }
        public String getCode() {
            return code;
        }
        public Builder setCode(String code) {
            this.code = code;
            return this;
        }
        public String getRoomId() {
            return roomId;
        }
        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }
        public String getSenderId() {
            return senderId;
        }
        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }
        public String getMsgType() {
            return msgType;
        }
        public Builder setMsgType(String msgType) {
            this.msgType = msgType;
            return this;
        }
        public String getSendTime() {
            return sendTime;
        }
        public Builder setSendTime(String sendTime) {
            this.sendTime = sendTime;
            return this;
        }
        public String getMessage() {
            return message;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessageId() {
            return messageId;
        }
        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }
        public String getUserId() {
            return userId;
        }
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
    /**
     * Android uses this to rebuild messages from a Parcel and to size arrays of them.
     */
    public static final Creator<WebMessage> CREATOR = new Creator<WebMessage>() {
        @Override
        public WebMessage createFromParcel(Parcel in) {
            return new WebMessage(in);
        }

        @Override
        public WebMessage[] newArray(int size) {
            return new WebMessage[size];
        }
    };
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    private String userId;
    /**
     * Listed before most fields but written last to the Parcel, after isMc.
     */
    private String messageId;
    private String code;
    private String roomId;
    private String senderId;
    private String msgType;
    private String sendTime;
    private String employeeName;
    private String portraitUrl;
    private String suffix;
    private String localPath;
    /**
     * Holds MsgResource.IS_MC (1) or NOT_MC (0); a plain new WebMessage() leaves it at 0.
     */
    private int isMc;

    public int getIsMc() {
        return isMc;
    }

    public void setIsMc(int isMc) {
        this.isMc = isMc;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }


    /**
     * Reads in the exact order writeToParcel writes: userId, code, roomId, senderId, msgType,
     * sendTime, message, employeeName, portraitUrl, suffix, localPath, isMc, messageId. The one
     * int sits between strings, so swapping isMc with a neighbour would make readInt consume
     * string data and shift every later field.
     */
    protected WebMessage(Parcel in) {
        userId = in.readString();
        code = in.readString();
        roomId = in.readString();
        senderId = in.readString();
        msgType = in.readString();
        sendTime = in.readString();
        message = in.readString();
        employeeName = in.readString();
        portraitUrl = in.readString();
        suffix = in.readString();
        localPath = in.readString();
        isMc = in.readInt();
        messageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor, or the copy on the other side will carry shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(code);
        dest.writeString(roomId);
        dest.writeString(senderId);
        dest.writeString(msgType);
        dest.writeString(sendTime);
        dest.writeString(message);
        dest.writeString(employeeName);
        dest.writeString(portraitUrl);
        dest.writeString(suffix);
        dest.writeString(localPath);
        dest.writeInt(isMc);
        dest.writeString(messageId);
    }

    /**
     * Content type codes kept in msgType. They are strings, so an image sets msgType to "1", not
     * to the number 1.
     */
    public static class MsgType {
        public final static String TYPE_TEXT = "0";            //文本消息

        public final static String TYPE_IMAGE = "1";            //图片消息

        public final static String TYPE_FILE = "2";             //文件消息
    }
    /**
     * Values for the int isMc field, separate from the string isMc used by JGMessage.
     */
    public static class MsgResource {
        public final static int IS_MC = 1;            //MC资源

        public final static int NOT_MC = 0;
    }
    /**
     * Codes for the code field; TYPE_PING and TYPE_PING_REPLY form a ping and its reply, 10015 and
     * 10016.
     */
    public static class MsgCode {
        public final static String TYPE_AUTHORIZED = "20002";             //被T/被授权消息
        public final static String TYPE_AUTHORITY = "10000";            //权限变更消息
        public final static String TYPE_NORMAL = "10086";             //正常消息
        public final static String TYPE_SYSTEM = "30001";            //系统消息
        public final static String TYPE_PING = "10015";            //心跳消息
        public final static String TYPE_PING_REPLY = "10016";            //心跳回调消息
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves every string null and isMc at 0; setters fill in the rest.
     */
    public WebMessage() {
    }
    /**
     * Copies each of the thirteen Builder fields into the matching message field. A message built
     * with only setRoomId and setMessage has those two set and the rest null or 0.
     */
    public WebMessage(Builder builder) {
        code = builder.code;
        message = builder.message;
        msgType = builder.msgType;
        roomId = builder.roomId;
        senderId = builder.senderId;
        sendTime = builder.sendTime;
        employeeName = builder.employeeName;
        portraitUrl = builder.portraitUrl;
        suffix = builder.suffix;
        localPath = builder.localPath;
        messageId = builder.messageId;
        userId = builder.userId;
        isMc = builder.isMc;
    }


}
