/* Stand-in for the IM kit (not served): base of message bodies that carry a file: its local path, its
   address once "uploaded" (here the local path itself), its name and an extra field. */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;
    private String extra;

    protected MediaMessageContent() {
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Writes the common fields (and the sender) into a subclass's JSON. */
    protected void putMedia(JSONObject json) throws JSONException {
        if (localPath != null) json.put("localPath", localPath.toString());
        if (mediaUrl != null) json.put("remoteUrl", mediaUrl.toString());
        json.putOpt("name", name);
        json.putOpt("extra", extra);
        json.putOpt("user", getJSONUserInfo());
    }

    /** Reads what putMedia wrote. */
    protected void readMedia(JSONObject json) throws JSONException {
        if (json.has("localPath")) localPath = Uri.parse(json.getString("localPath"));
        if (json.has("remoteUrl")) mediaUrl = Uri.parse(json.getString("remoteUrl"));
        name = json.has("name") ? json.getString("name") : null;
        extra = json.has("extra") ? json.getString("extra") : null;
        if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
    }
}
