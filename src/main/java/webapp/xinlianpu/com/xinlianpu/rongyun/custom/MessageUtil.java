/*
 * Decides whether a received chat message is flagged as a matrix message. It reads the JSON in the
 * message's extra field and checks one flag inside it.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ExtraMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixInterface;

public class MessageUtil {

    /**
     * Returns true only for group messages whose extra JSON carries an isMatrix value of "true" or
     * "1".
     */
    public static boolean isMatrixMsg(Message message) {
        // Messages from any other conversation type return false without inspecting their content.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            MessageContent messageContent = message.getContent();
            // Content types not listed below keep this empty value, so the emptiness check that
            // follows sends them to false.
            String extra = "";
            if (messageContent instanceof TextMessage) {
                extra = ((TextMessage) messageContent).getExtra();
            } else if (messageContent instanceof ImageMessage) {
                extra = ((ImageMessage) messageContent).getExtra();
            } else if (messageContent instanceof VoiceMessage) {
                extra = ((VoiceMessage) messageContent).getExtra();
            } else if (messageContent instanceof RichContentMessage) {
                extra = ((RichContentMessage) messageContent).getExtra();
            } else if (messageContent instanceof MatrixInterface) {
                extra = ((MatrixInterface) messageContent).getExtra();
            }
            // The extra string is parsed with Gson into ExtraMessage. For example,
            // {"isMatrix":"1"} gives true, and {"isMatrix":"yes"} gives false.
            if (!TextUtils.isEmpty(extra)) {
                Gson gson = new Gson();
                try {
                    ExtraMessage extraMessage = gson.fromJson(extra, ExtraMessage.class);
                    String isMatrix = extraMessage.getIsMatrix();
                    if (!TextUtils.isEmpty(extra)){
                        return isMatrix.equals("true") || isMatrix.equals("1");
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}
