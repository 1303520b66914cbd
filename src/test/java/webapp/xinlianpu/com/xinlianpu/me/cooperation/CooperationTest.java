/*
 * Drives the cooperation screens under Robolectric against a fresh AppRun started before and
 * stopped after each test, so every test begins from the same seeded server store. Each test logs
 * in as alice and reaches a collections, own-release, market or search activity by clicking
 * through the me tab or the home fragment. The tests check what the lists show and, for a delete,
 * that the record is gone from the server's "releases" table. List contents are flattened by
 * titles into one string so a single contains check covers every row.
 */
package webapp.xinlianpu.com.xinlianpu.me.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.me.fragment.CooperationFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.CooperationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CooperationSearchActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyCollectionActivity;

/** The cooperation market (by category, search), my releases and my collected releases. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CooperationTest {

    /**
     * The running app and its server for the current test; tests read the server's store through
     * run.server to confirm what the screens changed.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // A new run per test keeps a release deleted in one test from being missing in the next.
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Joins the text of every row with single spaces, so a check such as contains("print") matches
     * in any row; an empty list gives an empty string.
     */
    private static String titles(RecyclerView list) {
        return String.join(" ", rowTexts(list));
    }

    @Test
    public void myCollectionsCountNewsAndReleases() throws Exception {
        Activity collections = openFromMe(meTab("alice", "alice123"), R.id.textCollections);
        assertTrue(collections instanceof MyCollectionActivity);
        TabLayout tabs = collections.findViewById(R.id.my_collection_tab);
        // Each tab label carries its count in parentheses; alice's seeded collections give two
        // news items and two cooperation items.
        assertEquals(string(R.string.news) + "(2)", tabs.getTabAt(0).getText().toString());
        assertEquals(string(R.string.cooperation) + "(2)", tabs.getTabAt(1).getText().toString());
        // The cooperation page is a fragment inside the tab host, so it is found by type in the
        // fragment manager; the test returns on the first match, and the AssertionError after the
        // loop is reached only when no CooperationFragment exists.
        for (Fragment fragment : ((FragmentActivity) collections).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CooperationFragment) {
                String shown = titles(fragment.getView().findViewById(R.id.recycler));
                assertTrue(shown, shown.contains("Brand strategy for retailers") && shown.contains("Looking for export partners"));
                return;
            }
        }
        throw new AssertionError("no cooperation page");
    }

    @Test
    public void myOwnReleaseCanBeDeleted() throws Exception {
        Activity mine = openFromMe(meTab("alice", "alice123"), R.id.linearMyCooperation);
        assertTrue(mine instanceof CooperationActivity);
        RecyclerView list = mine.findViewById(R.id.rcv);
        // The title view's text contains "|" as well as the title, so it is stripped before
        // comparing.
        assertEquals("Looking for print partners", texts(rows(list).get(0).findViewById(R.id.title)).replace("|", ""));
        assertEquals(1, rows(list).size());
        rows(list).get(0).performLongClick();
        // The long click opens a list dialog; its first item is the one that deletes, as the empty
        // list and missing store record below confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        waitFor(() -> rows(list).isEmpty());
        // The empty list alone does not prove the delete reached the server, so the store is
        // checked for r5101 as well.
        assertNull(run.server.store().table("releases").find("id", "r5101"));
    }

    @Test
    public void aSearchFromMyCooperationShowsItsListWithoutTheCategoryFilter() throws Exception {
        Activity mine = openFromMe(meTab("alice", "alice123"), R.id.linearMyCooperation);
        Activity search = open(mine, R.id.tvSearch);
        assertTrue(search instanceof CooperationSearchActivity);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("print", true);
        settle();
        // After a submitted query the result area is shown and the category filter row (top_ll) is
        // hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.content_rl).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.top_ll).getVisibility());
    }

    @Test
    public void theMarketFiltersByCategoryAndSearches() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        // Stays null if no HomeFragment is attached, in which case the findViewById call below
        // throws; with several matches the last one wins.
        View home = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        click(home.findViewById(R.id.second_ll));
        Activity market = next();
        assertTrue(market instanceof CooperationActivity);
        RecyclerView list = market.findViewById(R.id.rcv);
        String all = titles(list);
        assertTrue(all, all.contains("Looking for export partners") && all.contains("Looking for print partners"));

        ViewGroup categories = market.findViewById(R.id.top_select_ll);
        // The category bar holds four entries.
        assertEquals(4, categories.getChildCount());
        viewWithText(categories, "Export").performClick();
        settle();
        // titles is re-read after the click because the same RecyclerView is refilled with only
        // the Export category.
        assertTrue(titles(list), titles(list).contains("Looking for export partners") && !titles(list).contains("print"));

        Activity search = open(market, R.id.tvSearch);
        assertTrue(search instanceof CooperationSearchActivity);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("print", true);
        settle();
        String found = titles(search.findViewById(R.id.rcv));
        // The search was opened while Export was selected, yet it still finds the print release,
        // so the search is not limited to the chosen category.
        assertTrue(found, found.contains("Looking for print partners") && !found.contains("export"));
    }
}
