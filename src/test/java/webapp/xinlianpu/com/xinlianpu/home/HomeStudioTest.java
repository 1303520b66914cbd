/*
 * Robolectric tests of the followed studios in the home drawer and of the all-channels page. Each
 * test gets a fresh AppRun, logs in, and opens the drawer through openDrawer. It acts on rows
 * found by their text and then checks two things: what the screens show, and the follow rows in
 * the server's store, read through follows. The tests run with native graphics on a 360 by 1200 dp
 * screen.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.AllChannelsActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.MasterHomeActivity;

/** The followed studios of the home drawer: a studio's home, unfollowing, following channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeStudioTest {

    /**
     * A new run is made before each test and stopped after it, so store changes never reach
     * another test.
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
     * True when the channelFollows table holds a row for user u1001 and the given channel. The
     * user id is always u1001.
     */
    private boolean follows(String channelId) {
        return run.server.store().table("channelFollows").find(row -> row.is("userId", "u1001") && row.is("channelId", channelId)) != null;
    }

    private static HomeFragment openDrawer(FragmentActivity main) throws Exception {
        HomeFragment home = HomeSteps.home(main);
        // The left search icon opens the drawer. settle lets the studio list load, and animate
        // plays the slide, which isDrawerVisible needs before it reports true.
        home.getView().findViewById(R.id.search_left_iv).performClick();
        HomeSteps.settle();
        HomeSteps.animate(main);
        DrawerLayout drawer = home.getView().findViewById(R.id.drawer);
        assertTrue(drawer.isDrawerVisible(home.getView().findViewById(R.id.drawer_ll)));
        return home;
    }

    @Test
    public void aFollowedStudioOpensItsHomeAndCanBeUnfollowed() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        HomeFragment home = openDrawer(main);
        RecyclerView studios = home.getView().findViewById(R.id.left_rcv);
        assertTrue(HomeSteps.texts(studios).containsAll(Arrays.asList("Home", "Harbour Design")));

        // the studio's home: only its news, in its channels
        HomeSteps.row(studios, "Harbour Design").performClick();
        // Tapping the studio's row starts a MasterHomeActivity, and next builds and settles it.
        MasterHomeActivity studio = (MasterHomeActivity) HomeSteps.next();
        HomeFragment studioHome = HomeSteps.home(studio);
        TabLayout tabs = studioHome.getView().findViewById(R.id.tabNavigator);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = studioHome.getView().findViewById(R.id.homePager);
        // The fragment of the pager's first tab, whose list is read.
        Fragment hot = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        List<String> shown = HomeSteps.texts(hot.getView().findViewById(R.id.recycler));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Information", "Harbour Design wins award", "Cooperation", "Harbour Design open day")));
        // News from another channel must not appear on the studio's own home.
        assertFalse(shown.contains("Port expansion approved"));
        // Finishing the studio returns to the main screen, and studios still refers to the drawer
        // list there.
        studio.finish();

        // a long press offers to unfollow; confirmed, the studio leaves the list and the server
        HomeSteps.row(studios, "Harbour Design").performLongClick();
        // Confirms the unfollow dialog. settle lets the request finish before the toast, the list
        // and the store are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        HomeSteps.settle();
        assertEquals(main.getString(R.string.text_unfollow_success), ShadowToast.getTextOfLatestToast());
        assertFalse(HomeSteps.texts(studios).contains("Harbour Design"));
        assertTrue(HomeSteps.texts(studios).contains("Home"));
        // ch2 is the channel the store must no longer hold a follow row for.
        assertFalse(follows("ch2"));
        // the main channel cannot be unfollowed; a tap on it closes the drawer
        assertFalse(HomeSteps.row(studios, "Home").performLongClick());
        HomeSteps.row(studios, "Home").performClick();
        // The drawer needs its closing animation run before isDrawerOpen reports false.
        HomeSteps.animate(main);
        assertFalse(((DrawerLayout) home.getView().findViewById(R.id.drawer)).isDrawerOpen(home.getView().findViewById(R.id.drawer_ll)));
    }

    @Test
    public void allChannelsSavesTheChannelsTicked() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        HomeFragment home = openDrawer(main);
        home.getView().findViewById(R.id.tvAll).performClick();
        // The request is peeked before next takes it from the queue, because receiveResult needs
        // it later.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        AllChannelsActivity channels = (AllChannelsActivity) HomeSteps.next();
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        assertTrue(HomeSteps.texts(list).containsAll(Arrays.asList("Home", "Harbour Design", "Demo Studio")));
        // The save button shows the count of ticked channels, 2 at first.
        assertTrue(HomeSteps.texts(channels.findViewById(R.id.titleView)).contains(channels.getString(R.string.save) + "(2)"));

        // the name filter
        ((EditText) channels.findViewById(R.id.editSearch)).setText("Demo");
        HomeSteps.settle();
        assertFalse(HomeSteps.texts(list).contains("Harbour Design"));
        // Tapping the row while the list is filtered ticks the channel. After the filter is
        // cleared, the count reads 3, which shows the tick was kept.
        HomeSteps.row(list, "Demo Studio").performClick();
        ((EditText) channels.findViewById(R.id.editSearch)).setText("");
        HomeSteps.settle();
        HomeSteps.withText(channels.findViewById(R.id.titleView), channels.getString(R.string.save) + "(3)").performClick();
        HomeSteps.settle();
        // Saving finishes the page and writes follow rows for both ch2 and ch3.
        assertTrue(channels.isFinishing());
        assertTrue(follows("ch2") && follows("ch3"));

        // back on the home page the drawer lists the new channel
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        HomeSteps.settle();
        assertTrue(HomeSteps.texts(home.getView().findViewById(R.id.left_rcv)).contains("Demo Studio"));
    }
}
