/*
 * Robolectric tests of how the app's own message kinds behave inside an IM chat: how they are
 * drawn, what a tap on them opens, and how messages are forwarded. Each test gets a fresh server
 * from AppRun and logs in itself. Incoming messages are injected with RongIM's
 * insertIncomingMessage before the chat is opened, so they are already rows when the list first
 * loads. Outgoing ones are sent through the chat's own input. The static helpers only look up
 * views: chatBody scopes text lookups to the chat area, and rows re-reads the message list on
 * every call, because sends and receipts change it.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessage;

/** Messages in the IM chat: the app's message kinds drawn by their providers, what a tap opens, forwarding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongMessagesTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static View chatBody(Activity chat) {
        // Searching within rong_chat_container keeps labels such as "+", "Send" or "Forward" from
        // matching views elsewhere in the window.
        return chat.findViewById(R.id.rong_chat_container);
    }

    private static void send(Activity chat, String text) throws Exception {
        // The first EditText in the chat body is the input. Each call adds exactly one outgoing
        // message, in call order.
        ChatRun.find(chatBody(chat), EditText.class).setText(text);
        ChatRun.tap(chatBody(chat), "Send");
    }

    private static List<View> rows(Activity chat) {
        return ChatRun.rows((ListView) chat.findViewById(R.id.rc_list));
    }

    /** A message arriving from someone else, as the IM service delivers it. */
    private static void receive(Conversation.ConversationType type, String targetId, String sender, MessageContent content) throws Exception {
        // targetId names the conversation and sender the author; in the private chats used here
        // both are the other user's id.
        RongIM.getInstance().insertIncomingMessage(type, targetId, sender, new Message.ReceivedStatus(0), content, null);
        AppRun.waitFor(() -> true);
    }

    private static Intent nextStarted() {
        // Consumes the intent it returns, so two calls never yield the same screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The contact card plugin offers the friends; the card sent is drawn by its provider and opens the profile. */
    @Test
    public void contactCardSentFromPluginOpensProfile() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity chat = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1003", "Carol Wang");
        ChatRun.tap(chatBody(chat), "+");
        ChatRun.tap(chatBody(chat), "Contact card");
        // Picking the plugin shows an AndroidX AlertDialog. Waiting for that type before the cast
        // avoids grabbing some other dialog that is still the latest one.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView friends = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The friend list offers exactly one entry, as a display name, and entry 0 is the one
        // clicked next.
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("Bob Li", friends.getAdapter().getItem(0));
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        // Choosing the friend sends the card at once, and it becomes the chat's only row.
        AppRun.waitFor(() -> rows(chat).size() == 1);
        View card = rows(chat).get(0);
        // contact_card_name is present only when the card provider's layout drew the row, not a
        // plain text row.
        assertNotNull(card.findViewById(R.id.contact_card_name));
        assertNotNull(ChatRun.findText(card, "Bob Li"));
        AppRun.screenshot(chat, "rong-contact-card");

        ChatRun.tap(card, "Bob Li");
        Intent profile = nextStarted();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened belongs to the friend on the card, u1002, not to the chat partner
        // u1003.
        assertEquals("u1002", profile.getStringExtra("friendId"));
    }

    /** A vote message is drawn with its name and description; a tap opens voting while I have not voted. */
    @Test
    public void voteMessageOpensVoting() throws Exception {
        // The vote must exist on the server under v9001 for the message tap to resolve it.
        run.server.store().table("votes").insert(new Store.Row().with("voteNo", "v9001").with("title", "Team dinner")
                .with("description", "Where shall we eat?").with("optionType", "1").with("optionContent", "Noodles__Pizza")
                .with("countingRuleValue", 50).with("deadline", 4102444800000L).with("createUser", "u1002")
                .with("createTime", 1L).with("state", 1));
        run.server.store().table("voteMembers").insert(new Store.Row().with("voteNo", "v9001").with("userId", "u1001").with("voteValue", 50));
        Activity main = ChatRun.login("alice", "alice123");
        VoteMessage vote = new VoteMessage();
        // The message carries the id with a "voteId:" prefix, while VoteActivity receives the bare
        // "v9001", as asserted below.
        vote.setVoteId("voteId:v9001");
        vote.setVoteName("Team dinner");
        vote.setVoteDescription("Where shall we eat?");
        // The message is received before the chat opens, so it is row 0 when the list first loads.
        receive(Conversation.ConversationType.PRIVATE, "u1002", "u1002", vote);

        Activity chat = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        View row = rows(chat).get(0);
        assertNotNull(row.findViewById(R.id.voteName));
        assertNotNull(ChatRun.findText(row, "Team dinner"));
        assertNotNull(ChatRun.findText(row, "Where shall we eat?"));
        ChatRun.tap(row, "Team dinner");
        // The voting screen starts asynchronously. peekNextStartedActivity is polled because it
        // leaves the intent in place for nextStarted to take.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent voting = nextStarted();
        assertEquals(VoteActivity.class.getName(), voting.getComponent().getClassName());
        assertEquals("v9001", voting.getStringExtra(VoteActivity.VOTE_NO));
    }

    /** Two messages picked with "More..." are forwarded to a friend: both land in that chat. */
    @Test
    public void forwardTwoSelectedMessages() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity chat = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1003", "Carol Wang");
        send(chat, "first note");
        send(chat, "second note");
        // long press the first message, "More..." starts picking messages
        View first = ChatRun.clickable(ChatRun.findText(rows(chat).get(0), "first note"));
        first.performLongClick();
        AppRun.waitFor(() -> true);
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = menu.getListView();
        int more = -1;
        // "More..." is found by its label. If the label occurred twice, the last match would win.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if ("More...".equals(entries.getAdapter().getItem(i))) more = i;
        }
        // Only the position matters to the menu's click handling here, so no view is passed and
        // the position is reused as the id.
        entries.performItemClick(null, more, more);
        AppRun.waitFor(() -> true);
        ListView list = chat.findViewById(R.id.rc_list);
        // Entering selection mode from the long-pressed message leaves it picked. Building row 1
        // from the adapter reaches the second message's checkbox, making two picks.
        View second = list.getAdapter().getView(1, null, list);
        ChatRun.find(second, CheckBox.class).performClick();
        ChatRun.tap(chatBody(chat), "Forward");

        // Forward opens SupervisorSelectActivity as the recipient picker.
        Activity picker = ChatRun.startNext();
        assertTrue(picker instanceof SupervisorSelectActivity);
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Bob Li") != null);
        ChatRun.tap(picker.getWindow().getDecorView(), "Bob Li");
        ChatRun.tap(picker.getWindow().getDecorView(), "完成");
        // Confirming the picker finishes it, so the forward is sent without further input.
        assertTrue(picker.isFinishing());

        Activity bob = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        // Both forwarded messages arrive in the recipient's chat in their original order: first
        // note, then second note.
        List<View> got = rows(bob);
        assertEquals(2, got.size());
        assertNotNull(ChatRun.findText(got.get(0), "first note"));
        assertNotNull(ChatRun.findText(got.get(1), "second note"));
        AppRun.screenshot(bob, "rong-forwarded");
    }

    /** A shared matrix task is drawn with its name; a tap opens that task's details. */
    @Test
    public void matrixTaskMessageOpensTask() throws Exception {
        Store store = run.server.store();
        // A project and a task on the server give TaskDetailsActivity real data to load for t9001
        // once it is opened.
        store.table("projects").insert(new Store.Row().with("projectId", "p9001").with("projecName", "Launch")
                .with("resourceId", "c1001").with("createUser", "u1002").with("esponsiblePerson", "u1002").with("isopen", "2"));
        store.table("tasks").insert(new Store.Row().with("taskId", "t9001").with("projectId", "p9001").with("taskParentId", "0")
                .with("taskLevel", "1").with("taskPathCode", "t9001").with("taskName", "Print posters").with("taskRemark", "A3, colour")
                .with("taskFzr", "u1001").with("taskStatus", "1").with("createUser", "u1002"));
        Activity main = ChatRun.login("alice", "alice123");
        // The message fields repeat the seeded task's id, level, path code and project, which is
        // what the tap passes on.
        MatrixMessage task = new MatrixMessage();
        task.setTaskId("t9001");
        task.setTaskName("Print posters");
        task.setTaskDescription("A3, colour");
        task.setTaskLevel("1");
        task.setTaskPathCode("t9001");
        task.setProjectId("p9001");
        task.setRoleType("1");
        receive(Conversation.ConversationType.PRIVATE, "u1002", "u1002", task);

        Activity chat = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        View row = rows(chat).get(0);
        assertNotNull(row.findViewById(R.id.taskName));
        // The row shows the task description, while the tap below targets the task name.
        assertNotNull(ChatRun.findText(row, "A3, colour"));
        ChatRun.tap(row, "Print posters");
        Intent open = nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Launching the intent lets the details screen fetch t9001, so "Print posters" appears
        // only after the server answers.
        Activity details = AppRun.startIntent(open);
        AppRun.waitFor(() -> ChatRun.findText(details.getWindow().getDecorView(), "Print posters") != null);
        AppRun.screenshot(details, "rong-task-opened");
    }
}
