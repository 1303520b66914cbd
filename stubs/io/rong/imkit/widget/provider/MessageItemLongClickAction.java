/* Stand-in for the IM kit (not served): one entry of a chat message's long-press menu: its title, when
   it shows (Filter) and what it does (MessageItemLongClickListener). */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {
    private final int titleResId;
    private final String title;
    private final Filter filter;
    public final MessageItemLongClickListener listener;

    private MessageItemLongClickAction(Builder builder) {
        titleResId = builder.titleResId;
        title = builder.title;
        filter = builder.filter;
        listener = builder.listener;
    }

    public String getTitle(Context context) {
        return titleResId != 0 ? context.getString(titleResId) : title;
    }

    /** Whether the entry shows for this message. */
    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public static class Builder {
        private int titleResId;
        private String title;
        private Filter filter;
        private MessageItemLongClickListener listener;

        public Builder titleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
