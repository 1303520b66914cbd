/*
 * Application object that configures the app's chat, push, sharing, web-view, storage and update
 * libraries and routes chat events into the app's own screens and event bus. Class loading
 * installs the pull-to-refresh defaults; onCreate sets the static instance, registers on EventBus
 * and runs only the light utilities. The heavy setup waits until a BusEvent of type 89 arrives,
 * which runs the init methods in a fixed order. Outgoing chat messages pass through onSend and
 * then handleMsg, which stamps a JSON extra on each one and can swap a sight message for a file
 * message. Incoming messages, clicks and connection changes are turned into EventBus posts,
 * background service starts or activity launches.
 */
package webapp.xinlianpu.com.xinlianpu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.SpeechUtility;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.pgyerenum.Features;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.ContactMessageItemProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.custom.MessageUtil;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ApproverNoticeMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ApproverNoticeMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.AutoRespondeMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.AutoRespondeProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ContactMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ContactMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ExtraMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.FileNotifyMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.FileNotifyMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.InfoMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.InfoMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MasterMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MasterMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixInterface;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.PublishMatrixMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.PublishMatrixMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskTransferMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskTransferProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TeamApplyConversationProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TeamApplyMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TeamApplyMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessageProvider;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.PicturePagerExActivity;
import webapp.xinlianpu.com.xinlianpu.services.ConnectRongService;
import webapp.xinlianpu.com.xinlianpu.services.ProvideUserinfoService;
import webapp.xinlianpu.com.xinlianpu.services.SyncFriendListService;
import webapp.xinlianpu.com.xinlianpu.services.SyncMatrixRoomService;
import webapp.xinlianpu.com.xinlianpu.utils.AppUtils;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;

/**
 * Holds the process-wide singleton and every chat-library listener, so anything registered in
 * initRongIM lives as long as the process.
 */
public class MaskApplication extends Application {

    private final boolean IS_DEBUG = true;

    /**
     * Set to true by onTrimMemory when the whole UI is hidden.
     */
    private boolean isBackGround = false;

    /**
     * Assigned in onCreate; it stays null until then, so getInstance and initPgyerSDK must not run
     * before onCreate.
     */
    public static MaskApplication instance;

    static {
        /**
         * 设置统一的 Header 构建器
         * Set global's Header
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Every header built by the default creator uses white as its primary color and
                // the dark gray as its accent color.
                layout.setPrimaryColorsId(R.color.white, R.color.text_black_666);
                return new ClassicsHeader(context);
            }
        });

        // The static block runs once when the class loads, so these defaults are in place before
        // any SmartRefreshLayout is inflated; a layout that sets its own header or footer
        // overrides them.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Shrinks the footer's arrow and progress drawables to a size of 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public MaskApplication() {
    }

    @Override
    public void onCreate() {
        // Only the static instance, the EventBus subscription and two utility inits run here; SDK
        // setup is left to onReceiveEvent.
        super.onCreate();
        instance = this;
        // EventBus throws if the same subscriber is registered twice, so the check keeps a second
        // onCreate call from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Utils.init(this);
        MultiLanguageUtil.init(this);
    }

    /**
     * Restores a logged-in session from shared preferences; with no stored chat token it does
     * nothing, so a fresh install starts with no chat connection.
     */
    private void initData() {
        if (!TextUtils.isEmpty(SPUtils.share().getString("userRongToken"))) {
            // Connecting before setting the current user means the user info below is applied to
            // the client that is being connected.
            ConnectRongService.connectRong(this);
            SyncMatrixRoomService.startSyncMatrixRooms(this);
            // Builds the local user from the stored id, name and portrait; an empty portrait
            // string gives an empty Uri, not a null one.
            UserInfo mUserInfo = new UserInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("userName"), Uri.parse(SPUtils.share().getString("portraitUrl")));
            RongIM.getInstance().setCurrentUserInfo(mUserInfo);
            // With this on, outgoing messages carry the sender's user info, so receivers can show
            // a name and portrait without asking the provider.
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            SyncFriendListService.startSync(this);
        }
    }

    /**
     * 单例模式，获取instance实例
     */
    public static synchronized MaskApplication getInstance() {
        // Returns the field set in onCreate; callers before that point get null.
        return instance;
    }

