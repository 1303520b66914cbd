/*
 * Runs the design and acquisition screens under Robolectric against the server seeded for them:
 * the home lists, the product search and its results, a product's detail with its sections and
 * chart, and writing and listing reviews. Static helpers log in and move to the home and then to a
 * product's detail. They lay the window out at 1080 by 1920 so RecyclerViews create their rows,
 * and they flatten each row's texts into one string, each followed by "|", for assertions to match
 * against. The detail is built through an ActivityController so that a test can pause and resume
 * it after writing a review. Effects on the server are checked in the store's dan tables.
 */
package webapp.xinlianpu.com.xinlianpu.dan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.ui.CompanyEvaluateActivity;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanProductDetailActivity;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanSearchActivity;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanSearchResultActivity;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DesignAcquirementActivity;
import webapp.xinlianpu.com.xinlianpu.dan.ui.IEvaluateActivity;

/** Design and acquisition: the home lists, searching, a product's detail, and its reviews (seed-dan.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanTest {

    /**
     * The app and server for the current test; setUp starts them and tearDown stops them.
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

    // ------------------------------------------------------------------ moving through the screens

    /** Logs in as alice and opens design and acquisition from the enterprise-services tab. */
    public static Activity home() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        // The home is reached through a card on the enterprise tab, and one wait pass lets the tab
        // switch take effect before the card is clicked.
        main.findViewById(R.id.main_tab_enterprise).performClick();
        AppRun.waitFor(() -> true);
        main.findViewById(R.id.danFinaceCard).performClick();
        Activity home = AppRun.startNext();
        assertTrue(home instanceof DesignAcquirementActivity);
        // The recommendation block turns VISIBLE only after the home has loaded its data, so the
        // returned screen is ready to read.
        AppRun.waitFor(() -> home.findViewById(R.id.include_recommend).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The detail screen of a product the home recommends, with its controller (to pause and resume it). */
    public static ActivityController<DanProductDetailActivity> detail(String name) throws Exception {
        Activity home = home();
        // Clicking a recommended row only records the start intent; the detail is then built by
        // hand from that intent, which gives a controller rather than the plain activity that
        // AppRun.startNext returns.
        click(row(home, R.id.rv_recommend, name));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DanProductDetailActivity> detail = Robolectric.buildActivity(DanProductDetailActivity.class, intent).setup();
        // Both the title and the review-count line must be filled before returning, so callers
        // always get a detail whose data has arrived.
        AppRun.waitFor(() -> name.contentEquals(text(detail.get(), R.id.textTitle))
                && text(detail.get(), R.id.tv_review_member_dan_detail).length() > 0);
        return detail;
    }

    public static void click(View view) throws Exception {
        // Each click is followed by one AppRun.waitFor pass, letting the work the click posted run
        // before the test reads the screen.
        view.performClick();
        AppRun.waitFor(() -> true);
    }

    public static String text(Activity activity, int id) {
        // Casts the view found by id; an id missing from the screen gives a NullPointerException
        // here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The rows a list shows, with the window laid out at the size of a phone screen. */
    public static List<View> rows(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView attach only the
        // rows that fit. The returned list therefore holds the laid-out children, not every
        // adapter item, which is why some checks use adapter counts instead.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of a view and the views inside it, joined with "|". */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView's text is followed by "|" and children are visited depth first, so a
            // row showing a name and two numbers reads as "Smart Tea Cup|1|2|".
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    public static List<String> rowTexts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, id)) {
            texts.add(texts(row));
        }
        return texts;
    }

    /** The row of a list that shows the text. */
    public static View row(Activity activity, int id, String text) {
        for (View row : rows(activity, id)) {
            // Matching the text plus "|" requires a whole text that ends with the given one, so
            // "Smart" does not match a row reading "Smart Tea Cup|".
            if (texts(row).contains(text + "|")) {
                return row;
            }
        }
        // The error lists every laid-out row's texts, showing what was on screen when the row was
        // missing.
        throw new AssertionError("no row shows " + text + " in " + rowTexts(activity, id));
    }

    /** The clickable view of a row that shows exactly the text. */
    static View find(View view, String text) {
        // The comparison is exact, and the first match in depth-first order is returned, or null
        // when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String string(int id) {
        // Resolves a string resource in the running application, so assertions follow the app's
        // own texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsHotProductsRecommendationsAndCases() throws Exception {
        Activity home = home();
        AppRun.screenshot(home, "dan-home");
        // The hot list shows two products, and the first row's figures follow its name.
        assertEquals(2, rows(home, R.id.rv_industry_hot).size());
        assertTrue(rowTexts(home, R.id.rv_industry_hot).get(0).startsWith("Smart Tea Cup|1|2|"));   // favoured once, collected twice
        // a preview of two recommendations, newest first, until "more" shows the rest
        List<String> recommended = rowTexts(home, R.id.rv_recommend);
        assertEquals(2, recommended.size());
        // The row itself is the assertion message, so a failure shows what it held.
        assertTrue(recommended.get(0), recommended.get(0).contains("Smart Tea Cup|") && recommended.get(0).contains("45.5%|Beijing|"));
        assertTrue(recommended.get(1).startsWith("Smart Door Lock|"));
        // After "more" the list holds four rows.
        click(home.findViewById(R.id.tv_more_recommend));
        assertEquals(4, rows(home, R.id.rv_recommend).size());
        Thread.sleep(1100);   // a second tap on the same button counts only after a second
        // the next tap asks the server for page 2: nothing more, so the button goes
        click(home.findViewById(R.id.tv_more_recommend));
        // With no second page, the more button goes GONE and the row count stays at four.
        AppRun.waitFor(() -> home.findViewById(R.id.tv_more_recommend).getVisibility() == View.GONE);
        assertEquals(4, rows(home, R.id.rv_recommend).size());
        // the products fully acquired are the successful cases
        List<String> cases = rowTexts(home, R.id.rv_success_case);
        // The first two success cases are matched by their names at the start of each row.
        assertTrue(cases.get(0).startsWith("Solar Backpack|") && cases.get(1).startsWith("Herbal Soap|"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_more_success_case).getVisibility());
    }

    @Test
    public void searchPageOffersTheFiltersAndProductsToLike() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.iv_search_recommend));
        Activity search = AppRun.startNext();
        assertTrue(search instanceof DanSearchActivity);
        // The star filter heading appears once the search page has loaded its filters.
        AppRun.waitFor(() -> search.findViewById(R.id.tvStars).getVisibility() == View.VISIBLE);
        // Each filter label appears as its own row, followed by "|".
        assertEquals("[Studio|, Enterprise|, Campus|]", rowTexts(search, R.id.rvFrom).toString());
        assertTrue(rowTexts(search, R.id.rvStars).get(0).equals("Five stars|"));
        // products not favoured yet, the most collected first
        List<String> interest = rowTexts(search, R.id.rvFavourite);
        assertEquals(4, interest.size());
        assertEquals("Smart Tea Cup|Consumer electronics|", interest.get(0));
        AppRun.screenshot(search, "dan-search");
        // The favourite control inside the row is clicked, not the row itself.
        click(row(search, R.id.rvFavourite, "Bamboo Bicycle").findViewById(R.id.itemFavourite));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DanProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the product id as a string extra, here p9003.
        assertEquals("p9003", detail.getStringExtra("productId"));
    }

    @Test
    public void aWordFindsTheProductsHoldingItAndAStarLevelNarrowsThem() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.iv_search_recommend));
        Activity search = AppRun.startNext();
        AppRun.waitFor(() -> search.findViewById(R.id.tvStars).getVisibility() == View.VISIBLE);
        SearchView query = search.findViewById(R.id.searchView);

        // Submitting with true starts the result screen, which is taken as the next activity.
        query.setQuery("smart", true);
        Activity found = AppRun.startNext();
        assertTrue(found instanceof DanSearchResultActivity);
        AppRun.waitFor(() -> found.findViewById(R.id.rvSearchResult).getVisibility() == View.VISIBLE);
        List<String> both = rowTexts(found, R.id.rvSearchResult);
        assertEquals(2, both.size());
        assertTrue(both.get(0).startsWith("Smart Tea Cup|") && both.get(1).startsWith("Smart Door Lock|"));
        AppRun.screenshot(found, "dan-search-result");

        // The first star level is tapped on the search page before the same word is submitted
        // again; the new result screen then holds only the product at that level.
        click(find(rows(search, R.id.rvStars).get(0), "Five stars"));
        query.setQuery("smart", true);
        Activity narrowed = AppRun.startNext();
        AppRun.waitFor(() -> narrowed.findViewById(R.id.rvSearchResult).getVisibility() == View.VISIBLE);
        List<String> one = rowTexts(narrowed, R.id.rvSearchResult);
        assertEquals(1, one.size());
        assertTrue(one.get(0).startsWith("Smart Tea Cup|"));

        // a word no product holds: the empty picture
        query.setQuery("submarine", true);
        Activity none = AppRun.startNext();
        AppRun.waitFor(() -> none.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // With no match, the result list is GONE while the empty view shows.
        assertEquals(View.GONE, none.findViewById(R.id.rvSearchResult).getVisibility());
    }

    @Test
    public void productDetailShowsItsFiguresHistoryAndMarks() throws Exception {
        Activity detail = detail("Smart Tea Cup").get();
        // The wait reads adapter counts, which fill when the data arrives whether or not a section
        // has been opened.
        AppRun.waitFor(() -> list(detail, R.id.rv_product_operation_track).getAdapter().getItemCount() == 2
                && list(detail, R.id.rv_transaction_history).getAdapter().getItemCount() == 2
                && list(detail, R.id.rv_valuations_record).getAdapter().getItemCount() == 2
                && list(detail, R.id.rv_collect_company).getAdapter().getItemCount() == 2);
        assertEquals("Studio", text(detail, R.id.tv_mark_dan_detail));
        assertEquals("Field: Consumer electronics", text(detail, R.id.tv_territory_dan_detail));
        assertEquals("85.67%", text(detail, R.id.tv_progressbar_number_dan_detail));
        assertEquals("[IoT|, Kitchen|]", rowTexts(detail, R.id.rv_label).toString());
        assertEquals("Reference value: 500.0 (10k CNY)", text(detail, R.id.tv_reference_value_dan_detail));
        assertEquals("Member share: 10%", text(detail, R.id.tv_taken_member_dan_detail));
        assertEquals("[Harbour Design|, Demo Studio|]", rowTexts(detail, R.id.rv_collect_company).toString());
        assertEquals("All reviews: 1", text(detail, R.id.tv_review_member_dan_detail));
        // the sections open on a tap
        click(detail.findViewById(R.id.layout_stockholder_right));
        assertTrue(rowTexts(detail, R.id.rv_stockholder_right).get(0).contains("Program: 5.00%|"));
        click(detail.findViewById(R.id.layout_valuations_record));
        assertTrue(rowTexts(detail, R.id.rv_valuations_record).get(0).contains("500.0 (10k CNY)|"));
        click(detail.findViewById(R.id.layout_transaction_history));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_transaction_history).getVisibility());
        List<String> deals = rowTexts(detail, R.id.rv_transaction_history);
        // The buyer, seller and ratio are matched with "|" on both sides, so each must be a whole
        // text in the row.
        assertTrue(deals.toString(), deals.get(0).contains("|Demo Studio|") && deals.get(0).contains("|Harbour Design|")
                && deals.get(0).contains("|10.00%|"));
        // the pie: one slice per buyer and the rest for the seller
        assertEquals(3, ((PieChart) detail.findViewById(R.id.pic_chart)).getData().getDataSet().getEntries().size());
        click(detail.findViewById(R.id.layout_product_operation_track));
        assertTrue(rowTexts(detail, R.id.rv_product_operation_track).get(0).contains("Funds received|"));
        click(detail.findViewById(R.id.layout_operational_report));
        assertEquals("[Tea cup business plan.pdf|]", rowTexts(detail, R.id.rv_operational_report).toString());
        AppRun.screenshot(detail, "dan-detail");

        // favouring and collecting are kept on the server; collecting adds my company to the collectors
        click(detail.findViewById(R.id.iv_star_dan_detail));
        // The favourite is written asynchronously, so the store is polled for the row of this
        // product and user.
        AppRun.waitFor(() -> run.server.store().table("danFavorites").find(r -> r.is("productId", "p9001") && r.is("userId", "u1001")) != null);
        click(detail.findViewById(R.id.tv_collect_dan_detail));
        // Collecting adds a third like for the product in the store, while the collector list
        // still shows two rows because the own company is already among them.
        AppRun.waitFor(() -> rows(detail, R.id.rv_collect_company).size() == 2
                && run.server.store().table("danLikes").filter("productId", "p9001").size() == 3);
        // A second tap on the star removes the favourite row again.
        click(detail.findViewById(R.id.iv_star_dan_detail));
        AppRun.waitFor(() -> run.server.store().table("danFavorites").find(r -> r.is("productId", "p9001") && r.is("userId", "u1001")) == null);

        // cooperation: a chat with the owner company's contact person
        click(detail.findViewById(R.id.btn_launch_cooperation_purpose));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The cooperation chat is started with a URI whose targetId query parameter is the contact
        // person, u1003.
        assertEquals("u1003", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aProductSoldSixTimesDrawsASliceForEachBuyer() throws Exception {
        // Four more deals, Buyer 3 to Buyer 6, each with its own update_time, join the two seeded
        // deals to make six.
        for (int i = 3; i <= 6; i++) {
            run.server.store().table("danDeals").insert(new Store.Row().with("productId", "p9001").with("buyer", "Buyer " + i)
                    .with("seller", "Harbour Design").with("total_ratio", 0.01).with("update_time", 1700005000000L + i));
        }
        Activity detail = detail("Smart Tea Cup").get();
        AppRun.waitFor(() -> list(detail, R.id.rv_transaction_history).getAdapter().getItemCount() == 6);
        // six buyers and the seller's rest: more slices than the chart has colours
        assertEquals(7, ((PieChart) detail.findViewById(R.id.pic_chart)).getData().getDataSet().getEntries().size());
    }

    @Test
    public void aWrittenReviewShowsInTheProductsReviews() throws Exception {
        ActivityController<DanProductDetailActivity> detail = detail("Smart Tea Cup");
        click(detail.get().findViewById(R.id.tv_review_dan_detail));
        Activity write = AppRun.startNext();
        assertTrue(write instanceof IEvaluateActivity);
        // An empty review is refused with the please-evaluate toast, and the screen stays open.
        click(write.findViewById(R.id.iEvaluate));
        assertEquals(string(R.string.dan_toast_pleast_evaluate), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);   // a second tap on the same button counts only after a second

        ((TextView) write.findViewById(R.id.editEvaluate)).setText("Great cup, we want a share.");
        click(write.findViewById(R.id.iEvaluate));
        AppRun.waitFor(write::isFinishing);
        assertEquals(string(R.string.dan_toast_i_evaluate), ShadowToast.getTextOfLatestToast());
        Store.Row saved = run.server.store().table("danComments").find("content", "Great cup, we want a share.");
        // The review is stored under the writer's company id, c1001.
        assertEquals("c1001", saved.str("resourceId"));

        // back on the detail it reloads; the list of reviews shows mine first
        detail.pause().resume();
        AppRun.waitFor(() -> "All reviews: 2".equals(text(detail.get(), R.id.tv_review_member_dan_detail)));
        click(detail.get().findViewById(R.id.elaluateList));
        Activity reviews = AppRun.startNext();
        assertTrue(reviews instanceof CompanyEvaluateActivity);
        AppRun.waitFor(() -> list(reviews, R.id.evaluateListView).getAdapter().getItemCount() == 2);
        List<String> shown = rowTexts(reviews, R.id.evaluateListView);
        // The first row is the new review, with the company's name, the text and the number of
        // companies that reviewed.
        assertTrue(shown.get(0), shown.get(0).contains("Demo Studio|") && shown.get(0).contains("Great cup, we want a share.|")
                && shown.get(0).contains("2 companies reviewed|"));
        assertTrue(shown.get(1).contains("Harbour Design|") && shown.get(1).contains("|Solid design, fair valuation.|"));
        AppRun.screenshot(reviews, "dan-reviews");
    }

    @Test
    public void reviewRowsReusedWhileScrollingShowOnlyTheirOwnReview() throws Exception {
        // Thirty old reviews with createTime 1 to 30 plus the seeded review make 31 in all. Newest
        // first, position p shows "Old review (31 - p)": position 1 shows "Old review 30" and
        // position 30 shows "Old review 1".
        for (int i = 1; i <= 30; i++) {
            run.server.store().table("danComments").insert(new Store.Row().with("id", "dc-old" + i).with("productId", "p9001")
                    .with("content", "Old review " + i).with("resourceId", "gone").with("createTime", (long) i));
        }
        ActivityController<DanProductDetailActivity> detail = detail("Smart Tea Cup");
        click(detail.get().findViewById(R.id.elaluateList));
        Activity reviews = AppRun.startNext();
        AppRun.waitFor(() -> list(reviews, R.id.evaluateListView).getAdapter().getItemCount() == 31);
        RecyclerView list = list(reviews, R.id.evaluateListView);
        // A first layout creates the rows, so the scrolling below has attached rows to move and
        // reuse.
        rows(reviews, R.id.evaluateListView);
        for (int step = 0; step < 10; step++) {
            // Ten scrolls of 100 pixels move the first rows off screen, so the rows checked next
            // are reused views.
            list.scrollBy(0, 100);
        }
        for (View row : rows(reviews, R.id.evaluateListView)) {
            int position = list.getChildAdapterPosition(row);
            // The seeded review at position 0 must have scrolled out of view.
            assertTrue(position > 0);
            // The numbers view must be GONE on every reused row, whatever the view showed before.
            assertEquals(View.GONE, row.findViewById(R.id.cvaluateNumbers).getVisibility());
            // Each row starts with two empty texts and then its own review, so a text left over
            // from an earlier binding would fail the match.
            assertTrue(texts(row), texts(row).startsWith("||Old review " + (31 - position) + "|"));
        }
    }

    @Test
    public void aReviewOfAWithdrawnProductIsRefusedAndKeptOnScreen() throws Exception {
        ActivityController<DanProductDetailActivity> detail = detail("Smart Door Lock");
        click(detail.get().findViewById(R.id.elaluateList));
        Activity reviews = AppRun.startNext();
        // p9002 has no reviews, so the reviews screen shows its no-data view, and writing starts
        // from there.
        AppRun.waitFor(() -> reviews.findViewById(R.id.llShowNoData).getVisibility() == View.VISIBLE);
        click(reviews.findViewById(R.id.iEvaluate));
        Activity write = AppRun.startNext();
        // The product is deleted after the write screen has opened, so the submit reaches a
        // product the server no longer has.
        run.server.store().table("danProducts").delete(r -> r.is("id", "p9002"));
        ((TextView) write.findViewById(R.id.editEvaluate)).setText("Nice lock");
        click(write.findViewById(R.id.iEvaluate));
        // The failed submit shows two toasts: the server's message and the app's commit-failed
        // string.
        AppRun.waitFor(() -> ShadowToast.showedToast("the product does not exist"));
        assertTrue(ShadowToast.showedToast(string(R.string.dan_toast_commit_faile)));
        // The write screen stays open with its text, nothing is stored for it, and the other
        // product's reviews are untouched.
        assertFalse(write.isFinishing());
        assertEquals("Nice lock", ((TextView) write.findViewById(R.id.editEvaluate)).getText().toString());
        assertNull(run.server.store().table("danComments").find("content", "Nice lock"));
        assertNotNull(run.server.store().table("danComments").find("productId", "p9001"));
    }
}
