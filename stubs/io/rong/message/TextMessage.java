/* Stand-in for the IM kit (not served): a plain text message ("RC:TxtMsg"), JSON on the wire with its
   extra field, sender and mentions. */
package io.rong.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            extra = json.has("extra") ? json.optString("extra") : null;
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            JSONObject mention = json.optJSONObject("mentionedInfo");
            if (mention != null) {
                List<String> ids = new ArrayList<>();
                JSONArray array = mention.optJSONArray("userIdList");
                for (int i = 0; array != null && i < array.length(); i++) ids.add(array.getString(i));
                setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.valueOf(mention.optInt("type")), ids,
                        mention.has("mentionedContent") ? mention.optString("mentionedContent") : null));
            }
        } catch (JSONException e) {
            content = new String(data, StandardCharsets.UTF_8);
        }
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
            MentionedInfo mention = getMentionedInfo();
            if (mention != null) {
                JSONObject m = new JSONObject();
                m.put("type", mention.getType().getValue());
                m.put("userIdList", new JSONArray(mention.getMentionedUserIdList()));
                m.putOpt("mentionedContent", mention.getMentionedContent());
                json.put("mentionedInfo", m);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
