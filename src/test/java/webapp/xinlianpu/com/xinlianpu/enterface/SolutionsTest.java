/*
 * Drives the industry-solution screens end to end against the server that AppRun starts before
 * each test and stops after it. classifiedSearch logs in, opens the solutions list, then taps its
 * first row to reach the classified search screen. Each test starts from there, submits a query or
 * taps a category, and takes the results screen that the search activity opens through
 * Screens.child. It reads the result rows through results and checks both the views and the rows
 * in the server's store.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.IndustrySolutions;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ShowVueImageActivity;

/** The industry-solution jobs: all solutions, classified search, results, detail, pictures and the consultant's group chat. */
@RunWith(RobolectricTestRunner.class)
public class SolutionsTest {

    /**
     * Handle to the running app and its server; tests reach the server's store through run.server
     * to check what a step saved, such as a visitor count or a chat row.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Started for every test and stopped in tearDown, so each start is paired with one stop.
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The solutions screen (its only entry is the older services page, which no screen hosts) and its classified search. */
    private Activity classifiedSearch() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        IndustrySolutions.startActivity(main);
        Activity solutions = AppRun.startNext();
        // Row 0 is the search bar, so four rows mean the three solutions have loaded and index 3
        // is the last solution.
        AppRun.waitFor(() -> Screens.rows(solutions, R.id.recyclerView).size() == 4);   // the search bar and 3 solutions
        assertTrue(texts(Screens.rows(solutions, R.id.recyclerView).get(3)).contains("Energy dashboard for factories"));
        // Tapping the search bar row opens the classified search screen.
        Screens.rows(solutions, R.id.recyclerView).get(0).performClick();
        Activity search = AppRun.startNext();
        // Waits until the category list lv_home has its one entry, so the tests never click into a
        // list that has not loaded yet.
        AppRun.waitFor(() -> ((ListView) search.findViewById(R.id.lv_home)).getCount() == 1);
        return search;
    }

    /**
     * Waits for at least one result row, then joins each row's texts one row per line, so a failed
     * assertion prints everything found. A search with no matches gives no rows to wait for, which
     * is why the last test checks none_layout instead of calling this.
     */
    private static String results(Activity results) throws Exception {
        AppRun.waitFor(() -> !Screens.rows(results, R.id.rc_searchresult).isEmpty());
        StringBuilder text = new StringBuilder();
        for (View row : Screens.rows(results, R.id.rc_searchresult)) {
            text.append(texts(row)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void searchByTitleWordOpensDetailPicturesAndChat() throws Exception {
        Activity search = classifiedSearch();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("greenhouse", true);
        Activity results = Screens.child(search);
        String found = results(results);
        assertEquals(1, Screens.rows(results, R.id.rc_searchresult).size());
        assertTrue(found, found.contains("Greenhouse climate automation"));

        Screens.rows(results, R.id.rc_searchresult).get(0).performClick();
        Activity detail = AppRun.startNext();
        AppRun.waitFor(() -> Screens.rows(detail, R.id.rv_details).size() == 1);
        // Opening the detail updates solution so2 on the server; its visitorVolume must read 10
        // afterwards.
        assertEquals(10, run.server.store().table("solutions").find("id", "so2").num("visitorVolume"));
        Screens.rows(detail, R.id.rv_details).get(0).findViewById(R.id.iv_solution_image).performClick();
        // The picture tap only queues an intent for the image viewer; the test takes it from the
        // application and starts it by hand.
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowVueImageActivity.class.getName(), image.getComponent().getClassName());
        Activity viewer = AppRun.startIntent(image);
        // Tapping the shown picture closes the viewer.
        viewer.findViewById(R.id.showVueImage).performClick();
        assertTrue(viewer.isFinishing());

        // Taps the title bar's right icon (the view held in mIconRight) and then confirm in the
        // dialog it opens, which creates the negotiated chat on the server.
        Screens.titleButton(detail, R.id.titleView_solution_details, "mIconRight");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.confirm));
        // The chat starts after a server reply, so the test waits until an intent is queued. Its
        // data URI must point to a group conversation whose targetId is the roomId of the first
        // negotiatedChats row.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        String room = run.server.store().table("negotiatedChats").all().get(0).str("roomId");
        assertTrue(chat, chat.contains("conversation/group") && chat.contains("targetId=" + room));
    }

    @Test
    public void searchByIndustryAndByServiceCategory() throws Exception {
        Activity search = classifiedSearch();
        // Lays out the search screen so the ListView has child views; without layout,
        // getChildAt(0) has nothing to return.
        Screens.layout(search);
        Screens.clickText(((ListView) search.findViewById(R.id.lv_home)).getChildAt(0), "Quality inspection");
        Activity byIndustry = Screens.child(search);
        String found = results(byIndustry);
        assertEquals(1, Screens.rows(byIndustry, R.id.rc_searchresult).size());
        assertTrue(found, found.contains("Vision inspection for assembly lines"));

        // The service categories are a second list on the same search screen. Each tap opens its
        // own results screen, so the search screen can still take the next query.
        Screens.clickText(search.findViewById(R.id.rv_serviceinfo), "Energy saving");
        Activity byCategory = Screens.child(search);
        found = results(byCategory);
        // Energy saving matches two solutions, one of them the greenhouse solution that the title
        // search found too.
        assertTrue(found, found.contains("Greenhouse climate automation") && found.contains("Energy dashboard for factories"));
        assertEquals(2, Screens.rows(byCategory, R.id.rc_searchresult).size());

        ((SearchView) search.findViewById(R.id.searchView)).setQuery("submarine", true);
        Activity none = Screens.child(search);
        AppRun.waitFor(() -> none.findViewById(R.id.none_layout).getVisibility() == View.VISIBLE);
    }
}
