/* Stand-in for the JPush SDK (not served): base of the app's JPush receiver. JPush would hand its own
   broadcasts to callbacks here; with no push service none arrive, so onReceive has nothing to hand on. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here; JPush's receiver passes its broadcasts on to its callback methods.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
