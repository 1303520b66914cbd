/*
 * A message body for join-team events, registered under the "GINJoinTeamSystemMessage" tag with
 * flag 3. It carries eight strings: the extra field, the applicant, the target team, the event
 * type and the managing user. On the wire they are UTF-8 JSON under keys that match the field
 * names. In a Parcel they are plain strings in a fixed order that the Parcel constructor and
 * writeToParcel must both keep.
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

@MessageTag(value = "GINJoinTeamSystemMessage", flag = 3)
public class TeamApplyMessage extends MessageContent implements MatrixInterface {

    /**
     * Exposed through the overridden getExtra/setExtra pair.
     */
    private String extra;
    private String userName;
    private String userId;
    private String targetTeamId;        //申请加入的群ID
    private String targetTeamName;      //加入群的名称
    /**
     * TeamApplyMessageProvider treats any value other than "0" or "1" as the rejection case.
     */
    private String systemMessageType;   //0：表示申请加入  1：表示同意  2：表示拒绝
    private String managerUserName;     //管理员姓名
    private String managerUserId;      //管理员ID


    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetTeamId() {
        return targetTeamId;
    }

    public void setTargetTeamId(String targetTeamId) {
        this.targetTeamId = targetTeamId;
    }

    public String getTargetTeamName() {
        return targetTeamName;
    }

    public void setTargetTeamName(String targetTeamName) {
        this.targetTeamName = targetTeamName;
    }

    public String getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(String systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    public String getManagerUserName() {
        return managerUserName;
    }

    public void setManagerUserName(String managerUserName) {
        this.managerUserName = managerUserName;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    /**
     * Leaves every field null, to be filled by the setters before encode.
     */
    public TeamApplyMessage() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: extra, userName, userId, targetTeamId,
     * targetTeamName, systemMessageType, managerUserName, managerUserId. A change to one side
     * shifts every later field.
     */
    public TeamApplyMessage(Parcel in) {

        extra = in.readString();


        userName= in.readString();
         userId= in.readString();
         targetTeamId= in.readString();        //申请加入的群ID
         targetTeamName= in.readString();      //加入群的名称
         systemMessageType= in.readString();   //0：表示申请加入  1：表示同意  2：表示拒绝
       managerUserName= in.readString();     //管理员姓名
        managerUserId= in.readString();
    }

    /**
     * Decoding uses optString, so a key missing from the JSON comes back as an empty string rather
     * than null.
     */
    public TeamApplyMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is always available on the platform, so this catch does not fire in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            extra = jsonObject.optString("extra");
            userName = jsonObject.optString("userName");
            userId = jsonObject.optString("userId");
            targetTeamId = jsonObject.optString("targetTeamId");
            targetTeamName = jsonObject.optString("targetTeamName");
            systemMessageType = jsonObject.optString("systemMessageType");
            managerUserName = jsonObject.optString("managerUserName");
            managerUserId = jsonObject.optString("managerUserId");

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }


    }

    @Override
    public byte[] encode() {
        // With the org.json used here, putting a null value drops the key. A null field therefore
        // decodes as "" on the receiving side.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("extra", extra);
            jsonObj.put("userName", userName);
            jsonObj.put("userId", userId);
            jsonObj.put("targetTeamId", targetTeamId);
            jsonObj.put("targetTeamName", targetTeamName);
            jsonObj.put("systemMessageType", systemMessageType);
            jsonObj.put("managerUserName", managerUserName);
            jsonObj.put("managerUserId", managerUserId);


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An empty payload is the fallback if encoding to bytes fails.
            return new byte[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The write order matches the Parcel constructor's read order, field for field.
        dest.writeString(extra);


        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(targetTeamId);
        dest.writeString(targetTeamName);
        dest.writeString(systemMessageType);
        dest.writeString(managerUserName);
        dest.writeString(managerUserId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TeamApplyMessage> CREATOR = new Parcelable.Creator<TeamApplyMessage>() {

        @Override
        public TeamApplyMessage createFromParcel(Parcel source) {
            return new TeamApplyMessage(source);
        }

        @Override
        public TeamApplyMessage[] newArray(int size) {
            return new TeamApplyMessage[size];
        }
    };
}
