package webapp.xinlianpu.com.xinlianpu.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound-only service; binding hands clients this instance through LocalBinder.
 */
public class HindNotificationService extends Service{
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
    /**
     * Lets a client in the same process reach the service object directly.
     */
    public class LocalBinder extends Binder {
        public HindNotificationService getService() {
            // Return this instance of LocalService so clients can call public methods
            return HindNotificationService.this;
        }
    }
}
