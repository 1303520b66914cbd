/*
 * Shows one chat room's messages and sends new text and image or file messages over the websocket
 * service provided by the base fragment. The arguments give a room, a peer user id and a can-chat
 * flag. When a user id is given, the room id comes later from presenter callbacks such as
 * onGetRoomId, and those callbacks in turn ask for room info and history. A single messages list
 * is shared with ChatAdapter: history pages are put in front of it on pull-to-refresh, while
 * socket messages, push events and local sends are added at the end through refresh(). Uploads
 * first show a message, then fill in its content and send it when an upload callback or a type-1
 * BusEvent arrives. On pause, the room summary is posted over EventBus.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupDetailActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatUser;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.GroupCovers;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.HistoryListBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.HistoryMessage;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.SearchResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.conversation.model.ChatAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.presenter.ChatFragmentPresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.BaseWebSocketFragment;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.BaseWebSocketService;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event.WebSocketSendDataErrorEvent;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProtocolPresenter;
import webapp.xinlianpu.com.xinlianpu.services.DetaoSocketService;
import webapp.xinlianpu.com.xinlianpu.utils.AppUtils;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.vote.ui.CreateVoteActivity;
import webapp.xinlianpu.com.xinlianpu.widget.EaseChatExtendMenu;
import webapp.xinlianpu.com.xinlianpu.widget.EaseChatPrimaryMenu;

/**
 * The presenter reports results back through the public on* callbacks below. EventBus delivers
 * BusEvent and JGMessage events on the main thread.
 */
public class ChatFragment extends BaseWebSocketFragment implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener, View.OnClickListener, FileUploadListenner {
    /**
     * Of these request codes, onActivityResult acts only on REQUEST_CODE_FILE.
     */
    public static final int REQUEST_CODE_TEXT = 1;
    public static final int REQUEST_CODE_PICTURE = 2;
    public static final int REQUEST_CODE_FILE = 3;
    public static final int REQUEST_CODE_CAMERA = 4;
    /**
     * Placeholder content for an image message that onGetfile shows while the upload runs; the
     * upload result then replaces it with the server path or an empty string.
     */
    public static final String FILE_UPLOADING = "uploading";
    /**
     * Bundle keys that newInstance writes and onCreateView reads are CHAT_ROOM, USER_ID and
     * CAN_CHAT.
     */
    protected static final String CAN_CHAT = "can_chat";
    protected static final String TAG = "EaseChatFragment";
    protected static final String ROOM_ID = "roomId";
    protected static final String USER_ID = "userId";
    protected static final String CHAT_ROOM = "chatRoom";
    protected static final String LAST_MSG_ID = "lastUnreadId";
    protected static final String IS_PRIVATE = "isPrivate";
    protected static final String UPDATE_CONVERSATION = "update_conversation";
    private ImageView mImageBack;
    private TextView mTitle;
    private ImageView mImageRight;
    private RecyclerView mRecyclerMsgs;
    private SwipeRefreshLayout mSwipRefresh;
    private EaseChatPrimaryMenu inputMenu;
    private ChatAdapter chatAdapter;
    /**
     * Picks getChatSecretRoomId instead of getRoomId when setUpView resolves a room from userId.
     */
    private boolean isPrivateChat;
    /**
     * The same list instance is handed to ChatAdapter, so it is changed in place with clear/addAll
     * and never reassigned. Index 0 is the oldest loaded message.
     */
    private ArrayList<WebMessage> messages;
    private ArrayList<String> avators;
    private String roomId;
    private String lastUnreadId;
    /**
     * When non-empty, the room id is looked up from this user through the presenter, and this
     * takes priority over a room id from the arguments.
     */
    private String userId = "";
    private ChatRoom chatRoom;
    private ChatUser chatUser;
    private ActionListener listener;
    private String avator;
    private EaseChatExtendMenu extendMenu;
    /**
     * Set just before a message is built: "0" for typed text, "1" for an image from onGetfile, "2"
     * for a file from onActivityResult.
     */
    private String msgType;
    private ChatFragmentPresenter mChatPresenter;
    //聊天信息是否被删除
    private int isDeleted;
    /**
     * True once text or an image was sent here. notifyConversation then keeps the summary that
     * refresh already set, and passes this flag in its BusEvent.
     */
    private boolean hasSend;
    /**
     * When false, the input menu is hidden, incoming socket messages are ignored and no
     * conversation update is posted.
     */
    private boolean canChat;
    /**
     * History paging cursor. It is "0" for the first page; otherwise it holds the comma-joined ids
     * of up to the five oldest loaded messages.
     */
    private String messageId = "0";
    /**
     * Time in milliseconds sent with the cursor: the current time for the first page, else the
     * send time of the last id placed in messageId.
     */
    private String sendTime = System.currentTimeMillis() + "";
    private String nextId;
    /**
     * Stops the "already at top" toast when the very first load comes back empty; the first
     * pull-to-refresh clears it.
     */
    private boolean isFirstLoad = true;

