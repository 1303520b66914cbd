/*
 * Defines a custom IM message payload for file activity notices, made up of six string fields.
 * encode and the byte[] constructor convert it to and from a UTF-8 JSON object that has one key
 * per field. writeToParcel and the Parcel constructor copy the same fields in a fixed order. Both
 * pairs must stay in step: the JSON side must use the same key names and the Parcel side the same
 * order. FileNotifyMessageProvider draws these messages in a chat.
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
 * The tag value equals EFMessageType.EF_MESSAGE_FILESYS, which is the type string both sides use
 * to recognise this payload.
 */
@MessageTag(value = "GINFileManageDynamicsSystemMessage", flag = 3)
public class FileNotifyMessage extends MessageContent implements MatrixInterface {

    /**
     * getExtra and setExtra below override MessageContent's accessors. extra is serialized in both
     * JSON and Parcel form like the other five fields.
     */
    private String extra;
    private String operaterId;
    private String operaterName;
    private String operaterObjectType;
    private String operaterObjectId;
    private String operaterContent;

    public String getOperaterContent() {
        return operaterContent;
    }

    public void setOperaterContent(String operaterContent) {
        this.operaterContent = operaterContent;
    }

    public String getOperaterObjectId() {
        return operaterObjectId;
    }

    public void setOperaterObjectId(String operaterObjectId) {
        this.operaterObjectId = operaterObjectId;
    }

    /**
     * Returns the same static CREATOR declared below.
     */
    public static Creator<FileNotifyMessage> getCREATOR() {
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

    public String getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(String operaterId) {
        this.operaterId = operaterId;
    }

    public String getOperaterName() {
        return operaterName;
    }

    public void setOperaterName(String operaterName) {
        this.operaterName = operaterName;
    }

    public String getOperaterObjectType() {
        return operaterObjectType;
    }

    public void setOperaterObjectType(String operaterObjectType) {
        this.operaterObjectType = operaterObjectType;
    }

    @Override
    public byte[] encode() {
        // Android's JSONObject.put removes the key when the value is null. A null field is
        // therefore left out of the JSON instead of being written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra",extra);
            jsonObject.put("operaterId",operaterId);
            jsonObject.put("operaterName",operaterName);
            jsonObject.put("operaterObjectType",operaterObjectType);
            jsonObject.put("operaterObjectId",operaterObjectId);
            jsonObject.put("operaterContent",operaterContent);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // Every Java platform must support UTF-8, so the catch block and the empty-array
            // return below are not reached for this charset.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Decodes bytes produced by encode. optString returns "" for a missing key, so a field that
     * was null when sent comes back as "" rather than null; for example, operaterName null becomes
     * "". If the text is not valid JSON, the error is logged and all six fields stay null.
     */
    public FileNotifyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            extra = jsonObject.optString("extra");
            operaterId = jsonObject.optString("operaterId");
            operaterName = jsonObject.optString("operaterName");
            operaterObjectType = jsonObject.optString("operaterObjectType");
            operaterObjectId = jsonObject.optString("operaterObjectId");
            operaterContent = jsonObject.optString("operaterContent");

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public FileNotifyMessage() {
    }

    /**
     * Reads must mirror writeToParcel's order: extra, operaterId, operaterName,
     * operaterObjectType, operaterObjectId, operaterContent.
     */
    public FileNotifyMessage(Parcel in) {
        extra = in.readString();
        operaterId = in.readString();
        operaterName = in.readString();
        operaterObjectType = in.readString();
        operaterObjectId = in.readString();
        operaterContent = in.readString();
    }

    /**
     * Android uses this to rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<FileNotifyMessage> CREATOR = new Parcelable.Creator<FileNotifyMessage>() {
        @Override
        public FileNotifyMessage createFromParcel(Parcel in) {
            return new FileNotifyMessage( in );
        }

        @Override
        public FileNotifyMessage[] newArray(int size) {
            return new FileNotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout and must match the Parcel constructor line for
        // line.
        dest.writeString(extra);
        dest.writeString(operaterId);
        dest.writeString(operaterName);
        dest.writeString(operaterObjectType);
        dest.writeString(operaterObjectId);
        dest.writeString(operaterContent);
    }
}
