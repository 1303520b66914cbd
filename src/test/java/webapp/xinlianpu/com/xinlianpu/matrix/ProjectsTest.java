package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixHomeFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixProjectFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectDetailActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectMatrixActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectTotalSearchActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;

/** The matrix overview, my projects (role and status filters, archive, follow, search), approving and editing a project. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class ProjectsTest {

    private AppRun run;
    private Store store;

    @Before
    public void setUp() throws Exception {
        run = Ui.start();
        store = run.server.store();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void overviewCountsProjectsByStatusAndListsNotifications() throws Exception {
        Seed.project(store, "p1", "Alpha", "u1001");
        Seed.project(store, "p2", "Beta", "u1001").put("projectStatus", "2");
        Seed.project(store, "p3", "Gamma", "u1002", "u1001").put("projectStatus", "3");
        Seed.project(store, "p4", "Delta", "u1001").put("isArchive", "1");
        Seed.project(store, "p5", "Epsilon", "u1002");   // not alice's
        Activity main = AppRun.loginAs("alice", "alice123");
        // as MaskApplication.initRongIM does (under Robolectric the Umeng set-up before it fails)
        RongIMClient.registerMessageType(NotificationMessage.class);
        NotificationMessage notice = new NotificationMessage();
        notice.setProjectOrTaskName("Gamma");
        notice.setActionDes("Bob Li added you to the project");
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, "matrix-notice", "u1002",
                new Message.ReceivedStatus(0), notice, null);

        ProjectMatrixActivity matrix = Ui.openMatrix(main);
        View home = Ui.fragment(matrix, MatrixHomeFragment.class).getView();
        Ui.waitForText(home, R.id.total_tv, "3");
        assertEquals("1", Ui.text(home, R.id.in_progress_tv));
        assertEquals("1", Ui.text(home, R.id.complete_tv));
        assertEquals("1", Ui.text(home, R.id.finished_tv));
        ((androidx.viewpager.widget.ViewPager) matrix.findViewById(R.id.project_matrix_vp)).setCurrentItem(0);
        AppRun.waitFor(() -> Ui.shows(home.findViewById(R.id.notificationContainer), "Bob Li added you to the project"));
        AppRun.screenshot(matrix, "matrix-overview");
    }

    @Test
    public void myProjectsFilterByRoleAndStatusArchiveFollowAndSearch() throws Exception {
        Seed.project(store, "pa", "Alpha", "u1001");
        Seed.project(store, "pb", "Beta", "u1002", "u1001");
        Seed.user(store, Seed.project(store, "pc", "Gamma", "u1002").str("projectId"), "u1001", "focuser");
        Seed.project(store, "pd", "Delta", "u1001").put("projectStatus", "2");

        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        MatrixProjectFragment fragment = Ui.fragment(matrix, MatrixProjectFragment.class);
        View projects = fragment.getView();
        AppRun.waitFor(() -> shows(projects, "Alpha", "Beta", "Gamma") && !Ui.shows(projects, "Delta"));

        projects.findViewById(R.id.project_in_charge_tv).performClick();
        AppRun.waitFor(() -> shows(projects, "Alpha") && !Ui.shows(projects, "Beta") && !Ui.shows(projects, "Gamma"));
        projects.findViewById(R.id.project_joined_tv).performClick();
        AppRun.waitFor(() -> shows(projects, "Alpha", "Beta") && !Ui.shows(projects, "Gamma"));
        projects.findViewById(R.id.project_focus_tv).performClick();
        AppRun.waitFor(() -> shows(projects, "Gamma") && !Ui.shows(projects, "Alpha"));
        projects.findViewById(R.id.project_total_tv).performClick();
        AppRun.waitFor(() -> shows(projects, "Alpha", "Beta", "Gamma"));
        projects.findViewById(R.id.right_filter_condition_icon).performClick();
        Ui.<View>field(fragment, "conditionFinished").performClick();
        AppRun.waitFor(() -> shows(projects, "Delta") && !Ui.shows(projects, "Alpha"));
        Ui.<View>field(fragment, "conditionInProgress").performClick();
        AppRun.waitFor(() -> shows(projects, "Alpha", "Beta", "Gamma"));

        // follow Beta with its star
        View beta = row(projects, "Beta");
        beta.findViewById(R.id.linearCollect).performClick();
        AppRun.waitFor(() -> store.table("projectUsers").find(r -> r.is("projectId", "pb") && r.is("userId", "u1001") && r.is("role", "focuser")) != null);
        beta.findViewById(R.id.linearCollect).performClick();   // and stop following it
        AppRun.waitFor(() -> store.table("projectUsers").find(r -> r.is("projectId", "pb") && r.is("userId", "u1001") && r.is("role", "focuser")) == null);

        // only who takes part may follow from the list: Gamma is only followed
        row(projects, "Gamma").findViewById(R.id.linearCollect).performClick();
        assertEquals(Ui.str(R.string.no_access), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // archive Alpha (its manager): it leaves the list and shows among the archived ones
        Ui.longPress(projects, "Alpha");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppRun.waitFor(() -> !Ui.shows(projects, "Alpha"));
        assertEquals("1", store.table("projects").find("projectId", "pa").str("isArchive"));
        Ui.<View>field(fragment, "filed_ll").performClick();
        AppRun.waitFor(() -> shows(projects, "Alpha") && !Ui.shows(projects, "Beta"));

        // search by name
        projects.findViewById(R.id.project_search_iv).performClick();
        ProjectTotalSearchActivity search = (ProjectTotalSearchActivity) Ui.next(matrix);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("gam", false);
        AppRun.waitFor(() -> Ui.shows(search, "Gamma"));
        assertFalse(Ui.shows(search, "Beta"));
    }

    @Test
    public void approverPassesProjectAndManagerEditsIt() throws Exception {
        run.server.store().table("friends").insert(new Store.Row().with("userId", "u1001").with("friendId", "u1003"));
        Seed.project(store, "pw", "Waiting", "u1002").with("approvalUserId", "u1001").put("approvalState", "0");
        Seed.project(store, "pm", "Mine", "u1001", "u1002");

        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        View projects = Ui.fragment(matrix, MatrixProjectFragment.class).getView();
        AppRun.waitFor(() -> Ui.shows(projects, "Mine"));
        assertFalse(Ui.shows(projects, "Waiting"));

        // the approval notice opens the project's detail: the approver passes it
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("projectId", "pw");
        RuntimeEnvironment.getApplication().startActivity(notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity detail = Ui.next(matrix);
        AppRun.waitFor(() -> detail.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.pass_tv).performClick();
        AppRun.waitFor(detail::isFinishing);
        assertEquals("1", store.table("projects").find("projectId", "pw").str("approvalState"));
        Ui.back(matrix);
        AppRun.waitFor(() -> Ui.shows(projects, "Waiting"));

        // the manager edits a project from its detail: a new name and one more member
        Ui.longPress(projects, "Mine");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Activity mine = Ui.next(matrix);
        AppRun.waitFor(() -> mine.findViewById(R.id.project_edit_tv).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.project_edit_tv).performClick();
        CreateProjectActivity edit = (CreateProjectActivity) Ui.next(mine);
        assertEquals("Mine", ((EditText) edit.findViewById(R.id.project_name_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.project_name_et)).setText("Mine, renamed");
        edit.findViewById(R.id.add_member_iv).performClick();
        Activity picker = Ui.next(edit);
        AppRun.waitFor(() -> Ui.shows(picker, "Carol Wang"));
        Ui.tap(picker, "Carol Wang");
        Ui.tap(picker, "完成");
        Ui.back(edit);
        edit.findViewById(R.id.project_affirm_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        Store.Row project = store.table("projects").find("projectId", "pm");
        assertEquals("Mine, renamed", project.str("projecName"));
        assertNotNull(store.table("projectUsers").find(r -> r.is("projectId", "pm") && r.is("userId", "u1003") && r.is("role", "member")));
        assertNotNull(store.table("projectUsers").find(r -> r.is("projectId", "pm") && r.is("userId", "u1002") && r.is("role", "member")));
    }

    private static boolean shows(View root, String... texts) {
        for (String text : texts) {
            if (!Ui.shows(root, text)) {
                return false;
            }
        }
        return true;
    }

    /** The list row showing the text. */
    private static View row(View root, String text) {
        View view = Ui.find(root, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
