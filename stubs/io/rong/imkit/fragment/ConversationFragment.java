/* Stand-in for the IM kit (not served): the chat screen's body, built in code: the message list
   (AutoRefreshListView, id rc_list) drawn by MessageListAdapter, a bar for multi-select (forward, delete,
   cancel) and the input (RongExtension). Its uri is rong://<pkg>/conversation/<type>?targetId=..&title=..
   (from setUri or the hosting activity). Opening it marks the conversation read; with the unread-message
   icon enabled a bar tells how many were unread, and with the new-message icon enabled a bar points to
   messages arriving while the list is scrolled up. When showMoreClickItem() is true the long-press menu
   gets "More..." to enter multi-select; forwarding hands the checked messages to ForwardManager and
   opens getSelectIntentForForward(). */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.ForwardManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends UriFragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private AutoRefreshListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private LinearLayout selectBar;
    private Button forwardButton;
    private TextView unreadBar;
    private TextView newMessageBar;
    private MessageItemLongClickAction moreAction;
    private int firstUnreadPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri uri = getUri();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(uri.getLastPathSegment())) conversationType = type;
            }
            targetId = uri.getQueryParameter("targetId");
        }
        // This stub builds the whole chat screen in code and uses fixed English labels, where the
        // IM kit inflates its screen from its layout resources and takes its texts from string
        // resources.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout listBox = new FrameLayout(context);
        listView = new AutoRefreshListView(context);
        listView.setId(kitId("rc_list"));
        listView.setDivider(null);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listBox.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unreadBar = bar(context, Gravity.TOP | Gravity.END);
        unreadBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstUnreadPosition >= 0) listView.setSelection(firstUnreadPosition);
                unreadBar.setVisibility(View.GONE);
            }
        });
        newMessageBar = bar(context, Gravity.BOTTOM | Gravity.END);
        newMessageBar.setText("New message \u2193");
        newMessageBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(adapter.getCount() - 1);
                newMessageBar.setVisibility(View.GONE);
            }
        });
        listBox.addView(unreadBar);
        listBox.addView(newMessageBar);
        root.addView(listBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        selectBar = new LinearLayout(context);
        selectBar.setVisibility(View.GONE);
        forwardButton = new Button(context);
        forwardButton.setText("Forward");
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getSelectIntentForForward();
                List<Message> checked = adapter.getCheckedMessages();
                if (intent == null || checked.isEmpty()) return;
                ForwardManager.setForwardMessages(checked);
                startActivity(intent);
                setSelectMode(false);
            }
        });
        Button delete = new Button(context);
        delete.setText("Delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Message> checked = adapter.getCheckedMessages();
                if (!checked.isEmpty()) {
                    int[] ids = new int[checked.size()];
                    for (int i = 0; i < ids.length; i++) ids[i] = checked.get(i).getMessageId();
                    RongIM.getInstance().deleteMessages(ids, null);
                }
                setSelectMode(false);
            }
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(false);
            }
        });
        selectBar.addView(forwardButton);
        selectBar.addView(delete);
        selectBar.addView(cancel);
        root.addView(selectBar);

        extension = new RongExtension(context);
        extension.setConversation(conversationType, targetId);
        extension.setFragment(this);
        root.addView(extension);

        adapter = getMessageAdapter();
        listView.setAdapter(adapter);
        load(true);
        return root;
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setBackgroundColor(0xDDFFFFFF);
        bar.setTextColor(Color.BLUE);
        bar.setPadding(24, 12, 24, 12);
        bar.setVisibility(View.GONE);
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showMoreClickItem()) {
            moreAction = new MessageItemLongClickAction.Builder()
                    .title("More...")
                    .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                        @Override
                        public boolean onMessageItemLongClick(Context context, UIMessage message) {
                            setSelectMode(true);
                            message.setChecked(true);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    })
                    .build();
            RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(moreAction);
        }
        load(false);
    }

    @Override
    public void onPause() {
        if (moreAction != null) {
            RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(moreAction);
            moreAction = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** Whether the long-press menu offers multi-select ("More..."). */
    public boolean showMoreClickItem() {
        return false;
    }

    /** The screen that picks where checked messages are forwarded; null offers no forwarding. */
    public Intent getSelectIntentForForward() {
        return null;
    }

    public MessageListAdapter getMessageAdapter() {
        return new MessageListAdapter(getContext());
    }

    /** Customer service warns the user; with close set, the chat closes once the user has read it. */
    public void onCustomServiceWarning(String message, boolean needEvaluate, final boolean close) {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (close && getActivity() != null) getActivity().finish();
                    }
                })
                .show();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (!isThisConversation(message)) return;
        boolean atBottom = listView.getLastVisiblePosition() >= adapter.getCount() - 1;
        load(false);
        if (!atBottom && RongContext.getInstance().isNewComingMessageIconEnabled()) {
            newMessageBar.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(Message message) {
        if (isThisConversation(message)) load(false);
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        load(false);
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private boolean isThisConversation(Message message) {
        return adapter != null && message.getConversationType() == conversationType && message.getTargetId() != null
                && message.getTargetId().equals(targetId);
    }

    private void setSelectMode(boolean on) {
        adapter.setSelectMode(on);
        selectBar.setVisibility(on ? View.VISIBLE : View.GONE);
        forwardButton.setVisibility(getSelectIntentForForward() != null ? View.VISIBLE : View.GONE);
        extension.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    /** Reloads all messages of the conversation, oldest first, and marks them read. */
    private void load(boolean opening) {
        if (adapter == null || conversationType == null || targetId == null) return;
        // This stub reads the conversation's entire history in one call and rebuilds every row on
        // each load, where the IM kit loads messages in pages and fetches older ones as the list
        // is pulled down.
        List<Message> messages = RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE);
        Collections.reverse(messages);
        List<Integer> checked = new ArrayList<>();
        for (Message m : adapter.getCheckedMessages()) checked.add(m.getMessageId());
        List<UIMessage> rows = new ArrayList<>();
        int unread = 0;
        firstUnreadPosition = -1;
        for (Message m : messages) {
            UIMessage row = UIMessage.obtain(m);
            row.setChecked(checked.contains(m.getMessageId()));
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                if (firstUnreadPosition < 0) firstUnreadPosition = rows.size();
                unread++;
            }
            rows.add(row);
        }
        adapter.clear();
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
        long indexTime = opening && getActivity() != null ? getActivity().getIntent().getLongExtra(RongIM.INDEX_MESSAGE_TIME, 0) : 0;
        for (int i = 0; indexTime > 0 && i < rows.size(); i++) {
            if (rows.get(i).getMessage().getSentTime() >= indexTime) {
                listView.setSelection(i);
                break;
            }
        }
        if (opening && unread > 0 && RongContext.getInstance().isUnreadMessageIconEnabled()) {
            unreadBar.setText(unread + " new messages \u2191");
            unreadBar.setVisibility(View.VISIBLE);
        }
        if (unread > 0) RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }
}
