/*
 * Carries a rich chat message that points at a master entry. Seven string fields travel two ways:
 * as a UTF-8 JSON object through encode and the byte-array constructor, and as an ordered string
 * sequence through writeToParcel and the Parcel constructor. The two pairs are independent, so
 * each pair must agree on its own keys or its own order. MasterMessageProvider renders the message
 * and turns it back into a Master when tapped.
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
 * The tag string is the type name the IM library sends with each message and uses to pick this
 * class when decoding, so sender and receiver must use the same tag.
 */
@MessageTag(value = "GINMasterMessage", flag = 3)
public class MasterMessage extends MessageContent implements MatrixInterface {
    private String extra;
    private String masterUri;//跳转路径
    private String masterImageUri;//消息标识图
    /**
     * Shown as the bubble title and as the conversation-list summary.
     */
    private String masterTitle;
    private String resourceId;
    private String remark;
    private String id;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public static Parcelable.Creator<MasterMessage> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMasterUri() {
        return masterUri;
    }

    public void setMasterUri(String masterUri) {
        this.masterUri = masterUri;
    }

    public String getMasterImageUri() {
        return masterImageUri;
    }

    public void setMasterImageUri(String masterImageUri) {
        this.masterImageUri = masterImageUri;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public byte[] encode() {
        // Keys must match the names the byte-array constructor reads. org.json removes a key whose
        // value is null, so an unset field is simply absent from the body.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("extra", extra);
            jsonObj.put("masterUri", masterUri);
            jsonObj.put("masterImageUri", masterImageUri);
            jsonObj.put("masterTitle", masterTitle);
            jsonObj.put("resourceId", resourceId);
            jsonObj.put("remark", remark);
            jsonObj.put("id", id);
        } catch (JSONException e) {
            // If a put fails, the keys already added are still sent and the error is only logged.
            Log.e("JSONException", e.getMessage());
        }
        try {
            // The charset must stay UTF-8 to match the byte-array constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported unsupported, in which case an empty body is returned.
        return new byte[0];
    }

    public MasterMessage(byte[] data) {
        // optString returns an empty string for a missing key, so a null field comes back as an
        // empty string. For example, a message encoded without remark decodes with getRemark()
        // returning "".
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            setExtra(jsonObject.optString("extra"));
            setMasterUri(jsonObject.optString("masterUri"));
            setMasterImageUri(jsonObject.optString("masterImageUri"));
            setMasterTitle(jsonObject.optString("masterTitle"));
            setResourceId(jsonObject.optString("resourceId"));
            setRemark(jsonObject.optString("remark"));
            setId(jsonObject.optString("id"));
        } catch (JSONException e) {
            // optString never throws, so this can only come from the JSONObject constructor; in
            // that case every field stays null.
            Log.e("JSONException", e.getMessage());
        }
    }

    public MasterMessage() {
    }

    public MasterMessage(Parcel in) {
        // Reads seven strings in the exact order writeToParcel writes them. A new field must be
        // added at the same position in both places, or every later value shifts.
        setExtra(in.readString());
        setMasterUri(in.readString());
        setMasterImageUri(in.readString());
        setMasterTitle(in.readString());
        setResourceId(in.readString());
        setRemark(in.readString());
        setId(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
        dest.writeString(masterUri);
        dest.writeString(masterImageUri);
        dest.writeString(masterTitle);
        dest.writeString(resourceId);
        dest.writeString(remark);
        dest.writeString(id);
    }

    /**
     * Android uses this to rebuild instances from a parcel, and getCREATOR returns this same
     * object.
     */
    public static final Creator<MasterMessage> CREATOR = new Creator<MasterMessage>() {
        @Override
        public MasterMessage createFromParcel(Parcel source) {
            return new MasterMessage(source);
        }

        @Override
        public MasterMessage[] newArray(int size) {
            return new MasterMessage[size];
        }
    };
}
