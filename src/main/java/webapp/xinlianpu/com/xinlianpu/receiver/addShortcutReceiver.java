/*
 * Logs a marker each time a broadcast reaches it and does no other work.
 */
package webapp.xinlianpu.com.xinlianpu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;

public class addShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("addSuccess");
    }
}
