/*
 * Exercises the me tab's file manager as alice and bob against a fresh AppRun per test. It walks
 * from FilesActivity into my files, shared, project and organisation folders, and checks both the
 * rows on screen and the server tables fmFiles, fmFolders and fmPermissions. Most folder screens
 * list their entries in recyclerCompanyFile, so names and operate work on any of them: names
 * flattens the rows into one string, and operate drives a row's item menu and returns the activity
 * it started, if any. The long create-upload-rename-move test depends on order, because each step
 * uses the folder or file the step before it left. After a child screen finishes, back returns to
 * the screen underneath before that screen's rows are checked.
 */
package webapp.xinlianpu.com.xinlianpu.me.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.me.ui.CreateNewOrRenameActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FileMemberManageActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FilePermissionSettingActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FileSearchActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FilesActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ProjectFileActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.SelectMoveToActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.SubFilesActivity;

/** The file manager of the me tab: my files, project files, shared folders and organisation folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {

    /**
     * Replaced in setUp for every test, so folders and files created in one test are never seen by
     * another.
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
     * Logs in with the given account and opens the file manager from the me tab; the type check
     * fails early if the entry opened some other screen.
     */
    private Activity files(String account, String password) throws Exception {
        Activity files = openFromMe(meTab(account, password), R.id.linearFile);
        assertTrue(files instanceof FilesActivity);
        return files;
    }

    /**
     * Space-joined texts of all rows in recyclerCompanyFile, used only for substring checks, so
     * "Reports" also matches a longer name that contains it.
     */
    private static String names(Activity screen) {
        return String.join(" ", rowTexts(screen, R.id.recyclerCompanyFile));
    }

    /** Opens the item menu of a row and clicks one of its entries. */
    private static Activity operate(Activity screen, String name, int entry) throws Exception {
        pause();
        row(screen, R.id.recyclerCompanyFile, name).findViewById(R.id.imgOperate).performClick();
        clickInDialog(entry);
        // Entries such as delete start no screen; peeking first lets operate return null for them
        // instead of calling next when no started activity is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : next();
    }

    @Test
    public void createFolderUploadRenameAndMove() throws Exception {
        Activity files = files("alice", "alice123");
        // The top list shows the organisation folder Demo Studio alongside the fixed my, shared
        // and project entries.
        assertTrue(String.join(" ", rowTexts(files, R.id.recyclerView)).contains("Demo Studio"));
        Activity mine = open(row(files, R.id.recyclerView, string(R.string.text_my_file)));
        assertTrue(mine instanceof SubFilesActivity);
        // alice's own folder starts empty, so the folder created next is the only row it will
        // hold.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.emptyView).getVisibility());

        // a new folder
        mine.findViewById(R.id.floatMenu).performClick();
        // The floating menu opens a dialog, and the create entry is chosen by its view id.
        clickInDialog(R.id.tvCreateFile);
        Activity create = next();
        assertTrue(create instanceof CreateNewOrRenameActivity);
        type(create, R.id.editName, "Reports");
        create.findViewById(R.id.textRight).performClick();
        waitFor(create::isFinishing);
        // The list is checked only after returning to mine, because the new folder appears there
        // once the create screen has finished.
        back(mine, create);
        assertTrue(names(mine).contains("Reports"));
        AppRun.screenshot(mine, "me2-files-1-folder");

        // a file uploaded into it
        Activity reports = open(row(mine, R.id.recyclerCompanyFile, "Reports"));
        assertEquals("Reports", text(reports, R.id.textTitle));
        // The write permission is granted before the upload entry is chosen, so no permission
        // request stands in the way of the file picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.WRITE_FILE);
        reports.findViewById(R.id.floatMenu).performClick();
        clickInDialog(R.id.tvUploadFile);
        // pick hands the upload screen a text file; the row is awaited because the name shows only
        // after the upload completes.
        pick(reports, textFile("notes.txt", "minutes of the kick-off"));
        waitFor(() -> names(reports).contains("notes.txt"));
        // The stored row is kept so the move step at the end can check its folderId.
        Store.Row uploaded = run.server.store().table("fmFiles").find("fileName", "notes.txt");
        assertNotNull(uploaded);

        // tapped, it is downloaded and opened by the screen in front (the one below is paused, as on a phone)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        click(row(reports, R.id.recyclerCompanyFile, "notes.txt"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().endsWith("notes.txt"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // renamed (the extension stays)
        Activity rename = operate(reports, "notes.txt", R.id.tvRename);
        // The name field is prefilled without the extension and the extension is added back on
        // save: "notes.txt" shows as "notes", typing "minutes" yields "minutes.txt".
        assertEquals("notes", text(rename, R.id.editName));
        type(rename, R.id.editName, "minutes");
        rename.findViewById(R.id.textRight).performClick();
        waitFor(rename::isFinishing);
        back(reports, rename);
        assertTrue(names(reports), names(reports).contains("minutes.txt"));
        AppRun.screenshot(reports, "me2-files-2-renamed");

        // moved up to my files
        Activity move = operate(reports, "minutes.txt", R.id.tvMoveto);
        assertTrue(move instanceof SelectMoveToActivity);
        // The destination tree is awaited before saving; saving with no folder picked moves the
        // file to the top level, which the store records as folderId "0".
        waitFor(() -> viewWithText(move.getWindow().getDecorView(), "Reports") != null);
        move.findViewById(R.id.tvSave).performClick();
        waitFor(move::isFinishing);
        back(reports, move);
        // With the only file moved out, Reports shows its empty view again.
        assertEquals(View.VISIBLE, reports.findViewById(R.id.emptyView).getVisibility());
        back(mine, reports);
        assertTrue(names(mine), names(mine).contains("Reports") && names(mine).contains("minutes.txt"));
        assertEquals("0", uploaded.str("folderId"));

        // deleted
        operate(mine, "minutes.txt", R.id.tvDelete);
        waitFor(() -> !names(mine).contains("minutes.txt"));
        assertNull(run.server.store().table("fmFiles").find("fileName", "minutes.txt"));
    }

    @Test
    public void aFolderNeedsAName() throws Exception {
        Activity mine = open(row(files("alice", "alice123"), R.id.recyclerView, string(R.string.text_my_file)));
        mine.findViewById(R.id.floatMenu).performClick();
        clickInDialog(R.id.tvCreateFile);
        Activity create = next();
        // A name of only spaces counts as empty.
        type(create, R.id.editName, "   ");
        create.findViewById(R.id.textRight).performClick();
        toast(string(R.string.text_input_file_name));
        assertFalse(create.isFinishing());
        // The fmFolders count is taken after the click and compared again after settle, so even a
        // request that arrives late would show up as a new folder.
        int before = run.server.store().table("fmFolders").size();
        settle();
        assertEquals(before, run.server.store().table("fmFolders").size());
    }

    @Test
    public void permissionTiersOfASharedFolder() throws Exception {
        Activity shared = open(row(files("alice", "alice123"), R.id.recyclerView, string(R.string.text_shared_file)));
        assertTrue(names(shared), names(shared).contains("Team handbook") && names(shared).contains("Design share"));
        Activity settings = operate(shared, "Team handbook", R.id.tvPermissionManage);
        assertTrue(settings instanceof FilePermissionSettingActivity);
        String person = string(R.string.person);
        // Counts per tier for the handbook are one manager, no uploaders and one viewer, each
        // followed by the person word with no space.
        assertEquals("1" + person, text(settings, R.id.tvManagerCount));
        assertEquals("0" + person, text(settings, R.id.tvUploadMemberCount));
        assertEquals("1" + person, text(settings, R.id.tvLookthroughMemberCount));

        Activity viewers = open(settings, R.id.lookthroughLinear);
        assertTrue(viewers instanceof FileMemberManageActivity);
        assertTrue(String.join(" ", rowTexts(viewers, R.id.recyclerMembers)).contains("Bob Li"));
        assertEquals(View.GONE, viewers.findViewById(R.id.emptyView).getVisibility());
        // The confirm button stays hidden until imageSubMenu switches the list into selection
        // mode.
        assertFalse(viewers.findViewById(R.id.btnConfirm).isShown());
        click(viewers, R.id.imageSubMenu);
        View bob = viewWithText(viewers.findViewById(R.id.recyclerMembers), "Bob Li");
        AppRun.touch(((View) bob.getParent()).findViewById(R.id.checkbox));   // the box passes the tap to its row
        settle();
        click(viewers, R.id.btnConfirm);
        // Removing the only viewer leaves the member list empty, and the cancel button disappears
        // with selection mode.
        waitFor(() -> viewers.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertFalse(viewers.findViewById(R.id.btnCancle).isShown());
        // The permission record tying u1002 to folder fd2102 is gone from the store, not only
        // hidden from the screen.
        assertNull(run.server.store().table("fmPermissions").find(r -> r.is("folderId", "fd2102") && r.is("userId", "u1002")));
        back(settings, viewers);
        // The settings screen shows the new viewer count once the member screen closes.
        assertEquals("0" + person, text(settings, R.id.tvLookthroughMemberCount));
    }

    @Test
    public void readOnlyAndUploadTiersLimitWhatAMemberMayDo() throws Exception {
        // bob may only read alice's handbook: no upload button, no item menu
        Activity shared = open(row(files("bob", "bob12345"), R.id.recyclerView, string(R.string.text_shared_file)));
        // The handbook is shared with bob read-only, so opening it must not offer the floating
        // upload menu.
        Activity handbook = open(row(shared, R.id.recyclerCompanyFile, "Team handbook"));
        assertFalse(handbook.findViewById(R.id.floatMenu).isShown());
        // bob's own share: full rights, the item menu is offered
        assertEquals(View.VISIBLE, row(shared, R.id.recyclerCompanyFile, "Design share").findViewById(R.id.imgOperate).getVisibility());
    }

    @Test
    public void projectAndOrganisationFolders() throws Exception {
        Activity files = files("alice", "alice123");
        Activity projects = open(row(files, R.id.recyclerView, string(R.string.text_project_file)));
        assertTrue(projects instanceof ProjectFileActivity);
        // The project list uses its own recycler id, recycleFiles, not recyclerCompanyFile.
        Activity project = open(row(projects, R.id.recycleFiles, "Website redesign"));
        assertTrue(names(project), names(project).contains("Homepage layout") && names(project).contains("Logo sketches"));
        Activity task = open(row(project, R.id.recyclerCompanyFile, "Homepage layout"));
        // A task folder inside the project lists the task's files.
        assertTrue(names(task), names(task).contains("layout-v1.pdf"));

        Activity studio = open(row(files, R.id.recyclerView, "Demo Studio"));
        assertEquals("Demo Studio", text(studio, R.id.textTitle));
        assertTrue(names(studio), names(studio).contains("Public") && names(studio).contains("Contracts"));
        // The search screen is opened from the organisation folder's search field.
        Activity search = open(studio, R.id.editSearch);
        assertTrue(search instanceof FileSearchActivity);
        type(search, R.id.editSearch, "price");
        ((TextView) search.findViewById(R.id.editSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Results land in recyclerView; the match comes from the organisation's files even though
        // the top level shows only the Public and Contracts folders.
        assertTrue(String.join(" ", rowTexts(search, R.id.recyclerView)).contains("price-list.pdf"));
    }
}