    /**
     * Returns the application context, which outlives any activity and so can be held in
     * long-lived objects.
     */
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("TAG", "onConfigurationChanged");
    }

    /**
     * Starts loading the X5 web core in the background; the callback only logs the result, so a
     * failed load is not handled here.
     */
    private void initX5() {
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                //x5内核初始化完成的回调，成功或者失败都会走这里
                Log.d("app", " onViewInitFinished is " + success);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is touched;
        // doing it later could throw ClassNotFoundException on devices without native multidex.
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 初始化友盟分享
     */
    private void initUmengShare() {
        // Sets up the Umeng SDK with the key from resources, the "umeng" channel and a phone
        // device type, with SDK logging on.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, getString(R.string.UMENG_KEY), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信  appid appsecret
        PlatformConfig.setWeixin(getString(R.string.WEIXIN_ID), getString(R.string.WEIXIN_SECRET));
        // Gives the share SDK the FileProvider authority it uses when sharing files to Weixin.
        PlatformConfig.setWXFileProvider("webapp.xinlianpu.com.xinlianpu.FileProvider");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when every visible activity of the app has left the
        // screen, so it marks the move to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isBackGround = true;
            Log.i("bo", "APP遁入后台");
        }
    }

    /**
     * Initialises the chat SDK and installs all its hooks: long-press menu items, custom message
     * types and their view providers, user and group info providers, click listeners, the
     * connection listener and the send listener.
     */
    private void initRongIM() {
        // The speech SDK is set up here too, before the chat SDK.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        RongIM.init(this, HttpUtils.RONG_APPKEY);

        // The long-press manager must be initialised before actions are added to it.
        RongMessageItemLongClickActionManager.getInstance().init();

        //转发
        MessageItemLongClickAction action = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.text_forwarding)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // Hides the forward item on published matrix messages and shows it for
                        // every other content type.
                        if (message.getContent() instanceof PublishMatrixMessage) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                        // Forwarding opens the supervisor picker with the message as an extra,
                        // using type 1 and tag 2 to pick that screen's forward mode.
                        Intent intent = new Intent(context, SupervisorSelectActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("message", uiMessage.getMessage());
                        intent.putExtra("tag", 2);
                        context.startActivity(intent);
                        // The UI message is also kept in a static field of ChatActivity so the
                        // picker side can reach the original item.
                        ChatActivity.uiMessage = uiMessage;
                        return true;
                    }
                })
                .build();
        // Puts the forward action at position 2 in the long-press menu; the translate item below
        // goes at position 3.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(action, 2);
        RongUtils.addMenuOnLongClick(R.string.text_tanslate, 3, new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                // Translation is not done here; a BusEvent of type 44 carrying the long-pressed
                // message is posted for a subscriber to handle.
                EventBus.getDefault().post(new BusEvent(44, 0, false, null, message));
                return true;
            }
        });
        RongIM.getInstance().registerConversationTemplate(new TeamApplyConversationProvider());
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // Each custom content class must be registered before messages of that type can be encoded
        // or decoded; each one shown in the conversation needs a matching template below.
        RongIM.registerMessageType(SightMessage.class);
        RongIM.registerMessageType(ContactMessage.class);
        RongIM.registerMessageType(MatrixMessage.class);
        RongIM.registerMessageType(VoteMessage.class);
        RongIM.registerMessageType(InfoMessage.class);
        RongIM.registerMessageType(MasterMessage.class);
        RongIM.registerMessageType(NotificationMessage.class);
        RongIM.registerMessageType(PublishMatrixMessage.class);
        RongIM.registerMessageType(ApproverNoticeMessage.class);
        RongIM.registerMessageType(FileNotifyMessage.class);
        RongIM.registerMessageType(TeamApplyMessage.class);
        RongIM.registerMessageType(TaskTransferMessage.class);
        RongIM.registerMessageType(AutoRespondeMessage.class);
        RongIM.registerMessageTemplate(new VoteMessageProvider());
        RongIM.registerMessageTemplate(new MatrixMessageProvider());
        RongIM.registerMessageTemplate(new ContactMessageProvider());
        RongIM.registerMessageTemplate(new InfoMessageProvider());
        RongIM.registerMessageTemplate(new MasterMessageProvider());
        RongIM.registerMessageTemplate(new PublishMatrixMessageProvider());
        RongIM.registerMessageTemplate(new NotificationProvider());
        RongIM.registerMessageTemplate(new ApproverNoticeMessageProvider());
        RongIM.registerMessageTemplate(new FileNotifyMessageProvider());
        RongIM.registerMessageTemplate(new TeamApplyMessageProvider());
        RongIM.registerMessageTemplate(new TaskTransferProvider());
        RongIM.registerMessageTemplate(new SightMessageItemProvider());

        // A second ContactMessage class from the contactcard package is registered beside the
        // entity one, with its own item provider.
        RongIM.registerMessageType(webapp.xinlianpu.com.xinlianpu.rongyun.contactcard.ContactMessage.class);
        RongIM.registerMessageTemplate(new ContactMessageItemProvider());
        RongIM.registerMessageTemplate(new AutoRespondeProvider());

        // Extension panel modules start hidden; onConversationClick turns them on only for matrix
        // conversations.
        RongUtils.showAllModules(false);

        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                //判断为好友申请，发送指令获取好友请求数
                if (message.getConversationType() == Conversation.ConversationType.SYSTEM && message.getContent() instanceof ContactMessage) {
                    // A contact message in a system conversation is treated as a friend request,
                    // and a JGMessage with code 20001 is posted so a subscriber can refresh the
                    // request count.
                    EventBus.getDefault().post(new JGMessage().setCode("20001"));
                }
                //切换企业
                if (TextUtils.equals(message.getObjectName(), "GINSendChangeEnterpriseMessage")) {
                    // The enterprise-change message is deleted from local storage as soon as it
                    // arrives; both delete callbacks are empty, so a failed delete is ignored.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    // Returning true reports this message as handled, and the matrix check below
                    // is skipped for it.
                    return true;
                }
                //收到矩阵消息
                MessageContent content = message.getContent();
                if (MessageUtil.isMatrixMsg(message)) {
                    // The where clause uses LIKE with the bare id, so it matches exactly unless
                    // the id holds % or _ wildcard characters.
                    List<MatrixRoom> matrixRooms = LitePal
                            .where("targetId like ?", message.getTargetId())
                            .find(MatrixRoom.class);
                    // A known room posts a BusEvent of type 33; an unknown room starts a room sync
                    // so that later messages for it can find a local row.
                    if (matrixRooms != null && matrixRooms.size() > 0) {
                        EventBus.getDefault().post(new BusEvent(33, 0, false, null, null));
                    } else {
                        SyncMatrixRoomService.startSyncMatrixRooms(getApplicationContext());
                    }
                }
                // Every message that is not the enterprise-change one returns false.
                return false;
            }
        });
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {

                // Team-application ids get built-in info that needs no network call: for example
                // an id holding JoinTeamId2 gets the title and the second portrait. The checks run
                // in order, so an id holding JoinTeamId1 is matched before JoinTeamId2 is tried.
                if (s.contains("JoinTeamId0")) {
                    UserInfo userInfo = new UserInfo(s, "团队申请", null);
                    // Pushing the info into the cache makes later lookups of the same id hit the
                    // cache and skip this provider.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return userInfo;
                }
                if (s.contains("JoinTeamId1")) {
                    UserInfo userInfo = new UserInfo(s, "团队申请", Uri.parse("https://upload-images.jianshu.io/upload_images/3084347-be44a4456f40c64b.jpg"));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return userInfo;
                }
                if (s.contains("JoinTeamId2")) {
                    UserInfo userInfo = new UserInfo(s, "团队申请", Uri.parse("https://upload-images.jianshu.io/upload_images/3084347-71bd3072927f0886.jpg"));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return userInfo;
                }
                // Other ids are fetched by ProvideUserinfoService in mode 0; returning null here
                // means the name appears only once that service refreshes the cache.
                ProvideUserinfoService.startProvidUser(MaskApplication.this, s, 0);
                return null;
            }
        }, true);

        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                // Group info uses the same service in mode 1 and is likewise filled in later.
                ProvideUserinfoService.startProvidUser(MaskApplication.this, s, 1);
                return null;
            }
        }, true);

        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String s, String s1) {
                // Group member info packs both ids as "groupId/userId" for mode 2, for example
                // "g1/u9".
                ProvideUserinfoService.startProvidUser(MaskApplication.this, s + "/" + s1, 2);
                return null;
            }
        }, true);

        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Portrait taps in system conversations are consumed with no action, so no profile
                // opens for system senders.
                if (conversationType == Conversation.ConversationType.SYSTEM) {
                    return true;
                }
                //头像点击回调
                FriendInfoActivity.startActivity(context, userInfo.getUserId(), true, null);
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Image taps open the app's own picture pager; returning false for other types
                // leaves them to the default handling.
                if (message.getContent() instanceof ImageMessage) {
                    PicturePagerExActivity.open(context, message);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // Links are consumed and opened in the in-app web view with the title "详情" instead
                // of an outside browser.
                WebViewActivity.open(context, s, "详情");
                return true;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        //连接状态监听
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case CONNECTED://连接成功。
                        Log.e("rong", "connected success");
                        break;
                    case CONNECTING://连接中。
                        Log.e("rong", "connecting");
                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。
                        Log.e("rong", "network unavalible");
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                        Log.e("rong", "tick off");
                        // Being logged in elsewhere posts a BusEvent of type 31 with 10 as its
                        // second argument, leaving the logout flow to a subscriber.
                        EventBus.getDefault().post(new BusEvent(31, 10, false, null, null));
                        break;
                    case UNCONNECTED:
                        Log.e("rong", "disconnect");
                        // Any drop to UNCONNECTED starts a reconnect through ConnectRongService
                        // straight away.
                        ConnectRongService.connectRong(getContext());
                        break;
                    default:
                        break;
                }
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Content-less messages go out unchanged and skip handleMsg.
                MessageContent content = message.getContent();
                if (content == null) {
                    return message;
                }
                MentionedInfo mentionedInfo = content.getMentionedInfo();
                if (mentionedInfo != null) {
                    // Looks for the special all-members id among the mentioned ids: the builder is
                    // cleared after each id that does not match, so each comparison sees one id
                    // only, and the first match changes the mention type to ALL and ends the loop.
                    List<String> mentionedUserIdList = mentionedInfo.getMentionedUserIdList();
                    StringBuilder mRongRoomId = new StringBuilder();
                    for (int i = 0; i < mentionedUserIdList.size(); i++) {
                        mRongRoomId.append(mentionedUserIdList.get(i));
                        if (mRongRoomId.toString().equals("webapp.xinlianpu.com.xinlianpu.totaluser")) {
                            mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                            content.setMentionedInfo(mentionedInfo);
                            message.setContent(content);
                            break;
                        } else {
                            mRongRoomId.setLength(0);
                        }
                    }
                }
                // Whatever handleMsg returns is what gets sent; a null return from it stops the
                // send.
                return handleMsg(message);
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // The stored certification flag decides the reply: an empty flag, "1" or "2" ends
                // here with no reply.
                String isPersonalCertificated = SPUtils.share().getString("isPersonalCertificated");
                if (TextUtils.isEmpty(isPersonalCertificated) || isPersonalCertificated.equals("1") || isPersonalCertificated.equals("2")) {
                    return false;
                }
                // Reads the 20 newest messages of the conversation and keeps the ones sent by the
                // stored user id.
                List<Message> historyMessages = RongIM.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), 0, 20);
                List<Message> list = new ArrayList<>();
                for (Message historyMessage : historyMessages) {
                    // 判断发送人是否是自己
                    if (historyMessage.getSenderUserId().equals(SPUtils.share().getString("userId"))) {
                        list.add(historyMessage);
                    }
                }
                // With one or no own messages among those 20 nothing is inserted; for example,
                // flag "0" and three own messages goes on to insert the hint.
                if (list.size() <= 1) {
                    return false;
                }
                AutoRespondeMessage messageContent = new AutoRespondeMessage();
                // Flags "0" and "3" get the unauthorized hint text; for any other flag that
                // reaches this point the content text is left unset.
                switch (isPersonalCertificated) {
                    case "0":
                        messageContent.setMessageContent(getString(R.string.text_unauthorized_hint));
                        break;
                    case "2":
                        messageContent.setMessageContent(getString(R.string.text_unauthorized_hint));
                        break;
                    case "3":
                        messageContent.setMessageContent(getString(R.string.text_unauthorized_hint));
                        break;
                    default:
                        break;
                }
                // The hint is stored locally as an incoming message in the same conversation; it
                // is not sent to the other party, and both callbacks ignore the result.
                RongIM.getInstance().insertIncomingMessage(message.getConversationType(), message.getTargetId(), message.getSenderUserId(), new Message.ReceivedStatus(1), messageContent, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                // Always returns false after the insert.
                return false;
            }
        });
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Extension modules are shown for matrix conversations and hidden for all others,
                // so the panel state follows the last conversation opened.
                if (RongUtils.isMatrixID(uiConversation.getConversationTargetId())) {
                    RongUtils.showAllModules(true);
                } else {
                    RongUtils.showAllModules(false);
                }
                MessageContent messageContent = uiConversation.getMessageContent();
                if (messageContent instanceof NotificationMessage) {
                    NotificationMessage mess = (NotificationMessage) messageContent;
                    // Notification conversations are keyed by the project or task id: its name is
                    // cached first so the title is known, then a system conversation with that id
                    // is opened.
                    UserInfo userInfo = new UserInfo(mess.getProjectOrTaskId(), mess.getProjectOrTaskName(), Uri.parse(""));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    RongIM.getInstance().startConversation(context, Conversation.ConversationType.SYSTEM, mess.getProjectOrTaskId(), mess.getProjectOrTaskName());
                    return true;
                }
                if (messageContent instanceof TeamApplyMessage) {
                    // Team-application items clear their unread count and open the manager's
                    // profile instead of a chat screen.
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM
                            , uiConversation.getConversationTargetId(), null);
                    FriendInfoActivity.startActivity(context, ((TeamApplyMessage) messageContent).getManagerUserId(), true, null);
                    return true;
                }
                Conversation.ConversationType type = uiConversation.getConversationType();
                if (type == Conversation.ConversationType.SYSTEM) {
                    if (messageContent instanceof ContactMessage) {
                        //新的好友界面
                        NewFriendListActivity.startActivity(context);
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM
                                , uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                        return true;
                    }
                    if (messageContent instanceof FileNotifyMessage) {
                    }
                }
                // Returning false lets the chat library open the conversation with its default
                // screen.
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }
        });
    }

    /**
     * 处理消息的回调
     */
    private Message handleMsg(Message message) {
        //单聊和群聊的消息做区分，写入扩展字段
        String targetId = message.getTargetId();
        // Builds the JSON extra that marks each outgoing message with chat type, room id, matrix
        // flag, transfer flag and content kind.
        Conversation.ConversationType conversationType = message.getConversationType();
        ExtraMessage extra = new ExtraMessage();

        // Group messages get chat type "1" and the group id as room id; for matrix rooms the
        // sender fields are also rewritten.
        if (conversationType == Conversation.ConversationType.GROUP) {
            //群聊消息
            extra.setChatType("1");
            extra.setRoomId(targetId);
            try {
                String currentUserId = SPUtils.share().getString("userId");
                // A group counts as a matrix room only if a MatrixRoom row with this target id
                // exists locally.
                List<MatrixRoom> matrixRooms = LitePal
                        .where("targetId like ?", targetId)
                        .find(MatrixRoom.class);
                if (matrixRooms != null && matrixRooms.size() > 0) {
                    extra.setIsMatrix("1");
                    MessageContent content = message.getContent();
                    // Matrix messages carry the current user's info and use the stored chat id as
                    // sender, and a BusEvent of type 37 carries the changed message to
                    // subscribers.
                    content.setUserInfo(AppUtils.getCurrentUser());
                    message.setContent(content);
                    message.setSenderUserId(SPUtils.share().getString("userRongId"));
                    EventBus.getDefault().post(new BusEvent(37, 0, true, null, message));
                }
            } catch (Exception e) {
                Log.e("Matrix", e.getLocalizedMessage() + ":error");
            }
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            //单聊消息
            MessageContent content1 = message.getContent();
            // Private messages whose own extra is exactly "isTransfer" are flagged as transfers;
            // the checks run in order, and the first branch whose type matches the content
            // decides.
            if (content1 instanceof MatrixInterface) {
                String extra1 = ((MatrixInterface) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof TextMessage) {
                String extra1 = ((TextMessage) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof ImageMessage) {
                String extra1 = ((ImageMessage) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof VoiceMessage) {
                String extra1 = ((VoiceMessage) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof RichContentMessage) {
                String extra1 = ((RichContentMessage) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof MediaMessageContent) {
                String extra1 = ((MediaMessageContent) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            } else if (content1 instanceof SightMessage) {
                String extra1 = ((SightMessage) content1).getExtra();
                if (!TextUtils.isEmpty(extra1) && extra1.equals("isTransfer")) {
                    extra.setTransfer(true);
                }
            }
            // Private messages take the room id from ChatActivity's static field; when it is
            // empty, a BusEvent of type 83 is posted and the extra is left without room id or chat
            // type.
            if (TextUtils.isEmpty(ChatActivity.roomId)) {
                EventBus.getDefault().post(new BusEvent(83, null));
            } else {
                extra.setRoomId(ChatActivity.roomId);
                extra.setChatType("0");
            }
        }

        //为该条消息加扩展字段
        MessageContent content = message.getContent();
        // Text messages get message type "0", images "1", and media content "2"; voice and rich
        // content keep their extra without a message type.
        if (content instanceof TextMessage) {
            //文本消息
            extra.setMessageType("0");
            TextMessage c = (TextMessage) message.getContent();
            // The extra replaces the content's previous extra, so the "isTransfer" marker read
            // above survives only as the transfer flag inside the JSON.
            String json = JSON.toJSONString(extra);
            c.setExtra(json);
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof ImageMessage) {
            //图片消息
            ImageMessage c = (ImageMessage) content;
            extra.setMessageType("1");
            String json = JSON.toJSONString(extra);
            c.setExtra(json);
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof VoiceMessage) {
            //语音消息
            VoiceMessage c = (VoiceMessage) content;
            c.setExtra(JSON.toJSONString(extra));
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof RichContentMessage) {
            //图文消息
            RichContentMessage c = (RichContentMessage) content;
            c.setExtra(JSON.toJSONString(extra));
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof MediaMessageContent) {
            //媒体消息
            extra.setMessageType("2");
            String json = JSON.toJSONString(extra);
            MediaMessageContent c = (MediaMessageContent) content;
            c.setExtra(json);
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof SightMessage) {
            //小视频消息
            extra.setMessageType("2");
            String json = JSON.toJSONString(extra);
            SightMessage c = (SightMessage) content;
            c.setExtra(json);
            //添加扩展信息
            message.setContent(c);
        } else if (content instanceof MatrixInterface) {
            //矩阵消息
            String json = JSON.toJSONString(extra);
            ((MatrixInterface) content).setExtra(json);
            // Matrix content also gets the current user's info attached, as in the group branch.
            content.setUserInfo(AppUtils.getCurrentUser());
            //添加扩展信息
            message.setContent(content);
        }
        MessageContent contentNew = message.getContent();
        // A sight message is replaced by a file message built from its local path; the extra set
        // above is not copied onto the new file message.
        if (contentNew instanceof SightMessage) {
            // 小视频改为以文件消息发送，原消息不再发送
            SightMessage sight = (SightMessage) contentNew;
            FileMessage fileMessage = FileMessage.obtain(sight.getLocalPath());
            String name = sight.getName();
            try {
                // The file type is the text after the last dot, so "clip.mov" gives "mov"; with no
                // dot the whole name is used, and a null name throws, which falls back to "mp4"
                // and leaves the name unset.
                fileMessage.setType(name.substring(name.lastIndexOf(".") + 1));
                fileMessage.setName(name);
            } catch (Exception e) {
                fileMessage.setType("mp4");
            }
            Message tempMessage = new Message();
            tempMessage.setContent(fileMessage);
            tempMessage.setTargetId(message.getTargetId());
            tempMessage.setConversationType(message.getConversationType());
            tempMessage.setMessageDirection(Message.MessageDirection.SEND);
            // Sent as a new message with no push content or push data; every callback is empty, so
            // progress and failures of this send are not reported anywhere.
            RongIM.getInstance().sendMediaMessage(tempMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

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
                public void onError(Message message, io.rong.imlib.RongIMClient.ErrorCode errorCode) {

                }
            });
            // Returning null makes onSend hand null back to the chat library.
            return null;
        }
        return message;
    }


    /**
     * Runs on the main thread, which the SDK inits below expect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        // Type 89 is what starts every third-party setup; each repeat of this event runs the whole
        // sequence again.
        if (event.getType() == 89) {
            // LitePal must be ready before initRongIM, whose listeners query MatrixRoom rows, and
            // before initData starts the sync services.
            LitePal.initialize(this);
            HttpUtils.getInstance().init(this, false);
            //极光推送
            JPushInterface.setDebugMode(false);    //调试阶段可开启日志
            JPushInterface.init(this);      //初始化触发极光推送功能
            initUmengShare();
            initX5();
            // initRongIM must come before initData, which uses RongIM.getInstance() to connect and
            // to set the current user.
            initRongIM();
            initData();
            initPgyerSDK();
        }
    }

    /**
     * Reads the static instance, so it must run after onCreate; it turns on the update-check
     * feature only.
     */
    private static void initPgyerSDK() {
        new PgyerSDKManager.Init()
                .setContext(MaskApplication.instance) //必须的设置，设置上下文类型
                .enable(Features.CHECK_UPDATE)
                .start();
    }
}
