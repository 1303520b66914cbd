/* Stand-in for the IM kit (not served): the chat's message list. Each row holds the sender's letter
   portrait (left for received, right for sent messages), the sender's name in groups, and the view of the
   provider registered for the message's content class; the kit draws its own text, image, file, voice
   and link messages as a text bubble. Taps and long presses go to the app's ConversationClickListener
   first, then to the provider. In multi-select mode a check box shows on rows allowShowCheckButton
   allows. */
package io.rong.imkit.widget.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Every content class without a registered provider falls back to this one text bubble of its
     * summary in this stub, unlike the IM kit, which draws its image, file, voice and link
     * messages with providers of their own, images as pictures for example.
     */
    private static final IContainerItemProvider.MessageProvider<MessageContent> KIT_PROVIDER = new KitMessageProvider();
    protected final Context mContext;
    private final List<UIMessage> messages = new ArrayList<>();
    private boolean selectMode;

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    /** Whether this message can be checked in multi-select mode. */
    protected boolean allowShowCheckButton(Message message) {
        return true;
    }

    public void clear() {
        messages.clear();
    }

    public void addCollection(Collection<UIMessage> collection) {
        messages.addAll(collection);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            for (UIMessage m : messages) m.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public List<Message> getCheckedMessages() {
        List<Message> checked = new ArrayList<>();
        for (UIMessage m : messages) {
            if (m.isChecked()) checked.add(m.getMessage());
        }
        return checked;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getMessageId();
    }

    private static class RowHolder {
        IContainerItemProvider.MessageProvider provider;
        Message.MessageDirection direction;
        CheckBox check;
        TextView portrait;
        TextView name;
        View content;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage ui = getItem(position);
        IContainerItemProvider.MessageProvider registered = RongContext.getInstance().getMessageTemplate(ui.getContent());
        final IContainerItemProvider.MessageProvider provider = registered != null ? registered : KIT_PROVIDER;
        RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
        View row = convertView;
        if (holder == null || holder.provider != provider || holder.direction != ui.getMessageDirection()) {
            holder = new RowHolder();
            row = newRow(holder, provider, ui.getMessageDirection(), parent);
        }
        final RowHolder h = holder;
        final Message message = ui.getMessage();
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);

        h.check.setVisibility(selectMode && allowShowCheckButton(message) ? View.VISIBLE : View.GONE);
        h.check.setOnCheckedChangeListener(null);
        h.check.setChecked(ui.isChecked());
        h.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                ui.setChecked(checked);
            }
        });

        final UserInfo sender = sender(message);
        String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : message.getSenderUserId();
        if (message.getConversationType() == Conversation.ConversationType.GROUP && message.getSenderUserId() != null) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
            if (member != null && !TextUtils.isEmpty(member.getNickname())) name = member.getNickname();
        }
        h.portrait.setVisibility(tag == null || tag.showPortrait() ? View.VISIBLE : View.GONE);
        // The portrait is a letter on a colored circle in this stub, unlike the IM kit, which
        // shows the sender's portrait image.
        h.portrait.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        h.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), message.getConversationType(), sender, message.getTargetId());
                }
            }
        });
        h.portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                return listener != null && listener.onUserPortraitLongClick(v.getContext(), message.getConversationType(), sender, message.getTargetId());
            }
        });
        boolean showName = message.getConversationType() == Conversation.ConversationType.GROUP
                && message.getMessageDirection() == Message.MessageDirection.RECEIVE;
        h.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        h.name.setText(name);

        provider.bindView(h.content, position, ui);
        h.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    if (h.check.getVisibility() == View.VISIBLE) h.check.setChecked(!h.check.isChecked());
                    return;
                }
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener == null || !listener.onMessageClick(v.getContext(), v, message)) {
                    provider.onItemClick(v, position, ui.getContent(), ui);
                }
            }
        });
        h.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectMode) return true;
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message)) {
                    provider.onItemLongClick(v, position, ui.getContent(), ui);
                }
                return true;
            }
        });
        return row;
    }

    private static UserInfo sender(Message message) {
        UserInfo cached = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        if (cached != null) return cached;
        return message.getContent() == null ? null : message.getContent().getUserInfo();
    }

    private View newRow(RowHolder h, IContainerItemProvider.MessageProvider provider, Message.MessageDirection direction,
                        ViewGroup parent) {
        boolean sent = direction == Message.MessageDirection.SEND;
        int dp = dp(mContext, 1);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        h.provider = provider;
        h.direction = direction;
        h.check = new CheckBox(mContext);
        h.portrait = new TextView(mContext);
        h.portrait.setGravity(Gravity.CENTER);
        h.portrait.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(sent ? 0xFF4CAF50 : 0xFF5B8DEF);
        h.portrait.setBackground(circle);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(sent ? Gravity.END : Gravity.START);
        column.setPadding(8 * dp, 0, 8 * dp, 0);
        h.name = new TextView(mContext);
        h.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        h.name.setTextColor(Color.GRAY);
        column.addView(h.name);
        h.content = provider.newView(mContext, column);
        column.addView(h.content);
        LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        row.addView(h.check);
        if (sent) {
            row.addView(column, columnParams);
            row.addView(h.portrait, portraitParams);
        } else {
            row.addView(h.portrait, portraitParams);
            row.addView(column, columnParams);
        }
        row.setTag(h);
        return row;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** How the kit draws its own messages (text, image, file, voice, link): a text bubble. */
    private static class KitMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            int pad = dp(context, 10);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(Color.BLACK);
            return text;
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(v.getContext(), 8));
            bubble.setColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFFC8E6C9 : 0xFFEEEEEE);
            v.setBackground(bubble);
            ((TextView) v).setText(getContentSummary(content));
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return RongContext.getInstance().getMessageSummary(data);
        }

        /** A text holding a link opens it (the app's onMessageLinkClick may take it instead). */
        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
            if (!(content instanceof TextMessage) || ((TextMessage) content).getContent() == null) return;
            Matcher m = Patterns.WEB_URL.matcher(((TextMessage) content).getContent());
            if (!m.find()) return;
            String link = m.group();
            RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
            if (listener != null && listener.onMessageLinkClick(view.getContext(), link, message.getMessage())) return;
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.contains("://") ? link : "http://" + link)));
            } catch (ActivityNotFoundException ignored) {
                // no browser on this device
            }
        }
    }
}
