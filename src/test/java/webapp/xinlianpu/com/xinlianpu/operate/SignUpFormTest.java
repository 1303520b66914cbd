/*
 * Robolectric tests of the screens reached from one activity's detail: the sign-up form editor,
 * the sign-up list with an attendee's order and messages to selected attendees, order refunds, and
 * searching the list by name. They reuse PromotionListTest's login, row lookup, text collection
 * and title-bar helpers. Each child screen is taken as the next started one, and its result is
 * handed back to the parent explicitly with back. That hand-back is what makes the parent reload.
 * After each save the tests read the store to check what was sent, listing questions in
 * serialNumber order.
 */
package webapp.xinlianpu.com.xinlianpu.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.operate.PromotionListTest.openList;
import static webapp.xinlianpu.com.xinlianpu.operate.PromotionListTest.putOnline;
import static webapp.xinlianpu.com.xinlianpu.operate.PromotionListTest.row;
import static webapp.xinlianpu.com.xinlianpu.operate.PromotionListTest.texts;
import static webapp.xinlianpu.com.xinlianpu.operate.PromotionListTest.titleSave;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.ui.ApplySettingActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.AttendeeDetailActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.EditMessageActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.OptionSettingActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.OrderDetailActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionSearchActivity;

/** The sign-up form of an activity, one attendee's order, messages to attendees, order detail and search. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFormTest {

    private AppRun run;
    /**
     * Set by detail, so that a test can later hand the detail's result back to the list.
     */
    private Activity list;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the list, then the detail of the named activity. */
    private Activity detail(String name) throws Exception {
        list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, name) != null);
        row(list, R.id.recyclerPromotions, name).findViewById(R.id.cardMain).performClick();
        return AppRun.startNext();
    }

    /** Hands the result the child finished with back to the activity that started it. */
    private static void back(Activity caller, Activity child) throws Exception {
        // Delivers the child's result code and data to the caller's onActivityResult, using the
        // child's own start intent to match the request. The caller's reload depends on this, for
        // example the list showing a row as online.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.waitFor(() -> true);
    }

    private static void clickIconRight(Activity activity) throws Exception {
        // Clicks the title bar's private mIconRight view through reflection; on the promotion list
        // this opens PromotionSearchActivity.
        java.lang.reflect.Field icon = activity.findViewById(R.id.titleView).getClass().getDeclaredField("mIconRight");
        icon.setAccessible(true);
        ((View) icon.get(activity.findViewById(R.id.titleView))).performClick();
    }

    private static void addOption(Activity option, String text) {
        // Adds one option row, types its text and confirms with the tick; an empty text is refused
        // with the name_not_empty toast.
        option.findViewById(R.id.add_option_tv).performClick();
        ((EditText) option.findViewById(R.id.option_et)).setText(text);
        option.findViewById(R.id.tick_iv).performClick();
    }

    /** Adds a question of the type offered by the bottom sheet's view typeId, with its options. */
    private static void addQuestion(Activity form, int typeId, String title, String... options) throws Exception {
        // Opens the question-type sheet, picks the given type, fills OptionSettingActivity and
        // saves it. It then returns that screen's result, so the form lists the new question.
        form.findViewById(R.id.add_apply_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(typeId).performClick();
        Activity option = AppRun.startNext();
        ((EditText) option.findViewById(R.id.title_et)).setText(title);
        for (String text : options) addOption(option, text);
        titleSave(option);
        back(form, option);
    }

    private List<String> questions(String activityId) {
        // Question titles in serialNumber order, so an assertion checks both which questions were
        // saved and the order they were saved in.
        return run.server.store().table("enrollQuestions").filter("activityId", activityId).stream()
                .sorted(java.util.Comparator.comparingLong(q -> q.num("serialNumber"))).map(q -> q.str("title")).collect(Collectors.toList());
    }

    private List<String> options(String questionId) {
        // Option texts in the order the store returns them, without sorting.
        return run.server.store().table("enrollOptions").filter("questionId", questionId).stream()
                .map(o -> o.str("optionText")).collect(Collectors.toList());
    }

    @Test
    public void twoQuestionFormIsSavedAndTheActivityListsAsOnline() throws Exception {
        Activity detail = detail("Spring tea tasting");
        detail.findViewById(R.id.tvEditApplyContent).performClick();
        Activity form = AppRun.startNext();
        assertTrue(form instanceof ApplySettingActivity);
        // The form starts with a preset question labelled with the phone_number string; waiting
        // for it shows that the existing form has loaded before anything is added.
        AppRun.waitFor(() -> row(form, R.id.options_rcv, form.getString(R.string.phone_number)) != null);
        addQuestion(form, R.id.single_line_tv, "Full name");
        addQuestion(form, R.id.single_choice_tv, "Favourite tea", "Green", "Oolong");
        assertNotNull(row(form, R.id.options_rcv, "Oolong"));
        titleSave(form);
        AppRun.waitFor(form::isFinishing);
        // The preset question is saved first, followed by the two added questions in the order
        // they were added.
        assertEquals(java.util.Arrays.asList("手机号码", "Full name", "Favourite tea"), questions("op1"));
        Store.Row tea = run.server.store().table("enrollQuestions").find("title", "Favourite tea");
        // The choice question's two options are stored under its id.
        assertEquals(java.util.Arrays.asList("Green", "Oolong"), options(tea.str("id")));

        // Reopening the form reads both added questions back from the server.
        detail.findViewById(R.id.tvEditApplyContent).performClick();
        Activity again = AppRun.startNext();
        AppRun.waitFor(() -> row(again, R.id.options_rcv, "Oolong") != null);
        assertNotNull(row(again, R.id.options_rcv, "Full name"));

        // With the form filled in, tvRight on the draft's detail publishes it and finishes the
        // detail. Handing that result to the list makes the list reload and show the row as
        // online.
        detail.findViewById(R.id.tvRight).performClick();
        AppRun.waitFor(detail::isFinishing);
        back(list, detail);
        AppRun.waitFor(() -> texts(row(list, R.id.recyclerPromotions, "Spring tea tasting"))
                .contains(list.getString(R.string.text_activity_online)));
    }

    @Test
    public void questionAndOptionAreRemovedAndTheOptionScreenRefusesGaps() throws Exception {
        // This activity is op2, which holds a choice question "Clay colour" with options Red and
        // White and a "Full name" question besides the "Mobile" one.
        Activity detail = detail("Autumn pottery class");
        detail.findViewById(R.id.tvEditApplyContent).performClick();
        Activity form = AppRun.startNext();
        AppRun.waitFor(() -> row(form, R.id.options_rcv, "Clay colour") != null);
        row(form, R.id.options_rcv, "Clay colour").performClick();
        Activity option = AppRun.startNext();
        assertTrue(option instanceof OptionSettingActivity);
        EditText title = option.findViewById(R.id.title_et);
        assertEquals("Clay colour", title.getText().toString());
        // Each invalid save is refused with its own toast and leaves the screen open: first an
        // empty title, then an empty option text, then no options at all.
        title.setText("");
        titleSave(option);
        assertEquals(option.getString(R.string.title_not_empty), ShadowToast.getTextOfLatestToast());
        title.setText("Glaze colour");
        addOption(option, "");
        assertEquals(option.getString(R.string.name_not_empty), ShadowToast.getTextOfLatestToast());
        // Deleting both existing options leaves none, which the save refuses with
        // option_not_empty.
        row(option, R.id.rcv, "Red").findViewById(R.id.delete_tv).performClick();
        row(option, R.id.rcv, "White").findViewById(R.id.delete_tv).performClick();
        titleSave(option);
        assertEquals(option.getString(R.string.option_not_empty), ShadowToast.getTextOfLatestToast());
        addOption(option, "Blue");
        titleSave(option);
        back(form, option);
        // The "Full name" question is removed on the form, so the save leaves two questions; the
        // store no longer holds option record oo1.
        row(form, R.id.options_rcv, "Full name").findViewById(R.id.delete_iv).performClick();
        titleSave(form);
        AppRun.waitFor(form::isFinishing);

        assertEquals(java.util.Arrays.asList("Mobile", "Glaze colour"), questions("op2"));
        // oq3 is the renamed question, and Blue is its only remaining option.
        assertEquals(java.util.Arrays.asList("Blue"), options("oq3"));
        assertNull(run.server.store().table("enrollOptions").find("id", "oo1"));
    }

    @Test
    public void attendeeOrderOpensFromTheSignUpList() throws Exception {
        putOnline(run, "op1");
        Activity detail = detail("Spring tea tasting");
        detail.findViewById(R.id.tvViewAppliers).performClick();
        Activity signUps = AppRun.startNext();
        AppRun.waitFor(() -> row(signUps, R.id.rcv, "13800000003") != null);
        // right_click_ll on a sign-up row opens that attendee's order screen.
        row(signUps, R.id.rcv, "13800000003").findViewById(R.id.right_click_ll).performClick();
        Activity attendee = AppRun.startNext();
        assertTrue(attendee instanceof AttendeeDetailActivity);
        TextView ticket = attendee.findViewById(R.id.ticket_number_tv);
        // Waits for the ticket number, which arrives with the order load; the other fields are
        // read only after it.
        AppRun.waitFor(() -> "OD20261201002".equals(ticket.getText().toString()));
        assertEquals("Spring tea tasting", ((TextView) attendee.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Demo Studio", ((TextView) attendee.findViewById(R.id.sponsor_name_tv)).getText().toString());
        assertEquals(attendee.getString(R.string.sign_in), ((TextView) attendee.findViewById(R.id.sign_in_state)).getText().toString());
        // This attendee is checked in, so both the sign-in state and the sign-in time are shown.
        assertEquals(View.VISIBLE, attendee.findViewById(R.id.sign_in_time_tv).getVisibility());
    }

    @Test
    public void messageGoesToTheSelectedAttendeesOnly() throws Exception {
        putOnline(run, "op1");
        Activity detail = detail("Spring tea tasting");
        detail.findViewById(R.id.tvViewAppliers).performClick();
        Activity signUps = AppRun.startNext();
        AppRun.waitFor(() -> row(signUps, R.id.rcv, "13800000002") != null);
        signUps.findViewById(R.id.send_msg_tv).performClick();
        // Sending with nobody selected only shows the select toast and opens no message screen.
        assertEquals(signUps.getString(R.string.select), ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(() -> true);
        // Ticking one attendee's checkbox limits the message to that attendee.
        row(signUps, R.id.rcv, "13800000002").findViewById(R.id.apply_cb).performClick();
        signUps.findViewById(R.id.send_msg_tv).performClick();
        Activity message = AppRun.startNext();
        assertTrue(message instanceof EditMessageActivity);
        titleSave(message);
        // An empty message is refused with pls_enter_content, and the screen stays open.
        assertEquals(message.getString(R.string.pls_enter_content), ShadowToast.getTextOfLatestToast());
        ((EditText) message.findViewById(R.id.message_et)).setText("Bring your own cup.");
        titleSave(message);
        AppRun.waitFor(message::isFinishing);
        assertEquals(message.getString(R.string.send_successfully), ShadowToast.getTextOfLatestToast());
        // Exactly one message record is stored, addressed to user u1002 only and holding the typed
        // content.
        List<Store.Row> sent = run.server.store().table("activityMessages").all();
        assertEquals(1, sent.size());
        assertEquals("u1002", sent.get(0).str("userId"));
        assertEquals("Bring your own cup.", sent.get(0).str("msgContent"));
    }

    @Test
    public void refundIsApprovedFromTheOrderDetail() throws Exception {
        putOnline(run, "op1");
        Activity detail = detail("Spring tea tasting");
        detail.findViewById(R.id.tvViewOrders).performClick();
        Activity orders = AppRun.startNext();
        AppRun.waitFor(() -> row(orders, R.id.recyclerOrders, "OD20261201001") != null);
        // Order OD20261201002 has no pending refund, so its agree button is hidden; OD20261201001
        // has one.
        assertFalse(row(orders, R.id.recyclerOrders, "OD20261201002").findViewById(R.id.tvAgree).isShown());
        row(orders, R.id.recyclerOrders, "OD20261201001").performClick();
        Activity order = AppRun.startNext();
        assertTrue(order instanceof OrderDetailActivity);
        AppRun.waitFor(() -> "OD20261201001".equals(((TextView) order.findViewById(R.id.tvOrderNo)).getText().toString()));
        assertEquals("TX900001", ((TextView) order.findViewById(R.id.tvDealNumber)).getText().toString());
        // The refund-request area is shown, and no operation time exists yet.
        assertEquals(View.VISIBLE, order.findViewById(R.id.linearReturnPay).getVisibility());
        assertFalse(order.findViewById(R.id.tvOperationTime).isShown());
        order.findViewById(R.id.tvAgree).performClick();
        AppRun.waitFor(() -> order.findViewById(R.id.linearReturnPay).getVisibility() == View.GONE);
        // Approving sets orderStatus to 6, hides the request area and shows agree_to_return_money.
        // Handing the order screen's result back makes the orders list show the same state.
        assertEquals(6, run.server.store().table("courseOrders").find("orderNumber", "OD20261201001").num("orderStatus"));
        assertEquals(order.getString(R.string.agree_to_return_money), ((TextView) order.findViewById(R.id.tvOrderState)).getText().toString());
        back(orders, order);
        AppRun.waitFor(() -> texts(row(orders, R.id.recyclerOrders, "OD20261201001")).contains(order.getString(R.string.agree_to_return_money)));
    }

    @Test
    public void activitiesAreSearchedByName() throws Exception {
        list = openList();
        AppRun.waitFor(() -> row(list, R.id.recyclerPromotions, "Spring tea tasting") != null);
        clickIconRight(list);
        Activity search = AppRun.startNext();
        assertTrue(search instanceof PromotionSearchActivity);
        titleSave(search);
        // Saving with no keyword only shows input_keyword.
        assertEquals(search.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("pottery", true);
        AppRun.waitFor(() -> row(search, R.id.recyclerSearch, "Autumn pottery class") != null);
        assertNull(row(search, R.id.recyclerSearch, "Spring tea tasting"));
    }
}
