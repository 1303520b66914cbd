/*
 * Robolectric tests of editing the logged-in account's master page, reached through the "me" tab,
 * the profile screen and its edit link. masterPage() returns once the English name field shows the
 * stored value, and master() reads that page's row ("ms1") back from the server store. One test
 * changes the name and city, adds a capability in the child picker, attaches two gallery pictures
 * and saves, then checks the stored row. The other checks that saving is refused and nothing
 * changes when capabilities or the English name are missing.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.text;
import static webapp.xinlianpu.com.xinlianpu.enterface.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;

/** Editing one's own master page (from "me", the profile page) with the service-capability picker. */
@RunWith(RobolectricTestRunner.class)
public class MasterEditTest {

    /**
     * Fresh app and server per test, so each test starts from the same stored master page.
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

    private Activity masterPage() throws Exception {
        Activity main = AppRun.loginAs("carol", "carol123");
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        main.findViewById(R.id.layout_me_info).performClick();
        Activity profile = AppRun.startNext();
        profile.findViewById(R.id.linearEditCn).performClick();
        Activity edit = AppRun.startNext();
        // Waiting on the English name field means the page data has loaded before anything is
        // typed.
        AppRun.waitFor(() -> "Carol Wang".equals(text(edit, R.id.editNameEn)));
        return edit;
    }

    private Store.Row master() {
        return run.server.store().table("masters").find("id", "ms1");
    }

    @Test
    public void editInfoAndCapabilities() throws Exception {
        Activity edit = masterPage();
        // Only the first 15 characters are compared, since the shown call name is longer than
        // "Design director".
        assertEquals("Design director", text(edit, R.id.tvCallName).substring(0, 15));
        type(edit, R.id.editNameEn, "Carol W. Wang");
        type(edit, R.id.editCity, "Suzhou");

        Screens.click(edit, R.id.vChangeCap);
        Activity capabilities = Screens.child(edit);
        AppRun.waitFor(() -> Screens.rows(capabilities, R.id.recyclerView).size() == 2);
        View design = Screens.rows(capabilities, R.id.recyclerView).get(0);
        // Tapping the parent opens its child list; the rows() call after it lays the screen out
        // again so the children exist.
        design.findViewById(R.id.linearNameParent).performClick();
        Screens.rows(capabilities, R.id.recyclerView);
        androidx.recyclerview.widget.RecyclerView children = design.findViewById(R.id.listChild);
        // The first child comes already ticked from the stored capability; ticking the second is
        // what adds sc2.
        assertTrue(((android.widget.CheckBox) children.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        children.getChildAt(1).findViewById(R.id.linearParent).performClick();   // packaging design
        Screens.click(capabilities, R.id.textRight);
        Screens.back(edit, capabilities);

        // two partner pictures from the gallery, uploaded at once when the page is saved
        for (int added = 1; added <= 2; added++) {
            File picture = new File(edit.getCacheDir(), "partner" + (added + 1) + ".png");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
            List<View> pictures = Screens.rows(edit, R.id.recyclerCoorperEnterprises);
            // The last cell of the pictures list is the add cell, so tapping its avatar offers the
            // picture dialog.
            pictures.get(pictures.size() - 1).findViewById(R.id.avatar).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.selectPicture).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            // Also takes the same start from the application's queue, so it isn't left there.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // For example, after the first picture there are three cells: the stored picture, the
            // new one and the add cell.
            int shown = added + 2;   // the pictures and the add cell
            AppRun.waitFor(() -> Screens.rows(edit, R.id.recyclerCoorperEnterprises).size() == shown);
        }

        Screens.click(edit, R.id.vSaveDetails);
        AppRun.waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.text_commit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Carol W. Wang", master().str("nameEn"));
        assertEquals("Suzhou", master().str("cityCn"));
        assertEquals(Arrays.asList("sc1", "sc2"), master().get("services"));
        List<?> pictures2 = (List<?>) master().get("corperPics");
        // The stored picture stays first and the two new ones are stored as uploaded paths, making
        // three.
        assertEquals(3, pictures2.size());
        assertEquals("/files/partner1.png", pictures2.get(0));
        assertTrue(String.valueOf(pictures2.get(1)).startsWith("/files/") && String.valueOf(pictures2.get(2)).startsWith("/files/"));
        // The portrait is left as it was.
        assertEquals("/files/carol.png", master().str("portraitUrl"));
    }

    @Test
    public void saveNeedsAnEnglishNameAndCapabilities() throws Exception {
        Activity edit = masterPage();
        Screens.click(edit, R.id.vClearMarks);
        Screens.click(edit, R.id.vSaveDetails);
        // With capabilities cleared but a name present, save is refused for the missing
        // capabilities.
        assertEquals(edit.getString(R.string.text_select_marks), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editNameEn, "");
        Screens.click(edit, R.id.vSaveDetails);
        // With both missing, the name message shows, so the English name is checked before
        // capabilities.
        assertEquals(edit.getString(R.string.input_en_name), ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server.
        assertEquals(Arrays.asList("sc1"), master().get("services"));
        assertEquals("Carol Wang", master().str("nameEn"));
    }
}
