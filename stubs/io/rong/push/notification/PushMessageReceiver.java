/* Stand-in for the IM kit's push module (not served): base of the app's push receiver (declare it in the
   manifest for the actions io.rong.push.intent.MESSAGE_ARRIVED and io.rong.push.intent.MESSAGE_CLICKED).
   When a message arrives and onNotificationMessageArrived returns false, the kit shows a system
   notification; tapping it comes back as MESSAGE_CLICKED, and when onNotificationMessageClicked returns
   false the kit opens that conversation. */
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    private static final String CHANNEL = "rc_notification";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) return;
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            // The push type passed to both callbacks is always RONG in this stub, whereas the
            // kit's receiver also reports deliveries through vendor channels.
            if (!onNotificationMessageArrived(context, PushType.RONG, message)) showNotification(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, PushType.RONG, message)) {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.setValue(message.getConversationType()),
                        message.getTargetId(), message.getTargetUserName());
            }
        }
    }

    private void showNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (message.getConversationType() + "/" + message.getTargetId()).hashCode();
        Intent clicked = new Intent(ACTION_MESSAGE_CLICKED).setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager.notify(id, builder.setSmallIcon(icon)
                .setContentTitle(message.getTargetUserName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
