/*
 * Base for IntentService workers that must run in the foreground on API 26 and later. Every
 * subclass shares one notification channel and one notification id.
 */
package webapp.xinlianpu.com.xinlianpu.base;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Base of the background sync services: each intent is handled on the worker thread by
 * onHandleIntent. The services are started with startForegroundService from API 26 on, so the
 * service puts itself in the foreground with a low-importance notification while it works.
 */
public abstract class BaseService extends IntentService {

    /**
     * Creating a channel whose id already exists only updates it, so each service start can run
     * this again.
     */
    private static final String CHANNEL_ID = "background_sync";
    /**
     * Shared by all subclasses, so services running together show a single notification slot.
     */
    private static final int NOTIFICATION_ID = 1001;

    public BaseService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 there are no channels and no foreground deadline, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.icon_app)
                    .build();
            // Called in onCreate, before any intent is handled, so the foreground call comes in
            // time after startForegroundService.
            startForeground(NOTIFICATION_ID, notification);
        }
    }
}
