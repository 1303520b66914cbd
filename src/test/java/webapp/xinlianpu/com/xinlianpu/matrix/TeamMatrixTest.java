/*
 * Robolectric tests drive the team-matrix screens against the store of an in-process server. Each
 * test seeds rows, logs in, and starts screens with explicit Intents. It then waits until the
 * expected text appears and checks the rows that were written. setUp must run first so that run
 * and store are set, and tearDown stops that run afterward.
 */
package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateTaskActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixAcitivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.OutCompanyActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;

/**
 * The matrix of a team: outside teams and their task lists, opening a task; a team task made on the
 * data-binding create screen. Nothing in the app starts OutCompanyActivity or CreateTaskActivity,
 * so the tests start them as an Intent would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TeamMatrixTest {

    /**
     * The running app and server that setUp creates anew for each test.
     */
    private AppRun run;
    /**
     * The same store the server reads, so seeded rows and asserted rows are the ones the screens
     * use.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is taken from this run's server, so every test works on its own data.
        run = Ui.start();
        store = run.server.store();
    }

    @After
    public void tearDown() {
        // Stopping the run here means the next test's setUp starts from a fresh run.
        run.stop();
    }

    /**
     * Fires an explicit Intent from the given screen and returns the activity that Ui.next yields
     * after it, which callers cast to the screen they asked for.
     */
    private static Activity start(Activity from, Class<? extends Activity> screen) {
        from.startActivity(new Intent(from, screen));
        return Ui.next(from);
    }

    @Test
    public void outsideTeamsListTheirTasksAndOpenOne() throws Exception {
        // Putting resourceId c1002 on the project row is what the test relies on for its tasks to
        // appear under the "Harbour Design" team.
        Store.Row lights = Seed.project(store, "p7", "Harbour lights", "u1003", "u1001");
        lights.put("resourceId", "c1002");
        Seed.task(store, "t7", "Lights survey", lights, null, "u1001", "u1003");
        // This second task differs from t7 only in its people, and the test expects the matrix to
        // leave it out.
        Seed.task(store, "t8", "Carol's own task", lights, null, "u1003", "u1003");

        Activity main = AppRun.loginAs("alice", "alice123");
        Activity teams = start(main, OutCompanyActivity.class);
        AppRun.waitFor(() -> Ui.shows(teams, "Harbour Design"));
        Ui.tap(teams, "Harbour Design");
        MatrixAcitivity matrix = (MatrixAcitivity) Ui.next(teams);
        AppRun.waitFor(() -> Ui.shows(matrix, "Lights survey"));
        // This check comes after the wait for "Lights survey", so the list has loaded and the
        // missing task is really absent.
        assertTrue(!Ui.shows(matrix, "Carol's own task"));
        Ui.tap(matrix, "Lights survey");
        TaskDetailsActivity detail = (TaskDetailsActivity) Ui.next(matrix);
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_title).equals("Lights survey"));
    }

    @Test
    public void aRefusedStartOrEndShowsTheKeptDayAgain() throws Exception {
        CreateTaskActivity create = (CreateTaskActivity) start(AppRun.loginAs("alice", "alice123"), CreateTaskActivity.class);
        // The end day is picked first so that day 3 for the start falls before it. Day 20 for the
        // start is then after the end, and day 1 for the end is before the start. Both should be
        // refused, leaving the texts as they were.
        create.findViewById(R.id.tvEndTime).performClick();
        Ui.pickDay(10);
        create.findViewById(R.id.tvStartTime).performClick();
        Ui.pickDay(3);
        String start = Ui.text(create, R.id.tvStartTime);
        String end = Ui.text(create, R.id.tvEndTime);
        create.findViewById(R.id.tvStartTime).performClick();
        Ui.pickDay(20);
        assertEquals(start, Ui.text(create, R.id.tvStartTime));
        create.findViewById(R.id.tvEndTime).performClick();
        Ui.pickDay(1);
        assertEquals(end, Ui.text(create, R.id.tvEndTime));
    }

    @Test
    public void teamTaskIsCreatedWithPeopleAndShowsInTheTeamMatrix() throws Exception {
        // The friend row is inserted before login, so it is in place when the people pickers load.
        run.server.store().table("friends").insert(new Store.Row().with("userId", "u1001").with("friendId", "u1003"));
        Activity main = AppRun.loginAs("alice", "alice123");
        CreateTaskActivity create = (CreateTaskActivity) start(main, CreateTaskActivity.class);
        ((EditText) create.findViewById(R.id.tvTaskName)).setText("Paint the railings");
        ((EditText) create.findViewById(R.id.tvDesc)).setText("Blue, two coats");
        create.findViewById(R.id.tv1).performClick();
        Activity executor = Ui.next(create);
        AppRun.waitFor(() -> Ui.shows(executor, "Bob Li"));
        Ui.tap(executor, "Bob Li");
        // Tapping 完成 confirms the pick and returns to the create screen.
        Ui.tap(executor, "完成");
        create.findViewById(R.id.tv2).performClick();
        Activity supervisors = Ui.next(create);
        AppRun.waitFor(() -> Ui.shows(supervisors, "Carol Wang"));
        Ui.tap(supervisors, "Carol Wang");
        Ui.tap(supervisors, "完成");
        Ui.back(create);
        create.findViewById(R.id.btnSubmit).performClick();
        AppRun.waitFor(create::isFinishing);

        Store.Row task = store.table("tasks").find("taskName", "Paint the railings");
        // The executor picked as "Bob Li" is expected to be stored as u1002 in taskFzr.
        assertEquals("u1002", task.str("taskFzr"));
        // No team was chosen on screen, yet the task is expected to carry c1001. The matrix below
        // is opened with that same id.
        assertEquals("c1001", task.str("resourceId"));
        assertNotNull(store.table("taskUsers").find(r -> r.is("taskId", task.str("taskId")) && r.is("userId", "u1003") && r.is("role", "supervisor")));

        main.startActivity(new Intent(RuntimeEnvironment.getApplication(), MatrixAcitivity.class).putExtra("resourceId", "c1001"));
        Activity matrix = Ui.next(main);
        AppRun.waitFor(() -> Ui.shows(matrix, "Paint the railings"));

        // the search of the own team's matrix (nothing in the app starts it either)
        Activity search = start(main, webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixSearchActivity.class);
        AppRun.waitFor(() -> true);
        ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.searchView)).setQuery("railing", false);
        AppRun.waitFor(() -> Ui.shows(search, "Paint the railings"));
    }
}
