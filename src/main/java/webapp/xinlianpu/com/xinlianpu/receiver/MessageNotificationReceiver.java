/*
 * Turns JPush broadcasts into app behaviour: registration sets a default notification style,
 * custom messages carrying a JSON extra are parsed into a JGMessage and routed by their code, and
 * other actions are only logged. handleJGMessage decides for each code whether to show a system
 * notification, post the message on the default EventBus, drop a friend id from the shared set, or
 * store a WebMessage. showNotification builds the notification and, for most codes, picks the
 * activity a tap opens. The NotificationManager field is filled lazily by onReceive, so
 * showNotification relies on onReceive having run first on the same instance.
 */
package webapp.xinlianpu.com.xinlianpu.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ActivityManager;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class MessageNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";
    /**
     * Used both to create the channel and to tag each NotificationCompat builder on Android O and
     * later, so the two uses must stay the same string.
     */
    public static final String CHANNEL_ID = "default"; // 渠道id
    public static final String CHANNEL_NAME = "Default Channel"; // 渠道名
    /**
     * Null until the first onReceive on this instance, then reused for every notify call.
     */
    private NotificationManager notificationManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        // On Android 8+ a notification needs an existing channel, so the channel is registered at
        // the same moment the manager is first fetched.
        if (null == notificationManager) {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel notificationChannel = new NotificationChannel(
                        CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //      接受Registration Id消息
            Log.d(TAG, "JPush用户注册成功");
            // Registering the builder when the registration id arrives makes builder id 1
            // available for JPush notifications shown afterwards.
            setNotificationStyle(context);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //       接受到推送下来的自定义消息
            Log.d(TAG, "接受到推送下来的自定义消息");
            Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The EXTRA_EXTRA string carries the JSON that maps onto JGMessage; when it is missing
            // or empty, nothing is parsed or routed.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String messageExtra = bundle.getString(JPushInterface.ACTION_MESSAGE_RECEIVED);
            if (!TextUtils.isEmpty(extra)) {
                // Any exception from parsing or routing is caught here, so a malformed payload
                // produces neither a notification nor an event.
                try {
                    final Gson gson = new Gson();
                    JGMessage JGMessage = gson.fromJson(extra, JGMessage.class);
                    handleJGMessage(context, JGMessage);
                } catch (Exception e) {
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //      接受到推送下来的通知
            Log.d(TAG, "接受到推送下来的通知");
            // receivingNotification only logs the title, alert and extras; no notification is
            // built on this path.
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        final Gson gson = new Gson();
        JGMessage JGMessage = gson.fromJson(extras, JGMessage.class);
    }

    /**
     * Registers a basic JPush builder under id 1 with the app icon, lights, auto-cancel and
     * default sound, vibration and lights.
     */
    private void setNotificationStyle(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);

        // 指定下拉状态栏时显示的通知图标
        builder.statusBarDrawable = R.mipmap.icon_app;

        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;  //设置为呼吸灯闪烁、点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // 指定为自定义通知样式
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
        * 处理消息
        *
        * @param context
        * @param jgMessage
        */
    private void handleJGMessage(Context context, JGMessage jgMessage) {
        // A null code makes the String switch throw, which the try block in onReceive absorbs.
        switch (jgMessage.getCode()) {
            case "10000":
                // Chat messages are acted on only while the app is not alive; otherwise this
                // receiver does nothing for them.
                if (!ActivityManager.getInstance().isAppAlive()) {
                    showNotification(context, jgMessage);
                    EventBus.getDefault().post(jgMessage);

                    // Stored with the current account's userId from preferences; isMc becomes its
                    // integer value, e.g. "1" gives 1, while empty, null or the literal text
                    // "null" gives 0.
                    new WebMessage.Builder()
                            //设置发送id
                            .setSenderId(jgMessage.getSenderId())
                            .setRoomId(jgMessage.getChatRoomId())
                            //设置消息类型
                            .setMsgType(jgMessage.getMsgType())
                            //设置消息内容
                            .setMessage(jgMessage.getMessage())
                            //设置发送对象姓名
                            .setEmployeeName(jgMessage.getEmployeeName())
                            //设置头像地址（图片）
                            .setPortraitUrl(jgMessage.getPortraitUrl())
                            //设置发送时间
                            .setSendTime(Utils.getCurrentTime())
                            .setMessageId(jgMessage.getMessageId())
                            .setIsMc(
                                    !TextUtils.isEmpty(jgMessage.getIsMc()) && !jgMessage.getIsMc().equals("null") ? Integer.parseInt(jgMessage.getIsMc()) : 0)
                            //设置发送时间
                            .setSendTime(jgMessage.getSendTime())
                            .setUserId(SPUtils.share().getString("userId"))
                            .build().save();


                }
                break;
            case "20001"://新朋友

                showNotification(context, jgMessage);
                EventBus.getDefault().post(jgMessage);


                break;
            // The sender is removed from the shared friend set before the post, so subscribers
            // already see the updated set.
            case "20002":
                UserConstant.FRIENDSET.remove(jgMessage.getSenderId());
                EventBus.getDefault().post(jgMessage);
                break;
            // This code, like 40001, is only posted as an event, with no system notification.
            case "20003":
                EventBus.getDefault().post(jgMessage);
                break;
            case "20004":
                showNotification(context, jgMessage);
                EventBus.getDefault().post(jgMessage);
                break;
            case "30001":
            case "30002":
                EventBus.getDefault().post(jgMessage);
                showNotification(context, jgMessage);
                break;
            case "40001":
                EventBus.getDefault().post(jgMessage);
                break;
            case "50001":
            case "50002":
            case "50003":
            case "50004":
            case "50005":
            case "50006":
            case "50007":
            case "50012":
            case "50013":
                showNotification(context, jgMessage);
                EventBus.getDefault().post(jgMessage);
                break;
            case "60001":
                showNotification(context, jgMessage);
                EventBus.getDefault().post(jgMessage);

                // Unlike code 10000, a vote message is stored whatever the app's state.
                new WebMessage.Builder()
                        //设置发送id
                        .setSenderId(jgMessage.getSenderId())
                        .setRoomId(jgMessage.getChatRoomId())
                        //设置消息类型
                        .setMsgType(jgMessage.getMsgType())
                        //设置消息内容
                        .setMessage(jgMessage.getMessage())
                        //设置发送对象姓名
                        .setEmployeeName(jgMessage.getEmployeeName())
                        //设置头像地址（图片）
                        .setPortraitUrl(jgMessage.getPortraitUrl())
                        //设置发送时间
                        .setSendTime(Utils.getCurrentTime())
                        .setMessageId(jgMessage.getMessageId())
                        .setIsMc(
                                !TextUtils.isEmpty(jgMessage.getIsMc()) && !jgMessage.getIsMc().equals("null") ? Integer.parseInt(jgMessage.getIsMc()) : 0)
                        //设置发送时间
                        .setSendTime(jgMessage.getSendTime())
                        .setUserId(SPUtils.share().getString("userId"))
                        .build().save();

                break;
            // Unknown codes are ignored without an event or notification.
            default:
                break;
        }
    }


    public void showNotification(Context context, JGMessage jgMessage) {
        // The preference check sits here, so callers still post their EventBus events when the
        // user has turned notifications off.
        if (SPUtils.share().getBoolean("isRefuseNotification")) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setSmallIcon(R.mipmap.icon_app)
                .setDefaults(Notification.DEFAULT_ALL)//设置为铃声、震动、呼吸灯闪烁都要
                .setAutoCancel(true);
        // Stays null for 10000, 50012, 50013 and any unlisted code, which yields a notification
        // without a tap action.
        Intent intent = null;
        switch (jgMessage.getCode()) {
            //点对点消息
            case "10000":
                // Chat notifications use the sender's name as the title; other codes use the app
                // name.
                builder.setContentTitle(jgMessage.getEmployeeName())
                        .setContentText(jgMessage.getMessage());
                ChatRoom chatRoom = new ChatRoom();
                chatRoom.setId(jgMessage.getChatRoomId());
                chatRoom.setLastMessage(jgMessage.getMessage());
                // The ChatRoom built above is not used.
                break;
            //新朋友请求
            case "20001":
                intent = new Intent(context, NewFriendListActivity.class);
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "20004":
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                intent = new Intent(context, MainActivity.class);
                break;
            case "30001":
                intent = new Intent(context, MainActivity.class);
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "30002":
                intent = new Intent(context, MainActivity.class);
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());

                break;
            //任务相关
            case "50001":
                // Each task code from 50001 to 50007 opens task details, passing the message id as
                // parentTaskId.
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50002":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50003":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50004":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50005":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50006":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50007":
                intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra("parentTaskId", jgMessage.getMessageId());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50012":
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "50013":
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(jgMessage.getMessage());
                break;
            case "60001"://群内投票
                String message = jgMessage.getMessage();
                // The text after the last marker is what the user sees, e.g. "V12#voteNo#Please
                // vote" shows "Please vote"; the message is expected to contain the marker.
                String messageNotice = message.substring(message.lastIndexOf("#voteNo#") + "#voteNo#".length());
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setContentText(messageNotice);
                intent = new Intent(context, VoteActivity.class);
                // The part before the last marker, with any earlier markers stripped, is the vote
                // number, e.g. "V12" from the example above.
                String voteNo = message.substring(0, message.lastIndexOf("#voteNo#")).replaceAll("#voteNo#", "");
                intent.putExtra("vote_no", voteNo);
                intent.putExtra("vote_type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        PendingIntent pendingIntent = null;
        // The truncated current time serves as the id, so each notification normally gets its own
        // entry instead of replacing the previous one; as request code it keeps each tap's extras.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT puts this intent's extras into any pending intent with the same
        // request code, and FLAG_IMMUTABLE is required on Android 12 and later.
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // With a null pending intent a tap does nothing beyond dismissing the notification through
        // auto-cancel.
        builder.setContentIntent(pendingIntent);
        // Depends on the manager set up in onReceive.
        notificationManager.notify(id, builder.build());
    }
}
