/*
 * A fragment base class that ties a bound web socket service to the fragment's lifecycle: binding
 * in onAttach and unbinding in onDetach, a connectivity receiver in onCreate and onDestroy. The
 * service reference arrives asynchronously through serviceConnection, so it may be null right
 * after attach and again after detach; sendText and connectNetwork check for that. Incoming data
 * never comes straight from the service: it reaches the fragment as EventBus events on the main
 * thread.
 */
package webapp.xinlianpu.com.xinlianpu.http.nvwebsocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.WebSocketSendDataErrorEvent;
import webapp.xinlianpu.com.xinlianpu.receiver.NetworkReceiver;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Fragment talking over the web socket of getWebSocketClass(): it binds that service (creating
 * it) while attached, relays the messages and errors the service posts on EventBus to
 * onReceivedMessage / onErrorResponse on the main thread, and calls connectNetwork() when the
 * network comes back after being lost.
 */
public abstract class BaseWebSocketFragment extends BaseFragment {

    /**
     * Set in onServiceConnected and cleared on disconnect or detach; null until binding completes.
     */
    protected BaseWebSocketService mWebSocketService;

    /**
     * Records whether bindService succeeded, so onDetach unbinds only a binding that exists.
     */
    private boolean isServiceBound;
    /**
     * Set on loss, so that only a return after a loss triggers a reconnect, not every connected
     * broadcast.
     */
    private boolean networkLost;
    private NetworkReceiver networkReceiver;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mWebSocketService = ((BaseWebSocketService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service's process goes away unexpectedly, not on unbindService.
            mWebSocketService = null;
        }
    };

    public BaseWebSocketFragment() {
        // Set in the constructor so it holds before any lifecycle callback runs; the @Subscribe
        // methods below get nothing unless the fragment is registered on EventBus.
        isBindEvent = true;
    }

    protected abstract Class<? extends BaseWebSocketService> getWebSocketClass();

    protected abstract void onReceivedMessage(WebMessage webMessage);

    protected abstract void onErrorResponse(WebSocketSendDataErrorEvent event);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // BIND_AUTO_CREATE starts the service if needed, and its onCreate opens the socket; a
        // false result means there is no binding to undo later.
        isServiceBound = mActivity.bindService(new Intent(mActivity, getWebSocketClass()), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkReceiver = new NetworkReceiver();
        networkReceiver.setNetworkListener(new NetworkReceiver.NetworkListener() {
            @Override
            public void onConnected(boolean isConnected) {
                // Trace: connected with networkLost false does nothing, a loss sets the flag, the
                // next connected clears it and calls connectNetwork once, and further connected
                // broadcasts do nothing until the next loss.
                if (!isConnected) {
                    networkLost = true;
                } else if (networkLost) {
                    networkLost = false;
                    connectNetwork();
                }
            }
        });
        // CONNECTIVITY_ACTION is sticky, so the current state arrives right after registering;
        // with networkLost still false, a connected state at that point does not reconnect.
        mActivity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        if (networkReceiver != null) {
            mActivity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (isServiceBound) {
            mActivity.unbindService(serviceConnection);
            isServiceBound = false;
            // Cleared here because unbinding does not call onServiceDisconnected.
            mWebSocketService = null;
        }
        super.onDetach();
    }

    /**
     * The network is back: the socket reconnects. Subclasses also reload what they may have
     * missed.
     */
    protected void connectNetwork() {
        if (mWebSocketService != null) {
            // The service ignores this call while it is already connected or connecting.
            mWebSocketService.reconnect();
        }
    }

    protected void sendText(String text) {
        if (mWebSocketService != null) {
            mWebSocketService.sendText(text);
        } else {
            // Binding is asynchronous, so a send right after attach can land here before
            // onServiceConnected has run.
            showToastMessage("Not connected");
        }
    }

    protected void showToastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketMessage(WebMessage webMessage) {
        onReceivedMessage(webMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketError(WebSocketSendDataErrorEvent event) {
        onErrorResponse(event);
    }
}
