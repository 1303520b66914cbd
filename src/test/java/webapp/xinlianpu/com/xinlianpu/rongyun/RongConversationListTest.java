/*
 * Robolectric tests of the conversation list on the messages tab, run against the in-process
 * server that AppRun starts. setUp starts the server, seeds one vote row, logs in, switches to the
 * messages tab and keeps its list view in a field that the helpers read. tearDown stops the
 * server. receiveSystem injects a notice as if the IM service had delivered it. tapRow then waits
 * for the first row to show the expected text, clicks that row and hands back the intent the app
 * started. setUp and tearDown run around every test, so each test begins with only the vote row
 * seeded here.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsSearchActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TeamApplyMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.SubConversationActivity;

/** The messages tab: system notices gathered in one row, team applications, the search entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongConversationListTest {
    private AppRun run;
    private Activity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        // The vote notice in the second test refers to v9801, so the vote must already exist on
        // the server, created by u1003.
        run.server.store().table("votes").insert(new Store.Row().with("voteNo", "v9801").with("title", "Pick a colour")
                .with("createUser", "u1003").with("state", 1).with("deadline", 4102444800000L));
        main = ChatRun.login("alice", "alice123");
        // The tab is switched before rc_list is looked up, so list is the view inside the messages
        // tab.
        main.findViewById(R.id.main_tab_message).performClick();
        list = main.findViewById(R.id.rc_list);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void receiveSystem(String sender, MessageContent content) throws Exception {
        // The sender doubles as the target id, so each notice lands in a SYSTEM conversation named
        // after its sender.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, sender, sender,
                new Message.ReceivedStatus(0), content, null);
        // A condition that is already true is used only to let pending work run before the helper
        // returns.
        AppRun.waitFor(() -> true);
    }

    private Intent tapRow(String text) throws Exception {
        // Only row 0 is checked, so each test seeds a single notice. Waiting for the text as well
        // as a non-empty adapter keeps the click off a row that is not yet drawn.
        ChatRun.waitFor(() -> list.getAdapter().getCount() > 0 && ChatRun.findText(ChatRun.rows(list).get(0), text) != null);
        list.performItemClick(ChatRun.rows(list).get(0), 0, 0);
        AppRun.waitFor(() -> true);
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // started screen or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A team application's row is titled as one and opens the manager's profile; the search entry opens search. */
    @Test
    public void teamApplicationRowOpensProfile() throws Exception {
        TeamApplyMessage apply = new TeamApplyMessage();
        apply.setSystemMessageType("1");
        // The manager id is what the profile intent must carry as friendId, as the assertion below
        // checks.
        apply.setManagerUserId("u1003");
        apply.setManagerUserName("Carol Wang");
        apply.setTargetTeamName("Harbour Design");
        // The row is found by the team-application title string, not by this sender id.
        receiveSystem("JoinTeamId1c1002", apply);
        Intent profile = tapRow(main.getString(R.string.text_apply_team));
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1003", profile.getStringExtra("friendId"));

        // The profile intent was already taken above, so the next started activity is the one the
        // search entry opened.
        main.findViewById(R.id.filter_conversation_search).performClick();
        assertEquals(ContactsSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Other system notices gather in one row that opens their own list, named after their senders. */
    @Test
    public void systemRowOpensTheListOfNotices() throws Exception {
        VoteMessage vote = new VoteMessage();
        vote.setVoteId("voteId:v9801");
        vote.setVoteName("Pick a colour");
        vote.setVoteDescription("Blue or green?");
        // The vote id is also the sender, so the notice joins the gathered system row rather than
        // showing as a row of its own.
        receiveSystem("voteId:v9801", vote);
        // Tapping the gathered row only records an intent; startIntentResolved launches it so its
        // own list can be inspected.
        Intent sub = tapRow(main.getString(R.string.rc_conversation_list_system_conversation));
        Activity notices = ChatRun.startIntentResolved(sub);
        assertTrue(notices instanceof SubConversationActivity);
        ListView rows = notices.findViewById(R.id.rc_list);
        // The sub-list must hold exactly one notice, shown by the name "Pick a colour".
        ChatRun.waitFor(() -> rows.getAdapter().getCount() == 1 && ChatRun.findText(ChatRun.rows(rows).get(0), "Pick a colour") != null);
        rows.performItemClick(ChatRun.rows(rows).get(0), 0, 0);
        // startNext launches whatever the item click just started.
        Activity chat = ChatRun.startNext();
        assertTrue(chat instanceof ChatActivity);
        // The opened chat holds only the vote message, which is drawn with its description.
        AppRun.waitFor(() -> ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        View row = ChatRun.rows((ListView) chat.findViewById(R.id.rc_list)).get(0);
        assertNotNull(ChatRun.findText(row, "Blue or green?"));
    }
}
