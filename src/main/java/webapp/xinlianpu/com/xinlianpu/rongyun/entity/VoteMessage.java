/*
 * A message body for a vote, registered under the "GINVoteMessage" tag with flag 3 and carrying
 * four strings: extra, id, name and description. encode writes them as UTF-8 JSON under keys that
 * match the field names, and the byte[] constructor reads them back. Parcel transport goes through
 * RongCloud's ParcelUtils, and the Parcel constructor and writeToParcel must list the fields in
 * the same order.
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

@MessageTag(value = "GINVoteMessage", flag = 3)
public class VoteMessage extends MessageContent implements MatrixInterface{

    /**
     * Exposed through the overridden getExtra/setExtra pair.
     */
    private String extra;
    private String voteId;
    private String voteName;
    private String voteDescription;

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public String getVoteDescription() {
        return voteDescription;
    }

    public void setVoteDescription(String voteDescription) {
        this.voteDescription = voteDescription;
    }

    public VoteMessage() {
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<VoteMessage> getCREATOR() {
        return CREATOR;
    }

    /**
     * 将消息内容编码为 JSON 字节。
     *
     * @return 消息的内容。
     */
    @Override
    public byte[] encode() {
        // Putting a null value with this org.json removes the key, so unset fields are left out of
        // the payload.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("extra", extra);
            jsonObj.put("voteId", voteId);
            jsonObj.put("voteName", voteName);
            jsonObj.put("voteDescription", voteDescription);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An empty payload is the fallback if the UTF-8 conversion fails.
            return new byte[0];
        }
    }

    /**
     * Missing keys decode to "" through optString, so a message encoded with a null voteName
     * arrives with voteName "".
     */
    public VoteMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            extra = jsonObject.optString("extra");
            voteId = jsonObject.optString("voteId");
            voteName = jsonObject.optString("voteName");
            voteDescription = jsonObject.optString("voteDescription");

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }
    /**
     * Rebuilds instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<VoteMessage> CREATOR = new Parcelable.Creator<VoteMessage>() {
        @Override
        public VoteMessage createFromParcel(Parcel source) {
            return new VoteMessage(source);
        }

        @Override
        public VoteMessage[] newArray(int size) {
            return new VoteMessage[size];
        }
    };

    /**
     * Reads extra, voteId, voteName and voteDescription in that order, matching writeToParcel.
     * Reordering either side swaps field values.
     */
    public VoteMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        voteId = ParcelUtils.readFromParcel(in);
        voteName = ParcelUtils.readFromParcel(in);
        voteDescription = ParcelUtils.readFromParcel(in);
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位集合，文档中给出了其可能值。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。可能为0或 {@link #PARCELABLE_WRITE_RETURN_VALUE}。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Kept in the same order as the Parcel constructor's reads.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, voteId);
        ParcelUtils.writeToParcel(dest, voteName);
        ParcelUtils.writeToParcel(dest, voteDescription);
    }
}
