/*
 * Carries a project or task transfer chat message: an extra string, a task id, a task name, a
 * leaving message and a uuid, plus the user info held by the MessageContent base class. encode
 * writes these to a UTF-8 JSON object and the byte-array constructor reads them back.
 * writeToParcel and the Parcel constructor do the same for Android's Parcel. The JSON pair must
 * keep the same key names and the Parcel pair must keep the same field order.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目或任务转移消息类型
 */

@MessageTag(value = "GINMoveTaskToOthersMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TaskTransferMessage extends MessageContent implements MatrixInterface {

    private String extra;
    private String taskId;
    private String taskName;
    private String leavingMessage;
    private String uuid;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getLeavingMessage() {
        return leavingMessage;
    }

    public void setLeavingMessage(String leavingMessage) {
        this.leavingMessage = leavingMessage;
    }


    @Override
    public void setExtra(String s) {
        extra = s;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Rebuilds the message through the Parcel constructor when Android unparcels it.
     */
    public static final Creator<TaskTransferMessage> CREATOR = new Creator<TaskTransferMessage>() {
        @Override
        public TaskTransferMessage createFromParcel(Parcel source) {
            return new TaskTransferMessage(source);
        }

        @Override
        public TaskTransferMessage[] newArray(int size) {
            return new TaskTransferMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a field whose value is null, and the decoder's optString turns the
            // missing key into "".
            jsonObj.put("extra", extra);
            jsonObj.put("taskId", taskId);
            jsonObj.put("taskName", taskName);
            jsonObj.put("leavingMessage", leavingMessage);
            jsonObj.put("uuid", uuid);

            // The "user" key is written only when user info exists, and the decoder checks for it
            // before parsing. A message without a user therefore round-trips with no user set.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On a failed UTF-8 conversion the caller gets an empty payload instead of an
            // exception.
            return new byte[0];
        }
    }

    public TaskTransferMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            extra = jsonObj.optString("extra");
            taskId = jsonObj.optString("taskId");
            taskName = jsonObj.optString("taskName");
            leavingMessage = jsonObj.optString("leavingMessage");
            uuid = jsonObj.optString("uuid");
            // If "user" is not an object, getJSONObject throws and the catch below logs it. The
            // fields read before that point stay set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public TaskTransferMessage() {
    }

    /**
     * The order matches writeToParcel exactly: five strings, then the user info through
     * ParcelUtils. Reading in any other order would mix the fields up.
     */
    public TaskTransferMessage(Parcel in) {
        extra = in.readString();
        taskId = in.readString();
        taskName = in.readString();
        leavingMessage = in.readString();
        uuid = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(leavingMessage);
        dest.writeString(uuid);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
