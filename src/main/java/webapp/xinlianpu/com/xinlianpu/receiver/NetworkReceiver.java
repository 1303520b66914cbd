/*
 * Reports connectivity to a single listener: on Android 6.0+ it scans every known network and
 * reports true as soon as one is connected, otherwise false; older versions check only the active
 * network. The listener must be set through setNetworkListener before any broadcast arrives,
 * because onReceive calls it unconditionally.
 */
package webapp.xinlianpu.com.xinlianpu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkReceiver extends BroadcastReceiver {
    private NetworkListener networkLinstener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both branches overwrite this value before it is reported.
        boolean isConnectedOrConnecting = true;
        //判断网络连接是否可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network[] networks = mgr.getAllNetworks();
            for (Network nw : networks) {
                NetworkInfo info = mgr.getNetworkInfo(nw);
                if (info != null && info.isConnected()) {
                    networkLinstener.onConnected(true);
                    // Returning here keeps each broadcast to exactly one callback.
                    return;
                }
            }
            isConnectedOrConnecting = false;
        } else {
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            isConnectedOrConnecting = networkInfo != null && networkInfo.isConnected();
        }
        networkLinstener.onConnected(isConnectedOrConnecting);
    }

    public void setNetworkListener(NetworkListener linstener) {
        networkLinstener = linstener;
    }

    public interface NetworkListener {
        public void onConnected(boolean isConnected);
    }
}
