/*
 * Opens a WebSocket to HttpUtils.WEBSOCKET_URL, sends the stored user token once connected, and
 * turns each incoming text frame into a WebMessage routed by its code. Pushed messages go to
 * EventBus and are saved under the current userId. Server pings get a fixed pong reply. Bad or
 * empty frames become WebSocketSendDataErrorEvent posts instead of exceptions. onCreate must run
 * first, since it builds the pong.
 */
package webapp.xinlianpu.com.xinlianpu.services;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.BaseWebSocketService;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.WebSocketSendDataErrorEvent;
import webapp.xinlianpu.com.xinlianpu.utils.ActivityManager;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class DetaoSocketService extends BaseWebSocketService {

    public static String TAG = DetaoSocketService.class.getSimpleName();

    /**
     * Built once in onCreate and reused for every heartbeat reply.
     */
    private JsonObject pongJson;
    private int count = 0;
    private JsonObject authorizedJson;

    @Override
    public void onCreate() {
        super.onCreate();

        pongJson = new JsonObject();
        pongJson.addProperty("code", "10016");
    }

    @Override
    protected String getConnectUrl() {
        return HttpUtils.WEBSOCKET_URL;
    }


    @Override
    protected void dispatchResponse(String text) {

        try {
            String code = null;
            WebMessage message = null;
            message = new Gson().fromJson(text, WebMessage.class);
            // Gson returns null for an empty response, so that case is reported instead of
            // dispatched.
            if (message == null) {
                EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", text, "响应数据为空"));
                return;
            }
            code = message.getCode();
            // A null code makes this switch throw, which the catch below turns into an error
            // event. Unlisted codes are ignored.
            switch (code) {
                case "20002"://服务器认证结果
                    if (message.getMessage().equals("true")) {
                        Log.e(TAG, "服务器认证成功");
                    } else if (message.getMessage().equals("false")) {
                        Log.e(TAG, "Token失效，重新获取");
                    }
                    break;
                case "10086"://拉取消息
                    showUnreadCount();
                    // When the app is not alive, only showUnreadCount runs, and the message is
                    // neither posted nor saved.
                    if (ActivityManager.getInstance().isAppAlive()) {
                        EventBus.getDefault().post(message);
                        String userId = SPUtils.share().getString("userId");
                        message.setUserId(userId);
                        message.save();
                    }
                    break;
                case "10015"://心跳
                    // Each code 10015 ping gets a code 10016 reply.
                    sendText(pongJson.toString());
                    break;
                case "30001"://不处理
                    break;
            }
        } catch (Exception e) {
            // Errors from parsing or handling, such as a null code or a null message text, are
            // reported here instead of ending the socket callback.
            EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", text, "数据异常:" + e.getMessage()));
        }

    }

    public void showUnreadCount() {
    }

    @Override
    protected void onWebsocketConnected() {
        if (authorizedJson != null) {
            authorizedJson = null;
        }
        // Rebuilt on every connect so a reconnect sends the token currently in SPUtils.
        authorizedJson = new JsonObject();
        authorizedJson.addProperty("code", "10000");
        String token = SPUtils.share().getString("userToken");
        authorizedJson.addProperty("userToken", token);
        sendText(authorizedJson.toString());
    }


}
