/*
 * Static IM helpers around the RongIM kit. One EFExtentionModule is created at class load and
 * given a contact-card provider that fetches the friend list. showAllModules toggles that module's
 * vote and protocol entries and registers it in place of the default module. sendMessage sends
 * shared text and a file as separate messages, isMatrixID looks targets up in the local MatrixRoom
 * table, and addMenuOnLongClick adds entries to the long-press menu.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import io.rong.imlib.model.UserInfo;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.IContactCardInfoProvider;

import webapp.xinlianpu.com.xinlianpu.rongyun.custom.EFExtentionModule;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;

/**
 * IM helpers: sending shared text or files, the long-press menu, matrix rooms and the chat
 * input plugins.
 */
public class RongUtils {

    /**
     * The app's chat plugin module; its vote and protocol entries follow showAllModules.
     */
    private static final EFExtentionModule EXTENSION_MODULE = new EFExtentionModule();

    static {
        // The contact card plugin offers the user's friends, as the friend list has them.
        EXTENSION_MODULE.setiContactCardInfoProvider(new IContactCardInfoProvider() {
            // Each request for contacts fetches the friend list afresh from the server. The
            // results arrive on the main thread and go to the callback in the server's order, with
            // a null portrait turned into an empty uri string.
            @Override
            public void getContactAllInfoProvider(final IContactCardInfoCallback callback) {
                HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId"))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObjSubscriber<ResultFriendList>() {
                            @Override
                            public void handleSuccess(ResultObjBean<ResultFriendList> bean) {
                                List<UserInfo> contacts = new ArrayList<>();
                                for (FriendBean friend : bean.getResult().getFriendList()) {
                                    String portrait = friend.getPortraitUrl() == null ? "" : friend.getPortraitUrl();
                                    contacts.add(new UserInfo(friend.getFriendId(), friend.getName(), Uri.parse(portrait)));
                                }
                                callback.getContactCardInfoCallback(contacts);
                            }
                        });
            }
        });
    }

    /**
     * Sends shared content to a conversation: the text as a text message when there is text,
     * and the file as a file message when there is a file uri.
     */
    public static void sendMessage(Context context, String text, Uri fileUri, String targetId,
                                   Conversation.ConversationType type, String pushContent, String pushData) {
        // Text and file are independent: with both present, two messages go out, text first; with
        // neither, nothing is sent.
        if (!TextUtils.isEmpty(text)) {
            Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
            // Only a failure is shown to the user, as a toast; attach and success need no action
            // here.
            RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showShortSafe("Message not sent");
                }
            });
        }
        if (fileUri != null) {
            // The shared file's uri becomes a FileMessage sent as a media message; progress and
            // cancellation are not acted on, only errors.
            Message message = Message.obtain(targetId, type, FileMessage.obtain(fileUri));
            RongIM.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int progress) {
                }

                @Override
                public void onCanceled(Message message) {
                }

                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showShortSafe("File not sent");
                }
            });
        }
    }

    /**
     * Adds an entry with the given title to the message long-press menu at the given position.
     */
    public static void addMenuOnLongClick(int titleResId, int index, MessageItemLongClickAction.MessageItemLongClickListener listener) {
        MessageItemLongClickAction action = new MessageItemLongClickAction.Builder()
                .titleResId(titleResId)
                .actionListener(listener)
                .build();
        // Each call builds a new action object; index is the position the entry takes in the menu,
        // and the listener runs when the entry is picked.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(action, index);
    }

    /**
     * True when the group is a matrix (task) room synced to the local database.
     */
    public static boolean isMatrixID(String targetId) {
        // Any row whose targetId matches makes this true; the database is queried on every call.
        List<MatrixRoom> rooms = LitePal.where("targetId like ?", targetId).find(MatrixRoom.class);
        return rooms != null && rooms.size() > 0;
    }

    /**
     * Task rooms and meetings show every chat plugin, including vote and protocol; other
     * conversations leave those two out. The app's plugin module takes the place of the IM kit's
     * default one; the choice applies to the chat panels built from now on.
     */
    public static void showAllModules(boolean show) {
        // The flags are set before registration, so chat panels built afterwards read the new
        // choice.
        EXTENSION_MODULE.setShowVote(show);
        EXTENSION_MODULE.setShowProtocal(show);
        RongExtensionManager manager = RongExtensionManager.getInstance();
        // Every DefaultExtensionModule other than the app's own is unregistered, so the kit's
        // default plugins do not show beside the app's; the identity check keeps the app's module
        // if it is one itself.
        for (IExtensionModule module : manager.getExtensionModules()) {
            if (module instanceof DefaultExtensionModule && module != EXTENSION_MODULE) {
                manager.unregisterExtensionModule(module);
            }
        }
        // Registered after the removal, so the app's module supplies the plugins of the next chat
        // panel.
        manager.registerExtensionModule(EXTENSION_MODULE);
    }
}
