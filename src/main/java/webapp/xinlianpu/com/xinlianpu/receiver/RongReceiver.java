/*
 * Handles RongCloud push callbacks: arrivals are swallowed when the user has turned notifications
 * off in preferences, and clicks are handed back to the push SDK by returning false.
 */
package webapp.xinlianpu.com.xinlianpu.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class RongReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // A missing key reads as false, so arrivals go on to the SDK by default.
        if(SPUtils.share().getBoolean("isRefuseNotification",false)){
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
