/*
 * Replaces the locally stored MatrixRoom records of the current user with the room ids fetched
 * from the server. startSyncMatrixRooms starts the service only when a "userId" is stored.
 * onHandleIntent requests the ids on the io scheduler, then continues on the main thread. There it
 * deletes that user's rows with LitePal, saves one MatrixRoom per id, and posts a BusEvent to
 * notify listeners.
 */
package webapp.xinlianpu.com.xinlianpu.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseService;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class SyncMatrixRoomService extends BaseService {
    private String id;
    public SyncMatrixRoomService() {
        super("");
    }

    public SyncMatrixRoomService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e("SyncMatrixRoomService","SyncMatrixRoomService");
        HttpClient.Builder.getZgServer(false).getMatrixRooms("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<String>>() {
            @Override
            public void handleSuccess(ResultObjBean<ArrayList<String>> resultObjBean) {
                ArrayList<String> matrixRoomIds=resultObjBean.getResult();
                // A null result keeps the stored rooms and posts no event. An empty list still
                // clears the user's rooms and posts the event.
                if(matrixRoomIds!=null){
                    ArrayList<MatrixRoom> matrixRooms=new ArrayList<>();
                    String userId=SPUtils.share().getString("userId");
                    for(String roomId:matrixRoomIds){
                        matrixRooms.add(new MatrixRoom(userId,roomId));
                    }
                    // Only rows whose userId matches through LIKE are deleted, so other users'
                    // rooms stay. Deleting before saveAll makes the new ids replace the old set
                    // instead of adding to it.
                    LitePal.deleteAll(MatrixRoom.class,"userId like ?",userId);
                    LitePal.saveAll(matrixRooms);
                    // The event is posted non-sticky, so only subscribers registered at this
                    // moment receive it.
                    EventBus.getDefault().post(new BusEvent(33, 0, false, null, null));
                }
            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
            }
        });
    }
    public static void startSyncMatrixRooms(Context context){
        // With no stored user id the service is not started, because the sync keys its rows by
        // that id.
        if(TextUtils.isEmpty(SPUtils.share().getString("userId")))return;
        Intent intent=new Intent(context,SyncMatrixRoomService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
