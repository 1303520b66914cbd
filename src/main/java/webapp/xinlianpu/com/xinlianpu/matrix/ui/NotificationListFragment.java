/*
 * Narrows the conversation list to system conversations whose messages are NotificationMessage
 * items, shown through NotificationAdapter. The same filter is applied to incoming message events
 * and to the list loaded from RongIMClient. As a result, only notification conversations appear,
 * whether they arrive live or come from history.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Context;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.matrix.adapter.NotificationAdapter;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;

public class NotificationListFragment extends ConversationListFragment {
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // Returning true hides the conversation. Any type other than SYSTEM is hidden, and SYSTEM
        // conversations defer to the base class's rule.
        if (type != Conversation.ConversationType.SYSTEM) {
            return true;
        }
        return super.shouldFilterConversation(type, targetId);
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // Other message kinds are dropped here, so a live message cannot add a conversation that
        // the loaded list would filter out.
        if (event.getMessage().getContent() instanceof NotificationMessage)
            super.onEventMainThread(event);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        NotificationAdapter adapter = new NotificationAdapter(context);
        return adapter;
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] types, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isClearCache) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The reply can arrive after the screen is gone. In that case the results are
                // dropped and the callback is never called.
                if (getActivity()==null||getActivity().isFinishing())
                    return;
                if (callback != null) {
                    List<Conversation> temps = new ArrayList<Conversation>();
                    // A null reply gives the callback an empty list rather than an error.
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {

                            MessageContent content = conversation.getLatestMessage();
                            // A conversation is kept only if its type passes
                            // shouldFilterConversation and its latest message is a
                            // NotificationMessage. A system conversation whose latest message is
                            // something else is left out.
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())
                                    && content instanceof NotificationMessage)
                                temps.add(conversation);
                        }
                    }
                    callback.onResult(temps);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Failures are passed on only as a bare onError; the error code is not forwarded.
                if (callback != null)
                    callback.onError();
            }
        }, types);
    }
}
