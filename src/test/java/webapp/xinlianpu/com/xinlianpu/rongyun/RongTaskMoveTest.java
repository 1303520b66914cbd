/*
 * Checks two ways a task moves from chat or task screens into another place in a project tree, run
 * against the app's test server. setUp seeds two projects and four tasks in the server's store.
 * Each test logs in as alice and drives the chat rows or SelectNewTaskParentActivity through
 * ChatRun. It then reads the tasks table back to see where the task landed. The helpers row() and
 * shows() build a chat row from the list adapter and decide whether its accept and ignore controls
 * are visible.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskTransferMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.SelectNewTaskParentActivity;

/** Tasks handed over in a chat (accept under a new parent, ignore) and moving one's own task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongTaskMoveTest {
    private AppRun run;
    /**
     * The server's store: setUp seeds it, and the tests read it back to see what a move or an
     * ignore changed.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        store = run.server.store();
        // Both projects share resourceId c1001. p8001 is made by u1001 and holds the parent the
        // first test picks. p8003 is made by u1002 and holds the tasks that are handed over.
        store.table("projects").insert(new Store.Row().with("projectId", "p8001").with("projecName", "Launch").with("projectStatus", "1")
                .with("resourceId", "c1001").with("createUser", "u1001").with("esponsiblePerson", "u1001"));
        store.table("projects").insert(new Store.Row().with("projectId", "p8003").with("projecName", "Bob's errands").with("projectStatus", "1")
                .with("resourceId", "c1001").with("createUser", "u1002").with("esponsiblePerson", "u1002"));
        // t8002 is the parent chosen in the picker. t8001 and t8004 are handed over with uuid-1
        // and uuid-2, the same uuids the chat messages carry. t8005 is owned by u1001 but sits in
        // u1002's project, and it is what the second test moves.
        task("t8002", "p8001", "Electrics", "u1001", null);
        task("t8001", "p8003", "Fix lights", "u1002", "uuid-1");
        task("t8004", "p8003", "Paint doors", "u1002", "uuid-2");
        task("t8005", "p8003", "My own chore", "u1001", null);
    }

    /**
     * Every task starts at the top of its project: parent "0", level "1" and a taskPathCode equal
     * to its own id. The owner is both taskFzr and createUser.
     */
    private void task(String id, String project, String name, String owner, String handedOverTo) {
        Store.Row task = store.table("tasks").insert(new Store.Row().with("taskId", id).with("projectId", project)
                .with("taskParentId", "0").with("taskLevel", "1").with("taskPathCode", id).with("taskName", name)
                .with("taskStatus", "1").with("taskFzr", owner).with("createUser", owner));
        if (handedOverTo != null) {   // bob has handed it over to alice (the matrix screens' "move to")
            // The value passed as handedOverTo is stored in sendTime; tasks given null get none of
            // these hand-over fields.
            task.with("isFlow", "1").with("transferUserId", "u1001").with("transferFromUserId", "u1002").with("sendTime", handedOverTo);
        }
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Builds the chat message for a handed-over task, carrying the same uuid that task() stored in
     * sendTime for that task.
     */
    private static TaskTransferMessage handOver(String taskId, String name, String uuid) {
        TaskTransferMessage message = new TaskTransferMessage();
        message.setTaskId(taskId);
        message.setTaskName(name);
        message.setUuid(uuid);
        return message;
    }

    private static View row(Activity chat, int position) throws Exception {
        ListView list = chat.findViewById(R.id.rc_list);
        // The row is built fresh from the adapter with no view to reuse. The loop below then waits
        // about 250 ms in five rounds before the row is returned, so the later assertions see it
        // after the server's answer has had time to arrive.
        View row = list.getAdapter().getView(position, null, list);
        for (int i = 0; i < 5; i++) {   // its hand-over state is asked of the server
            AppRun.waitFor(() -> true);
            Thread.sleep(50);
        }
        return row;
    }

    /** Whether the view and each of its parents up to the row are visible. */
    private static boolean shows(View row, int id) {
        // Walks from the view up its parent chain and stops at the row, so the row's own
        // visibility is not checked. One hidden view on the way is enough to return false.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Accepting a task puts it under the task picked in one's project; ignoring marks it ignored. */
    @Test
    public void acceptUnderNewParentOrIgnore() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        // Both hand-overs arrive from u1002 in a private chat in this order, so t8001 is row 0 and
        // t8004 is row 1.
        for (TaskTransferMessage message : new TaskTransferMessage[]{handOver("t8001", "Fix lights", "uuid-1"), handOver("t8004", "Paint doors", "uuid-2")}) {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u1002", "u1002",
                    new Message.ReceivedStatus(0), message, null);
        }
        Activity chat = ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
        ChatRun.tap(row(chat, 0), chat.getString(R.string.lbl_tvAccept));
        // Accept launches the picker; this waits until the launch is recorded before starting it.
        AppRun.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity picker = ChatRun.startNext();
        assertTrue(picker instanceof SelectNewTaskParentActivity);
        View screen = picker.getWindow().getDecorView();
        AppRun.waitFor(() -> ChatRun.findText(screen, "Launch") != null);
        View launch = ChatRun.clickable(ChatRun.findText(screen, "Launch"));
        // Tapping the arrow in the Launch row opens the project's tasks rather than choosing the
        // project itself, which the second test does.
        ChatRun.tap((View) launch, "›");   // into the project
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Electrics") != null);
        ChatRun.tap(picker.getWindow().getDecorView(), "Electrics");
        ChatRun.tap(picker.getWindow().getDecorView(), picker.getString(R.string.lbl_tvMove));
        AppRun.waitFor(picker::isFinishing);
        assertEquals(picker.getString(R.string.move_success), ShadowToast.getTextOfLatestToast());
        // After the move, t8001 sits in p8001 under t8002, and u1001 is its taskFzr.
        Store.Row moved = store.table("tasks").find("taskId", "t8001");
        assertEquals("p8001", moved.str("projectId"));
        assertEquals("t8002", moved.str("taskParentId"));
        assertEquals("u1001", moved.str("taskFzr"));
        // The row is built again so it shows the accepted state, with both the accept and the
        // ignore control hidden.
        View accepted = row(chat, 0);
        assertNotNull(ChatRun.findText(accepted, chat.getString(R.string.text_task_be_accepted)));
        assertFalse(shows(accepted, R.id.tvAccept) || shows(accepted, R.id.tvIgnore));

        ChatRun.tap(row(chat, 1), chat.getString(R.string.lbl_tvIgnore));
        // Ignore writes transferState "0" on t8004 and leaves it in p8003, as the last assertion
        // checks.
        AppRun.waitFor(() -> "0".equals(store.table("tasks").find("taskId", "t8004").str("transferState")));
        View ignored = row(chat, 1);
        assertNotNull(ChatRun.findText(ignored, chat.getString(R.string.text_task_be_ignored)));
        assertFalse(shows(ignored, R.id.tvAccept) || shows(ignored, R.id.tvIgnore));
        assertEquals("p8003", store.table("tasks").find("taskId", "t8004").str("projectId"));
    }

    /** Moving one's own task (task details' "move"): picked project's top level; nothing picked is refused. */
    @Test
    public void moveOwnTaskToAProject() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        // Opens the picker directly for task t8005, given as "u1001#t8005", the way task details'
        // move does.
        SelectNewTaskParentActivity.startMoveTaskToActivity(main, "u1001#t8005", 1, null);
        Activity picker = ChatRun.startNext();
        View screen = picker.getWindow().getDecorView();
        AppRun.waitFor(() -> ChatRun.findText(screen, "Launch") != null);
        // Move with nothing picked only shows select_directory, and the picker stays open.
        ChatRun.tap(screen, picker.getString(R.string.lbl_tvMove));
        assertEquals(picker.getString(R.string.select_directory), ShadowToast.getTextOfLatestToast());
        // Picking the project row itself puts the task at that project's top level, so
        // taskParentId becomes "0".
        ChatRun.tap(screen, "Launch");
        ChatRun.tap(screen, picker.getString(R.string.lbl_tvMove));
        AppRun.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Store.Row moved = store.table("tasks").find("taskId", "t8005");
        assertEquals("p8001", moved.str("projectId"));
        assertEquals("0", moved.str("taskParentId"));
    }
}
