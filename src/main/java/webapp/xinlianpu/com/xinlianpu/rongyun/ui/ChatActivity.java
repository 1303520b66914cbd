/*
 * Chat screen built from the URI the IM kit passes in. initViews parses the type, target and
 * title, publishes them in static fields, asks the presenter for a private chat's room id, and
 * hosts SubConversationFragment with the same URI. The presenter answers through
 * onChatinfoCallback, setIsManager, onGetTask and onTranslate. EventBus delivers long-press
 * translate requests and room-id refetch requests. Because the state is static, opening another
 * chat overwrites it for every reader, and roomId is cleared on each open before the new one is
 * requested.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupDetailActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskData;
import webapp.xinlianpu.com.xinlianpu.rongyun.presenter.ChatActivityPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * The IM chat screen, opened by the IM kit with a conversation URI
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..). It hosts
 * SubConversationFragment under a title bar and keeps the open chat in static fields, which the
 * chat plugins, the message providers and the forward screens read.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Type and target of the chat opened last.
     */
    public static Conversation.ConversationType conversationType;
    /**
     * Taken from the URI's targetId parameter; the details button, room-id lookups and sent videos
     * use it.
     */
    public static String globleTargetId;
    /**
     * Taken from the URI, and replaced when the group screen reports a new name.
     */
    public static String globleTitle;
    /**
     * Sender of the task message being accepted (set by PublishMatrixMessageProvider).
     */
    public static String globlesendId;
    /**
     * Server room id of the open private chat; outgoing private messages carry it.
     */
    public static String roomId;
    /**
     * The message picked for forwarding from the long-press menu.
     */
    public static UIMessage uiMessage;

    /**
     * Request code VideoPlugin records with.
     */
    private static final int REQUEST_VIDEO = 4;

    /**
     * Created in initViews and released in onDestroy.
     */
    private ChatActivityPresenter presenter;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvRight;
    private boolean isManager;
    private TaskData taskData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rong_chat;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle = findViewById(R.id.screens_a_title);
        tvBack = findViewById(R.id.screens_a_back);
        tvRight = findViewById(R.id.screens_a_right);
        Uri uri = getIntent().getData();
        // The last path segment is the type name, e.g. "private" becomes PRIVATE. Locale.US keeps
        // the upper-casing stable in any device locale, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        globleTargetId = uri.getQueryParameter("targetId");
        globleTitle = uri.getQueryParameter("title");
        // Cleared first, so messages sent before the answer arrives don't carry the previous
        // chat's room id.
        roomId = null;
        tvTitle.setText(globleTitle);
        // Only private and group chats show the details button; for other types it keeps its
        // layout visibility.
        if (conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.GROUP) {
            tvRight.setText(R.string.rong_chat_details);
            tvRight.setVisibility(View.VISIBLE);
        }
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new ChatActivityPresenter(this);
        // Only private chats fetch a room id; the answer arrives in onChatinfoCallback.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            presenter.getChatInfo(globleTargetId);
        }
        SubConversationFragment fragment = new SubConversationFragment();
        // The fragment gets the same URI, so it shows the conversation these static fields
        // describe.
        fragment.setUri(uri);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rong_chat_container, fragment)
                .commit();
    }

    @Override
    protected void setClickListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group chats open the group screen for a result that onActivityResult handles;
                // every other type goes to the friend profile.
                if (conversationType == Conversation.ConversationType.GROUP) {
                    GroupDetailActivity.startResultActivity(ChatActivity.this, globleTargetId, globleTitle, true);
                } else {
                    FriendInfoActivity.startActivity(ChatActivity.this, globleTargetId, true, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VideoPlugin records with request code 4 on this screen: the video is sent as a file.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            // Resolves the returned content URI to a file path; a URI that cannot be resolved
            // sends nothing.
            String path = FileUtils.getPath(this, data.getData());
            if (path != null) {
                RongUtils.sendMessage(this, null, Uri.fromFile(new File(path)), globleTargetId, conversationType, null, null);
            }
            // Returns, so a video result is never also checked as a group refresh.
            return;
        }
        // The group screen reports the current group name; a renamed group gets its new title.
        if (requestCode == GroupDetailActivity.GROUP_REFRESH_FLAG && resultCode == GroupDetailActivity.GROUP_REFRESH_FLAG
                && data != null && !TextUtils.isEmpty(data.getStringExtra("groupTitle"))) {
            globleTitle = data.getStringExtra("groupTitle");
            tvTitle.setText(globleTitle);
        }
    }

    /**
     * The server room id of the private chat.
     */
    public void onChatinfoCallback(String result) {
        // Kept statically for outgoing private messages; a null result leaves the chat without a
        // room id again.
        roomId = result;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public void onGetTask(TaskData taskData) {
        this.taskData = taskData;
    }

    /**
     * Shows the translation of the long-pressed message; an empty result means it failed.
     */
    public void onTranslate(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(R.string.rong_translate_failed);
            return;
        }
        // Shown over the chat with only a dismiss button.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rong_translate_title)
                .setMessage(result)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        // Type 44 asks for a translation and type 83 for a room-id refetch. Both are handled only
        // while isForeGround is set, so only the visible chat reacts.
        if (event.getType() == 44 && isForeGround) {
            // "Translate" from the long-press menu: text messages are translated into the
            // language the app shows.
            UIMessage message = (UIMessage) event.getObj();
            // Messages that are not text are ignored without feedback.
            if (message.getContent() instanceof TextMessage) {
                // A getCurrentLanguege value of 0 picks "zh" and any other value "en"; the source
                // "auto" leaves detection to the presenter's call.
                String to = Utils.getCurrentLanguege(this) == 0 ? "zh" : "en";
                presenter.getTranslateText(((TextMessage) message.getContent()).getContent(), "auto", to);
            }
        } else if (event.getType() == 83 && isForeGround
                && conversationType == Conversation.ConversationType.PRIVATE) {
            // A private message went out without a room id: ask for it again.
            presenter.getChatInfo(globleTargetId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no event reaches a screen being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.onDestroy();
        super.onDestroy();
    }
}
