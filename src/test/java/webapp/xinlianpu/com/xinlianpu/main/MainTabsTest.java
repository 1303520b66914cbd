package webapp.xinlianpu.com.xinlianpu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.EnterfacesFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.login.Ui;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.FilterConversationListFragment;

/** The main screen: five pages switched by the bottom bar, the unread count, back on the home page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static Fragment shown(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void theBottomBarSwitchesThePagesAndCountsUnreadChats() throws Exception {
        MainActivity main = (MainActivity) AppRun.loginAs("alice", "alice123");
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        main.findViewById(R.id.main_tab_enterprise).performClick();
        AppRun.waitFor(() -> true);
        assertTrue(shown(main) instanceof EnterfacesFragment);
        assertTrue(main.findViewById(R.id.main_tab_enterprise).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        assertTrue(shown(main) instanceof AboutMeFragment);
        main.findViewById(R.id.main_tab_message).performClick();
        AppRun.waitFor(() -> true);
        assertTrue(shown(main) instanceof FilterConversationListFragment);
        AppRun.screenshot(main, "main-messages");

        // two chat messages arrive unread: the messages tab shows how many
        TextView unread = main.findViewById(R.id.main_tab_message_unread);
        int before = unread.getVisibility() == View.VISIBLE ? Integer.parseInt(unread.getText().toString()) : 0;
        for (int i = 0; i < 2; i++) {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u1003", "u1003",
                    new Message.ReceivedStatus(0), TextMessage.obtain("hello " + i), null);
        }
        // chats of the user's matrix rooms are counted on the matrix page, not here
        new MatrixRoom("u1001", "matrix-room-7").save();
        for (int i = 0; i < 3; i++) {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "matrix-room-7", "u1002",
                    new Message.ReceivedStatus(0), TextMessage.obtain("task " + i), null);
        }
        main.refreshUnread();
        AppRun.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(before + 2), unread.getText().toString());
    }

    @Test
    public void publishingWithoutATeamLeadsToTheMePage() throws Exception {
        AppRun.loginAs("alice", "alice123");
        // the cooperation market sends a user without a team back to the home page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.NO_GROUP, true).putExtra(MainActivity.TAB, MainActivity.TAB_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.waitFor(() -> true);
        main.findViewById(R.id.add_iv).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.withText(more.getContentView(), main.getString(R.string.widget_more_publish_news)).performClick();
        AppRun.waitFor(() -> true);
        assertTrue(shown(main) instanceof AboutMeFragment);
        assertTrue(main.findViewById(R.id.main_tab_me).isSelected());
    }

    @Test
    public void leavingRightAfterTheMatrixTabOpensNoMatrix() throws Exception {
        AppRun.loginAs("alice", "alice123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        AppRun.waitFor(() -> true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        main.get().findViewById(R.id.main_tab_matrix).performClick();
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backOnTheHomePageClosesTheDrawerThenLeavesTheApp() throws Exception {
        MainActivity main = (MainActivity) AppRun.loginAs("alice", "alice123");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        drawer.openDrawer(main.findViewById(R.id.drawer_ll), false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // the drawer slides out: the window is drawn frame by frame
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                drawer.getWidth(), drawer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && drawer.isDrawerVisible(main.findViewById(R.id.drawer_ll)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerVisible(main.findViewById(R.id.drawer_ll)));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
