/*
 * Chat message content for a project approval notice, registered with the IM library under the
 * type name GINProjectApproveMessage. It carries project fields, an extra string and an approval
 * state. It moves through three paths: JSON bytes (encode and the byte[] constructor) for the
 * network, a Parcel (writeToParcel and the Parcel constructor) between components, and the
 * library's user info. Each pair must read fields in the same order or with the same keys that its
 * partner writes.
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

@MessageTag(value = "GINProjectApproveMessage", flag = 3)
public class ApproverNoticeMessage extends MessageContent implements MatrixInterface {
    private String projectName;
    private String projectDes;
    private String projectPIC;
    private String projectId;
    private String extra;
    /**
     * The provider reads this as "0", "1" or "2" to choose the approval-state icon.
     */
    private String approveState;

    public String getApproveState() {
        return approveState;
    }

    public void setApproveState(String approveState) {
        this.approveState = approveState;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectDes() {
        return projectDes;
    }

    public void setProjectDes(String projectDes) {
        this.projectDes = projectDes;
    }

    public String getProjectPIC() {
        return projectPIC;
    }

    public void setProjectPIC(String projectPIC) {
        this.projectPIC = projectPIC;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ApproverNoticeMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the user info last.
     * Reordering one side without the other would shift every value.
     */
    public ApproverNoticeMessage(Parcel in) {
        projectName = in.readString();
        projectDes = in.readString();
        projectPIC = in.readString();
        projectId = in.readString();
        extra = in.readString();
        approveState = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Decodes the JSON produced by encode. optString returns an empty string for any missing key,
     * so absent fields become "" rather than null.
     */
    public ApproverNoticeMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The UTF-8 charset is always available, so the empty catch is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            projectName = jsonObj.optString("projectName");
            projectDes = jsonObj.optString("projectDes");
            projectPIC = jsonObj.optString("projectPIC");
            projectId = jsonObj.optString("projectId");
            extra = jsonObj.optString("extra");
            approveState = jsonObj.optString("approveState");
            // User info is set only when a "user" object is present, so messages sent without a
            // user leave it unset.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // A parse failure is only logged. Fields not yet read keep their defaults, and the
            // object is still constructed.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Serialises every field as JSON under the same keys the byte[] constructor reads.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key. A null field is therefore
            // omitted, and after decoding it comes back as "".
            jsonObj.put("projectName", projectName);
            jsonObj.put("projectDes", projectDes);
            jsonObj.put("projectPIC", projectPIC);
            jsonObj.put("projectId", projectId);
            jsonObj.put("extra", extra);
            jsonObj.put("approveState", approveState);
            // The user object is added only when the library returns one for the sender's info.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to an empty byte array if the encoding is rejected, though UTF-8 is
            // always supported.
            return new byte[]{};
        }
    }


    /**
     * Required by Parcelable: it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ApproverNoticeMessage> CREATOR = new Creator<ApproverNoticeMessage>() {
        public ApproverNoticeMessage createFromParcel(Parcel source) {
            return new ApproverNoticeMessage(source);
        }

        public ApproverNoticeMessage[] newArray(int size) {
            return new ApproverNoticeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: the six strings in field order, then the
     * user info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectName);
        dest.writeString(projectDes);
        dest.writeString(projectPIC);
        dest.writeString(projectId);
        dest.writeString(extra);
        dest.writeString(approveState);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
