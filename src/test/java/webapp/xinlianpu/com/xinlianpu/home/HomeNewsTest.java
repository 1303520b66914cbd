/*
 * Checks the home tab's news against the test server: the channel tabs and their pages in
 * homePager, the banner, paging and pull-to-refresh, search, comments on a news page, and the
 * channel lists. The helpers pager, page and list reach a channel page's RecyclerView through the
 * pager adapter. homeTab logs in and settles the home fragment before any of them is used. Tests
 * add or delete news directly in run.server's store, then compare what the screens and fetched
 * pages show.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsListActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.SearchNewsActivity;

/** The home tab's news: channels, paging, search, a news page with its comments, the category lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeNewsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static ViewPager pager(HomeFragment home) {
        return home.getView().findViewById(R.id.homePager);
    }

    private static Fragment page(HomeFragment home, int position) {
        // Asks the pager's adapter for the page at a position instead of reading the pager's child
        // views, whose order need not follow the tab positions.
        return (Fragment) pager(home).getAdapter().instantiateItem(pager(home), position);
    }

    private static View list(Fragment page) {
        return page.getView().findViewById(R.id.recycler);
    }

    private static List<String> tabs(HomeFragment home) {
        TabLayout tabs = home.getView().findViewById(R.id.tabNavigator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom TextView, so its title is read from that view.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return titles;
    }

    private static HomeFragment homeTab() throws Exception {
        HomeFragment home = HomeSteps.home((FragmentActivity) AppRun.loginAs("alice", "alice123"));
        // Settles so the tabs and the hot page have loaded before any helper reads them.
        HomeSteps.settle();
        return home;
    }

    @Test
    public void homeTabShowsTheNewsOfEachChannel() throws Exception {
        // bob's newest articles, one private and one deleted, show on no list
        for (int status : new int[]{-3, -1}) {
            // The ids come from negating the status: -3 gives n9803 and -1 gives n9801. With the
            // newest time, 100 views and the banner flag, both would lead the hot page and the
            // banner if status did not filter them out.
            run.server.store().table("news").insert(new server.Store.Row().with("id", "n980" + -status).with("title", "Bob's draft " + status)
                    .with("htmlUrl", "n980" + -status + ".html").with("promulgator", "Bob Li").with("updateTimeStr", "2026-12-01 08:00:00")
                    .with("type", "cooperation").with("views", 100).with("banner", true).with("status", status).with("userId", "u1002"));
        }
        HomeFragment home = homeTab();
        // The Hot tab comes first, then the three channels.
        assertEquals(Arrays.asList("Hot", "Policy", "Information", "Cooperation"), tabs(home));
        // the hot page: each channel's most read news under its name
        List<String> hot = HomeSteps.texts(list(page(home, 0)));
        // The hot page shows each channel's name followed by that channel's most-read item.
        assertTrue(hot.toString(), hot.containsAll(Arrays.asList("Policy", "Policy brief 01", "Information",
                "Port expansion approved", "Cooperation", "Spring trade week")));
        AppRun.screenshot(home.getActivity(), "home-hot");

        // the banners are the server's banner news; one opens its page
        com.zhouwei.mzbanner.MZBannerView<?> banner = home.getView().findViewById(R.id.mz_banner);
        // Accepts any positive multiple of four: 4, 8 or 12 pass, while 6 fails.
        int pages = banner.getViewPager().getAdapter().getCount();
        assertTrue(pages >= 4 && pages % 4 == 0);
        // Whichever banner is first, its page's h1 must be one of the four banner titles. The text
        // between <h1> and </h1> is cut out, so <h1>Policy brief 01</h1> gives Policy brief 01.
        banner.getViewPager().getChildAt(0).performClick();
        String top = HomeSteps.fetch(loadedUrl(HomeSteps.next()));
        assertTrue(top, Arrays.asList("Harbour Design wins award", "Port expansion approved", "Policy brief 02", "Policy brief 01")
                .contains(top.substring(top.indexOf("<h1>") + 4, top.indexOf("</h1>"))));

        // a channel's page: its news, newest first
        TabLayout tabs = home.getView().findViewById(R.id.tabNavigator);
        tabs.getTabAt(3).select();
        HomeSteps.settle();
        List<String> events = HomeSteps.texts(list(page(home, 3)));
        // Each item yields three texts, so items 1, 2 and 3 sit at indexes 0, 3 and 6 of the
        // flattened list.
        assertEquals(Arrays.asList("Spring trade week", "Founders meetup", "Harbour Design open day"),
                Arrays.asList(events.get(0), events.get(3), events.get(6)));
    }

    @Test
    public void pagingLoadsTheNextPage() throws Exception {
        HomeFragment home = homeTab();
        ((TabLayout) home.getView().findViewById(R.id.tabNavigator)).getTabAt(1).select();
        HomeSteps.settle();
        Fragment policy = page(home, 1);
        RecyclerView recycler = (RecyclerView) list(policy);
        // The first page holds 10 items, and loading more adds the remaining 2 to make 12.
        assertEquals(10, recycler.getAdapter().getItemCount());
        SmartRefreshLayout refresh = policy.getView().findViewById(R.id.smartRefresh);
        refresh.autoLoadMore();
        HomeSteps.settle();
        assertEquals(12, recycler.getAdapter().getItemCount());
        assertTrue(HomeSteps.texts(recycler).contains("Policy brief 01"));
        // past the last page nothing is added
        refresh.finishLoadMore();
        refresh.autoLoadMore();
        HomeSteps.settle();
        assertEquals(12, recycler.getAdapter().getItemCount());

        // news published meanwhile: pulling the home page down reloads the shown channel from page 1
        run.server.store().table("news").insert(new server.Store.Row().with("id", "n9001").with("title", "Tariff update")
                .with("htmlUrl", "n9001.html").with("promulgator", "Platform desk").with("updateTimeStr", "2026-12-01 08:00:00")
                .with("type", "policy").with("views", 1).with("status", 2));
        ((SmartRefreshLayout) home.getView().findViewById(R.id.smartRefresh)).autoRefresh();
        HomeSteps.settle();
        // The refresh replaces the list instead of appending to it: back to one page of 10 items,
        // with the new article first.
        assertEquals(10, recycler.getAdapter().getItemCount());
        assertEquals("Tariff update", HomeSteps.texts(recycler.getChildAt(0)).get(0));
    }

    @Test
    public void searchListsTheNewsHoldingTheWord() throws Exception {
        HomeFragment home = homeTab();
        // the hot page's search box opens the search screen, as the title bar's search does
        page(home, 0).getView().findViewById(R.id.searchView).requestFocus();
        assertEquals(SearchNewsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.tvSearch).performClick();
        SearchNewsActivity search = (SearchNewsActivity) HomeSteps.next();
        SearchView searchView = search.findViewById(R.id.searchView);
        RecyclerView results = search.findViewById(R.id.recyclerNews);

        searchView.setQuery("expansion", true);
        HomeSteps.settle();
        // Both matches hold the word in their titles, in either case.
        assertEquals(2, results.getAdapter().getItemCount());
        List<String> shown = HomeSteps.texts(results);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Port expansion approved", "Expansion grants for studios")));
        assertEquals(View.GONE, search.findViewById(R.id.emptyView).getVisibility());

        // nothing found: the empty view
        searchView.setQuery("zebra", true);
        HomeSteps.settle();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());

        // an empty search (the keyboard's search key on an empty box) asks for a keyword
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(searchView)).onQueryTextSubmit("");
        assertEquals(search.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the first hot-page row whose texts include the title. Only rows laid out on screen are
     * searched, so the title must be visible.
     */
    private static NewsDetailActivity openHotNews(HomeFragment home, String title) throws Exception {
        RecyclerView hot = (RecyclerView) list(page(home, 0));
        for (int i = 0; i < hot.getChildCount(); i++) {
            View row = hot.getChildAt(i);
            if (HomeSteps.texts(row).contains(title)) {
                row.performClick();
                return (NewsDetailActivity) HomeSteps.next();
            }
        }
        throw new AssertionError(title + " not shown");
    }

    private static String loadedUrl(Activity detail) {
        com.tencent.smtt.sdk.WebView webView = detail.findViewById(R.id.webView);
        return webView.getUrl();
    }

    @Test
    public void aCommentOnANewsItemShowsOnReopening() throws Exception {
        HomeFragment home = homeTab();
        NewsDetailActivity detail = openHotNews(home, "Port expansion approved");
        // The comment bar is shown on a news page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_comments_ll).getVisibility());
        assertTrue(HomeSteps.fetch(loadedUrl(detail)).contains("<h1>Port expansion approved</h1>"));

        // an empty comment is refused
        detail.findViewById(R.id.add_comments_tv).performClick();
        // Nothing has been typed, so the tap only raises comments_empty and sends nothing.
        assertEquals(detail.getString(R.string.comments_empty), ShadowToast.getTextOfLatestToast());

        EditText comment = detail.findViewById(R.id.add_comments_et);
        comment.setText("Great for local shipping");
        Thread.sleep(1100); // the button ignores a second tap within a second
        detail.findViewById(R.id.add_comments_tv).performClick();
        // The box clears once the server has accepted the comment. The store must then hold it
        // against news n1101 for user u1001.
        AppRun.waitFor(() -> comment.getText().length() == 0);
        assertTrue(run.server.store().table("newsComments").find(row -> row.is("newsId", "n1101")
                && row.is("comment", "Great for local shipping") && row.is("userId", "u1001")) != null);
        detail.findViewById(R.id.imageLeft).performClick();   // Close
        assertTrue(detail.isFinishing());

        // Opening the news again fetches its page anew, which now includes the comment and its
        // author's name.
        NewsDetailActivity again = openHotNews(home, "Port expansion approved");
        String page = HomeSteps.fetch(loadedUrl(again));
        assertTrue(page, page.contains("Great for local shipping") && page.contains("Alice Chen"));

        // the news was taken down meanwhile: the comment is not saved and the app says so
        run.server.store().table("news").delete(row -> row.is("id", "n1101"));
        ((EditText) again.findViewById(R.id.add_comments_et)).setText("Still there?");
        // The news row has been deleted, so the server refuses the comment. The app shows
        // comment_fail and keeps the typed text, so nothing is lost.
        again.findViewById(R.id.add_comments_tv).performClick();
        HomeSteps.settle();
        assertEquals(again.getString(R.string.comment_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("Still there?", ((EditText) again.findViewById(R.id.add_comments_et)).getText().toString());
    }

    @Test
    public void categoriesAndMoreOpenAChannelList() throws Exception {
        HomeFragment home = homeTab();
        // "more" of the hot page's Cooperation group
        RecyclerView hot = (RecyclerView) list(page(home, 0));
        // Stays null if no hot row shows the Cooperation group, and the click below then throws;
        // if several rows match, the last one is used.
        View more = null;
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (HomeSteps.texts(hot.getChildAt(i)).contains("Cooperation")) {
                more = hot.getChildAt(i).findViewById(R.id.textMore);
            }
        }
        more.performClick();
        NewsListActivity events = (NewsListActivity) HomeSteps.next();
        List<String> shown = HomeSteps.texts(events.findViewById(R.id.recycler));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Spring trade week", "Founders meetup")));
        // Port expansion approved belongs to the Information channel, so its absence shows the
        // list holds only Cooperation news.
        assertFalse(shown.contains("Port expansion approved"));

        // the channel menu lists the channels; one opens its list
        home.getView().findViewById(R.id.imgMenu).performClick();
        Activity categories = HomeSteps.next();
        RecyclerView grid = categories.findViewById(R.id.rcv);
        // The channel menu lists only the channels, without Hot, so index 1 is Information.
        assertEquals(Arrays.asList("Policy", "Information", "Cooperation"), HomeSteps.texts(grid));
        grid.getChildAt(1).performClick();
        NewsListActivity information = (NewsListActivity) HomeSteps.next();
        assertTrue(HomeSteps.texts(information.findViewById(R.id.recycler)).contains("Steel prices steady"));
    }
}
