/*
 * Robolectric tests that drive the demand screens and check what the app shows and what the app's
 * server store holds. Each test logs in through `demands`, which opens the demand list from the
 * services tab. The test then walks one flow: publishing, viewing a detail, taking part, or
 * editing and deleting. Every UI step that triggers server work is followed by `AppRun.waitFor` on
 * a visible result before any assertion is made. Rows written by the server are read back through
 * `demand` or directly from named tables such as `demandActions` and `demandParticipants`.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.text;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.texts;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;

/** The demand jobs: publish, public list, my demands (edit, delete), detail with like, collect and participate. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    /**
     * Set in `setUp` and stopped in `tearDown`, so each test works against its own run, whose
     * `server.store()` the assertions read.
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

    /**
     * Logs in, taps the release card on the services tab and returns whatever activity that tap
     * started, which every caller treats as the public demand list.
     */
    private Activity demands(String account, String password) throws Exception {
        Activity main = Screens.servicesTab(account, password);
        main.findViewById(R.id.danReleaseCard).performClick();
        return AppRun.startNext();
    }

    /**
     * Looks a demand up in the server's `demands` table by exact title; the delete test relies on
     * it returning null once no row has that title.
     */
    private Store.Row demand(String title) {
        return run.server.store().table("demands").find("title", title);
    }

    @Test
    public void publishedDemandShowsUnderMineAndInTheList() throws Exception {
        Activity list = demands("alice", "alice123");
        AppRun.waitFor(() -> Screens.rows(list, R.id.recyclerDemands).size() == 1);   // carol's online demand
        list.findViewById(R.id.btnPublishDemands).performClick();
        Activity publish = AppRun.startNext();
        // An empty form is refused on the spot with the condition-error toast, before any field is
        // filled.
        publish.findViewById(R.id.btnCommit).performClick();
        assertEquals(publish.getString(R.string.text_condition_error), ShadowToast.getTextOfLatestToast());

        type(publish, R.id.editTitle, "Logo for a bakery");
        type(publish, R.id.editDetails, "A warm, simple logo.");
        type(publish, R.id.editBrightSpot, "Quick decision");
        // The saved row keeps codes rather than labels: picking index 0 of type, 1 of industry and
        // 2 of district stores `dt1`, `di2` and `d3`, as asserted below.
        Screens.chooseItem(publish, R.id.tvType, 0);
        Screens.chooseItem(publish, R.id.tvIndustry, 1);
        Screens.chooseItem(publish, R.id.tvDistrict, 2);
        assertEquals("Design", text(publish, R.id.tvType));
        publish.findViewById(R.id.btnCommit).performClick();
        // Commit is asynchronous; waiting until the publish screen finishes ensures the row exists
        // before the store is read.
        AppRun.waitFor(publish::isFinishing);
        assertEquals(publish.getString(R.string.text_commit_success), ShadowToast.getTextOfLatestToast());
        Store.Row saved = demand("Logo for a bakery");
        // The creator is taken from the logged-in session, so alice's id is stored without any
        // field for it on the form.
        assertEquals("u1001", saved.str("createUser"));
        assertEquals("dt1", saved.str("demandType"));
        assertEquals("di2", saved.str("industry"));
        assertEquals("d3", saved.str("address"));

        // The list activity stayed open underneath and refreshes itself; the new demand comes
        // first, ahead of the one seeded row.
        AppRun.waitFor(() -> Screens.rows(list, R.id.recyclerDemands).size() == 2);
        assertTrue(texts(Screens.rows(list, R.id.recyclerDemands).get(0)).contains("Logo for a bakery"));
        // My publishes holds only the caller's own demands, so alice sees just the one she made.
        list.findViewById(R.id.btnMyPublishes).performClick();
        Activity mine = AppRun.startNext();
        AppRun.waitFor(() -> Screens.rows(mine, R.id.recyclerMyDemands).size() == 1);
        assertTrue(texts(Screens.rows(mine, R.id.recyclerMyDemands).get(0)).contains("Logo for a bakery"));
    }

    @Test
    public void demandDetailLikeCollectAndParticipate() throws Exception {
        Activity list = demands("bob", "bob12345");
        AppRun.waitFor(() -> Screens.rows(list, R.id.recyclerDemands).size() == 1);
        Screens.rows(list, R.id.recyclerDemands).get(0).performClick();
        Activity detail = AppRun.startNext();
        // Detail fields load after the screen opens, so the title is awaited before other fields
        // are checked.
        AppRun.waitFor(() -> "Packaging design for a tea brand".equals(text(detail, R.id.demandTitle)));
        assertTrue(text(detail, R.id.demandType).contains("Design"));
        // bob does not own this demand, so the participate button is visible to him.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnParticipate).getVisibility());

        detail.findViewById(R.id.linearLike).performClick();
        // Each tap is sent to the server, and the counter text is updated from its answer, going
        // from 0 to 1 here.
        AppRun.waitFor(() -> "1".equals(text(detail, R.id.checkLike)));
        detail.findViewById(R.id.linearCollect).performClick();
        AppRun.waitFor(() -> "1".equals(text(detail, R.id.checkCollect)));
        // Like and collect end up in one `demandActions` row for bob's user id, u1002, with both
        // flags set.
        Store.Row action = run.server.store().table("demandActions").find("userId", "u1002");
        assertTrue(action.bool("liked") && action.bool("collected"));
        assertEquals(13, demand("Packaging design for a tea brand").num("previewNum"));

        detail.findViewById(R.id.btnParticipate).performClick();
        // Taking part starts an activity rather than showing a screen in this app, so the test
        // waits for the started intent and then reads it.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's data must open a private conversation with u1003, the demand's owner, and
        // the data string is printed if the assertion fails.
        assertTrue(chat.getDataString(), chat.getDataString().contains("conversation/private") && chat.getDataString().contains("targetId=u1003"));
        // Exactly one participant row is recorded for bob.
        assertEquals(1, run.server.store().table("demandParticipants").filter("userId", "u1002").size());
    }

    @Test
    public void publisherCannotTakePartInOwnDemand() throws Exception {
        Activity list = demands("carol", "carol123");
        AppRun.waitFor(() -> Screens.rows(list, R.id.recyclerDemands).size() == 1);
        Screens.rows(list, R.id.recyclerDemands).get(0).performClick();
        Activity detail = AppRun.startNext();
        // For the owner the button is only INVISIBLE, so `performClick` still reaches its handler;
        // the refusal toast proves the check happens on click as well.
        AppRun.waitFor(() -> detail.findViewById(R.id.btnParticipate).getVisibility() == View.INVISIBLE);
        detail.findViewById(R.id.btnParticipate).performClick();
        AppRun.waitFor(() -> "you cannot take part in your own demand".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt writes no participant row at all.
        assertEquals(0, run.server.store().table("demandParticipants").size());
    }

    @Test
    public void editAndDeleteMyDemands() throws Exception {
        Activity list = demands("carol", "carol123");
        list.findViewById(R.id.btnMyPublishes).performClick();
        Activity mine = AppRun.startNext();
        AppRun.waitFor(() -> Screens.rows(mine, R.id.recyclerMyDemands).size() == 2);

        // Edit on row 0 opens a form that is filled from the stored demand, which is why the old
        // title is awaited before typing.
        menu(mine, 0, R.id.textEdit);
        Activity edit = AppRun.startNext();
        AppRun.waitFor(() -> "Packaging design for a tea brand".equals(text(edit, R.id.editTitle)));
        type(edit, R.id.editTitle, "Packaging for a tea brand, second round");
        edit.findViewById(R.id.btnCommit).performClick();
        AppRun.waitFor(edit::isFinishing);
        // Only the title changed; the district code `d1` loaded into the form is saved back
        // unchanged.
        assertEquals("d1", demand("Packaging for a tea brand, second round").str("address"));
        AppRun.waitFor(() -> texts(Screens.rows(mine, R.id.recyclerMyDemands).get(0)).contains("second round"));

        // Delete asks for confirmation first; only after the check dialog is confirmed is the row
        // removed from both the list and the store.
        menu(mine, 1, R.id.textDelete);
        Screens.confirmCheckDialog();
        AppRun.waitFor(() -> Screens.rows(mine, R.id.recyclerMyDemands).size() == 1);
        assertEquals(null, demand("Seed round for a smart greenhouse"));
        // the last one deleted leaves the list empty
        menu(mine, 0, R.id.textDelete);
        Screens.confirmCheckDialog();
        AppRun.waitFor(() -> Screens.rows(mine, R.id.recyclerMyDemands).isEmpty());
    }

    /** Opens the "more" menu of a row of my demands and picks an entry of it. */
    private void menu(Activity mine, int row, int entry) throws Exception {
        // The more icon sits inside each row; its menu is a PopupWindow, fetched as the app's
        // latest one and searched for the entry id.
        Screens.rows(mine, R.id.recyclerMyDemands).get(row).findViewById(R.id.imgMenuMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        AppRun.waitFor(() -> true);
    }
}
