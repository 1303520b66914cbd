/*
 * Checks the promotions entry of the services tab, where the user's activity permissions decide
 * what the entry does, and the public promotions list. The entry answers with the app's
 * CheckDialog whose title depends on the user. Confirming it starts the promotion list for a team
 * manager and starts nothing for a plain member. The last test starts the public list directly,
 * opens one promotion's page and checks that asking for its poster raises no toast.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PromotionActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionListActivity;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/** The promotions entry of the services tab (activity permissions) and the public promotions list. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Started in setUp and stopped in tearDown, so every test logs in on a fresh run.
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

    /** Taps the promotions entry until the tab has its permissions and answers with a dialog. */
    private static String promotionsEntry(Activity main) throws Exception {
        // The click is repeated inside the wait until a CheckDialog shows, because taps made
        // before the permissions arrive produce no dialog.
        AppRun.waitFor(() -> {
            main.findViewById(R.id.dan_promotion_publicity).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof CheckDialog && dialog.isShowing();
        });
        // The title is what tells the two users' outcomes apart.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void teamManagerIsIntroducedToPromotionsOnFirstUse() throws Exception {
        Activity main = Screens.servicesTab("alice", "alice123");
        assertEquals(main.getString(R.string.activity_manage_hint), promotionsEntry(main));
        // Confirming the introduction opens the promotion list.
        Screens.confirmCheckDialog();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromotionListActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the permissions as the parcelable "bean". A value of 1 for
        // getPubActiPer is what alice, a team manager, is expected to hold.
        ActivityPermission permission = list.getParcelableExtra("bean");
        assertEquals(1, permission.getPubActiPer());
    }

    @Test
    public void memberWithoutPermissionIsToldToApply() throws Exception {
        Activity main = Screens.servicesTab("bob", "bob12345");
        assertEquals(main.getString(R.string.activity_permission_apply), promotionsEntry(main));
        Screens.confirmCheckDialog();
        // For bob the dialog only tells him to apply, so confirming it starts no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void publicPromotionsOpenTheirPage() throws Exception {
        Activity main = AppRun.loginAs("bob", "bob12345");
        // no screen of the app opens this list
        Activity promotions = AppRun.startIntent(new Intent(main, PromotionActivity.class));
        // The expected row count is every activity in the Store with status 1, rather than a fixed
        // number.
        int online = run.server.store().table("activities").filter("status", 1L).size();
        AppRun.waitFor(() -> Screens.rows(promotions, R.id.recyclerView).size() == online);
        View workshop = null;
        // Keeps the last row that mentions the workshop. If none does, workshop stays null and the
        // next line fails.
        for (View row : Screens.rows(promotions, R.id.recyclerView)) {
            workshop = texts(row).contains("Design week workshop") ? row : workshop;
        }
        assertTrue(texts(workshop).contains("Two days of hands-on packaging design."));
        workshop.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // its poster is asked for without an error
        Activity detail = AppRun.startIntent(page);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.WRITE_FILE);
        // Toasts are counted before the tap, so only a toast caused by the poster request changes
        // the count.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.imageRight).performClick();
        // About half a second of real time in five rounds, each letting the main thread run, so
        // the poster request can answer before the count is compared.
        for (int i = 0; i < 5; i++) {
            AppRun.waitFor(() -> true);
            Thread.sleep(100);
        }
        // The failure message carries the latest toast text, so an error toast shows what went
        // wrong.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), toasts, ShadowToast.shownToastCount());
    }
}
