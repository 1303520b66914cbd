/*
 * Walks the matrix screens as one long scenario on a logged-in account. It creates a project with
 * members and an approver, adds a second project and pins the first, adds a task and a child task,
 * stops the child, then checks the my-tasks filter and the task tree page. Each step opens the
 * next screen from the current one, waits for answers through AppRun.waitFor, and checks both the
 * screen and the rows in the server's store. The steps must run in this order, because later ones
 * read the project and tasks created earlier.
 */
package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateNewTaskActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixProjectFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixTaskActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixTaskFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectMatrixActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskTreeActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TerminatedTaskActivity;

/**
 * The matrix as a new user walks through it: a project with two members, a task and a child
 * task under it, seen in my projects, my tasks and the task tree; the status filter, pinning, and
 * stopping the child task with a reason; an end date before the start is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class MatrixScenarioTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = Ui.start();
        // alice has bob (seed) and carol as friends, so both can be picked as members
        run.server.store().table("friends").insert(new Store.Row().with("userId", "u1001").with("friendId", "u1003"));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void projectTaskChildTaskTreeFilterPinAndStop() throws Exception {
        // Both fragments are held for the whole test, and their views are read again after each
        // return to the matrix screen.
        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        MatrixProjectFragment projects = Ui.fragment(matrix, MatrixProjectFragment.class);
        MatrixTaskFragment myTasks = Ui.fragment(matrix, MatrixTaskFragment.class);

        // create a project: name, description, two members, the approver; the manager is alice
        projects.getView().findViewById(R.id.project_create_iv).performClick();
        CreateProjectActivity create = (CreateProjectActivity) Ui.next(matrix);
        // project_num_tv is filled by the form itself, and the test waits for it before typing the
        // other fields.
        AppRun.waitFor(() -> !Ui.text(create, R.id.project_num_tv).isEmpty());
        ((EditText) create.findViewById(R.id.project_name_et)).setText("Harbour bridge");
        ((EditText) create.findViewById(R.id.project_des_et)).setText("Rebuild the old bridge");

        // an end date before the start date is refused with the app's message
        create.findViewById(R.id.project_time_end_tv).performClick();
        Ui.pickDay(-3);
        assertEquals(Ui.str(R.string.date_cannot_greater), ShadowToast.getTextOfLatestToast());
        // The refusal is checked in two ways, the date_cannot_greater toast and an end field left
        // empty, and then the end date is chosen again.
        assertEquals("", Ui.text(create, R.id.project_time_end_tv));
        create.findViewById(R.id.project_time_end_tv).performClick();
        Ui.pickDay(30);

        create.findViewById(R.id.member_name_rl).performClick();
        Activity picker = Ui.next(create);
        AppRun.waitFor(() -> Ui.shows(picker, "Carol Wang"));
        Ui.tap(picker, "Bob Li");
        Ui.tap(picker, "Carol Wang");
        Ui.tap(picker, "完成");
        assertTrue(picker.isFinishing());
        Ui.back(create);
        // Each picked member adds one child view to project_member_ll, so two picks give two.
        assertEquals(2, ((LinearLayout) create.findViewById(R.id.project_member_ll)).getChildCount());

        create.findViewById(R.id.approver_name_rl).performClick();
        AppRun.waitFor(() -> Ui.shows(create.findViewById(R.id.fg_approver_container), "Alice Chen"));
        Ui.rowWith(create.findViewById(R.id.fg_approver_container), "Alice Chen", R.id.checkbox).findViewById(R.id.checkbox).performClick();
        Ui.tap(create.findViewById(R.id.fg_approver_container), Ui.str(R.string.complete));
        // The approver is chosen in a fragment shown inside the form rather than on a new screen,
        // and the chosen name is copied into approver_name_tv.
        assertEquals("Alice Chen", Ui.text(create, R.id.approver_name_tv));
        AppRun.screenshot(create, "matrix-create-project");
        create.findViewById(R.id.project_affirm_tv).performClick();
        // The checks below read the stored rows directly once the form has finished.
        AppRun.waitFor(create::isFinishing);

        Store.Row project = run.server.store().table("projects").find("projecName", "Harbour bridge");
        // Only this project's rows with role member are counted, and there must be exactly the two
        // people picked.
        assertEquals(2, run.server.store().table("projectUsers").filter(row -> row.is("projectId", project.str("projectId"))
                && row.is("role", "member")).size());

        // my projects shows it; a second project, then pinning the first moves it to the top
        Ui.back(matrix);
        AppRun.waitFor(() -> Ui.shows(projects.getView(), "Harbour bridge"));
        // The copy keeps every other column of the first project but gets a new id, name and code
        // and a createTime one second later, so it is the newer of the two.
        run.server.store().table("projects").insert(new Store.Row(project).with("projectId", "p9").with("projecName", "Canal park")
                .with("projecCode", "XM9").with("createTime", System.currentTimeMillis() + 1000));
        Ui.back(matrix);
        // Canal park, the newer project, is listed first until the pin changes the order.
        AppRun.waitFor(() -> firstProject(projects).equals("Canal park"));
        Ui.longPress(projects.getView(), "Harbour bridge");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // pin to top
        AppRun.waitFor(() -> firstProject(projects).equals("Harbour bridge"));
        AppRun.screenshot(matrix, "matrix-my-projects");

        // the project's tasks: create a task with bob in charge
        Ui.tap(projects.getView(), "Harbour bridge");
        MatrixTaskActivity projectTasks = (MatrixTaskActivity) Ui.next(matrix);
        AppRun.waitFor(() -> true);
        projectTasks.findViewById(R.id.project_create_iv).performClick();
        // The task form is taken only once the task screen has queued its start.
        AppRun.waitFor(() -> shadowOf(projectTasks).peekNextStartedActivity() != null);
        CreateNewTaskActivity newTask = (CreateNewTaskActivity) Ui.next(projectTasks);
        fillTask(newTask, "Survey the piers", "Bob Li");
        AppRun.waitFor(newTask::isFinishing);
        AppRun.waitFor(() -> Ui.shows(projectTasks, "Survey the piers"));

        // the task's detail: add a child task with carol in charge
        Ui.tap(projectTasks, "Survey the piers");
        TaskDetailsActivity parent = (TaskDetailsActivity) Ui.next(projectTasks);
        AppRun.waitFor(() -> Ui.text(parent, R.id.tv_title).equals("Survey the piers"));
        parent.findViewById(R.id.tv_add_childtask).performClick();
        CreateNewTaskActivity newChild = (CreateNewTaskActivity) Ui.next(parent);
        // A child task form opened from a task's detail already belongs to that task's project.
        assertEquals("Harbour bridge", Ui.text(newChild, R.id.project_belongs_tv));
        fillTask(newChild, "Measure pier 3", "Carol Wang");
        AppRun.waitFor(newChild::isFinishing);
        Ui.returnResult(newChild, parent);
        AppRun.waitFor(() -> Ui.shows(parent, "Measure pier 3"));
        // child_task_size is formatted with 1, so the label counts exactly one child task.
        assertEquals(String.format(Ui.str(R.string.child_task_size), 1), Ui.text(parent, R.id.tv_child_task_number));

        // stop the child task with a reason: it shows as stopped
        Ui.tap(parent, "Measure pier 3");
        TaskDetailsActivity child = (TaskDetailsActivity) Ui.next(parent);
        AppRun.waitFor(() -> Ui.text(child, R.id.tv_title).equals("Measure pier 3"));
        child.findViewById(R.id.tv_Termination_button).performClick();
        TerminatedTaskActivity stop = (TerminatedTaskActivity) Ui.next(child);
        stop.findViewById(R.id.tv_submit).performClick();
        // Submitting without a reason shows the toast and leaves the screen open.
        assertEquals(Ui.str(R.string.please_write_the_reason_for_termination), ShadowToast.getTextOfLatestToast());
        ((EditText) stop.findViewById(R.id.et_content_terminated)).setText("Pier 3 was replaced");
        AppRun.screenshot(stop, "matrix-stop-task");
        stop.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(stop::isFinishing);
        Ui.returnResult(stop, child);
        // Once the stop result is back, the detail shows the termination status and the typed
        // reason.
        AppRun.waitFor(() -> Ui.text(child, R.id.tv_top_status).equals(Ui.str(R.string.termination)));
        assertEquals("Pier 3 was replaced", Ui.text(child, R.id.tv_terminated_reason));
        AppRun.screenshot(child, "matrix-stopped-child");

        // my tasks (in progress at first) shows the task; all shows both; stopped only the child
        Ui.back(matrix);
        AppRun.waitFor(() -> Ui.shows(myTasks.getView(), "Survey the piers"));
        assertFalse(Ui.shows(myTasks.getView(), "Measure pier 3"));
        // conditionTotal lists all tasks, and conditionTerminated lists only stopped ones.
        filter(myTasks, "conditionTotal");
        AppRun.waitFor(() -> Ui.shows(myTasks.getView(), "Measure pier 3"));
        assertTrue(Ui.shows(myTasks.getView(), "Survey the piers"));
        filter(myTasks, "conditionTerminated");
        AppRun.waitFor(() -> !Ui.shows(myTasks.getView(), "Survey the piers"));
        assertTrue(Ui.shows(myTasks.getView(), "Measure pier 3"));

        // the task tree of the project holds the task with its child
        Ui.back(projectTasks);
        // findViewById returns the first task_see_iv inside the project list.
        projectTasks.findViewById(R.id.project_rcv).findViewById(R.id.task_see_iv).performClick();
        TaskTreeActivity tree = (TaskTreeActivity) Ui.next(projectTasks);
        WebView web = tree.findViewById(R.id.webView);
        assertEquals("file:///android_asset/tree.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not run page loads, so the test calls onPageFinished itself,
        // after which the activity sends the tree by loading a javascript:sendData( URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/tree.html");
        AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:sendData("));
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.contains("Harbour bridge") && sent.contains("Survey the piers") && sent.contains("Measure pier 3"));
        // The child's name comes after its parent's in the sent data.
        assertTrue(sent.indexOf("Measure pier 3") > sent.indexOf("Survey the piers"));
    }

    /** Picks a status in the filter popup of my tasks. */
    private static void filter(MatrixTaskFragment myTasks, String condition) throws Exception {
        // Opens the status popup of my tasks; the view to click is looked up by the name passed as
        // condition.
        myTasks.getView().findViewById(R.id.right_filter_condition_icon).performClick();
        Ui.<View>field(myTasks, condition).performClick();
        AppRun.waitFor(() -> true);
    }

    /** The name of the first project in my projects. */
    private static String firstProject(MatrixProjectFragment projects) {
        androidx.recyclerview.widget.RecyclerView list = projects.getView().findViewById(R.id.project_rcv);
        // findViewByPosition returns null until row 0 is laid out, and the empty string lets
        // waitFor keep polling instead of throwing.
        View first = list.getLayoutManager().findViewByPosition(0);
        return first == null ? "" : ((TextView) first.findViewById(R.id.project_name_tv)).getText().toString();
    }

    /** Fills the new task form: name, description, the person in charge picked from the contacts. */
    private static void fillTask(CreateNewTaskActivity form, String name, String inCharge) throws Exception {
        ((EditText) form.findViewById(R.id.task__name_et)).setText(name);
        ((EditText) form.findViewById(R.id.task_des_et)).setText(name + " in detail");
        // The person in charge comes from a picker screen and is confirmed with the 完成 button.
        form.findViewById(R.id.manager_name_rl).performClick();
        Activity picker = Ui.next(form);
        AppRun.waitFor(() -> Ui.shows(picker, inCharge));
        Ui.tap(picker, inCharge);
        Ui.tap(picker, "完成");
        Ui.back(form);
        // Back on the form, the picked name must show in manager_name_tv before the form is
        // submitted.
        assertEquals(inCharge, Ui.text(form, R.id.manager_name_tv));
        // Spaces become dashes in the screenshot name; for example, "Survey the piers" gives
        // matrix-new-task-Survey-the-piers.
        AppRun.screenshot(form, "matrix-new-task-" + name.replace(' ', '-'));
        // The form is only submitted here, and callers wait for it to finish.
        form.findViewById(R.id.task_affirm_tv).performClick();
    }
}