    /**
     * info may be null; onCreateView then puts an empty ChatRoom in its place. canChat is read
     * back with a default of true.
     */
    public static ChatFragment newInstance(String userId, ChatRoom info,
                                           boolean canChat) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_ROOM, info);
        bundle.putString(USER_ID, userId);
        bundle.putBoolean(CAN_CHAT, canChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null room is replaced by an empty ChatRoom so later calls on chatRoom do not fail, but
        // roomId then stays null until a userId lookup sets it.
        chatRoom = getArguments().getParcelable(CHAT_ROOM);
        if (chatRoom != null) {
            roomId = chatRoom.getId();
            lastUnreadId = chatRoom.getLastMessageId();
        } else {
            chatRoom = new ChatRoom();
        }
        canChat = getArguments().getBoolean(CAN_CHAT, true);
        userId = getArguments().getString(USER_ID);
        return inflater.inflate(R.layout.fragment_chat_detail, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The gallery and camera menu items and the camera permission path call this listener, so
        // the host activity must implement ActionListener.
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mImageBack = (ImageView) getView().findViewById(R.id.imageBack);
        mTitle = (TextView) getView().findViewById(R.id.textTitle);
        mImageRight = (ImageView) getView().findViewById(R.id.imageRight);
        mRecyclerMsgs = (RecyclerView) getView().findViewById(R.id.recyclerMessages);
        mSwipRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipRefresh);
        inputMenu = (EaseChatPrimaryMenu) getView().findViewById(R.id.primaryMenu);
        extendMenu = (EaseChatExtendMenu) getView().findViewById(R.id.extend_menu);
        mImageBack.setOnClickListener(this);
        mImageRight.setOnClickListener(this);
        mSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down loads an older page. Example: with 8 loaded messages whose ids are
                // m0..m7, messageId becomes "m0,m1,m2,m3,m4" and sendTime becomes m4's send time
                // in milliseconds.
                isFirstLoad = false;
                if (messages.size() > 0) {
                    int size = messages.size();
                    // Caps the cursor at the first five entries, which are the oldest ones loaded.
                    size = size < 5 ? messages.size() : 5;
                    messageId = "";
                    sendTime = System.currentTimeMillis() + "";
                    for (int j = 0; j < size; j++) {
                        messageId += messages.get(j).getMessageId() + ",";
                    }
                    if (!TextUtils.isEmpty(messageId)) {
                        // Removes the trailing comma that the loop leaves after the last id.
                        messageId = messageId.substring(0, messageId
                                .length() - 1);
                        sendTime = Utils.getLongFromTimestr(messages
                                .get(size - 1).getSendTime())
                                + "";
                    } else {
                        messageId = "0";
                        sendTime = System.currentTimeMillis() + "";
                    }

                } else {
                    messageId = "0";
                    sendTime = System.currentTimeMillis() + "";
                }
                if (messages.size() == 0 || !TextUtils.isEmpty(messageId)) {
                    if (chatRoom != null) {
                        mChatPresenter.getHistoryMessages(messageId, chatRoom.getId(), sendTime);
                    } else {
                        mSwipRefresh.setRefreshing(false);
                    }
                } else {
                    ToastUtils.showShort(R.string.text_is_top);
                    mSwipRefresh.setRefreshing(false);
                }
            }
        });
        // The presenter holds this fragment and calls its on* methods with results.
        mChatPresenter = new ChatFragmentPresenter(this);
        messages = new ArrayList<>();
    }

    @Override
    protected void setUpView() {
        mImageRight.setImageResource(R.drawable.icon_person);
        // The header icon depends on chatType: 1 gets the group icon, and 0 or any other value
        // keeps the person icon.
        if (chatRoom != null) {
            int chatType = chatRoom.getChatType();
            if (chatType == 1) {
                mImageRight.setImageResource(R.drawable.icon_group_chat);
            } else if (chatType == 0) {
                mImageRight.setImageResource(R.drawable.icon_person);
            }
        }
        mRecyclerMsgs.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerMsgs.setItemAnimator(new DefaultItemAnimator());
        chatAdapter = new ChatAdapter(mActivity, messages, chatRoom);
        mRecyclerMsgs.setAdapter(chatAdapter);
        // A fling collapses the extend menu. Returning false lets the RecyclerView go on with its
        // normal fling.
        mRecyclerMsgs.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    extendMenu.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Item ids 0 and 1 match the cases in onClick(int, View). Id 2, the protocol item, is only
        // registered in onChatinfoCallback when isMc is 1.
        extendMenu.registerMenuItem(R.string.photo, R.drawable.icon_image, 0, this);
        extendMenu.registerMenuItem(R.string.takephot, R.drawable.icon_camera, 1, this);
        extendMenu.init();
        inputMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                // only send while the socket reports a connected status
                if (chatRoom == null || mWebSocketService == null
                        || mWebSocketService.getConnectStatus() != 2) {
                    ToastUtils.showShort(getString(R.string.connceting));
                    return;
                }
                // The JSON is built before userId is set on the message, and getMsgGson does not
                // read userId, so it is only kept locally. refresh runs before save, so the
                // message shows at once.
                msgType = "0";
                WebMessage msg = createMsg(content);
                String data = getMsgGson(msg);
                sendText(data);
                hasSend = true;
                refresh(msg);
                msg.setUserId(SPUtils.share().getString("userId"));
                msg.save();
            }

            @Override
            public void onToggleExtendClicked() {
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    extendMenu.setVisibility(View.GONE);
                } else {
                    extendMenu.setVisibility(View.VISIBLE);
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onEditTextClicked() {
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    extendMenu.setVisibility(View.GONE);
                }
            }
        });

        // With a userId, history waits for the room lookup and onGetRoomId. With only a room id,
        // info, history and the unread count are requested straight away.
        if (!TextUtils.isEmpty(userId)) {
            if (isPrivateChat) {
                mChatPresenter.getChatSecretRoomId(userId);
            } else {
                mChatPresenter.getRoomId(userId);
            }
        } else if (!TextUtils.isEmpty(roomId)) {
            mChatPresenter.getChatInfo(roomId);
            mTitle.setText(chatRoom.getChatName());
            // Scrolls to the newest message if some are already loaded; otherwise asks for the
            // first page using the initial cursor "0" and the current time.
            if(messages.size()>=1){
                mRecyclerMsgs.scrollToPosition(messages.size()-1);
            }else {
                mChatPresenter.getHistoryMessages(messageId, roomId, sendTime);
            }
            mChatPresenter.updateUnreadMsgCount(roomId);
        }
        if (!canChat) {
            inputMenu.setVisibility(View.GONE);
        }
        // Clears all JPush notifications posted by the app.
        JPushInterface.clearAllNotifications(getContext().getApplicationContext());
    }

    @Override
    public void onClick(int itemId, View view) {
        switch (itemId) {
            case 0:
                listener.getFromGallery();
                extendMenu.setVisibility(View.GONE);
                break;
            case 1:
                listener.getFromCamera();
                extendMenu.setVisibility(View.GONE);
                break;
            case 3:
                ToastUtils.showShort(R.string.text_tobe_finished);
                CreateVoteActivity.startCreate(mActivity, "");
                break;
            case 2:
                ProtocolPresenter.startProtocolActivity(mActivity, roomId,
                        chatRoom.getChatName());
                break;
            default:
                break;
        }
        extendMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onErrorResponse(WebSocketSendDataErrorEvent event) {
        // A send failure reported by the websocket layer is shown as a toast with its cause.
        showToastMessage(event.getCause());
    }

    @Override
    protected void onReceivedMessage(WebMessage webMessage) {
        // Incoming socket messages are added only when chatting is allowed and the room id matches
        // this room; the message must carry a room id.
        if (!canChat) {
            return;
        }
        if (webMessage != null && webMessage.getRoomId().equals(chatRoom.getId())) {
            refresh(webMessage);
        }
    }

    @Override
    protected Class<? extends BaseWebSocketService> getWebSocketClass() {
        return DetaoSocketService.class;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                mActivity.onBackPressed();
                break;
            case R.id.imageRight:
                int chatType = chatRoom.getChatType();
                if (chatType == 0) {
                    FriendInfoActivity.startActivity(mActivity, chatRoom.getChatUser(), canChat, null);
                } else if (chatType == 1) {
                    GroupDetailActivity.startResultActivity(mActivity, roomId, chatRoom.getChatName(), canChat);
                } else if (chatType == 2) {
                    FriendInfoActivity.startActivity(mActivity, SPUtils.share().getString("userId"), false, null);
                }
                break;
        }
    }

    /**
     * Every newly shown message passes through here. It updates the room summary, adds the message
     * at the end, redraws the whole list and scrolls to the newest entry.
     */
    public void refresh(WebMessage webMessage) {
        setLastMessage(webMessage);
        messages.add(webMessage);
        chatAdapter.notifyDataSetChanged();
        mRecyclerMsgs.scrollToPosition(messages.size() - 1);
    }

    /**
     * Sets the summary text by msgType: "1" gives the photo label, "2" gives the file label, "0"
     * gives the message text, and any other type leaves the text as it was. A send time that
     * cannot be parsed is stored as 0.
     */
    public void setLastMessage(WebMessage message) {
        if (chatRoom != null) {
            switch (message.getMsgType()) {
                case "1"://图片
                    chatRoom.setLastMessage(getString(R.string.photo_indicator));
                    break;
                case "2"://文件
                    chatRoom.setLastMessage(getString(R.string.file));
                    break;
                case "0"://文字
                    chatRoom.setLastMessage(message.getMessage());
                    break;
            }
            String sendTime = message.getSendTime();
            long time = 0;
            try {
                time = Utils.getLongFromTimestr(sendTime);
            } catch (Exception e) {

            }
            chatRoom.setLastMessageTime(time);
        }
    }

    /**
     * Builds an outgoing message from the saved user id, name and portrait, the current time and a
     * fresh UUID as messageId. It uses the current msgType and needs a non-null chatRoom.
     */
    private WebMessage createMsg(String content) {
        WebMessage webMessage = new WebMessage.Builder()
                .setCode("10086")//发送消息
                .setSenderId(SPUtils.share().getString("userId"))
                .setRoomId(chatRoom.getId())//聊天室Id
                .setMsgType(msgType)//发送内容类型
                .setMessage(content)//发送内容
                .setEmployeeName(SPUtils.share().getString("userName"))
                .setPortraitUrl(SPUtils.share().getString("portraitUrl"))
                .setSendTime(Utils.getCurrentTime())
                .setMessageId(AppUtils.getUUID())
                .build();
        return webMessage;
    }

    /**
     * Returns null for a null message. sendTime is always sent as an empty string, and isMc is
     * added only when a room is known. Suffix and userId are not included in the JSON.
     */
    private String getMsgGson(WebMessage message) {
        String json = null;
        if (message != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", message.getCode());
            jsonObject.addProperty("roomId", message.getRoomId());
            jsonObject.addProperty("senderId", message.getSenderId());
            jsonObject.addProperty("msgType", message.getMsgType());
            jsonObject.addProperty("sendTime", "");
            jsonObject.addProperty("message", message.getMessage());
            jsonObject.addProperty("employeeName", message.getEmployeeName());
            jsonObject.addProperty("portraitUrl", message.getPortraitUrl());
            jsonObject.addProperty("messageId", message.getMessageId());
            if (chatRoom != null) {
                jsonObject.addProperty("isMc", chatRoom.getIsMc());
            }
            json = jsonObject.toString();
        }
        return json;
    }


    /**
     * Callback with the resolved room id. It asks for room info and clears the unread count, then
     * either redraws the loaded messages or fetches the first history page with the current
     * cursor.
     */
    public void onGetRoomId(String roomId) {
        this.roomId = roomId;
        mChatPresenter.getChatInfo(roomId);
        mChatPresenter.updateUnreadMsgCount(roomId);
        if (messages.size() > 0) {
            chatAdapter.notifyDataSetChanged();
        } else {
            mChatPresenter.getHistoryMessages(messageId, roomId, sendTime);
        }
    }

    /**
     * Replaces chatRoom with the server's copy. A relative cover such as "a.png" becomes
     * HttpUtils.AVATAR_IP + "a.png"; a cover that already starts with that prefix is left as is.
     */
    public void onChatinfoCallback(ChatRoom mInfoBean) {
        this.chatRoom = mInfoBean;
        String cover = mInfoBean.getCover();
        if (!TextUtils.isEmpty(cover)&&!cover.startsWith(HttpUtils.AVATAR_IP)) {
            chatRoom.setCover(HttpUtils.AVATAR_IP + mInfoBean.getCover());
        }
        mTitle.setText(chatRoom.getChatName());
        int chatType = chatRoom.getChatType();
        if (chatType == 1) {
            mImageRight.setImageResource(R.drawable.icon_group_chat);
        } else if (chatType == 0) {
            mImageRight.setImageResource(R.drawable.icon_person);
        }
        if (chatRoom.getIsMc() == 1) {
            extendMenu.registerMenuItem(R.string.text_protocal, R.drawable.icon_protocal, 2, this);
        }
    }

    /**
     * Adds an image message built from the first posted file's path; no message id or send time is
     * set on it.
     */
    public void onFilePosted(ArrayList<PostFile> files) {
        refresh(new WebMessage.Builder().setMessage(files.get(0).getFile())
                .setRoomId(roomId)
                .setSenderId(SPUtils.share().getString("userId"))
                .setMsgType("1")
                .setPortraitUrl(SPUtils.share().getString("portraitUrl"))
                .setEmployeeName(SPUtils.share().getString("userName")).build());
    }

    /**
     * Only stores the id; it does not load history or room info.
     */
    public void onGetSecreteId(String msg) {
        roomId = msg;
    }

    public void onGetChatuserInfo(ChatUser chatUserBean) {
        this.chatUser = chatUserBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extendMenu.getVisibility() == View.VISIBLE) {
            extendMenu.setVisibility(View.GONE);
        }
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_FILE) {
            String filePath = null;
            File file;
            msgType = "2";
            try {
                // A uri that cannot be resolved to a path, or a file that does not exist, shows a
                // toast and ends the flow.
                Uri fileUri = data.getData();
                filePath = FileUtils.getPath(mActivity, fileUri);
                file = new File(filePath);
                if (!file.exists()) {
                    ToastUtils.showShort(R.string.text_file_not_exist);
                    return;
                }
            } catch (Exception e) {
                ToastUtils.showShort(R.string.text_file_not_exist);
                return;
            }
            // The bubble shows the local path until the upload callbacks replace it with the
            // server path or an empty string.
            WebMessage msg = new WebMessage.Builder()
                    .setMessage(filePath)
                    .setRoomId(roomId)
                    .setSenderId(SPUtils.share().getString("userId"))
                    .setMsgType(msgType)
                    .setPortraitUrl(SPUtils.share().getString("portraitUrl"))
                    .setEmployeeName(SPUtils.share().getString("userName"))
                    .build();
            refresh(msg);
            mChatPresenter.postFile2Server(file, msg, this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Publishes the room summary each time the screen leaves the foreground.
        notifyConversation();
    }

    /**
     * Sets the unread count to 0. If nothing was sent here, the summary is taken from the newest
     * loaded message. Rooms with isMc 1 stop here; the others post a type-0 BusEvent carrying
     * isDeleted, hasSend and the room.
     */
    private void notifyConversation() {
        if (!canChat) {
            return;
        }
        if (chatRoom != null) {
            chatRoom.setNewMsgCount(0);
            if (!hasSend) {
                if (messages != null && messages.size() > 0) {
                    setLastMessage(messages.get(messages.size() - 1));
                }
            }
            if (chatRoom.getIsMc() == 1) {
                return;
            }
            EventBus.getDefault().post(new BusEvent(0, isDeleted, hasSend, null, chatRoom));
        }

    }

    @Override
    public void onDestroy() {
        // Cancels uploads still in progress before the base class tears down.
        HttpFileUtils.getInstance().canclePost();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileResult(BusEvent event) {
        switch (event.getType()) {
            case 1:
                PostFile file = (PostFile) event.getObj();
                WebMessage msg = file.getMsg();
                if (TextUtils.isEmpty(file.getSrc())) {
                    msg.setMessage("");
                    ToastUtils.showShort(R.string.file_send_failed);
                } else {
                    msg.setMessage(file.getSrc());
                    msg.setSuffix(file.getExt());
                    sendText(getMsgGson(msg));
                }
                chatAdapter.notifyDataSetChanged();
                msg.save();
                break;
            case 5:
                File selectedFile = (File) event.getObj();
                break;
            case 7:
                mChatPresenter.getChatInfo(roomId);
                break;
            case 16:
                isDeleted = 1;
                String encodeId = event.getMessage();
                WebMessage webMessage = new WebMessage();
                webMessage.setUserId(encodeId);
                chatAdapter.removerItem(webMessage);
                notifyConversation();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(JGMessage message) {
        switch (message.getCode()) {
            case "10000":
            case "60001":
                if (message != null && message.getChatRoomId().equals(roomId)) {
                    refresh(new WebMessage.Builder()
                            .setMessage(message.getMessage())
                            .setMessageId(message.getMessageId())
                            .setEmployeeName(message.getEmployeeName())
                            .setMsgType(message.getMsgType())
                            .setPortraitUrl(message.getPortraitUrl())
                            .setSenderId(message.getSenderId())
                            .setSendTime(Utils.getCurrentTime())
                            .setRoomId(message.getChatRoomId())
                            .setIsMc(TextUtils.isEmpty(message.getIsMc()) ?
                                    0 : Integer.parseInt(message.getIsMc()))
                            .setSendTime(message.getSendTime()).build());
                }
                break;
            case "20003":
                mChatPresenter.getChatInfo(roomId);
                break;
            case "30002":
                isDeleted = 1;
                break;
            case "30001":
                break;
        }
    }

    public void onGetSearchResult(SearchResult result) {

    }

    public void onGetGroupCovers(GroupCovers bean) {
    }

    @Override
    public void onUploadSuccess(final PostFile file) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebMessage msg = file.getMsg();
                msg.setMessage(file.getSrc());
                msg.setSuffix(file.getExt());
                sendText(getMsgGson(msg));
                chatAdapter.notifyDataSetChanged();
                msg.save();
            }
        });
    }

    @Override
    public void onUploadFailed(final PostFile file) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebMessage msg = file.getMsg();
                msg.setMessage("");
                ToastUtils.showShort(R.string.file_send_failed);
                chatAdapter.notifyDataSetChanged();
                msg.save();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @AfterPermissionGranted(0)
    private void onWritePermissionGranted() {
        if (EasyPermissions.hasPermissions(mActivity, PermissionConstant.WRITE_FILE)) {
            FileUtils.openImageSelector(this, 2);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_need),
                    0, PermissionConstant.WRITE_FILE);
        }
    }


    @AfterPermissionGranted(1)
    private void onCameraPermissionGranted() {
        if (EasyPermissions.hasPermissions(mActivity, PermissionConstant.CAMERA)) {
            listener.getFromCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_permission),
                    1, PermissionConstant.CAMERA);
        }
    }

    /**
     * The picked image is first shown with the uploading placeholder. It goes over the socket only
     * after the upload callback fills in the server path.
     */
    public void onGetfile(File file) {
        msgType = "1";
        WebMessage msg = createMsg(FILE_UPLOADING);
        hasSend = true;
        refresh(msg);
        msg.setUserId(SPUtils.share().getString("userId"));
        mChatPresenter.postFile2Server(file, msg, this);
    }

    /**
     * Implemented by the host activity, which starts the gallery or camera picker.
     */
    public interface ActionListener {
        void getFromGallery();

        void getFromCamera();
    }

    public void onHistoryCallBack(HistoryListBean bean) {
        // The spinner stops first, so an empty or null page still ends the refresh.
        mSwipRefresh.setRefreshing(false);
        if (bean==null){
            return;
        }
        ArrayList<HistoryMessage> historyMsgs = bean.getMessageList();
        if (historyMsgs == null || historyMsgs.size() == 0) {
            if (!isFirstLoad) {
                ToastUtils.showShort(R.string.text_is_top);
            }
            return;
        }
        int listSize = historyMsgs.size();
        List<WebMessage> webMessages = new ArrayList<>();
        // createTime is parsed as milliseconds, so a non-numeric value throws. The room id and
        // isMc come from the current chatRoom, not from the history entry.
        for (HistoryMessage historyMessage : historyMsgs) {
            WebMessage webMessage = new WebMessage.Builder()
                    .setMsgType(historyMessage.getMessageType())
                    .setEmployeeName(historyMessage.getName())
                    .setIsMc(chatRoom.getIsMc())
                    .setMessage(historyMessage.getMessageContent())
                    .setPortraitUrl(historyMessage.getUrl())
                    .setRoomId(chatRoom.getId())
                    .setSenderId(historyMessage.getUserId())
                    .setSendTime(Utils.getTimeFromMill(Long.parseLong(historyMessage.getCreateTime())))
                    .setMessageId(historyMessage.getId())
                    .build();
            webMessages.add(webMessage);
        }
        // Reverses the page and puts it in front of the loaded messages, so index 0 stays the
        // oldest.
        Collections.reverse(webMessages);
        webMessages.addAll(messages);
        messages.clear();
        messages.addAll(webMessages);
        chatAdapter.notifyDataSetChanged();
        // On a first load of 20 into an empty list, the size equals 20 and the view scrolls to
        // index 19, the newest. When 20 older messages are added in front of 10, it scrolls to
        // index 20, the first message that was already shown.
        int lastPosition = messages.size() == listSize ? listSize - 1 : listSize;
        mRecyclerMsgs.scrollToPosition(lastPosition);
    }

    @Override
    protected void connectNetwork() {
        super.connectNetwork();
        messages.clear();
        messageId = "0";
        sendTime = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(roomId)) {
            onGetRoomId(roomId);
        } else if (!TextUtils.isEmpty(userId)) {
            mChatPresenter.getRoomId(userId);
        }
    }

    public void onMessageIdNotExist() {
    }
}
