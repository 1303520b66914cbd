/*
 * Narrows the IM kit's conversation list in three places that must agree. shouldFilterConversation
 * drops the given target ids. getConversationList reloads from RongIMClient and drops those plus
 * conversations whose latest message is a NotificationMessage. onEventMainThread ignores incoming
 * messages of either kind, so they don't bring a row back. setShowHeader must be called before the
 * view is created. When the host is MainActivity, every message that passes also calls
 * refreshUnread.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsSearchActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;

/**
 * The message list: every conversation except the matrix rooms (given by setFilterTargetIds) and
 * the task/project notifications, which the matrix screens list. With the header shown, a title
 * and a search entry sit above the list.
 */
public class FilterConversationListFragment extends ConversationListFragment {

    private boolean showHeader;
    /**
     * A private copy of the ids, so later changes to the caller's list don't affect filtering.
     */
    private final ArrayList<String> filterTargetIds = new ArrayList<>();

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Conversations with these target ids are left out of the list from its next load on.
     */
    public void setFilterTargetIds(List<String> targetIds) {
        // Replaces rather than adds; a null list clears the filter.
        filterTargetIds.clear();
        if (targetIds != null) {
            filterTargetIds.addAll(targetIds);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listView = super.onCreateView(inflater, container, savedInstanceState);
        // Without the header, the kit's own view is returned unchanged.
        if (!showHeader) {
            return listView;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflated against root with attach false, so the XML layout params apply.
        View header = inflater.inflate(R.layout.header_filter_conversation_list, root, false);
        header.findViewById(R.id.filter_conversation_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsSearchActivity.openContactsSearch(getActivity(), null, null, null);
            }
        });
        root.addView(header);
        // Height 0 with weight 1 makes the list fill the space the header leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // A listed id is hidden whatever the conversation type; other ids fall back to the kit's
        // own rule.
        if (filterTargetIds.contains(targetId)) {
            return true;
        }
        return super.shouldFilterConversation(type, targetId);
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // Dropped before the kit sees it, so such a message neither adds nor moves a row and does
        // not trigger refreshUnread.
        if (event.getMessage().getContent() instanceof NotificationMessage
                || filterTargetIds.contains(event.getMessage().getTargetId())) {
            return;
        }
        super.onEventMainThread(event);
        // Called after the kit has handled the message, so the count reflects it.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshUnread();
        }
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] types, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isClearCache) {
        // Every call asks RongIMClient afresh for the given types.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The reply can arrive after the screen is gone; the callback then gets no answer.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (callback != null) {
                    List<Conversation> temps = new ArrayList<Conversation>();
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            // Mirrors the live-update check. For example, a listed chat stays out,
                            // and a kept chat whose latest message is a notification drops out of
                            // this reload.
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())
                                    && !(conversation.getLatestMessage() instanceof NotificationMessage)) {
                                temps.add(conversation);
                            }
                        }
                    }
                    // Always answered with a new list, which is empty when the client returns
                    // null.
                    callback.onResult(temps);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    // The error is passed on without its code.
                    callback.onError();
                }
            }
        }, types);
    }
}
