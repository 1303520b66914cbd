/*
 * Covers two flows. The first pins a project shortcut from the matrix screen and checks the pinned
 * shortcut, the launcher's answer being logged, the confirmation dialog, and that the shortcut's
 * intent opens the projects again. The second shares the organisation's code from the Me tab to a
 * friend chosen in a picker, with a typed message, then opens the private chat to find that
 * message. next() waits for a queued activity start, builds it with ChatRun.startNext and lets it
 * settle. Every tap that starts a screen is therefore followed by next().
 */
package webapp.xinlianpu.com.xinlianpu.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectMatrixActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyInviteCodeActivity;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.ConfirmShareDialog;

/** A project shortcut pinned to the home screen; the organisation's code shared to a friend through ConfirmShareDialog. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutAndShareTest {
    private AppRun run;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static Activity next() throws Exception {
        // The start can come after asynchronous work, so building is deferred until one is queued.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = ChatRun.startNext();
        AppRun.waitFor(() -> true);
        return next;
    }

    @Test
    public void projectShortcutIsPinnedAndOpensTheProjects() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        main.findViewById(R.id.main_tab_matrix).performClick();
        // Advances the main looper's clock by 1.1 s, so delayed work posted by the tab tap runs
        // before next() looks for the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity matrix = next();
        assertTrue(matrix instanceof ProjectMatrixActivity);
        // Without this launcher permission granted, the shortcut request would not reach the
        // pinned list checked below.
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        matrix.findViewById(R.id.add_shortcut_uv).performClick();
        AppRun.waitFor(() -> true);

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The single pinned shortcut must carry the app's "tasks" string as its short label.
        assertEquals(app.getString(R.string.tasks), pinned.get(0).getShortLabel().toString());
        // the launcher's answer reaches addShortcutReceiver
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> "addSuccess".equals(log.msg)));
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        // Tapping tv_dialog_ok must dismiss the dialog shown after pinning.
        told.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(told.isShowing());

        // The pinned shortcut's own intent must build ProjectMatrixActivity again.
        Activity opened = AppRun.startIntent(pinned.get(0).getIntent());
        assertTrue(opened instanceof ProjectMatrixActivity);
    }

    @Test
    public void organisationCodeIsSharedToAFriendWithAMessage() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        View me = null;
        // Looks for the Me tab's fragment among those attached; if none is found, me stays null
        // and the click below throws.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeFragment) {
                me = fragment.getView();
            }
        }
        me.findViewById(R.id.company_qrcode).performClick();
        Activity codes = next();
        assertTrue(codes instanceof CompanyInviteCodeActivity);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        codes.findViewById(R.id.company_share_tv).performClick();
        AppRun.waitFor(() -> true);
        // The share dialog's imgEnterFace option leads to the friend picker that next() builds.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgEnterFace).performClick();
        Activity picker = next();
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Bob Li") != null);
        ChatRun.tap(picker.getWindow().getDecorView(), "Bob Li");
        // The friend is picked by name and then the button labelled 完成 ends the choice.
        ChatRun.tap(picker.getWindow().getDecorView(), "完成");

        // ConfirmShareDialog appears asynchronously after the picker closes, and it must name the
        // chosen friend.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmShareDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Bob Li", ((TextView) confirm.findViewById(R.id.name_tv)).getText().toString());
        ((EditText) confirm.findViewById(R.id.message_et)).setText("Join our studio");
        confirm.findViewById(R.id.send_tv).performClick();
        // The dialog closes only after the send goes through.
        AppRun.waitFor(() -> !confirm.isShowing());

        Activity bob = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        ListView list = bob.findViewById(R.id.rc_list);
        // The chat must hold two items, and the second (index 1) must carry the typed message.
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        assertNotNull(ChatRun.findText(list.getAdapter().getView(1, null, list), "Join our studio"));
    }
}
