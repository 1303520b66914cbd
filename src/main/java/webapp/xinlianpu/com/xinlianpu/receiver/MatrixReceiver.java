/*
 * Turns a broadcast into an EventBus post. The "flag" value "dialogue" gives a BusEvent with CHAT
 * and "meeting" gives one with MEET, both with 3 as first argument. A null intent, a missing flag
 * or any other value posts nothing.
 */
package webapp.xinlianpu.com.xinlianpu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;

/*
 * This is a receiver for matrix messages; it forwards the "flag" extra as a BusEvent.
 * */

public class MatrixReceiver extends BroadcastReceiver {

    /**
     * Passed as the second BusEvent argument so subscribers can tell a chat broadcast from a
     * meeting one.
     */
    public static final int CHAT = 0;
    public static final int MEET = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("eeeeeee", "intent" + intent);
        // Both checks come before equals so a missing extra or null intent cannot reach equals on
        // null.
        if (intent != null && intent.getStringExtra("flag") != null) {
            BusEvent busEvent = null;
            if (intent.getStringExtra("flag").equals("dialogue")) {
                busEvent = new BusEvent(3, CHAT,false,null,null);
            } else if (intent.getStringExtra("flag").equals("meeting")) {
                busEvent = new BusEvent(3, MEET,false,null,null);
            }
            if (busEvent != null) {
                EventBus.getDefault().post(busEvent);
            }
        }
    }
}
