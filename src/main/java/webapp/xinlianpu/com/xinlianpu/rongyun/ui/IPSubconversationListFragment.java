/*
 * Narrows the sub-conversation list in two places. Targets found in the local matrix room table
 * are dropped before the IM kit builds their rows. Conversations whose latest message is a
 * NotificationMessage are removed from each loaded page before the caller's callback sees it.
 * Everything else still goes through the superclass's own behaviour.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;

/**
 * The list inside SubConversationActivity: the conversations of one type, one row each. Like the
 * message tab it leaves out the matrix rooms and the task/project notifications, which the matrix
 * screens list.
 */
public class IPSubconversationListFragment extends SubConversationListFragment {

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // Checked before the superclass so matrix rooms are hidden whatever it would decide;
        // returning true leaves the row out.
        if (RongUtils.isMatrixID(targetId)) {
            return true;
        }
        return super.shouldFilterConversation(type, targetId);
    }

    @Override
    public void getConversationList(Conversation.ConversationType[] types, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isClearCache) {
        // The caller's callback is wrapped so every loaded page passes through the filter below,
        // while errors are forwarded unchanged.
        super.getConversationList(types, new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                List<Conversation> shown = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (!(conversation.getLatestMessage() instanceof NotificationMessage)) {
                        shown.add(conversation);
                    }
                }
                callback.onResult(shown);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        }, isClearCache);
    }
}
