/*
 * End-to-end Robolectric tests of the team manager's promotion screens, run against the in-process
 * server that AppRun starts before each test and stops after it. Each test checks both what the
 * screens show and what the server's store holds afterwards. Screens fill their lists from server
 * replies, so every step first polls with AppRun.waitFor for a row or text to appear, and only
 * then asserts. Several static helpers here log in and reach the list, lay the window out, find a
 * shown row by its text, or press the title bar's save text; SignUpFormTest imports and reuses
 * them, so changing their behaviour affects both classes.
 */
package webapp.xinlianpu.com.xinlianpu.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ScanActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.ApplyActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.ApplySearchActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.CreateNewPromotionActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionDetailActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionListActivity;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/** My activities: the list reached from the services tab, publish and offline of a row. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListTest {

    /**
     * Created in setUp and stopped in tearDown; the tests read its server's store to check what
     * each screen sent.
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

    /** Logs in as alice (team manager), opens services -> promotions, confirms the first-use hint. */
    static Activity openList() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        main.findViewById(R.id.main_tab_enterprise).performClick();
        // The click sits inside the polled condition, so it is repeated on every poll until a
        // CheckDialog is showing, instead of being clicked once and hoped to land.
        AppRun.waitFor(() -> {
            main.findViewById(R.id.dan_promotion_publicity).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof CheckDialog && dialog.isShowing();
        });
        // Only after this confirmation does the test expect the next started screen to be
        // PromotionListActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(() -> true);
        Activity list = AppRun.startNext();
        assertTrue(list instanceof PromotionListActivity);
        return list;
    }

    /**
     * Measures and lays out the whole window at a fixed 1080x1920, so that RecyclerViews create
     * their row views and report real widths. The row helper calls it before every search, and the
     * width check in draftIsPublishedThenTakenOffline depends on it.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by '|'. For
     * example, a row holding TextViews "A" and "B" gives "A|B|". Callers match with contains, so a
     * prefix such as "Looking forward" also finds its row.
     */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The shown row whose texts contain the given text, or null. */
    static View row(Activity activity, int listId, String text) {
        // Only rows the RecyclerView has laid out inside the 1920-pixel window are its children,
        // so a row further down reports null just like a missing one.
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first matching child wins, so a text shared by two rows only ever finds the
            // upper one.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Puts a seeded activity online in the store: a draft's detail hides the management of its sign-ups, orders and comments. */
    static void putOnline(AppRun run, String id) {
        // Must run before openList, because the list and the detail read the status when they
        // load. Status 1 is the value the publish tests below wait for as online.
        run.server.store().table("activities").find("id", id).with("status", 1);
    }

    /**
     * Reads the status column straight from the store. The tests expect 1 after publishing and 2
     * after taking the activity offline.
     */
    private long status(String id) {
        return run.server.store().table("activities").find("id", id).num("status");
    }

    @Test
    public void draftIsPublishedThenTakenOffline() throws Exception {
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        View draft = row(list, R.id.recyclerPromotions, "Spring tea tasting");
        assertEquals(list.findViewById(R.id.recyclerPromotions).getWidth(), draft.getWidth());   // the row spans the list
        assertTrue(texts(draft).contains(list.getString(R.string.text_activity_sketch)));
        // A draft row shows no offline button; the online row checked further down hides the
        // delete button instead.
        assertEquals(View.GONE, draft.findViewById(R.id.imgOffline).getVisibility());
        ImageView cover = draft.findViewById(R.id.imgAvatar);   // the seeded cover, not the fallback icon
        // Polls because the cover loads asynchronously, and the failure icon is also a drawable,
        // so a non-null drawable alone would not prove that the seeded cover arrived.
        AppRun.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.icon_load_failed_def);

        // The store and the row text are awaited separately, since the row only changes after the
        // server has recorded the new status.
        draft.findViewById(R.id.imgPublish).performClick();
        AppRun.waitFor(() -> status("op1") == 1);
        AppRun.waitFor(() -> texts(row(list, R.id.recyclerPromotions, "Spring tea tasting"))
                .contains(list.getString(R.string.text_activity_online)));
        View online = row(list, R.id.recyclerPromotions, "Spring tea tasting");
        assertEquals(View.GONE, online.findViewById(R.id.imgDelete).getVisibility());

        // Taking the activity offline moves its status from 1 to 2 and the row text to
        // text_activity_offline.
        online.findViewById(R.id.imgOffline).performClick();
        AppRun.waitFor(() -> status("op1") == 2);
        AppRun.waitFor(() -> texts(row(list, R.id.recyclerPromotions, "Spring tea tasting"))
                .contains(list.getString(R.string.text_activity_offline)));
    }

    @Test
    public void draftIsDeleted() throws Exception {
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        // Deleting the draft removes both its row and record op1; ac3 is checked to show that only
        // that one record went.
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.imgDelete).performClick();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") == null);
        assertNull(run.server.store().table("activities").find("id", "op1"));
        assertNotNull(run.server.store().table("activities").find("id", "ac3"));
    }

    /** Clicks the save text of the app's title bar (ZQTitleView). */
    static void titleSave(Activity activity) throws Exception {
        // mTextRight is a private field of the title view's class, reached by reflection. If it is
        // renamed there, every test using titleSave fails with NoSuchFieldException.
        java.lang.reflect.Field field = activity.findViewById(R.id.titleView).getClass().getDeclaredField("mTextRight");
        field.setAccessible(true);
        ((View) field.get(activity.findViewById(R.id.titleView))).performClick();
        AppRun.waitFor(() -> true);
    }

    @Test
    public void publishButtonOpensTheFormWhichRefusesMissingFields() throws Exception {
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        list.findViewById(R.id.tvPublishAct).performClick();
        assertTrue(shadowOf(list).getNextStartedActivityForResult().requestCode >= 0);   // its RESULT_OK reloads the list
        Activity form = AppRun.startNext();
        assertTrue(form instanceof CreateNewPromotionActivity);
        ((EditText) form.findViewById(R.id.editActivityName)).setText("Autumn walk");
        titleSave(form);
        assertEquals(form.getString(R.string.text_condition_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, run.server.store().table("activities").filter("activityName", "Autumn walk").size());
    }

    @Test
    public void draftIsEditedAndPublishedFromItsDetail() throws Exception {
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.cardMain).performClick();
        Activity detail = AppRun.startNext();
        assertTrue(detail instanceof PromotionDetailActivity);
        assertFalse(detail.findViewById(R.id.tvViewAppliers).isShown());     // a draft has no sign-ups to manage
        detail.findViewById(R.id.tvEditActivityContent).performClick();
        Activity form = AppRun.startNext();
        EditText name = form.findViewById(R.id.editActivityName);
        // Waits until the form has loaded the saved name; text typed before that load could be
        // overwritten by it.
        AppRun.waitFor(() -> "Spring tea tasting".equals(name.getText().toString()));
        name.setText("Spring tea tasting II");
        titleSave(form);
        // The form finishes once the save succeeds, and only then is the store checked for the new
        // name.
        AppRun.waitFor(() -> form.isFinishing());
        assertEquals("Spring tea tasting II", run.server.store().table("activities").find("id", "op1").str("activityName"));

        // On a draft's detail tvRight publishes the activity. On an online activity the same view
        // opens the scanner instead, as the check-in test shows.
        detail.findViewById(R.id.tvRight).performClick();
        AppRun.waitFor(() -> status("op1") == 1);
    }

    @Test
    public void signUpsAreListedAndSearchedByPhone() throws Exception {
        // Put online first, because a draft's detail hides tvViewAppliers, as the draft test
        // asserts.
        putOnline(run, "op1");
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.cardMain).performClick();
        Activity detail = AppRun.startNext();
        // The detail shows the sign-up count as a number followed by the person string; 2 matches
        // the two sign-ups listed next.
        AppRun.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("2" + detail.getString(R.string.person)));
        detail.findViewById(R.id.tvViewAppliers).performClick();
        Activity signUps = AppRun.startNext();
        assertTrue(signUps instanceof ApplyActivity);
        AppRun.waitFor(() -> row(signUps, R.id.rcv, "13800000002") != null);
        assertNotNull(row(signUps, R.id.rcv, "13800000003"));
        // The entry ending in 0003 is already checked in: its row shows the sign_in string
        // followed by three spaces.
        assertTrue(texts(row(signUps, R.id.rcv, "13800000003")).contains(detail.getString(R.string.sign_in) + "   "));

        // The search icon is the title view's private mIconRight, clicked through reflection in
        // the same way as titleSave's save text.
        java.lang.reflect.Field icon = signUps.findViewById(R.id.titleView).getClass().getDeclaredField("mIconRight");
        icon.setAccessible(true);
        ((View) icon.get(signUps.findViewById(R.id.titleView))).performClick();
        Activity search = AppRun.startNext();
        assertTrue(search instanceof ApplySearchActivity);
        ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.searchView)).setQuery("0003", true);
        AppRun.waitFor(() -> row(search, R.id.rcv, "13800000003") != null);
        assertNull(row(search, R.id.rcv, "13800000002"));
    }

    @Test
    public void refusedRefundShowsAsRefused() throws Exception {
        putOnline(run, "op1");
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.cardMain).performClick();
        Activity detail = AppRun.startNext();
        detail.findViewById(R.id.tvViewOrders).performClick();
        Activity orders = AppRun.startNext();
        // This order is seeded with a pending refund request, so its row shows returning_money and
        // offers a refuse button.
        AppRun.waitFor(() -> row(orders, R.id.recyclerOrders, "OD20261201001") != null);
        View asked = row(orders, R.id.recyclerOrders, "OD20261201001");
        assertTrue(texts(asked).contains(orders.getString(R.string.returning_money)));
        asked.findViewById(R.id.tvRefuse).performClick();
        AppRun.waitFor(() -> texts(row(orders, R.id.recyclerOrders, "OD20261201001"))
                .contains(orders.getString(R.string.return_money_failed)));
        // Refusing sets orderStatus to 8 in the store and the row text to return_money_failed;
        // approving the refund in SignUpFormTest gives 6 instead.
        assertEquals(8, run.server.store().table("courseOrders").find("orderNumber", "OD20261201001").num("orderStatus"));
        assertEquals(orders.getString(R.string.text_operate_success), ShadowToast.getTextOfLatestToast());
    }

    /** A comment with no reply offers Reply (not "delete reply"); the reply sent shows under it; another is deleted. */
    @Test
    public void commentIsRepliedToAndAnotherDeleted() throws Exception {
        putOnline(run, "op1");
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.cardMain).performClick();
        Activity detail = AppRun.startNext();
        detail.findViewById(R.id.tvCommentManage).performClick();
        Activity comments = AppRun.startNext();
        AppRun.waitFor(() -> row(comments, R.id.recyclerComments, "Is parking available?") != null);
        View unanswered = row(comments, R.id.recyclerComments, "Looking forward to the oolong.");
        // This comment has no reply yet, so the delete-reply action is hidden and Reply is
        // offered.
        assertFalse(unanswered.findViewById(R.id.tvDeleteReply).isShown());
        unanswered.findViewById(R.id.tvReply).performClick();
        // The reply dialog is taken as the latest dialog shown after the click.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editReplyContent)).setText("Yes, from two o'clock.");
        reply.findViewById(R.id.tvConfirm).performClick();
        AppRun.waitFor(() -> texts(row(comments, R.id.recyclerComments, "Looking forward")).contains("Yes, from two o'clock."));
        // Once a comment is answered its Reply action is hidden, and the reply text is stored on
        // record oc1.
        assertFalse(row(comments, R.id.recyclerComments, "Looking forward").findViewById(R.id.tvReply).isShown());
        assertEquals("Yes, from two o'clock.", run.server.store().table("activityComments").find("id", "oc1").str("replyContent"));
        // Deleting the other comment removes its row and record oc2, while the answered comment
        // stays.
        row(comments, R.id.recyclerComments, "Is parking available?").findViewById(R.id.tvDelete).performClick();
        AppRun.waitFor(() -> row(comments, R.id.recyclerComments, "Is parking available?") == null);
        assertNotNull(row(comments, R.id.recyclerComments, "Looking forward to the oolong."));
        assertNull(run.server.store().table("activityComments").find("id", "oc2"));
    }

    @Test
    public void anAttendeesCodeScannedOnTheDetailChecksThemInOnce() throws Exception {
        putOnline(run, "op1");
        Activity list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        row(list, R.id.recyclerPromotions, "Spring tea tasting").findViewById(R.id.cardMain).performClick();
        Activity detail = AppRun.startNext();
        AppRun.waitFor(() -> true);
        // Because the activity is online, tvRight opens ScanActivity here rather than publishing.
        detail.findViewById(R.id.tvRight).performClick();
        Activity scan = AppRun.startNext();
        assertTrue(scan instanceof ScanActivity);
        // the scanner read bob's code: the detail screen sends it
        Utils.scanResult(scan, "courseActivity/sign/open1/op1", null);
        // The scan result starts the detail screen again with the code attached;
        // getNextStartedActivity takes that intent off the application's started queue.
        android.content.Intent code = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromotionDetailActivity.class.getName(), code.getComponent().getClassName());
        // The running detail instance is handed the captured intent by calling its protected
        // onNewIntent through reflection.
        java.lang.reflect.Method newIntent = Activity.class.getDeclaredMethod("onNewIntent", android.content.Intent.class);
        newIntent.setAccessible(true);
        newIntent.invoke(detail, code);
        AppRun.waitFor(() -> "Signed in".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(run.server.store().table("activityEnrolls").find("id", "open1").str("signTime"));

        // The same code sent a second time is refused with "Already signed in", so an attendee is
        // only checked in once.
        newIntent.invoke(detail, code);
        AppRun.waitFor(() -> "Already signed in".equals(ShadowToast.getTextOfLatestToast()));
        // A code naming op2 is rejected. The toast is asserted without waiting, so the activity-id
        // comparison must happen within the onNewIntent call itself.
        newIntent.invoke(detail, new android.content.Intent().putExtra("signCode", "courseActivity/sign/open1/op2"));
        assertEquals(detail.getString(R.string.activity_id_not_match), ShadowToast.getTextOfLatestToast());
    }
}
