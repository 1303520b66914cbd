/*
 * A bound Android service that owns one nv-websocket-client socket and a three-state connection
 * status shared between callers and the library's callback threads. reconnect is the only place in
 * this class where a connection starts, and it is synchronized; the SocketListener moves the
 * status on connect, error and disconnect, and sendText reads it without the lock. Subclasses
 * supply the URL and handle each text frame and the moment of connection, and the rest leaves the
 * service as EventBus events.
 */
package webapp.xinlianpu.com.xinlianpu.http.nvwebsocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.DisconnectedEvent;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.WebSocketConnectedEvent;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.WebSocketSendDataErrorEvent;

/**
 * Bound service holding one web socket to getConnectUrl(). It connects when created; on
 * connection it posts WebSocketConnectedEvent and calls onWebsocketConnected(), every text
 * frame goes to dispatchResponse(), and a lost connection posts DisconnectedEvent. Clients reach
 * the service through its ServiceBinder.
 */
public abstract class BaseWebSocketService extends Service {

    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    /**
     * Milliseconds, handed to the library's connection timeout.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private final IBinder binder = new ServiceBinder();
    private WebSocket webSocket;
    /**
     * volatile because listener callbacks write it on library threads while sendText and
     * getConnectStatus read it without holding the lock.
     */
    private volatile int connectStatus = STATUS_DISCONNECTED;

    protected abstract String getConnectUrl();

    protected abstract void dispatchResponse(String text);

    protected abstract void onWebsocketConnected();

    @Override
    public void onCreate() {
        super.onCreate();
        // The socket starts opening as soon as the service is created, before any client calls it.
        reconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (webSocket != null) {
            // A connected socket reports the close through onDisconnected, which posts
            // DisconnectedEvent.
            webSocket.disconnect();
        }
        connectStatus = STATUS_DISCONNECTED;
        super.onDestroy();
    }

    /**
     * One of STATUS_DISCONNECTED, STATUS_CONNECTING, STATUS_CONNECTED.
     */
    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * Opens the connection unless it is open or opening.
     */
    public synchronized void reconnect() {
        // With status CONNECTING a second call returns at once, so repeated sendText failures
        // during one connect do not start more connections.
        if (connectStatus != STATUS_DISCONNECTED) {
            return;
        }
        connectStatus = STATUS_CONNECTING;
        try {
            // The first call builds the socket and attaches the listener once; later calls use
            // recreate(), because a socket that has been used cannot connect again and recreate
            // copies its URL, settings and listeners.
            if (webSocket == null) {
                webSocket = new WebSocketFactory()
                        .setConnectionTimeout(CONNECT_TIMEOUT)
                        .createSocket(getConnectUrl());
                webSocket.addListener(new SocketListener());
            } else {
                webSocket = webSocket.recreate();
            }
            // Returns at once; success or failure arrives later through onConnected or
            // onConnectError, not through the catch below.
            webSocket.connectAsynchronously();
        } catch (IOException e) {
            // Only a failure to build the socket lands here; resetting the status lets a later
            // call try again.
            connectStatus = STATUS_DISCONNECTED;
            EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", "", "Connection failed: " + e.getMessage()));
        }
    }

    /**
     * Sends a text frame. Without a connection the text is not sent: an error event is posted
     * and a new connection is started.
     */
    public void sendText(String text) {
        if (connectStatus == STATUS_CONNECTED && webSocket != null) {
            webSocket.sendText(text);
        } else {
            // The text is dropped, not queued; the event carries it as requestText so a subscriber
            // can show or resend it.
            EventBus.getDefault().post(new WebSocketSendDataErrorEvent(text, "", "Not connected"));
            reconnect();
        }
    }

    private class SocketListener extends WebSocketAdapter {

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
            // Runs on a library thread, so onWebsocketConnected and any subscriber not on MAIN run
            // off the main thread.
            connectStatus = STATUS_CONNECTED;
            EventBus.getDefault().post(new WebSocketConnectedEvent());
            onWebsocketConnected();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) {
            // No retry starts here; the next reconnect call, from sendText or a returning network,
            // tries again.
            connectStatus = STATUS_DISCONNECTED;
            EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", "", "Connection failed: " + exception.getMessage()));
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            // Called on a library thread for each complete text frame, so the subclass must move
            // any UI work to the main thread.
            dispatchResponse(text);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) {
            // Resetting to DISCONNECTED is what lets the next reconnect call past its guard.
            connectStatus = STATUS_DISCONNECTED;
            EventBus.getDefault().post(new DisconnectedEvent());
        }
    }

    /**
     * Gives bound clients in the app's process the service itself.
     */
    public class ServiceBinder extends Binder {
        /**
         * Returns the object itself, so it works only for clients in the same process.
         */
        public BaseWebSocketService getService() {
            return BaseWebSocketService.this;
        }
    }
}
