/*
 * Message content with a single text field, carried in two forms. encode and the byte[]
 * constructor turn it into UTF-8 JSON under the key messageContent and back. writeToParcel, the
 * Parcel constructor and CREATOR pass it between Android components. Each form must write and read
 * the same single field.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The automatic hint inserted into a conversation when a user without personal certification
 * keeps writing. It is stored locally (never sent) and not counted as unread.
 */
@MessageTag(value = "GINAutoRespondeMessage", flag = MessageTag.ISPERSISTED)
public class AutoRespondeMessage extends MessageContent {

    /**
     * Null until it is set or parsed. encode then puts a null value, which JSONObject.put treats
     * as removing the key, so decoding those bytes gives an empty string.
     */
    private String messageContent;

    /**
     * Creates an empty hint; fill it with setMessageContent before encoding.
     */
    public AutoRespondeMessage() {
    }

    /**
     * Parses the JSON written by encode; an absent key gives an empty text.
     */
    public AutoRespondeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // Malformed JSON is logged and leaves messageContent null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            messageContent = jsonObject.optString("messageContent");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public AutoRespondeMessage(Parcel in) {
        messageContent = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageContent", messageContent);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 conversion throws; an empty array is returned instead of
        // null.
        return new byte[0];
    }

    public static final Parcelable.Creator<AutoRespondeMessage> CREATOR = new Parcelable.Creator<AutoRespondeMessage>() {
        @Override
        public AutoRespondeMessage createFromParcel(Parcel in) {
            return new AutoRespondeMessage(in);
        }

        @Override
        public AutoRespondeMessage[] newArray(int size) {
            return new AutoRespondeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the single readString in the Parcel constructor.
        dest.writeString(messageContent);
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
