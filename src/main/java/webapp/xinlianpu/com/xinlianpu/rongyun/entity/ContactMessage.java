/*
 * Chat message content for a new-friend notice, registered as GINNewFriendMessage. It holds friend
 * id, name, an instruction text and an extra string. It is converted to and from JSON bytes and a
 * Parcel. Both conversions handle the same four fields with the same keys and order, and no user
 * info travels with it.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "GINNewFriendMessage",flag = 19)
public class ContactMessage extends MessageContent implements MatrixInterface {

    private String friendId;
    private String extra;
    private String friendName;
    private String instruction;

    public ContactMessage() {
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String s) {
        this.extra = s;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }


    /**
     * Static accessor that returns the same CREATOR object defined below.
     */
    public static Creator<ContactMessage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Writes the four fields under the keys the byte[] constructor reads. A null field is omitted
     * by org.json, so after decoding, for example, a null friendName arrives as "".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("extra",extra);
            jsonObj.put("friendId",friendId);
            jsonObj.put("friendName",friendName);
            jsonObj.put("instruction",instruction);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns an empty array if encoding fails, though UTF-8 is always supported.
            return new byte[0];
        }
    }

    /**
     * Fills the fields from JSON with optString, so any missing key becomes an empty string.
     */
    public ContactMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            extra = jsonObj.optString("extra");
            friendId = jsonObj.optString("friendId");
            friendName = jsonObj.optString("friendName");
            instruction = jsonObj.optString("instruction");
        } catch (JSONException e) {
            // A malformed payload is only logged. Fields not yet read stay null.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads extra, friendId, friendName and instruction in the same order writeToParcel writes
     * them.
     */
    public ContactMessage(Parcel in){
        this.extra = ParcelUtils.readFromParcel(in);
        this.friendId = ParcelUtils.readFromParcel(in);
        this.friendName = ParcelUtils.readFromParcel(in);
        this.instruction = ParcelUtils.readFromParcel(in);
    }

    /**
     * The write order here must stay in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.friendId);
        ParcelUtils.writeToParcel(dest, this.friendName);
        ParcelUtils.writeToParcel(dest, this.instruction);

    }

    /**
     * Required by Parcelable: it rebuilds messages through the Parcel constructor.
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
        return 0;
    }

}
