/*
 * Fetches display data for a RongIM user, chat room or group member from the server and pushes it
 * into RongIM's info caches. startProvidUser packs an id string and a type into the intent.
 * onHandleIntent picks a request by type, and for friend ids also by prefix. Each request is
 * subscribed on the io scheduler, and its result updates the cache on the main thread. Nothing is
 * returned to the caller, so a cache refresh is the only effect of a success.
 */
package webapp.xinlianpu.com.xinlianpu.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BaseService;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.SystemUser;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ProvideUserinfoService extends BaseService {
    /**
     * Fixed avatar that the voteId branch attaches to every vote entry.
     */
    public static final String VOTE_AVATAR="https://upload-images.jianshu.io/upload_images/3084347-efa9d4ab2a28876a.png";
    /**
     * Fixed avatar that the taskId branch attaches to every task entry.
     */
    public static final String MC_AVATAR="https://upload-images.jianshu.io/upload_images/3084347-f9bd9101fbb7977a.jpg";
    /**
     * Intent extra key for the id string, whose format depends on TYPE.
     */
    public static final String DATA = "userId";
    public static final String TYPE = "type";
    /**
     * Friend ids are plain user ids or ids prefixed with "taskId" or "voteId", room ids name a
     * chat room, and group user ids have the form "roomId/userId".
     */
    public static final int TYPE_FRIEND_ID=0;
    public static final int TYPE_ROOM_ID=1;
    public static final int TYPE_GROUP_USER_ID=2;
    public ProvideUserinfoService() {
        super("");
    }

    public ProvideUserinfoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e("ProvideUserinfoService","ProvideUserinfoService");
        String id = intent.getStringExtra(DATA);
        // A missing TYPE extra falls back to TYPE_FRIEND_ID.
        int type=intent.getIntExtra(TYPE,TYPE_FRIEND_ID);
        // An empty or missing id ends the request before any network call.
        if (TextUtils.isEmpty(id)) return;
        if(type==TYPE_FRIEND_ID){
            // The task id is the text after the first colon, so "taskId:42" gives "42".
            if(id.startsWith("taskId")){
                int taskIdx=id.indexOf(":");
                String taskId;
                try{
                    taskId = id.substring(taskIdx + 1);
                }
                catch (Exception e){
                    //不做处理
                    return;
                }
                HttpClient.Builder.getZgServer(false).getRCMcTask(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<SystemUser>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SystemUser> resultObjBean) {
                        SystemUser systemUser = resultObjBean.getResult();
                        // The cache entry is keyed by the full prefixed id, not taskId, so RongIM
                        // matches it against the same string it asked about.
                        UserInfo userInfo=new UserInfo(id,systemUser.getTaskName(),Uri.parse(MC_AVATAR));
                        io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
            }
            else if(id.startsWith("voteId")){
                String taskId;
                int taskIdx=id.indexOf(":");
                try{
                    taskId = id.substring(taskIdx + 1);
                }
                catch (Exception e){
                    //不做处理
                    return;
                }
                HttpClient.Builder.getZgServer(false).getRCVoteInfo(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<SystemUser>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SystemUser> resultObjBean) {
                        SystemUser systemUser = resultObjBean.getResult();
                        // Vote entries are named by the result's title rather than by a task name.
                        UserInfo userInfo=new UserInfo(id,systemUser.getTitle(),Uri.parse(VOTE_AVATAR));
                        io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
            }
            else{
                // Passes null where the group-member branch passes the stored "resouceId".
                HttpClient.Builder.getZgServer().getFriendInfo(id, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> resultObjBean) {
                        FriendBean friendBean = resultObjBean.getResult().getFriendObj();
                        String avatarUrl=friendBean.getPortraitUrl();
                        // An empty portrait URL becomes Uri.parse(""), so the user is cached with
                        // an empty avatar URI rather than a null one.
                        UserInfo userInfo=new UserInfo(id,friendBean.getName(),Uri.parse(TextUtils.isEmpty(avatarUrl)?"":avatarUrl));
                        io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
            }
        }
        else if(type==TYPE_ROOM_ID){
            // Room ids are resolved through getSingleChatInfo and cached as RongIM groups. This
            // subscriber overrides no handleFail.
            HttpClient.Builder.getZgServer().getSingleChatInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ChatRoom>() {
                @Override
                public void handleSuccess(ResultObjBean<ChatRoom> resultObjBean) {
                    ChatRoom room=resultObjBean.getResult();
                    // A null result leaves the group cache untouched.
                    if(room!=null){
                        String roomCover=room.getCover();
                        // A relative cover gets HttpUtils.AVATAR_IP in front, so "a.png" becomes
                        // AVATAR_IP + "a.png". Covers that already start with "http" are kept as
                        // they are.
                        if(roomCover!=null&& !roomCover.startsWith("http")){
                            roomCover= HttpUtils.AVATAR_IP+roomCover;
                        }
                        Uri uri=Uri.parse(TextUtils.isEmpty(roomCover)?"":roomCover);
                        io.rong.imlib.model.Group roomInfo=new io.rong.imlib.model.Group(id,room.getChatName(),uri);
                        io.rong.imkit.RongIM.getInstance().refreshGroupInfoCache(roomInfo);
                    }
                }
            });
        }
        else if(type==TYPE_GROUP_USER_ID){
            String roomId=null,userId=null;
            // The id is split on "/" into room and user parts, so "r1/u7" gives roomId "r1" and
            // userId "u7".
            String[] userRoomId=id.split("/");
            roomId=userRoomId[0];
            userId=userRoomId[1];
            String resouceId=SPUtils.share().getString("resouceId");
            // These single-assignment copies let the anonymous subscriber capture the two parts.
            String finalRoomId = roomId;
            String finalUserId = userId;
            HttpClient.Builder.getZgServer().getFriendInfo(finalUserId, resouceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                @Override
                public void handleSuccess(ResultObjBean<ResultGetFriendinfo> resultObjBean) {
                    FriendBean friendBean = resultObjBean.getResult().getFriendObj();
                    // Only the member's name is cached for the room; no avatar is set.
                    GroupUserInfo groupUserInfo=new GroupUserInfo(finalRoomId, finalUserId,friendBean.getName());
                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                }

                @Override
                public void handleFail(String message) {
                    super.handleFail(message);
                }
            });
        }
    }
    /**
     * type should be one of the TYPE_ constants, because any other value makes onHandleIntent do
     * nothing. From Android O the service is started as a foreground service.
     */
    public static void startProvidUser(Context context,String userId,int type){
        Intent intent=new Intent(context,ProvideUserinfoService.class);
        intent.putExtra(ProvideUserinfoService.DATA,userId);
        intent.putExtra(ProvideUserinfoService.TYPE,type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
