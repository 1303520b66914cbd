/*
 * Connects the RongIM client in the background with the token stored under "userRongToken" in
 * SPUtils. connectRong starts the service, and onHandleIntent runs the connection for any non-null
 * intent. On success the id RongIM returns is saved under "userRongId", and a sticky BusEvent is
 * posted.
 */
package webapp.xinlianpu.com.xinlianpu.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseService;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ConnectRongService extends BaseService {
    public static final String DATA = "data";
    public ConnectRongService() {
        super("ConnectRongService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e("ConnectRongService","ConnectRongService");
        if (intent != null) {
            handleActionFoo();
        }
    }
    private void handleActionFoo() {
        String token= SPUtils.share().getString("userRongToken");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                SPUtils.share().put("userRongId",s);
                // Posting sticky keeps this event on EventBus, so a subscriber that registers
                // after the connection finishes still receives it.
                EventBus.getDefault().postSticky(new BusEvent(36, 0, false, null, null));
            }

            // Connection errors and database-open status are not handled, so a failed connect
            // leaves "userRongId" unchanged and posts no event.
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }
    public static void connectRong(Context context){
        Intent connectRongIntent=new Intent(context,ConnectRongService.class);
        // From Android O (API 26) a service started while the app may be in the background must go
        // through startForegroundService; earlier versions use plain startService.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            context.startForegroundService(connectRongIntent);
        }
        else{
            context.startService(connectRongIntent);
        }
    }
}
