package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupRemoveFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.LinkedToConversationActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixTaskFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectMatrixActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.widget.EaseChatPrimaryMenu;

/** My tasks (pin, search) and the task detail: records, deadline, members, follow, restart, meetings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TasksTest {

    private AppRun run;
    private Store store;
    private Store.Row project;

    @Before
    public void setUp() throws Exception {
        run = Ui.start();
        store = run.server.store();
        project = Seed.project(store, "p1", "Harbour bridge", "u1001", "u1002");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void myTasksPinMovesATaskToTheTopAndSearchFindsIt() throws Exception {
        Seed.task(store, "t1", "Alpha task", project, null, "u1001", "u1001");
        Seed.task(store, "t2", "Beta task", project, null, "u1002", "u1001");
        Seed.task(store, "t3", "Other people's task", project, null, "u1002", "u1002");

        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        MatrixTaskFragment fragment = Ui.fragment(matrix, MatrixTaskFragment.class);
        View tasks = fragment.getView();
        AppRun.waitFor(() -> first(tasks).equals("Beta task"));
        assertTrue(Ui.shows(tasks, "Alpha task"));
        assertTrue(!Ui.shows(tasks, "Other people's task"));

        Ui.longPress(tasks, "Alpha task");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // pin to top
        AppRun.waitFor(() -> first(tasks).equals("Alpha task"));
        assertNotNull(store.table("taskTops").find(r -> r.is("taskId", "t1") && r.is("userId", "u1001")));

        tasks.findViewById(R.id.search_iv).performClick();
        Activity search = Ui.next(matrix);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("beta", true);
        AppRun.waitFor(() -> Ui.shows(search, "Beta task"));
        assertTrue(!Ui.shows(search, "Alpha task"));
    }

    @Test
    public void taskIsCreatedFromMyTasksOrMyProjectsChoosingItsProject() throws Exception {
        Seed.project(store, "p2", "Archived one", "u1001").put("isArchive", "1");
        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        Ui.fragment(matrix, webapp.xinlianpu.com.xinlianpu.matrix.ui.MatrixProjectFragment.class).getView()
                .findViewById(R.id.create_task_ll).performClick();
        assertTrue(Ui.next(matrix).findViewById(R.id.project_belongs_tv).isClickable());
        // my tasks have no project of their own: "+" opens the same form, where the project is chosen
        Ui.fragment(matrix, MatrixTaskFragment.class).getView().findViewById(R.id.project_create_iv).performClick();
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);   // after the certification check
        Activity form = Ui.next(matrix);
        form.findViewById(R.id.project_belongs_tv).performClick();
        Activity projects = Ui.next(form);
        AppRun.waitFor(() -> Ui.shows(projects, "Harbour bridge"));
        assertTrue(!Ui.shows(projects, "Archived one"));
        Ui.tap(projects, "Harbour bridge");
        Ui.back(form);
        assertEquals("Harbour bridge", Ui.text(form, R.id.project_belongs_tv));
        ((EditText) form.findViewById(R.id.task__name_et)).setText("Order cables");
        ((EditText) form.findViewById(R.id.task_des_et)).setText("Two drums");
        form.findViewById(R.id.manager_name_rl).performClick();
        Activity picker = Ui.next(form);
        AppRun.waitFor(() -> Ui.shows(picker, "Bob Li"));
        Ui.tap(picker, "Bob Li");
        Ui.tap(picker, "完成");
        form.findViewById(R.id.task_affirm_tv).performClick();
        AppRun.waitFor(form::isFinishing);
        Store.Row task = store.table("tasks").find("taskName", "Order cables");
        assertEquals("p1", task.str("projectId"));
        assertEquals("u1002", task.str("taskFzr"));
        AppRun.waitFor(() -> Ui.shows(Ui.fragment(matrix, MatrixTaskFragment.class).getView(), "Order cables"));
    }

    @Test
    public void taskDetailAddsRecordsChangesDeadlineMembersFollowAndRestarts() throws Exception {
        Seed.task(store, "t1", "Survey the piers", project, null, "u1001", "u1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        View tasks = Ui.fragment(matrix, MatrixTaskFragment.class).getView();
        AppRun.waitFor(() -> Ui.shows(tasks, "Survey the piers"));
        Ui.tap(tasks, "Survey the piers");
        TaskDetailsActivity detail = (TaskDetailsActivity) Ui.next(matrix);
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_title).equals("Survey the piers"));

        // a text record
        detail.findViewById(R.id.tv_add_record).performClick();
        EaseChatPrimaryMenu input = detail.findViewById(R.id.primaryMenu);
        input.getEditText().setText("Piers 1 and 2 look fine");
        Ui.tap(input, Ui.str(R.string.send));
        AppRun.waitFor(() -> Ui.shows(detail.findViewById(R.id.rv_record), "Piers 1 and 2 look fine"));

        // a file record: the file browser's pick is uploaded and recorded
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "survey.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("pier survey");
        }
        Thread.sleep(1100);   // the screen ignores a second tap on the same button within a second
        detail.findViewById(R.id.tv_add_record).performClick();
        Ui.tap(input, "+");
        Ui.tap(detail.findViewById(R.id.extend_menu), Ui.str(R.string.file));
        Intent browser = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(browser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.waitFor(() -> store.table("taskRecords").filter(r -> r.is("recordType", "3")).size() == 1);
        assertEquals("survey.txt", store.table("taskRecords").find("recordType", "3").str("recordFileName"));
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_record_number).equals(String.format(Ui.str(R.string.record_size), 2)));

        // the deadline
        detail.findViewById(R.id.tvModifyDeadline).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2031, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> Ui.text(detail, R.id.tvDate).endsWith("2031-05-20"));

        // a member picked from the contacts
        detail.findViewById(R.id.imageAddMembers).performClick();
        Activity contacts = Ui.next(detail);
        AppRun.waitFor(() -> Ui.shows(contacts, "Bob Li"));
        Ui.tap(contacts, "Bob Li");
        Ui.tap(contacts, "完成");
        AppRun.waitFor(() -> Ui.text(detail, R.id.tvMemberDetail).equals("Bob Li"));

        // follow (the star)
        detail.findViewById(R.id.imgStar).performClick();
        android.widget.ImageView star = detail.findViewById(R.id.imgStar);
        AppRun.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star);
        assertNotNull(store.table("taskWatch").find(r -> r.is("taskId", "t1") && r.is("userId", "u1001")));

        // a stopped task is restarted from the menu
        store.table("tasks").find("taskId", "t1").put("taskStatus", "3");
        detail.onStatusChanged(true, "");
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_top_status).equals(Ui.str(R.string.termination)));
        detail.findViewById(R.id.imageRight).performClick();
        Ui.<View>field(detail, "tvReset").performClick();
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_top_status).equals(Ui.str(R.string.implementation)));
        assertEquals("1", store.table("tasks").find("taskId", "t1").str("taskStatus"));
    }

    @Test
    public void meetingsAreStartedForAndLinkedToATask() throws Exception {
        Store.Row task = Seed.task(store, "t1", "Survey the piers", project, null, "u1001", "u1001");
        Seed.task(store, "t2", "Order steel", project, null, "u1002", "u1002");
        Seed.meeting(store, "g0", "Paint order", "t2", "u1002", "u1001");
        Seed.meeting(store, "g1", "Steel prices", "t2", "u1002", "u1001");

        ProjectMatrixActivity matrix = Ui.openMatrix(AppRun.loginAs("alice", "alice123"));
        View tasks = Ui.fragment(matrix, MatrixTaskFragment.class).getView();
        AppRun.waitFor(() -> Ui.shows(tasks, "Survey the piers"));
        Ui.tap(tasks, "Survey the piers");
        TaskDetailsActivity detail = (TaskDetailsActivity) Ui.next(matrix);
        AppRun.waitFor(() -> Ui.text(detail, R.id.tv_title).equals("Survey the piers"));

        // link the meeting of another task
        detail.findViewById(R.id.tv_relate_meeting).performClick();
        LinkedToConversationActivity link = (LinkedToConversationActivity) Ui.next(detail);
        AppRun.waitFor(() -> Ui.shows(link, "Steel prices"));
        AppRun.touch(Ui.rowWith(link.findViewById(android.R.id.content), "Steel prices", R.id.checkbox).findViewById(R.id.checkbox));
        ((SearchView) link.findViewById(R.id.searchView)).setQuery("Steel", false);   // the checked one stays checked
        AppRun.waitFor(() -> !Ui.shows(link, "Paint order"));
        link.findViewById(R.id.textRight).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(store.table("taskMeetings").find(r -> r.is("taskId", "t1") && r.is("meetingId", "g1")));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Ui.str(R.string.return_to_task));
        assertTrue(link.isFinishing());
        Ui.returnResult(link, detail);
        AppRun.waitFor(() -> Ui.shows(detail.findViewById(R.id.rv_meeting), "Steel prices"));
        Ui.tap(detail.findViewById(R.id.rv_meeting), "Steel prices");   // a meeting's name opens its chat
        assertEquals("g1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // start a meeting of the task with its people
        detail.findViewById(R.id.tv_add_meeting).performClick();
        Activity people = Ui.next(detail);
        Ui.tap(people, Ui.str(R.string.complete));
        Activity meeting = Ui.next(people);
        ((EditText) meeting.findViewById(R.id.et_meeting_name)).setText("Pier survey kick-off");
        // the remove page closed with nobody picked keeps everyone
        RecyclerView chosen = meeting.findViewById(R.id.rv_meeting_image);
        chosen.getLayoutManager().findViewByPosition(chosen.getAdapter().getItemCount() - 1).findViewById(R.id.img_group_footer).performClick();
        View remove = Ui.fragment((FragmentActivity) meeting, GroupRemoveFragment.class).getView();
        Ui.<View>field(remove.findViewById(R.id.titleView), "mTextRight").performClick();
        meeting.findViewById(R.id.btn_Submit).performClick();
        AppRun.waitFor(() -> store.table("meetings").find("meetingName", "Pier survey kick-off") != null);
        AppRun.waitFor(() -> Ui.shows(detail.findViewById(R.id.rv_meeting), "Pier survey kick-off"));
        String room = store.table("meetings").find("meetingName", "Pier survey kick-off").str("chatGroupId");
        assertEquals(1, store.table("chatRooms").find("id", room).integer("isMc"));
        assertNotNull(task);
    }

    /** The name of the first task in a list. */
    private static String first(View root) {
        RecyclerView list = root.findViewById(R.id.project_rcv);
        View row = list.getLayoutManager().findViewByPosition(0);
        return row == null ? "" : Ui.text(row, R.id.task_name_tv);
    }
}
