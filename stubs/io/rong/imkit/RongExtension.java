/* Stand-in for the IM kit (not served): the chat input, built in code: a text box, a "+" button that
   opens the panel of plugins from the registered extension modules, and a send button that sends the
   text (with its @-mentions) as a TextMessage. Plugins start activities through
   startActivityForPluginResult and get the result back in their onActivityResult. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Lays out a text box with "+" and Send buttons above a hidden horizontal plugin strip. The
 * strip's entries and the plugins list are rebuilt from the extension modules each time the strip
 * opens. That same list maps request codes back to plugins for startActivityForPluginResult and
 * onActivityPluginResult. Typing "@" in a group conversation hands off to RongMentionManager.
 */
public class RongExtension extends LinearLayout {
    private final EditText input;
    private final LinearLayout pluginPanel;
    private final HorizontalScrollView pluginScroll;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(6 * dp, 4 * dp, 6 * dp, 4 * dp);
        input = new EditText(context);
        input.setMaxLines(4);
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("Send");
        row.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(more);
        row.addView(send);
        addView(row);
        pluginScroll = new HorizontalScrollView(context);
        pluginPanel = new LinearLayout(context);
        pluginScroll.addView(pluginPanel);
        pluginScroll.setVisibility(GONE);
        addView(pluginScroll);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pluginScroll.getVisibility() == VISIBLE) {
                    pluginScroll.setVisibility(GONE);
                } else {
                    showPlugins();
                }
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP) {
                    RongMentionManager.getInstance().onMentionedInput(conversationType, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) RongMentionManager.getInstance().attachInput(input);
            }
        });
        RongMentionManager.getInstance().attachInput(input);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Starts an activity for a plugin; its result goes to that plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0) {
            plugins.add(plugin);
            index = plugins.size() - 1;
        }
        // A requestCode above 255 loses its high bits here with no check, whereas the kit's
        // RongExtension throws IllegalArgumentException for it. For example, plugin index 2 with
        // requestCode 5 gives (3 << 8) + 5 = 773, and onActivityPluginResult turns 773 back into
        // index 2 and code 5.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Hands an activity result to the plugin that asked for it. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private void showPlugins() {
        Context context = getContext();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        pluginPanel.removeAllViews();
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        for (final IPluginModule plugin : plugins) {
            TextView entry = new TextView(context);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(size / 4, size / 4, size / 4, size / 4);
            entry.setText(plugin.obtainTitle(context));
            Drawable icon = plugin.obtainDrawable(context);
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
                entry.setCompoundDrawables(null, icon, null, null);
            }
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginScroll.setVisibility(GONE);
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginPanel.addView(entry);
        }
        pluginScroll.setVisibility(VISIBLE);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null || targetId == null) return;
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().takeMentionedInfo(text));
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        input.setText("");
    }
}
