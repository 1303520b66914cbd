/*
 * Carries a "new task published" chat message made of a task description, a sender label and a
 * free-form extra string. encode and the byte-array constructor convert these fields to and from a
 * UTF-8 JSON object for sending. writeToParcel and the Parcel constructor pass the same fields
 * between Android components. Each pair must keep the same keys and the same field order.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 矩阵发布新任务
 */

@MessageTag(value = "GINMatrixNewTaskMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PublishMatrixMessage extends MessageContent implements MatrixInterface{
    private String creatTaskDes;
    private String creatTaskSender;
    private String extra;

    public String getCreatTaskDes() {
        return creatTaskDes;
    }

    public void setCreatTaskDes(String creatTaskDes) {
        this.creatTaskDes = creatTaskDes;
    }

    public String getCreatTaskSender() {
        return creatTaskSender;
    }

    public void setCreatTaskSender(String creatTaskSender) {
        this.creatTaskSender = creatTaskSender;
    }

    /**
     * Used by Android to rebuild the message from a Parcel, delegating to the Parcel constructor.
     */
    public static final Creator<PublishMatrixMessage> CREATOR = new Creator<PublishMatrixMessage>() {
        @Override
        public PublishMatrixMessage createFromParcel(Parcel source) {
            return new PublishMatrixMessage(source);
        }

        @Override
        public PublishMatrixMessage[] newArray(int size) {
            return new PublishMatrixMessage[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: description, then sender, then extra.
     */
    public PublishMatrixMessage(Parcel in){
        creatTaskDes= in.readString();
        creatTaskSender= in.readString();
        extra= in.readString();
    }

    public PublishMatrixMessage(){}

    public PublishMatrixMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            // optString yields an empty string for a missing key, so a field that was absent from
            // the payload comes back as "" rather than null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            setCreatTaskDes(jsonObj.optString("creatTaskDes"));
            setCreatTaskSender(jsonObj.optString("creatTaskSender"));
            setExtra(jsonObj.optString("extra"));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so null fields are left out of the
            // payload. For example, a null creatTaskSender encodes with no "creatTaskSender" key
            // and decodes back as "".
            jsonObj.put("creatTaskDes",creatTaskDes);
            jsonObj.put("creatTaskSender",creatTaskSender);
            jsonObj.put("extra", extra);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding fails; the caller then gets an empty payload.
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creatTaskDes);
        dest.writeString(creatTaskSender);
        dest.writeString(extra);
    }

    @Override
    public void setExtra(String extra) {
        this.extra=extra;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
