/*
 * Tests voting: a vote screen opened by tapping a chat's vote message, casting a ballot and having
 * one refused, the detail with result, voters and counts, the creator's list and stopping a vote,
 * and a voter's view of a vote that is still running. No chat screen is built; tapVoteMessage
 * calls the vote message provider directly with a built message. Every screen that it or a click
 * starts is built through Me2Steps.next(), and server effects are read from the store's votes and
 * voteBallots tables.
 */
package webapp.xinlianpu.com.xinlianpu.me.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.view.View;
import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteListActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteMembersActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteResultActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.VoteMessageProvider;

/** Votes: cast from a vote message of a chat, the detail with voters and results, the list, stopping a vote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Taps a vote message of a chat, as the chat screen hands the tap to its message provider. */
    private static Activity tapVoteMessage(Activity chat, String voteNo, String sender) throws Exception {
        // The provider gets a message that carries only the vote id, formed as "vote:" plus the
        // vote number, and the sender id; the view comes from newView with no parent, and the
        // position is 0.
        VoteMessage content = new VoteMessage();
        content.setVoteId("vote:" + voteNo);
        Message message = Message.obtain(sender, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(sender);
        VoteMessageProvider provider = new VoteMessageProvider();
        View view = provider.newView(chat, null);
        provider.onItemClick(view, 0, content, UIMessage.obtain(message));
        return next();
    }

    private static void choose(Activity vote, String option) throws Exception {
        // An option is chosen by clicking the checkbox in the row that shows its name; settle lets
        // the screen update.
        row(vote, R.id.recyclerVoteOptions, option).findViewById(R.id.checkbox).performClick();
        settle();
    }

    @Test
    public void castingTheLastBallotDecidesTheVoteAndCountsTheResult() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        Activity vote = tapVoteMessage(main, "v3001", "u1001");
        assertTrue(vote instanceof VoteActivity);
        assertEquals("Office move", text(vote, R.id.voteTitle));
        assertEquals(2, rows(vote, R.id.recyclerVoteOptions).size());
        choose(vote, "Old Town");
        vote.findViewById(R.id.textRight).performClick();
        toast(string(R.string.vote_success));
        // After a successful ballot the vote screen finishes and starts the detail screen, which
        // is built here.
        Activity detail = next();
        assertTrue(detail instanceof VoteDetailActivity);
        assertTrue(vote.isFinishing());
        assertEquals("Old Town", run.server.store().table("voteBallots").find("voter", "u1001").str("voteOption"));
        // both members have voted: decided for the option above 50 percent
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearResult).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.linearResult)).contains("Harbour Road"));
        assertFalse(detail.findViewById(R.id.textRight).isShown());
        AppRun.screenshot(detail, "me2-vote-detail");

        Activity results = open(detail, R.id.textResultDetail);
        assertTrue(results instanceof VoteResultActivity);
        // Counts are read as the result screen formats them: the member count after "(", and for
        // each option its name, percentage and ballot count run together by texts().
        assertTrue(text(results, R.id.memberCount).contains("(2"));
        String counts = String.join(" ", rowTexts(results, R.id.recyclerResult));
        assertTrue(counts, counts.contains("Harbour Road|(60%)(1") && counts.contains("Old Town|(40%)(1"));
    }

    @Test
    public void aVoteNeedsAChoiceAndAStoppedVoteIsRefused() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        Activity vote = tapVoteMessage(main, "v3003", "u1002");
        assertTrue(vote instanceof VoteActivity);
        // Submitting with nothing chosen gives the hint toast; pause then clears the click guard
        // before the second submit.
        vote.findViewById(R.id.textRight).performClick();
        toast(string(R.string.text_vote_hint));
        pause();
        choose(vote, "Blue");
        vote.findViewById(R.id.textRight).performClick();
        // The server refuses a ballot on an ended vote and its message appears as the toast; the
        // screen stays open and no ballot of this user is stored for that vote.
        toast("the vote has ended");
        assertFalse(vote.isFinishing());
        assertNull(run.server.store().table("voteBallots").find(r -> r.is("voteNo", "v3003") && r.is("voter", "u1001")));
    }

    @Test
    public void theCreatorSeesVotersAndStopsTheVote() throws Exception {
        Activity main = AppRun.loginAs("bob", "bob12345");
        VoteListActivity.startActivity(main);
        Activity list = next();
        String created = String.join(" ", rowTexts(list, R.id.list_vote));
        // The creator's list shows the terminated text right after the title of an ended vote.
        assertTrue(created, created.contains("Team outing|") && created.contains("New logo colour|" + string(R.string.terminated)));

        Activity detail = open(row(list, R.id.list_vote, "Team outing"));
        // The running vote's detail shows a voter count of 4 and, for the creator, the stop text
        // on the right button.
        assertTrue(text(detail, R.id.textVoteNum).contains("4"));
        assertEquals(string(R.string.vote_intterupt), text(detail, R.id.textRight));
        Activity members = open(detail, R.id.textVoterMore);
        assertTrue(members instanceof VoteMembersActivity);
        String voters = String.join(" ", rowTexts(members, R.id.recyclerMembers));
        assertTrue(voters, voters.contains("Alice Chen") && voters.contains("Dan Zhou"));

        // Stopping asks for confirmation; the store's vote is polled until its state is 3, and
        // then settle lets the screen redraw without the stop button.
        click(detail, R.id.textRight);
        clickInDialog(R.id.tv_dialog_ok);
        waitFor(() -> run.server.store().table("votes").find("voteNo", "v3002").integer("state") == 3);
        settle();
        assertFalse(detail.findViewById(R.id.textRight).isShown());
    }

    @Test
    public void aVoterSeesOnlyTheirOwnChoiceWhileTheVoteRuns() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        VoteListActivity.startActivity(main);
        Activity list = next();
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        RecyclerView participated = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.list_vote);
        assertEquals(2, rows(participated).size());
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("outing", false);
        waitFor(() -> rows(participated).size() == 1);
        Activity detail = open(row(participated, "Team outing"));
        // While the vote runs, a voter sees the joiners and their own choice, here the
        // not-voted-yet text, but neither the member list nor the results.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearJoiner).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.linearYourchoice)).contains(string(R.string.vote_not_voteyet)));
        assertEquals(View.GONE, detail.findViewById(R.id.linearMembers).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linearResults).getVisibility());
    }
}
