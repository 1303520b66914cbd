/* Stand-in for the IM kit (not served): a file message ("RC:FileMsg"): name, size and type taken from
   the local file. */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;

    private FileMessage() {
    }

    public FileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readMedia(json);
            size = json.optLong("size");
            type = json.has("type") ? json.getString("type") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static FileMessage obtain(Uri localUri) {
        FileMessage message = new FileMessage();
        message.setLocalPath(localUri);
        if (localUri != null && localUri.getPath() != null) {
            File file = new File(localUri.getPath());
            message.setName(file.getName());
            message.size = file.length();
            int dot = file.getName().lastIndexOf('.');
            message.type = dot < 0 ? "" : file.getName().substring(dot + 1);
        }
        return message;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("size", size);
            json.putOpt("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
