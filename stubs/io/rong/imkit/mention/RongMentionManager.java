/* Stand-in for the IM kit (not served): @-mentions in group chats. Typing '@' in the chat input asks the
   app's IMentionedInputListener; when it doesn't take it, the kit lists the group's members (from the
   app's IGroupMembersProvider) to pick from. A picked member is written into the input as "@name " and
   the text message sent from it carries a MentionedInfo naming every member still written there. */
package io.rong.imkit.mention;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener mentionedInputListener;
    private RongIM.IGroupMembersProvider groupMembersProvider;
    private EditText input;
    /** userId -> name written into the input. */
    private final Map<String, String> mentioned = new LinkedHashMap<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public void setGroupMembersProvider(RongIM.IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** The chat input that mentions are written into (the one on screen). */
    public void attachInput(EditText input) {
        if (this.input == input) return;
        this.input = input;
        mentioned.clear();
    }

    /** Called when '@' was just typed into the attached input. */
    public void onMentionedInput(final Conversation.ConversationType type, final String targetId) {
        if (mentionedInputListener != null && mentionedInputListener.onMentionedInput(type, targetId)) return;
        if (groupMembersProvider == null || input == null) return;
        final EditText current = input;
        groupMembersProvider.getGroupMembers(targetId, new RongIM.IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(final List<UserInfo> members) {
                if (members == null || members.isEmpty() || current != input) return;
                String[] names = new String[members.size()];
                for (int i = 0; i < names.length; i++) names[i] = members.get(i).getName();
                // Members are picked from a plain dialog in this stub, unlike the IM kit, which
                // opens its own member list screen.
                new AlertDialog.Builder(current.getContext())
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mentionMember(members.get(which));
                            }
                        })
                        .show();
            }
        });
    }

    /** Writes "name " after the '@' just typed (or "@name " at the cursor) and remembers the member. */
    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null || userInfo.getUserId() == null) return;
        String name = TextUtils.isEmpty(userInfo.getName()) ? userInfo.getUserId() : userInfo.getName();
        Editable text = input.getText();
        int cursor = Math.max(input.getSelectionStart(), 0);
        boolean afterAt = cursor > 0 && text.charAt(cursor - 1) == '@';
        text.insert(cursor, (afterAt ? "" : "@") + name + " ");
        mentioned.put(userInfo.getUserId(), name);
    }

    /** The mentions of a text about to be sent (null if none), and forgets them. */
    public MentionedInfo takeMentionedInfo(String text) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : mentioned.entrySet()) {
            if (text.contains("@" + e.getValue())) ids.add(e.getKey());
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, text);
    }
}
