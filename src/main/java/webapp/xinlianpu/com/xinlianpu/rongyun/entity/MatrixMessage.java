/*
 * Carries a matrix task shared in chat. The eight string fields and the optional sender UserInfo
 * travel two ways. encode and the byte-array constructor exchange a UTF-8 JSON object keyed by
 * field name, while writeToParcel and the Parcel constructor move the same values in a fixed order
 * through ParcelUtils. MatrixMessageProvider displays the task and opens its details from these
 * fields. The nested MatrixExtra is a separate Parcelable with five task fields, which the
 * provider decodes from extra using Gson.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 矩阵任务消息，消息正文在 encode 中以 JSON 编码为 byte 数组进行收发。
 */
@MessageTag(value = "GINSendMatrixTaskToOthers", flag = 3)
public class MatrixMessage extends MessageContent implements MatrixInterface {


    /**
     * Free-form string that MatrixMessageProvider parses as MatrixExtra JSON when the item is
     * tapped.
     */
    private String extra;
    private String taskId;//任务Id
    private String taskName;
    private String taskDescription;
    private String roleType;
    private String taskLevel;
    private String taskPathCode;
    private String projectId;

    public MatrixMessage() {
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String conversation) {
        this.extra = conversation;
    }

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

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskPathCode() {
        return taskPathCode;
    }

    public void setTaskPathCode(String taskPathCode) {
        this.taskPathCode = taskPathCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public static Parcelable.Creator<MatrixMessage> getCREATOR() {
        return CREATOR;
    }

    @Override
    public byte[] encode() {
        // Each key matches the name the byte-array constructor reads. org.json removes a key whose
        // value is null, so unset fields are left out of the body.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("extra", extra);
            jsonObj.put("taskId", taskId);
            jsonObj.put("taskName", taskName);
            jsonObj.put("taskDescription", taskDescription);
            jsonObj.put("roleType", roleType);
            jsonObj.put("taskLevel", taskLevel);
            jsonObj.put("taskPathCode", taskPathCode);
            jsonObj.put("projectId", projectId);

            // Sender info is optional: the user key appears only when the base class has user info
            // to give, and decoding looks for that same key.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            // A failed put keeps the keys added before it, and the partial object is still sent.
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Must stay UTF-8 to match the decoding constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public MatrixMessage(byte[] data) {
        // Missing keys come back as empty strings through optString. For example, a taskLevel that
        // was null before encode reads back as "" after decode.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setExtra(jsonObj.optString("extra"));
            setTaskId(jsonObj.optString("taskId"));
            setTaskName(jsonObj.optString("taskName"));
            setTaskDescription(jsonObj.optString("taskDescription"));
            setRoleType(jsonObj.optString("roleType"));
            setTaskLevel(jsonObj.optString("taskLevel"));
            setTaskPathCode(jsonObj.optString("taskPathCode"));
            setProjectId(jsonObj.optString("projectId"));

            if (jsonObj.has("user")) {
                // getJSONObject throws if user is present but is not a JSON object. By then all
                // eight string fields are already set, so the message keeps them and only the
                // sender info is lost.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // If the text is not JSON at all, the constructor throws before any setter runs, and
            // every field stays null.
            Log.e("JSONException", e.getMessage());
        }
    }

    //    MatrixMessage(Parcel in) 这个构造函数实现了，从 Parcel中读取数据，返回给 Bean 相对应的成员变量的过程。
    public MatrixMessage(Parcel in) {
        // The nine reads must follow writeToParcel's order exactly: extra, taskId, taskName,
        // taskDescription, roleType, taskLevel, taskPathCode, projectId, then the UserInfo. A
        // mismatch shifts every later value into the wrong field.
        setExtra(ParcelUtils.readFromParcel(in));
        setTaskId(ParcelUtils.readFromParcel(in));
        setTaskName(ParcelUtils.readFromParcel(in));
        setTaskDescription(ParcelUtils.readFromParcel(in));
        setRoleType(ParcelUtils.readFromParcel(in));
        setTaskLevel(ParcelUtils.readFromParcel(in));
        setTaskPathCode(ParcelUtils.readFromParcel(in));
        setProjectId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes use the same ParcelUtils helpers the Parcel constructor reads with; keep the same
        // helper on both sides for each value.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, taskId);
        ParcelUtils.writeToParcel(dest, taskName);
        ParcelUtils.writeToParcel(dest, taskDescription);
        ParcelUtils.writeToParcel(dest, roleType);
        ParcelUtils.writeToParcel(dest, taskLevel);
        ParcelUtils.writeToParcel(dest, taskPathCode);
        ParcelUtils.writeToParcel(dest, projectId);
        // Written last, matching the UserInfo read that ends the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Parcelable 要求的静态常量 CREATOR，从 Parcel 中还原 MatrixMessage。
     */
    public static final Creator<MatrixMessage> CREATOR = new Creator<MatrixMessage>() {
        @Override
        public MatrixMessage createFromParcel(Parcel source) {
            return new MatrixMessage(source);
        }

        @Override
        public MatrixMessage[] newArray(int size) {
            return new MatrixMessage[size];
        }
    };

    /**
     * Parcelable bundle of five task fields, filled from the extra JSON by Gson in
     * MatrixMessageProvider. Gson matches JSON keys to these field names. Its parcel order is
     * roleType, taskLevel, taskPathCode, taskId, projectId, which differs from MatrixMessage's
     * order.
     */
    public static class MatrixExtra implements Parcelable {

        /**
         * Rebuilds a MatrixExtra through the Parcel constructor below.
         */
        public static final Creator<MatrixExtra> CREATOR = new Creator<MatrixExtra>() {
            @Override
            public MatrixExtra createFromParcel(Parcel source) {
                return new MatrixExtra(source);
            }

            @Override
            public MatrixExtra[] newArray(int size) {
                return new MatrixExtra[size];
            }
        };
        private String roleType;
        private String taskLevel;
        private String taskPathCode;
        private String taskId;
        private String projectId;

        /**
         * No-argument constructor that Gson can use before setting fields from JSON.
         */
        public MatrixExtra() {
        }

        public MatrixExtra(Parcel in) {
            // Reads in writeToParcel's order, so the two must change together.
            setRoleType(in.readString());
            setTaskLevel(in.readString());
            setTaskPathCode(in.readString());
            setTaskId(in.readString());
            setProjectId(in.readString());
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public void setTaskLevel(String taskLevel) {
            this.taskLevel = taskLevel;
        }

        public String getTaskPathCode() {
            return taskPathCode;
        }

        public void setTaskPathCode(String taskPathCode) {
            this.taskPathCode = taskPathCode;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleType);
            dest.writeString(taskLevel);
            dest.writeString(taskPathCode);
            dest.writeString(taskId);
            dest.writeString(projectId);
        }
    }
}
