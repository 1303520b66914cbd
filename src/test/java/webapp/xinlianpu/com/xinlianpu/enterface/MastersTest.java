/*
 * Drives the masters list and the innovation-centre list, both opened from the enterprise-services
 * tab, through their keyword search and their filter drawer, and counts the rows after each step.
 * Every wait reads rows through Screens, which lays the window out at phone size first. The
 * expected counts assume three entries in each list when no filter is set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.texts;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;

/** The masters and innovation-centre lists with their keyword and category filters. */
@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    /**
     * Started before every test and stopped after it, so each test logs in again.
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
     * Joins the texts of every row on screen, each followed by '|', so a contains() check finds a
     * name in any row. A row that falls below the 1920-pixel window is not counted.
     */
    private static String names(Activity activity, int list) {
        StringBuilder names = new StringBuilder();
        for (android.view.View row : Screens.rows(activity, list)) {
            names.append(texts(row));
        }
        return names.toString();
    }

    @Test
    public void mastersByKeywordAndMark() throws Exception {
        Activity main = Screens.servicesTab("alice", "alice123");
        main.findViewById(R.id.danDetaoMaster).performClick();
        Activity masters = AppRun.startNext();
        AppRun.waitFor(() -> Screens.rows(masters, R.id.recyclerMasters).size() == 3);

        SearchView search = masters.findViewById(R.id.searchView);
        // Submitting the query (true) narrows three rows to one. Clearing it without submitting
        // (false) still brings back all three, so the list follows the query text as well as the
        // submit.
        search.setQuery("ming", true);
        AppRun.waitFor(() -> Screens.rows(masters, R.id.recyclerMasters).size() == 1);
        assertTrue(names(masters, R.id.recyclerMasters).contains("Ming Li"));
        search.setQuery("", false);
        AppRun.waitFor(() -> Screens.rows(masters, R.id.recyclerMasters).size() == 3);

        Screens.openDrawer(masters);
        AppRun.waitFor(() -> Screens.rows(masters, R.id.recyclerCategory).size() == 3);
        assertTrue(names(masters, R.id.recyclerCategory).contains("Urban Design"));
        // Picks the third category (index 2). Nothing is applied until the confirm. frames() then
        // lets the drawer finish closing before the rows are counted.
        Screens.rows(masters, R.id.recyclerCategory).get(2).performClick();
        Screens.click(masters, R.id.tvConfirm);
        Screens.frames(masters);
        AppRun.waitFor(() -> Screens.rows(masters, R.id.recyclerMasters).size() == 1);
        assertTrue(names(masters, R.id.recyclerMasters).contains("Cheng Zhao"));
    }

    @Test
    public void enterprisesByNameKindAndIndustry() throws Exception {
        Activity main = Screens.servicesTab("alice", "alice123");
        main.findViewById(R.id.danInnovationCenter).performClick();
        Activity centre = AppRun.startNext();
        AppRun.waitFor(() -> Screens.rows(centre, R.id.recyclerMasters).size() == 3);

        ((SearchView) centre.findViewById(R.id.searchView)).setQuery("city", true);
        AppRun.waitFor(() -> Screens.rows(centre, R.id.recyclerMasters).size() == 1);
        assertTrue(names(centre, R.id.recyclerMasters).contains("City Planning Bureau"));
        ((SearchView) centre.findViewById(R.id.searchView)).setQuery("", false);
        AppRun.waitFor(() -> Screens.rows(centre, R.id.recyclerMasters).size() == 3);

        Screens.openDrawer(centre);
        // The kind filter on its own leaves one of the three entries.
        Screens.click(centre, R.id.checkTvProjectTeam);
        Screens.click(centre, R.id.tvConfirm);
        Screens.frames(centre);
        AppRun.waitFor(() -> Screens.rows(centre, R.id.recyclerMasters).size() == 1);
        assertTrue(names(centre, R.id.recyclerMasters).contains("Robotics Lab Team"));

        Screens.openDrawer(centre);
        // Reset comes first, so the kind filter chosen earlier no longer narrows the industry
        // result.
        Screens.click(centre, R.id.tvReset);
        AppRun.waitFor(() -> Screens.rows(centre, R.id.recyclerCategory).size() == 3);
        Screens.rows(centre, R.id.recyclerCategory).get(0).performClick();   // modern agriculture
        Screens.click(centre, R.id.tvConfirm);
        Screens.frames(centre);
        // Waits on the name rather than the count, because the list already held one row (the
        // project team) and a size check would pass before the new result arrives.
        AppRun.waitFor(() -> names(centre, R.id.recyclerMasters).contains("Green Valley Farms"));
        assertEquals(1, Screens.rows(centre, R.id.recyclerMasters).size());
    }
}
