/* Stand-in for the IM kit (not served): the long-press menu of chat messages. init() puts in the kit's
   own entries (copy text, delete); the app adds its own at chosen positions. */
package io.rong.imkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.message.TextMessage;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();
    private boolean initialized;

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    /** An empty menu, before init() (the kit starting in a new process). */
    synchronized void clear() {
        actions.clear();
        initialized = false;
    }

    public synchronized void init() {
        if (initialized) return;
        initialized = true;
        // The menu titles here are fixed English text, where the IM kit takes its entry titles
        // from its string resources, so they follow the device language.
        actions.add(new MessageItemLongClickAction.Builder()
                .title("Copy")
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        return message.getContent() instanceof TextMessage;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
                        return true;
                    }
                })
                .build());
        actions.add(new MessageItemLongClickAction.Builder()
                .title("Delete")
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        return true;
                    }
                })
                .build());
    }

    public synchronized void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.add(action);
    }

    /** Puts the entry at this position of the menu (or last when the menu is shorter). */
    public synchronized void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        actions.add(Math.min(Math.max(index, 0), actions.size()), action);
    }

    public synchronized void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    /** The entries that show for this message, in menu order. */
    public synchronized List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        List<MessageItemLongClickAction> shown = new ArrayList<>();
        for (MessageItemLongClickAction action : actions) {
            if (action.filter(message)) shown.add(action);
        }
        return shown;
    }
}
