/*
 * Drives the master-page editor end to end under Robolectric: from the me tab it opens the
 * profile, then the master editor, adds a project through its edit screen and an award record
 * through the record screen, and checks that each reaches the editor's lists. Each child screen is
 * built with next(), and its result is handed back with back() before the editor's list is read.
 * Save clicks that follow each other closely are separated by pause().
 */
package webapp.xinlianpu.com.xinlianpu.me.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddRecordActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MasterProjectEditActivity;

/** A master's page editor: a project with a picture, and award records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterProjectTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aProjectWithAPictureAndAwardRecordsJoinTheMasterPage() throws Exception {
        Activity profile = openFromMe(meTab("carol", "carol123"), R.id.imageAvatar);
        Activity master = open(profile, R.id.linearEditCn);
        assertTrue(master instanceof MasterEditActivity);
        List<View> programs = rows(master, R.id.recyclerMasterPrograms);
        int before = programs.size();
        // The project screen is opened from the avatar in the editor's last row; before - 1 needs
        // at least one row to be present.
        Activity project = open(programs.get(before - 1).findViewById(R.id.avatar));
        assertTrue(project instanceof MasterProjectEditActivity);
        // Each save is tried before its field is filled, so the checks show up in order: first the
        // missing picture, then the missing instruction.
        project.findViewById(R.id.textRight).performClick();
        toast(string(R.string.text_file_not_exist));
        project.findViewById(R.id.imgPic).performClick();
        pickPicture(project, "project.png");
        type(project, R.id.editProjectName, "Harbour museum signage");
        // The save button ignores a second click within a second, so pause() lets this save
        // through.
        pause();
        project.findViewById(R.id.textRight).performClick();
        toast(string(R.string.input_project_instruction));
        type(project, R.id.editInstruction, "Wayfinding for the new museum.");
        pause();
        project.findViewById(R.id.textRight).performClick();
        waitFor(project::isFinishing);
        // The row count below is read only after the editor has received the project screen's
        // result and settled.
        back(master, project);
        assertEquals(before + 1, rows(master, R.id.recyclerMasterPrograms).size());
        assertTrue(String.join(" ", rowTexts(master, R.id.recyclerMasterPrograms)).contains("Harbour museum signage"));

        Activity awards = open(master, R.id.vAddAwards);
        assertTrue(awards instanceof AddRecordActivity);
        // An empty record is refused with the complete-content toast before anything is saved.
        awards.findViewById(R.id.textRight).performClick();
        toast(string(R.string.complete_content));
        type(awards, R.id.editRecord, "Red Dot 2024");
        awards.findViewById(R.id.textRight).performClick();
        // With text filled in, the save asks for confirmation in a dialog; settle lets the dialog
        // show before its OK button is clicked.
        settle();
        clickInDialog(R.id.tv_dialog_ok);
        waitFor(awards::isFinishing);
        back(master, awards);
        assertTrue(texts(master.findViewById(R.id.listAwards)).contains("Red Dot 2024"));
    }
}
