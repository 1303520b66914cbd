/* Stand-in for the IM kit's UI library (not served): the app's entry point. It passes storage and
   sending to RongIMClient (which works on this machine only) and adds the kit's part: the app's
   providers, templates and listeners, the current user attached to outgoing messages, the app's
   OnSendMessageListener around every send, kit events for open screens, chat screens opened by
   rong://<pkg>/conversation/<type>?targetId=..&title=.. intents, and a push notification broadcast
   (io.rong.push.intent.MESSAGE_ARRIVED) for each received message the app leaves unhandled, unless that
   conversation is muted or quiet hours are on. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.rong.eventbus.EventBus;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Sends go through beforeSend, which may attach currentUserInfo and lets the OnSendMessageListener
 * rewrite or drop the message. They then reach RongIMClient wrapped by afterSend, which tells the
 * listener, posts the sent Message on EventBus and only then calls the caller's callback. Received
 * messages go first to the app's listener, then out as an OnReceiveMessageEvent, and, when
 * unhandled, to notifyArrived. notifyArrived checks quiet hours locally and the conversation's
 * DO_NOT_DISTURB status before broadcasting. init must run first, since it sets appContext and
 * installs the receive hook. Most other methods forward to RongIMClient, RongContext,
 * RongUserInfoManager or RongMentionManager.
 */
public class RongIM {
    /** Intent extra of a chat screen: sent time of the message to scroll to. */
    public static final String INDEX_MESSAGE_TIME = "indexMessageTime";
    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static RongIMClient.OnReceiveMessageListener appReceiveListener;
    private OnSendMessageListener sendMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private String quietStart;
    private int quietSpanMinutes;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        appContext = context.getApplicationContext();
        RongIMClient.init(context, appKey);
        RongUserInfoManager.getInstance().clear();
        RongMessageItemLongClickActionManager.getInstance().clear();
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = appReceiveListener != null && appReceiveListener.onReceived(message, left);
                EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message, left));
                if (!handled) INSTANCE.notifyArrived(message);
                return handled;
            }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        appReceiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        RongContext.getInstance().registerConversationTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider, isCacheGroupUserInfo);
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        RongMentionManager.getInstance().setGroupMembersProvider(provider);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongContext.getInstance().setConversationClickListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().setConversationListBehaviorListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void enableNewComingMessageIcon(boolean enabled) {
        RongContext.getInstance().setNewComingMessageIcon(enabled);
    }

    public void enableUnreadMessageIcon(boolean enabled) {
        RongContext.getInstance().setUnreadMessageIcon(enabled);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    // ---- opening chat screens ----

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    /** Opens the chat scrolled to the message sent at fixedMsgSentTime (0: at the latest). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  long fixedMsgSentTime) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (fixedMsgSentTime > 0) intent.putExtra(INDEX_MESSAGE_TIME, fixedMsgSentTime);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        // The info argument is ignored here, while the kit passes the CSCustomServiceInfo on to
        // the chat screen.
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message prepared = beforeSend(message);
        if (prepared != null) {
            RongIMClient.getInstance().sendMessage(prepared, pushContent, pushData, afterSend(callback));
        }
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final RongIMClient.SendImageMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int progress) {
                if (callback != null) callback.onProgress(message, progress);
            }

            @Override
            public void onCanceled(Message message) {
            }

            @Override
            public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }
        });
    }

    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        Message prepared = beforeSend(Message.obtain(targetId, type, content));
        if (prepared != null) {
            RongIMClient.getInstance().sendDirectionalMessage(prepared.getConversationType(), prepared.getTargetId(),
                    prepared.getContent(), userIds, pushContent, pushData, afterSend(callback));
        }
    }

    /** Sends the body of an already built message, as above. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, Message message,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        sendDirectionalMessage(type, targetId, message.getContent(), userIds, pushContent, pushData, callback);
    }

    /** Attaches the current user and lets the app's OnSendMessageListener change or drop (null) the message. */
    private Message beforeSend(Message message) {
        MessageContent content = message.getContent();
        if (messageAttachedUserInfo && currentUserInfo != null && content != null && content.getUserInfo() == null) {
            content.setUserInfo(currentUserInfo);
        }
        return sendMessageListener != null ? sendMessageListener.onSend(message) : message;
    }

    /** Tells the app's OnSendMessageListener and open screens how the send went, then the caller. */
    private IRongCallback.ISendMessageCallback afterSend(final IRongCallback.ISendMessageCallback callback) {
        return new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int progress) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, progress);
                }
            }

            @Override
            public void onCanceled(Message message) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(message);
                }
            }

            @Override
            public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                if (sendMessageListener != null) sendMessageListener.onSent(message, null);
                EventBus.getDefault().post(message);
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Every failed send reports UNKNOWN here, whatever errorCode says. The kit instead
                // maps errors such as not being in the group, or being blacklisted, to their own
                // SentMessageErrorCode values.
                if (sendMessageListener != null) sendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
                if (callback != null) callback.onError(message, errorCode);
            }
        };
    }

    // ---- the local store ----

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        return RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      final RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        EventBus.getDefault().post(message);
                        if (callback != null) callback.onSuccess(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null) callback.onError(errorCode);
                    }
                });
    }

    public void deleteMessages(final int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
                if (callback != null) callback.onSuccess(deleted);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    /** No push notifications for spanMinutes from startTime ("HH:mm:ss") each day. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        try {
            new SimpleDateFormat("HH:mm:ss", Locale.US).parse(startTime);
        } catch (ParseException | NullPointerException e) {
            if (callback != null) callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        // Quiet hours live only in these two fields, are read by inQuietHours for the local
        // broadcast and last as long as the process. Unlike the kit, nothing is passed to
        // RongIMClient.
        quietStart = startTime;
        quietSpanMinutes = spanMinutes;
        if (callback != null) callback.onSuccess();
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietStart = null;
        quietSpanMinutes = 0;
        if (callback != null) callback.onSuccess();
    }

    private boolean inQuietHours() {
        if (quietStart == null) return false;
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(new SimpleDateFormat("HH:mm:ss", Locale.US).parse(quietStart));
            Calendar now = Calendar.getInstance();
            int startMinute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
            int nowMinute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            // Seconds are dropped, and the modulo lets the window wrap past midnight. For example,
            // a start of 22:30 is 1350 and a now of 01:00 is 60, so (60 - 1350 + 1440) % 1440 =
            // 150, which is quiet when spanMinutes is over 150.
            return (nowMinute - startMinute + 1440) % 1440 < quietSpanMinutes;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Broadcasts the push notification of a received message, unless muted. */
    private void notifyArrived(final Message message) {
        if (appContext == null || inQuietHours()) return;
        RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) return;
                        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                        PushNotificationMessage push = new PushNotificationMessage(message.getConversationType().getValue(),
                                message.getTargetId(), sender != null ? sender.getName() : message.getSenderUserId(),
                                RongContext.getInstance().getMessageSummary(message.getContent()).toString());
                        appContext.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED)
                                .setPackage(appContext.getPackageName())
                                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    // ---- types the app implements ----

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    /** Each returns true when the app handled the click and the kit should do nothing more. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Each returns true when the app handled the click and the kit should do nothing more. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** The message to send, changed as the app likes, or null not to send it. */
        Message onSend(Message message);

        /** After sending; errorCode is null on success. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        /**
         * This stub has UNKNOWN only, while the kit's enum also has codes such as NOT_IN_GROUP and
         * REJECTED_BY_BLACKLIST.
         */
        UNKNOWN(-1);

        private final int value;

        SentMessageErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
