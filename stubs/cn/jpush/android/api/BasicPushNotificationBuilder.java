/* Stand-in for the JPush SDK (not served): the style of a pushed notification (icon, flags, defaults). */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
    protected final Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        this.mContext = context;
    }
}
