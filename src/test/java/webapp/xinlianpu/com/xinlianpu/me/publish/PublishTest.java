/*
 * Covers publishing from the me tab: writing a news article through the two-step editor and the
 * column chooser, editing it so it is no longer public, finding it in my articles under its
 * column's kind, deleting it, and posting an information post with a label. The helpers newsList
 * and kindTab find the lists inside the fragments that MyPublishActivity and MyArticlesActivity
 * host. Every check of the server's side goes through rows of run.server's store.
 */
package webapp.xinlianpu.com.xinlianpu.me.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsFragment;
import webapp.xinlianpu.com.xinlianpu.me.fragment.MyNewsFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.ChooseNewsTypeActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyArticlesActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyPublishActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishNewsActivity;

/** Publishing from the me tab: news articles (my publications), information posts with labels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static RecyclerView newsList(Activity publications) {
        // Searches the screen's attached fragments for the MyNewsFragment and returns its
        // recycler; the test fails if no such page is attached.
        for (Fragment fragment : ((FragmentActivity) publications).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyNewsFragment) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no news page");
    }

    /** What the my-articles tab of a kind (NewsFragment.TYPE_*) lists. */
    private static String kindTab(Activity articles, long kind) {
        // A tab is matched on its KEY_ARTICLE argument, which is read as an int and compared with
        // the long kind; the rows of the first match are joined with spaces.
        for (Fragment tab : ((FragmentActivity) articles).getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewsFragment && tab.getArguments().getInt(NewsFragment.KEY_ARTICLE) == kind) {
                return String.join(" ", rowTexts((RecyclerView) tab.getView().findViewById(R.id.recycler)));
            }
        }
        throw new AssertionError("no tab of kind " + kind);
    }

    private static String news(Activity publications) {
        // Joins the texts of every row the news page lays out with spaces, so a title can be
        // looked for with contains().
        return String.join(" ", rowTexts(newsList(publications)));
    }

    @Test
    public void aPublishedArticleShowsUnderMyNewsAndCanBeDeleted() throws Exception {
        Activity publications = openFromMe(meTab("alice", "alice123"), R.id.textMyPublish);
        assertTrue(publications instanceof MyPublishActivity);
        assertTrue(news(publications), news(publications).contains("Alice on studio growth"));

        Activity write = open(publications, R.id.publish_iv);
        assertTrue(write instanceof PublishNewsActivity);
        type(write, R.id.editTitle, "Our new studio");
        // The next button is found by its shown text; with a title but no content it gives the
        // condition-error toast and the screen stays.
        viewWithText(write.getWindow().getDecorView(), string(R.string.sb_next)).performClick();
        toast(string(R.string.text_condition_error));
        type(write, R.id.editContent, "We moved to Harbour Road.");
        viewWithText(write.getWindow().getDecorView(), string(R.string.sb_next)).performClick();
        Activity choose = next();
        assertTrue(choose instanceof ChooseNewsTypeActivity);
        // the closed drop-downs show the channel and the column picked
        AdapterView<?> channelSpinner = choose.findViewById(R.id.spinnerSecond), columnSpinner = choose.findViewById(R.id.spinnerThird);
        // Each selected view contributes its text plus '|', so this string is the default channel
        // followed by the default column.
        assertEquals("Home|Policy|", texts(channelSpinner.getSelectedView()) + texts(columnSpinner.getSelectedView()));
        choose.findViewById(R.id.save_tv).performClick();
        toast(string(R.string.publish_successfully));
        assertTrue(choose.isFinishing());
        // This is the article the chooser saved; the test expects status 2 and resource id c1001
        // on it.
        Store.Row article = run.server.store().table("news").find("title", "Our new studio");
        assertNotNull(article);
        assertEquals(2, article.integer("status"));
        assertEquals("c1001", article.str("resourceId"));

        // Results go back in stack order: the chooser's result makes the editor finish, and then
        // the editor's result reaches the publications screen, which must list the new title.
        back(write, choose);
        assertTrue(write.isFinishing());
        back(publications, write);
        assertTrue(news(publications), news(publications).contains("Our new studio"));
        AppRun.screenshot(publications, "me2-my-news");

        // edited: a new title, and no longer public
        row(newsList(publications), "Our new studio").performLongClick();
        // A long press opens the row's menu dialog, and its edit entry starts the editor again,
        // prefilled with the saved title.
        clickInDialog(R.id.textEdit);
        Activity edit = next();
        assertEquals("Our new studio", text(edit, R.id.editTitle));
        type(edit, R.id.editTitle, "Our studio on Harbour Road");
        viewWithText(edit.getWindow().getDecorView(), string(R.string.sb_next)).performClick();
        Activity editChoose = next();
        // type_sv is clicked once, changing that setting from its saved state before the article
        // is saved again.
        click(editChoose, R.id.type_sv);
        editChoose.findViewById(R.id.save_tv).performClick();
        toast(string(R.string.publish_successfully));
        back(edit, editChoose);
        back(publications, edit);
        // article was fetched before the edit, so these checks expect that same row to show the
        // saved changes: the new title and status -3.
        assertEquals("Our studio on Harbour Road", article.str("title"));
        assertEquals(-3, article.integer("status"));
        // After the edit the article leaves the first list and shows only after switching lists
        // with second_tv.
        assertFalse(news(publications).contains("Harbour Road"));
        click(publications.findViewById(R.id.second_tv));
        assertTrue(news(publications), news(publications).contains("Our studio on Harbour Road"));

        // my articles: each under the tab of its column's kind, the private one too
        MyArticlesActivity.startMyArticlesActivity(publications);
        Activity articles = next();
        // The article's column is found by its type, and that column's sort value is the kind;
        // tabs are laid out by kind starting at 1, so a sort of 3 would be tab index 2.
        Store.Row column = run.server.store().table("newsTypes").find("type", article.str("type"));
        long kind = column.num("sort");
        assertEquals(column.str("pageSignName"), ((TabLayout) articles.findViewById(R.id.tabLayout)).getTabAt((int) kind - 1).getText().toString());
        assertTrue(kindTab(articles, kind), kindTab(articles, kind).contains("Our studio on Harbour Road"));
        assertTrue(kindTab(articles, 2).contains("Alice on studio growth"));   // an information article, public
        // The edited article appears on the kind-2 tab exactly when its own kind is 2, so this
        // check holds whichever column the chooser defaulted to.
        assertEquals(kind == 2, kindTab(articles, 2).contains("Our studio on Harbour Road"));

        row(newsList(publications), "Our studio on Harbour Road").performLongClick();
        clickInDialog(R.id.textDelete);
        // The row leaves the list once the server answers; the stored row is then kept with status
        // -1 rather than removed.
        waitFor(() -> !news(publications).contains("Harbour Road"));
        assertEquals(-1, article.integer("status"));
    }

    @Test
    public void anInformationPostNeedsContentAndALabel() throws Exception {
        Activity post = openFromMe(meTab("alice", "alice123"), R.id.linearPublish);
        assertTrue(post instanceof PublishActivity);
        ViewGroup labels = post.findViewById(R.id.layout_tag);
        // The seeded labels give three chips; submit is tried first with no content and then with
        // no label, to see each toast.
        assertEquals(3, labels.getChildCount());
        post.findViewById(R.id.btn_submit).performClick();
        toast(string(R.string.publish_enter_content));
        type(post, R.id.et_content, "Looking for a packaging printer in Beijing.");
        post.findViewById(R.id.btn_submit).performClick();
        toast(string(R.string.publish_choose_label));
        // Labels are matched by their shown text, and only the chip showing that label is clicked;
        // the store then records its id, l2.
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (viewWithText(labels.getChildAt(i), "Market") != null) {
                labels.getChildAt(i).performClick();
            }
        }
        post.findViewById(R.id.btn_submit).performClick();
        toast(string(R.string.publish_success));
        assertTrue(post.isFinishing());
        Store.Row saved = run.server.store().table("informationPosts").find("userId", "u1001");
        assertEquals("l2", saved.str("informationLabelIds"));
        assertEquals("Looking for a packaging printer in Beijing.", saved.str("remark"));
    }
}
