/*
 * Holds the six string fields of a chat contact-card message and converts them to and from two
 * forms. encode and the byte-array constructor turn them into UTF-8 JSON and back. writeToParcel,
 * the Parcel constructor and CREATOR carry them across a Parcel. obtain fills a new message
 * directly. The JSON keys and the Parcel field order must each stay the same on both sides, or
 * decoding assigns values to the wrong fields.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact card message (tag "RC:CardMsg"): the user the card shows (id, name, portrait) and who
 * sent it. Stored and counted as unread.
 */
@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ContactMessage extends MessageContent {

    private String userId;
    private String name;
    private String portraitUri;
    private String sendUserId;
    private String sendUserName;
    private String extra;

    /**
     * Leaves every field null; obtain starts from this constructor.
     */
    public ContactMessage() {
    }

    /**
     * Copies the arguments as given, with no checks.
     */
    public static ContactMessage obtain(String userId, String name, String portraitUri, String sendUserId, String sendUserName, String extra) {
        ContactMessage message = new ContactMessage();
        message.userId = userId;
        message.name = name;
        message.portraitUri = portraitUri;
        message.sendUserId = sendUserId;
        message.sendUserName = sendUserName;
        message.extra = extra;
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        // The keys here must match the optString keys in the byte-array constructor.
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out and
            // decode back as empty strings.
            jsonObj.put("userId", userId);
            jsonObj.put("name", name);
            jsonObj.put("portraitUri", portraitUri);
            jsonObj.put("sendUserId", sendUserId);
            jsonObj.put("sendUserName", sendUserName);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            // On failure the fields put before the failing one are still encoded.
            Log.e("JSONException", e.getMessage());
        }
        try {
            // Encoded as UTF-8; if that charset is unavailable an empty array is returned.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Missing keys become empty strings; invalid JSON is logged and leaves the fields null.
     */
    public ContactMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            userId = jsonObj.optString("userId");
            name = jsonObj.optString("name");
            portraitUri = jsonObj.optString("portraitUri");
            sendUserId = jsonObj.optString("sendUserId");
            sendUserName = jsonObj.optString("sendUserName");
            extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Read order must match writeToParcel.
     */
    public ContactMessage(Parcel in) {
        userId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        portraitUri = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        sendUserName = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as userId, name, portraitUri, sendUserId, sendUserName, extra; the Parcel
        // constructor reads in exactly this order.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, portraitUri);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, sendUserName);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Used by Android to rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel source) {
            return new ContactMessage(source);
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // The message holds no file descriptors, so no special content flags are reported.
        return 0;
    }
}
