/*
 * Defines a custom IM message that shares a news or information item through thirteen string
 * fields: links, image, title, description, creator, ids, tag and source type. encode writes them
 * as a UTF-8 JSON object keyed by field name, and the byte[] constructor reads the same keys back.
 * writeToParcel and the Parcel constructor copy the fields in one fixed order. InfoMessageProvider
 * shows the message in a chat and, on tap, rebuilds a News object from ten of these fields, so
 * changing a field here also changes what the detail screen receives.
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
 * The tag value equals EFMessageType.EF_MESSAGE_INFO, which is the string both sides use to
 * recognise this payload.
 */
@MessageTag(value = "GINInfomationMessage", flag = 3)
public class InfoMessage extends MessageContent implements MatrixInterface {

    /**
     * getExtra and setExtra override MessageContent's accessors. The field travels in the JSON and
     * the Parcel like every other one.
     */
    private String extra;
    private String infomationUri;
    private String infomationImageUri;
    private String infomationTitle;
    private String infomationDes;
    /**
     * This is a display string, shown in bindView and passed as the News promulgator. The
     * creator's user id and user name travel separately in the fields below.
     */
    private String infomationCreater;
    private String id;
    private String resourceId;
    private String tag;
    private String infomationCreaterUserId;
    private String infomationCreaterUserName;
    private String infomationSourceType;
    private String link;

    @Override
    public byte[] encode() {
        // Keys match the field names character for character. The byte[] constructor reads the
        // same thirteen keys, so a key renamed on only one side makes that field arrive as "".
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's put removes the key for a null value instead of storing JSON null, so
            // unset fields are simply absent from the payload.
            jsonObject.put("extra",extra);
            jsonObject.put("infomationUri",infomationUri);
            jsonObject.put("infomationImageUri",infomationImageUri);
            jsonObject.put("infomationTitle",infomationTitle);
            jsonObject.put("infomationDes",infomationDes);
            jsonObject.put("infomationCreater",infomationCreater);
            jsonObject.put("id",id);
            jsonObject.put("resourceId",resourceId);
            jsonObject.put("tag",tag);
            jsonObject.put("infomationCreaterUserId",infomationCreaterUserId);
            jsonObject.put("infomationCreaterUserName",infomationCreaterUserName);
            jsonObject.put("infomationSourceType",infomationSourceType);
            jsonObject.put("link",link);
        } catch (JSONException e) {
            // A failed put is only logged. The partly filled object is still encoded and sent.
            Log.e("JSONException", e.getMessage());
        }
        try {
            // Every Java platform must support UTF-8, so the catch block and the empty-array
            // return are not reached for this charset.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Rebuilds the message from encode's bytes. Each key is read with optString, which yields ""
     * when the key is missing; for example, a message sent with link null arrives with link "".
     * Invalid JSON is logged and leaves all thirteen fields null.
     */
    public InfoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            extra = jsonObject.optString("extra");
            infomationUri = jsonObject.optString("infomationUri");
            infomationImageUri = jsonObject.optString("infomationImageUri");
            infomationTitle = jsonObject.optString("infomationTitle");
            infomationDes = jsonObject.optString("infomationDes");
            infomationCreater = jsonObject.optString("infomationCreater");
            id = jsonObject.optString("id");
            resourceId = jsonObject.optString("resourceId");
            tag = jsonObject.optString("tag");
            infomationCreaterUserId = jsonObject.optString("infomationCreaterUserId");
            infomationCreaterUserName = jsonObject.optString("infomationCreaterUserName");
            infomationSourceType = jsonObject.optString("infomationSourceType");
            link = jsonObject.optString("link");

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public InfoMessage() {
    }

    /**
     * Reads the thirteen strings in writeToParcel's order. If a field is inserted before the title
     * on the writing side only, the title would be read into infomationDes and every later field
     * would shift the same way.
     */
    public InfoMessage(Parcel in) {
        extra = in.readString();
        infomationUri = in.readString();
        infomationImageUri = in.readString();
        infomationTitle = in.readString();
        infomationDes = in.readString();
        infomationCreater = in.readString();
        id = in.readString();
        resourceId = in.readString();
        tag = in.readString();
        infomationCreaterUserId = in.readString();
        infomationCreaterUserName = in.readString();
        infomationSourceType = in.readString();
        link = in.readString();
    }

    /**
     * Android finds this static field by name to recreate the message from a Parcel. getCREATOR
     * returns the same instance.
     */
    public static final Parcelable.Creator<InfoMessage> CREATOR = new Parcelable.Creator<InfoMessage>() {
        @Override
        public InfoMessage createFromParcel(Parcel in) {
            return new InfoMessage( in );
        }

        @Override
        public InfoMessage[] newArray(int size) {
            return new InfoMessage[size];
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
        dest.writeString(infomationUri);
        dest.writeString(infomationImageUri);
        dest.writeString(infomationTitle);
        dest.writeString(infomationDes);
        dest.writeString(infomationCreater);
        dest.writeString(id);
        dest.writeString(resourceId);
        dest.writeString(tag);
        dest.writeString(infomationCreaterUserId);
        dest.writeString(infomationCreaterUserName);
        dest.writeString(infomationSourceType);
        dest.writeString(link);
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getInfomationUri() {
        return infomationUri;
    }

    public void setInfomationUri(String infomationUri) {
        this.infomationUri = infomationUri;
    }

    public String getInfomationImageUri() {
        return infomationImageUri;
    }

    public void setInfomationImageUri(String infomationImageUri) {
        this.infomationImageUri = infomationImageUri;
    }

    public String getInfomationTitle() {
        return infomationTitle;
    }

    public void setInfomationTitle(String infomationTitle) {
        this.infomationTitle = infomationTitle;
    }

    public String getInfomationDes() {
        return infomationDes;
    }

    public void setInfomationDes(String infomationDes) {
        this.infomationDes = infomationDes;
    }

    public String getInfomationCreater() {
        return infomationCreater;
    }

    public void setInfomationCreater(String infomationCreater) {
        this.infomationCreater = infomationCreater;
    }

    public String getInfomationCreaterUserId() {
        return infomationCreaterUserId;
    }

    public void setInfomationCreaterUserId(String infomationCreaterUserId) {
        this.infomationCreaterUserId = infomationCreaterUserId;
    }

    public String getInfomationCreaterUserName() {
        return infomationCreaterUserName;
    }

    public void setInfomationCreaterUserName(String infomationCreaterUserName) {
        this.infomationCreaterUserName = infomationCreaterUserName;
    }

    public String getInfomationSourceType() {
        return infomationSourceType;
    }

    public void setInfomationSourceType(String infomationSourceType) {
        this.infomationSourceType = infomationSourceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the same static CREATOR declared above.
     */
    public static Creator<InfoMessage> getCREATOR() {
        return CREATOR;
    }
}
