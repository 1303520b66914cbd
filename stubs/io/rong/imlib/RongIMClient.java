/* Stand-in for the IM kit's client library (not served; its server can't be had). It works on this
   machine only: connect() takes the token as the user's id (the app's backend hands out each user's id
   as the IM token) and reports CONNECTING then CONNECTED. Conversations and messages are kept in memory
   for the life of the process; message bodies are kept as their encode()d bytes and decoded through
   their (byte[]) constructors whenever they are read, as the real store does. A message sent to the
   current user (a private chat with oneself, or a directional message naming them) is also received:
   stored as incoming and handed to the OnReceiveMessageListener. Callbacks run on the main thread.
   init() (called by RongIM.init when the app process starts) begins with an empty store. */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(FileMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Stored> messages = new ArrayList<>();
    /** Conversations in the list with their last stored or sent message, by key "type/targetId";
        removeConversation drops the entry only (its messages stay). */
    private final Map<String, Stored> conversations = new LinkedHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the process's store: empty, nobody connected (a new Application is a new process). */
    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            INSTANCE.messages.clear();
            INSTANCE.conversations.clear();
            INSTANCE.notificationStatus.clear();
            INSTANCE.currentUserId = null;
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                INSTANCE.currentUserId = token;
                if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(token);
            }
        });
        return INSTANCE;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) connectionStatusListener.onChanged(status);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    // ---- sending and receiving ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds, callback);
    }

    private void send(final Message message, String[] userIds, final IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(now());
        if (tag == null || currentUserId == null || message.getTargetId() == null || message.getConversationType() == null) {
            final ErrorCode code = currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(message, code);
                }
            });
            return;
        }
        if (content instanceof MediaMessageContent && ((MediaMessageContent) content).getMediaUrl() == null) {
            // No upload server: the file's address is its local path.
            ((MediaMessageContent) content).setMediaUrl(((MediaMessageContent) content).getLocalPath());
        }
        message.setObjectName(tag.value());
        message.setUId(UUID.randomUUID().toString());
        byte[] data = content.encode();
        Stored sent = store(message.getConversationType(), message.getTargetId(), Message.MessageDirection.SEND,
                currentUserId, new Message.ReceivedStatus(1), tag, data, message.getUId());
        if (sent != null) message.setMessageId(sent.id);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onAttached(message);
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
                }
                callback.onSuccess(message);
            }
        });
        boolean toMe = userIds == null
                ? message.getConversationType() == Conversation.ConversationType.PRIVATE && currentUserId.equals(message.getTargetId())
                : Arrays.asList(userIds).contains(currentUserId);
        if (toMe) {
            Stored in = store(message.getConversationType(), message.getTargetId(), Message.MessageDirection.RECEIVE,
                    currentUserId, new Message.ReceivedStatus(0), tag, data, message.getUId());
            final Message received = in != null ? toMessage(in) : toMessage(new Stored(0, message.getConversationType(),
                    message.getTargetId(), Message.MessageDirection.RECEIVE, currentUserId, new Message.ReceivedStatus(0), tag, data, message.getUId()));
            post(new Runnable() {
                @Override
                public void run() {
                    if (onReceiveMessageListener != null) onReceiveMessageListener.onReceived(received, 0);
                }
            });
        }
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      ResultCallback<Message> callback) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Stored s = new Stored(0, type, targetId, Message.MessageDirection.RECEIVE, senderUserId, receivedStatus, tag,
                content.encode(), null);
        Stored stored = store(s);
        result(callback, toMessage(stored != null ? stored : s));
    }

    /** Keeps a message (when its tag says persisted) and puts its conversation in the list; null if not kept. */
    private Stored store(Conversation.ConversationType type, String targetId, Message.MessageDirection direction,
                         String senderUserId, Message.ReceivedStatus status, MessageTag tag, byte[] data, String uId) {
        return store(new Stored(0, type, targetId, direction, senderUserId, status, tag, data, uId));
    }

    private synchronized Stored store(Stored s) {
        conversations.put(key(s.type, s.targetId), s);
        if ((s.flag & MessageTag.ISPERSISTED) == 0) {
            return null;
        }
        s.id = ++lastMessageId;
        messages.add(s);
        return s;
    }

    // ---- reading ----

    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId,
                                                         int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Stored s = messages.get(i);
            if (s.is(type, targetId) && (oldestMessageId <= 0 || s.id < oldestMessageId)) {
                result.add(toMessage(s));
            }
        }
        return result;
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        result(callback, getHistoryMessages(type, targetId, -1, count));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        result(callback, conversationList(types));
    }

    private synchronized List<Conversation> conversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Stored last : conversations.values()) {
            if (types != null && types.length > 0 && !Arrays.asList(types).contains(last.type)) continue;
            Conversation c = Conversation.obtain(last.type, last.targetId, null);
            int unread = 0;
            Stored latest = null;
            for (Stored s : messages) {
                if (!s.is(last.type, last.targetId)) continue;
                latest = s;
                if (s.direction == Message.MessageDirection.RECEIVE && !s.status.isRead()
                        && (s.flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) unread++;
            }
            if (latest != null) {
                Message m = toMessage(latest);
                c.setLatestMessage(m.getContent());
                c.setSenderUserId(m.getSenderUserId());
                c.setSentTime(m.getSentTime());
            } else {
                c.setSentTime(last.time);
            }
            c.setUnreadMessageCount(unread);
            list.add(c);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> result = new ArrayList<>();
        synchronized (this) {
            List<String> names = Arrays.asList(objectNames);
            for (Conversation c : conversationList(types)) {
                int matches = 0;
                for (Stored s : messages) {
                    if (s.is(c.getConversationType(), c.getTargetId()) && names.contains(s.objectName)
                            && matches(toMessage(s), keyword)) matches++;
                }
                if (matches > 0) result.add(new SearchConversationResult(c, matches));
            }
        }
        result(callback, result);
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                Stored s = messages.get(i);
                if (!s.is(type, targetId) || (beginTime > 0 && s.time >= beginTime)) continue;
                Message m = toMessage(s);
                if (matches(m, keyword)) result.add(m);
            }
        }
        result(callback, result);
    }

    private static boolean matches(Message m, String keyword) {
        MessageContent c = m.getContent();
        String text = c instanceof TextMessage ? ((TextMessage) c).getContent()
                : c instanceof RichContentMessage ? ((RichContentMessage) c).getTitle() + " " + ((RichContentMessage) c).getContent()
                : c instanceof MediaMessageContent ? ((MediaMessageContent) c).getName() : null;
        return text != null && keyword != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    // ---- changing ----

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (this) {
            for (int id : messageIds) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).id == id) {
                        messages.remove(i);
                        removed = true;
                    }
                }
            }
        }
        result(callback, removed);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Stored s : messages) {
                if (s.is(type, targetId)) s.status = new Message.ReceivedStatus(s.status.getFlag() | 1);
            }
        }
        result(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        result(callback, removed);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            status = notificationStatus.get(key(type, targetId));
        }
        result(callback, status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            notificationStatus.put(key(type, targetId), status);
        }
        result(callback, status);
    }

    // ---- helpers ----

    private static long lastTime;

    /** The clock of the store: never the same or earlier twice, so later messages always sort later. */
    private static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "/" + targetId;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private <T> void result(final ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static Message toMessage(Stored s) {
        Message m = new Message();
        m.setMessageId(s.id);
        m.setConversationType(s.type);
        m.setTargetId(s.targetId);
        m.setMessageDirection(s.direction);
        m.setSenderUserId(s.senderUserId);
        m.setReceivedStatus(new Message.ReceivedStatus(s.status.getFlag()));
        m.setSentTime(s.time);
        m.setObjectName(s.objectName);
        m.setUId(s.uId);
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(s.objectName);
        }
        if (type != null) {
            try {
                m.setContent(type.getConstructor(byte[].class).newInstance((Object) s.data));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot decode " + s.objectName, e);
            }
        }
        return m;
    }

    /** One kept message. */
    private static class Stored {
        int id;
        final Conversation.ConversationType type;
        final String targetId;
        final Message.MessageDirection direction;
        final String senderUserId;
        Message.ReceivedStatus status;
        final String objectName;
        final int flag;
        final byte[] data;
        final String uId;
        final long time = now();

        Stored(int id, Conversation.ConversationType type, String targetId, Message.MessageDirection direction,
               String senderUserId, Message.ReceivedStatus status, MessageTag tag, byte[] data, String uId) {
            this.id = id;
            this.type = type;
            this.targetId = targetId;
            this.direction = direction;
            this.senderUserId = senderUserId;
            this.status = status == null ? new Message.ReceivedStatus(0) : status;
            this.objectName = tag.value();
            this.flag = tag.flag();
            this.data = data;
            this.uId = uId != null ? uId : UUID.randomUUID().toString();
        }

        boolean is(Conversation.ConversationType type, String targetId) {
            return this.type == type && this.targetId.equals(targetId);
        }
    }

    // ---- callback and listener types ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** @return true when the app has handled the message and the kit should not notify about it. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public enum ErrorCode {
        IPC_DISCONNECT(-2, "not connected"), PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
