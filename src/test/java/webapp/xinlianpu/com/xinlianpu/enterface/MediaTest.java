/*
 * Exercises the commercial-media screens of alice's company: adding, editing and deleting V
 * accounts and orders, the form's refusals, and the ranking, company and search screens. Each test
 * opens the dashboard through dashboard(). It keeps the dashboard's ActivityController so that
 * pause().resume() makes the dashboard reload its figures after a child screen changes data. Add
 * and edit forms are started for a result, built with Screens.child, and their result is handed
 * back with Screens.back once they finish. Checks read both the screens and the server's Store
 * tables filtered by the company id c1001.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.text;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.texts;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;

/** The commercial media jobs: dashboard, V accounts, orders, rankings, search and a company's media. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Started in setUp and stopped in tearDown. The tests also reach run.server.store() to seed
     * rows and to check what the app wrote.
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
     * Opens the commercial-media entry and builds the started activity. It waits until the company
     * name reads "Demo Studio", the sign that the figures have loaded, so that later reads of
     * counters are not taken from an empty screen.
     */
    private ActivityController<? extends Activity> dashboard() throws Exception {
        Activity main = Screens.servicesTab("alice", "alice123");
        main.findViewById(R.id.dan_commercial_media).performClick();
        ActivityController<? extends Activity> dashboard = Screens.next();
        AppRun.waitFor(() -> "Demo Studio".equals(text(dashboard.get(), R.id.company_name_tv)));
        return dashboard;
    }

    /**
     * Rows of a server table that belong to one company, matched on the resourceId column. Used to
     * confirm that saves and deletes reached the server and not only the list.
     */
    private List<Store.Row> rows(String table, String resourceId) {
        return run.server.store().table(table).filter("resourceId", resourceId);
    }

    @Test
    public void addEditAndDeleteVAccount() throws Exception {
        ActivityController<? extends Activity> dashboard = dashboard();
        Activity media = dashboard.get();
        // The counter starts at zero because no V account exists yet, which is also why the
        // accounts list opens on its empty image.
        assertEquals("0", text(media, R.id.v_num_tv));
        media.findViewById(R.id.v_rl).performClick();
        Activity accounts = AppRun.startNext();
        AppRun.waitFor(() -> accounts.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE);

        accounts.findViewById(R.id.add_v_tv).performClick();
        Activity add = Screens.child(accounts);
        // The publisher name fills in asynchronously, and saving before it shows could send an
        // incomplete form.
        AppRun.waitFor(() -> "Alice Chen".equals(text(add, R.id.publisher_name_tv)));
        type(add, R.id.account_name_et, "alice_news");
        type(add, R.id.nick_name_et, "Alice News");
        add.findViewById(R.id.title_right_tv).performClick();
        // The form closes itself after a successful save. back() then returns its result so the
        // list reloads, which the one-row wait confirms.
        AppRun.waitFor(add::isFinishing);
        Screens.back(accounts, add);
        AppRun.waitFor(() -> Screens.rows(accounts, R.id.rcv).size() == 1);
        assertTrue(texts(Screens.rows(accounts, R.id.rcv).get(0)).contains("alice_news"));
        assertEquals("Alice News", rows("bigVs", "c1001").get(0).str("nickName"));

        accounts.findViewById(R.id.title_right_tv).performClick();   // manage
        Screens.rows(accounts, R.id.rcv).get(0).findViewById(R.id.edit_iv).performClick();
        Activity edit = Screens.child(accounts);
        AppRun.waitFor(() -> "alice_news".equals(text(edit, R.id.account_name_et)));
        type(edit, R.id.nick_name_et, "Alice Weekly");
        edit.findViewById(R.id.title_right_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        Screens.back(accounts, edit);
        AppRun.waitFor(() -> texts(Screens.rows(accounts, R.id.rcv).get(0)).contains("Alice Weekly"));

        // The dashboard stays at "0" until it is paused and resumed, which reloads its figures and
        // now counts the one account.
        dashboard.pause().resume();
        AppRun.waitFor(() -> "1".equals(text(media, R.id.v_num_tv)));

        Screens.rows(accounts, R.id.rcv).get(0).findViewById(R.id.delete_iv).performClick();
        // Deleting an account asks through a framework AlertDialog, while deleting an order
        // further down uses the app's CheckDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> accounts.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE);
        assertEquals(0, rows("bigVs", "c1001").size());
    }

    @Test
    public void addEditAndDeleteOrder() throws Exception {
        // a V account of alice's company to place the order on
        run.server.store().table("bigVs").insert(new Store.Row().with("bigVId", "bv9").with("resourceId", "c1001")
                .with("userId", "u1001").with("rmPlatformId", "mp1").with("accountNumber", "alice_news").with("fansNumber", 100L));
        ActivityController<? extends Activity> dashboard = dashboard();
        Activity media = dashboard.get();
        assertEquals("¥0", text(media, R.id.trade_account_tv));
        media.findViewById(R.id.trace_order_rl).performClick();
        Activity orders = AppRun.startNext();
        AppRun.waitFor(() -> orders.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE);

        orders.findViewById(R.id.title_right_tv).performClick();
        Activity add = Screens.child(orders);
        AppRun.waitFor(() -> "Alice Chen".equals(text(add, R.id.publisher_name_tv)));
        type(add, R.id.article_name_et, "Spring launch");
        type(add, R.id.order_sum_et, "1200");
        // Takes whatever date the picker offers, enough to fill the required end date.
        Screens.pickDate(add, R.id.end_date_tv);
        // the demand side is picked in the contact picker, which answers with BusEvent 52
        add.findViewById(R.id.open_contacts_tv).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SupervisorSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker itself is never built. Posting on the default EventBus delivers Bob Li
        // (u1002) to the open form as the demand side.
        EventBus.getDefault().post(new BusEvent(52, 1, false, "", new User("Bob Li", "u1002", "")));
        add.findViewById(R.id.title_right_tv).performClick();
        AppRun.waitFor(add::isFinishing);
        Screens.back(orders, add);
        AppRun.waitFor(() -> Screens.rows(orders, R.id.rcv).size() == 1);
        String row = texts(Screens.rows(orders, R.id.rcv).get(0));
        // The failure message is the whole row text, so a missing part is visible at once.
        assertTrue(row, row.contains("Spring launch") && row.contains("Bob Li") && row.contains("¥1200"));
        dashboard.pause().resume();
        // After the reload the trade total is the single order's 1200, and both the in-progress
        // orders and the customers count one.
        AppRun.waitFor(() -> "¥1200".equals(text(media, R.id.trade_account_tv)));
        assertEquals("1", text(media, R.id.progress_order_num));
        assertEquals("1", text(media, R.id.customer_num_tv));

        Screens.rows(orders, R.id.rcv).get(0).findViewById(R.id.edit_order).performClick();
        Activity edit = Screens.child(orders);
        AppRun.waitFor(() -> "Spring launch".equals(text(edit, R.id.article_name_et)));
        type(edit, R.id.order_sum_et, "1500");
        edit.findViewById(R.id.title_right_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        Screens.back(orders, edit);
        AppRun.waitFor(() -> texts(Screens.rows(orders, R.id.rcv).get(0)).contains("¥1500"));
        dashboard.pause().resume();
        // Editing the sum to 1500 replaces the order's amount; it does not add a second one.
        AppRun.waitFor(() -> "¥1500".equals(text(media, R.id.trade_account_tv)));

        Screens.rows(orders, R.id.rcv).get(0).findViewById(R.id.delete_order).performClick();
        // Order deletion is confirmed through the app's CheckDialog.
        Screens.confirmCheckDialog();
        AppRun.waitFor(() -> orders.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE);
        assertEquals(0, rows("mediaOrders", "c1001").size());
        dashboard.pause().resume();
        // With no orders left the trade total returns to ¥0, matching the empty mediaOrders table.
        AppRun.waitFor(() -> "¥0".equals(text(media, R.id.trade_account_tv)));
    }

    @Test
    public void orderFormRefusesMissingInput() throws Exception {
        // Same seeded account as the order test, without a fan count, so the form has an account
        // to offer.
        run.server.store().table("bigVs").insert(new Store.Row().with("bigVId", "bv9").with("resourceId", "c1001")
                .with("userId", "u1001").with("rmPlatformId", "mp1").with("accountNumber", "alice_news"));
        Activity media = dashboard().get();
        media.findViewById(R.id.trace_order_rl).performClick();
        Activity orders = AppRun.startNext();
        orders.findViewById(R.id.title_right_tv).performClick();
        Activity add = Screens.child(orders);
        AppRun.waitFor(() -> "Alice Chen".equals(text(add, R.id.publisher_name_tv)));
        add.findViewById(R.id.title_right_tv).performClick();
        // With every field empty, the first refusal is the article-name toast.
        assertEquals("请输入文章名字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(add, R.id.article_name_et, "Spring launch");
        Screens.pickDate(add, R.id.end_date_tv);
        add.findViewById(R.id.title_right_tv).performClick();
        // Name and date are now filled but no demand side is picked, so the form refuses again.
        // The sum is still empty, yet the demand-side message is the one shown.
        assertEquals("请选择需求方", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Both refusals kept the form from writing anything.
        assertEquals(0, rows("mediaOrders", "c1001").size());
    }

    @Test
    public void rankingSearchAndCompanyMedia() throws Exception {
        Activity media = dashboard().get();
        // The ranking tabs arrive with the data. Waiting for three keeps the following click from
        // reaching a ranking that has not loaded.
        AppRun.waitFor(() -> ((android.widget.RadioGroup) media.findViewById(R.id.rank_rg)).getChildCount() == 3);
        // Lays the dashboard out before the click, the same way rows() does before every read.
        Screens.layout(media);
        media.findViewById(R.id.see_total_rank_tv).performClick();
        Activity rank = AppRun.startNext();
        AppRun.waitFor(() -> !Screens.rows(rank, R.id.rank_rcv).isEmpty());
        String first = texts(Screens.rows(rank, R.id.rank_rcv).get(0));
        // The top row of the full ranking is Harbour Design with the figure 7000.
        assertTrue(first, first.contains("Harbour Design") && first.contains("7000"));

        Screens.rows(rank, R.id.rank_rcv).get(0).performClick();
        Activity company = AppRun.startNext();
        AppRun.waitFor(() -> "Harbour Design".equals(text(company, R.id.company_name_tv)));
        // Another company's figures: two V accounts, ¥1100 traded, one finished order and one in
        // progress.
        assertEquals("2", text(company, R.id.v_num_tv));
        assertEquals("¥1100", text(company, R.id.trade_account_tv));
        assertEquals("1", text(company, R.id.finished_order_num));
        assertEquals("1", text(company, R.id.progress_order_num));
        company.findViewById(R.id.v_rl).performClick();   // another company's accounts stay closed
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Without the share permission granted first, the share tap would not get as far as the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.SHARE);
        Screens.layout(company);
        company.findViewById(R.id.share_iv).performClick();   // share a picture of the figures on WeChat
        // The first item of the share dialog leads to a system chooser wrapping a send intent with
        // a PNG picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());

        media.findViewById(R.id.search_iv).performClick();
        Activity search = AppRun.startNext();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Harb", false);
        AppRun.waitFor(() -> Screens.rows(search, R.id.media_search_rlv).size() == 1);
        // The expected text holds two spaces between the province and the city.
        assertTrue(texts(Screens.rows(search, R.id.media_search_rlv).get(0)).contains("Shanghai  Shanghai City"));
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Zzyzx", false);   // no result: no rows stay
        AppRun.waitFor(() -> search.findViewById(R.id.tv_no_result).isShown());
        assertFalse(search.findViewById(R.id.media_search_rlv).isShown());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Harb", false);
        AppRun.waitFor(() -> search.findViewById(R.id.media_search_rlv).isShown());
        Screens.rows(search, R.id.media_search_rlv).get(0).performClick();
        // A search result opens the same company screen as a ranking row.
        Activity found = AppRun.startNext();
        AppRun.waitFor(() -> "Harbour Design".equals(text(found, R.id.company_name_tv)));
    }
}
