/*
 * Drives the chat screens end to end under Robolectric. Each test logs in as alice through
 * ChatRun, opens a chat, and types and sends through the send helper. It then checks the chat's
 * message list, the order of the messages tab, the long-press menu actions or @-mentions in a
 * group. setUp starts a fresh AppRun and tearDown stops it. The helpers find views by their text
 * inside rong_chat_container or in the first list row, then let pending work run.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import org.robolectric.shadows.ShadowDialog;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.MemberMentionedActivity;
import webapp.xinlianpu.com.xinlianpu.widget.WaterMarkBg;

/** The IM chat: the messages tab, the chat screen (SubConversationFragment) and what is sent from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongChatTest {
    /**
     * A fresh run per test; the mention test seeds its group into this run's server store before
     * logging in.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static void send(Activity chat, String text) throws Exception {
        // The text goes into the EditText found in the chat container and is sent with the view
        // labelled "Send".
        ChatRun.find(chat.findViewById(R.id.rong_chat_container), EditText.class).setText(text);
        ChatRun.findText(chat.findViewById(R.id.rong_chat_container), "Send").performClick();
        // One idle round lets the send finish before the caller reads the list.
        AppRun.waitFor(() -> true);
    }

    /** A text sent to a friend shows in the chat and puts that chat first in the messages tab, newest first. */
    @Test
    public void sendTextShowsInChatAndListNewestFirst() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity bob = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        send(bob, "hello bob");
        ListView messages = bob.findViewById(R.id.rc_list);
        // The chat was just opened, so the message just sent is its only row.
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(messages.getBackground() instanceof WaterMarkBg);   // the user's name and team behind the messages
        assertNotNull(ChatRun.findText(ChatRun.rows(messages).get(0), "hello bob"));
        AppRun.screenshot(bob, "rong-chat");
        bob.finish();
        Activity carol = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1003", "Carol Wang");
        send(carol, "hi carol");
        carol.finish();

        main.findViewById(R.id.main_tab_message).performClick();
        ListView list = main.findViewById(R.id.rc_list);
        // The tab's list fills asynchronously; waiting for two rows with Carol first shows that
        // the chat written to last goes on top.
        ChatRun.waitFor(() -> list.getAdapter().getCount() == 2
                && ChatRun.findText(ChatRun.rows(list).get(0), "Carol Wang") != null);
        List<View> rows = ChatRun.rows(list);
        assertNotNull(ChatRun.findText(rows.get(0), "hi carol"));
        assertNotNull(ChatRun.findText(rows.get(1), "Bob Li"));
        assertNotNull(ChatRun.findText(rows.get(1), "hello bob"));
        AppRun.screenshot(main, "rong-conversations");

        // writing to bob again moves his chat to the top
        list.performItemClick(rows.get(1), 1, 1);
        Activity again = ChatRun.startNext();
        AppRun.waitFor(() -> true);
        send(again, "still there?");
        again.finish();
        // After the new message, Bob's row moves back to position 0.
        AppRun.waitFor(() -> ChatRun.findText(ChatRun.rows(list).get(0), "still there?") != null);
        assertNotNull(ChatRun.findText(ChatRun.rows(list).get(0), "Bob Li"));
    }

    /** Picks an entry of a message's long-press menu. */
    private static void longPressMenu(ListView list, String text, String entry) throws Exception {
        // Row 0 is built fresh through the adapter, and the clickable view holding the text gets
        // the long press, which opens a platform AlertDialog as the menu.
        ChatRun.clickable(ChatRun.findText(list.getAdapter().getView(0, null, list), text)).performLongClick();
        AppRun.waitFor(() -> true);
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entries are matched by value against the label passed in; a label that matches nothing
        // clicks nothing.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (entry.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        AppRun.waitFor(() -> true);
    }

    /** "Translate" shows the message's translation; "Forward" sends it to the friend picked, whose chat opens. */
    @Test
    public void translateAndForwardOneMessage() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity carol = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1003", "Carol Wang");
        send(carol, "good morning");
        ListView list = carol.findViewById(R.id.rc_list);
        longPressMenu(list, "good morning", carol.getString(R.string.text_tanslate));
        // The translation shows in an androidx AlertDialog, unlike the platform AlertDialog used
        // for the menu, which is what this wait tells apart.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView translation = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("good morning", translation.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        longPressMenu(list, "good morning", carol.getString(R.string.text_forwarding));
        // Forwarding opens SupervisorSelectActivity as the picker; Bob is tapped, then "完成"
        // confirms the choice.
        Activity picker = ChatRun.startNext();
        assertTrue(picker instanceof SupervisorSelectActivity);
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Bob Li") != null);
        ChatRun.tap(picker.getWindow().getDecorView(), "Bob Li");
        ChatRun.tap(picker.getWindow().getDecorView(), "完成");
        Activity bob = ChatRun.startNext();
        // Confirming opens Bob's chat, whose target is read from the static globleTargetId.
        assertEquals("u1002", ChatActivity.globleTargetId);
        AppRun.waitFor(() -> ((ListView) bob.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        assertNotNull(ChatRun.findText(bob.findViewById(R.id.rc_list), "good morning"));
    }

    /** "@" in a group chat lists its members; the one picked is mentioned in the message sent. */
    @Test
    public void mentionAMemberInAGroup() throws Exception {
        Store store = run.server.store();
        // A room with three members, so the mention picker lists two people once alice is left
        // out.
        store.table("chatRooms").insert(new Store.Row().with("id", "r9501").with("chatName", "Design team").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 0).with("createTime", 1L));
        for (String user : new String[]{"u1001", "u1002", "u1003"}) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", "r9501").with("userId", user).with("time", 1L));
        }
        Activity main = ChatRun.login("alice", "alice123");
        Activity group = ChatRun.openChat(main, Conversation.ConversationType.GROUP, "r9501", "Design team");
        EditText input = ChatRun.find(group.findViewById(R.id.rong_chat_container), EditText.class);
        input.requestFocus();
        // With the input focused, typing "@" opens MemberMentionedActivity, which startNext then
        // returns.
        input.setText("@");
        Activity members = ChatRun.startNext();
        assertTrue(members instanceof MemberMentionedActivity);
        ListView people = members.findViewById(R.id.member_mentioned_list);
        AppRun.waitFor(() -> people.getAdapter().getCount() == 2);   // everyone but me
        // The item order is not fixed, so Carol's index is found by her name.
        int carol = "Carol Wang".equals(people.getAdapter().getItem(0)) ? 0 : 1;
        people.performItemClick(null, carol, carol);
        // Picking a member finishes the picker and puts the mention into the input; the rest of
        // the text is then appended to it.
        assertTrue(members.isFinishing());
        input.append("see the drawings");
        ChatRun.tap(group.findViewById(R.id.rong_chat_container), "Send");
        // The latest message of the group is read back from the IM client with a count of 1.
        Message sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "r9501", -1, 1).get(0);
        assertTrue(((TextMessage) sent.getContent()).getContent().contains("@Carol Wang"));
        // The mention is carried both in the text and as u1003 in the message's MentionedInfo.
        assertEquals("u1003", sent.getContent().getMentionedInfo().getMentionedUserIdList().get(0));
    }
}
