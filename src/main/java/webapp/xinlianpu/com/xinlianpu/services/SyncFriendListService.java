/*
 * Downloads the signed-in user's friend list and rebuilds the shared UserConstant.FRIENDSET of
 * friend ids from it. startSync launches the service. onHandleIntent queries the list with the
 * "userId" stored in SPUtils on the io scheduler. The result is applied on the main thread.
 */
package webapp.xinlianpu.com.xinlianpu.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BaseService;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class SyncFriendListService extends BaseService {
    public SyncFriendListService() {
        super("");
    }
    public SyncFriendListService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultFriendList>() {
            @Override
            public void handleSuccess(ResultObjBean<ResultFriendList> resultObjBean) {
                ResultFriendList resultFriendList=resultObjBean.getResult();
                // A total count of zero returns early, so FRIENDSET keeps its previous contents
                // and "isFriend" is not written.
                if(resultFriendList.getTotalCount()==0)return;
                SPUtils.share().put("isFriend",true);
                // The set is cleared only after a non-empty result, then refilled with each
                // friend's friendId, so ids of friends no longer listed are dropped.
                UserConstant.FRIENDSET.clear();
                List<FriendBean> friendList=resultFriendList.getFriendList();
                FriendBean friendBean;
                for(int i=0;i<friendList.size();i++){
                    friendBean=friendList.get(i);
                    UserConstant.FRIENDSET.add(friendBean.getFriendId());
                }
            }
            @Override
            public void handleFail(String message) {
                super.handleFail(message);
            }
        });
    }
    /**
     * Uses startForegroundService from Android O on, and startService before that.
     */
    public static void startSync(Context context){
        Intent thisIntent=new Intent(context,SyncFriendListService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(thisIntent);
        } else {
            context.startService(thisIntent);
        }
    }
}
