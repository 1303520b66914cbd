/*
 * Publishes a cooperation demand through the home page's more menu, then checks the stored row,
 * the demand's page and the cooperation list. The static helpers are shared with
 * HighQualityServicesTest. tap waits out the button's repeat guard before clicking. answer and
 * edit hand a result back to a screen that started another for a result. Each helper ends with
 * HomeSteps.settle, so the form shows the result before the next step runs. openForm goes from the
 * main screen through the menu popup and the source type list to the form.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.CoorperReleaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.SourceTypeListActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;

/** Publishing a cooperation demand from the home page's menu: form, tags, region, text, picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class CooperationReleaseTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Taps a button that ignores a second tap within a second. */
    static void tap(View view) throws Exception {
        // Sleeps 1.1 s, just past the one-second window, so every tap in a row is taken; a shorter
        // wait would let a second tap be dropped without any error.
        Thread.sleep(1100);
        view.performClick();
        HomeSteps.settle();
    }

    /** Answers the screen the activity started for a result, as that screen would. */
    static void answer(Activity from, int resultCode, Intent data) throws Exception {
        // Takes the for-result request and also removes the same start from the application's
        // queue. A later peek or wait on started activities then sees only newer starts, such as
        // the page opened after publishing.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivers the result with the request's own intent so the activity can match it to its
        // request.
        shadowOf(from).receiveResult(request.intent, resultCode, data);
        HomeSteps.settle();
    }

    /** Opens the text editor of a form field, writes the text and saves it back. */
    static void edit(Activity from, View field, String text) throws Exception {
        tap(field);
        // Only peeked, so the request stays available for the receiveResult call below; it is
        // taken off the queue after the editor has finished.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        Activity editor = HomeSteps.next();
        ((EditText) editor.findViewById(R.id.editDetail)).setText(text);
        HomeSteps.withText(editor.findViewById(R.id.titleView), editor.getString(R.string.save)).performClick();
        // Save must finish the editor. Its result code and intent are then handed back to the
        // form, as the system would do on return.
        assertTrue(editor.isFinishing());
        shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        HomeSteps.settle();
    }

    /** Adds a picture from the gallery: a small PNG the gallery hands back. */
    static void addPicture(CoorperReleaseActivity release) throws Exception {
        // Writes a real 40x30 PNG to the cache directory so the form has a decodable file to
        // upload; the gallery reply points at it by file URI.
        File png = new File(release.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView pictures = release.findViewById(R.id.recyclerPictures);
        // The last cell of the picture grid is the add cell. Its avatar view opens the picture
        // source dialog, where selectPicture chooses the gallery.
        tap(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.avatar));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.selectPicture).performClick();
        answer(release, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    static CoorperReleaseActivity openForm(FragmentActivity main, String type) throws Exception {
        HomeFragment home = HomeSteps.home(main);
        // add_iv opens a popup menu; its publish-cooperation entry leads to the list of source
        // types.
        home.getView().findViewById(R.id.add_iv).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeSteps.withText(more.getContentView(), main.getString(R.string.widget_more_publish_cooperation)).performClick();
        SourceTypeListActivity types = (SourceTypeListActivity) HomeSteps.next();
        // The chosen type decides which sections and tags the form builds.
        HomeSteps.row((ViewGroup) types.findViewById(R.id.recyclerSources), type).performClick();
        return (CoorperReleaseActivity) HomeSteps.next();
    }

    @Test
    public void aDemandWithTwoTagsAndAPictureIsPublished() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        CoorperReleaseActivity release = openForm(main, "Marketing channels");
        ViewGroup sections = release.findViewById(R.id.linearAll);
        List<String> form = HomeSteps.texts(sections);
        // The Marketing channels type gives a Channel kind section with four tags and a
        // Requirements field.
        assertTrue(form.toString(), form.containsAll(Arrays.asList("Channel kind", "Online", "Retail", "Wholesale", "Export", "Requirements")));
        View publish = release.findViewById(R.id.linearNormalPublish);

        // the form's checks, in order: title, region, tags
        tap(publish);
        // With nothing filled in, publish reports the missing title first.
        assertEquals(release.getString(R.string.input_publish_title), ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.editTitle)).setText("Export partners wanted");
        tap(publish);
        assertEquals(release.getString(R.string.text_select_district), ShadowToast.getTextOfLatestToast());
        tap(release.findViewById(R.id.tvSelectCity));
        // Picks position 2 in the region dialog. The form then shows it as - Shanghai - and the
        // server row stores it as area p31.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        HomeSteps.settle();
        assertTrue(HomeSteps.texts(release.findViewById(R.id.linearTop)).contains("- Shanghai -"));
        tap(publish);
        // The tag message is select_pls followed by the name of the section that has no tag
        // chosen.
        assertEquals(release.getString(R.string.select_pls) + "Channel kind", ShadowToast.getTextOfLatestToast());

        // two tags, the requirements text, a picture
        HomeSteps.tapTag(sections, "Retail");
        // The two tapped tags are saved as option ids d102 and d104.
        HomeSteps.tapTag(sections, "Export");
        edit(release, sections.findViewById(R.id.tvDetail), "Budget 20k, start in March");
        addPicture(release);
        // Two items: the added picture plus the add cell, which stays last.
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.recyclerPictures)).getAdapter().getItemCount());
        AppRun.screenshot(release, "home-cooperation-form");

        tap(publish);
        // Publishing finishes after the server replies; the start of the news page marks that
        // point.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(release.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        Store.Row saved = run.server.store().table("releases").find("title", "Export partners wanted");
        assertNotNull(saved);
        assertEquals(Arrays.asList("d102", "d104"), saved.get("options"));
        assertEquals("p31", saved.str("cooperationArea"));
        List<?> imgs = (List<?>) saved.get("imgs");
        assertEquals(1, imgs.size());
        // The stored image path is relative. Joined to AVATAR_IP, it must fetch a non-empty file,
        // which shows the upload reached the server.
        assertTrue(HomeSteps.fetch(HttpUtils.AVATAR_IP + imgs.get(0)).length() > 0);

        // its page opens, and the cooperation list of its type holds it
        NewsDetailActivity page = (NewsDetailActivity) HomeSteps.next();
        String html = HomeSteps.fetch(((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getUrl());
        // The server renders the chosen tags joined as Retail,Export.
        assertTrue(html, html.contains("Export partners wanted") && html.contains("Retail,Export") && html.contains("Budget 20k"));
        // second_ll on the home page opens the cooperation list, which must now include the new
        // demand.
        HomeSteps.home(main).getView().findViewById(R.id.second_ll).performClick();
        Activity cooperation = HomeSteps.next();
        assertTrue(HomeSteps.texts(cooperation.getWindow().getDecorView()).contains("Export partners wanted"));
    }
}
