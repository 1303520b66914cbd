/*
 * Robolectric tests of the member picker, each opened from a logged-in main screen. open() fires
 * the intent and takes the next started activity. It then waits until a known contact's row is
 * drawn, because the list fills in asynchronously and a tap before that would find nothing. One
 * test opens the picker in meeting mode with a task id, a task name and a preset responsible list,
 * picks one more contact, and checks the intent handed to the meeting screen. The other opens the
 * picker with no extras and checks that completing with nobody picked is refused.
 */
package webapp.xinlianpu.com.xinlianpu.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.StartConversationActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.InitiateMeetingActivity;

/** Picking people for a task's meeting (task details' "start a meeting") and for a plain group chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartConversationTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so data one test changes never reaches the
     * next.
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

    private static Activity open(Activity from, Intent intent) throws Exception {
        from.startActivity(intent);
        // The picker is whatever activity the startActivity call above launched, so this must
        // follow it directly.
        Activity picker = ChatRun.startNext();
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Bob Li") != null);
        return picker;
    }

    /** The responsible person comes preselected with me; the friend picked joins them in the meeting to name. */
    @Test
    public void pickedPeopleGoOnToTheMeeting() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        ArrayList<User> responsible = new ArrayList<>();
        responsible.add(new User("Carol Wang", "u1003", ""));
        // isLetMeeting switches the picker to meeting mode; userList carries the preset
        // responsible person (id u1003) as Parcelable users.
        Activity picker = open(main, new Intent(main, StartConversationActivity.class).putExtra("taskId", "t9901")
                .putExtra("isLetMeeting", true).putExtra("taskName", "Site visit").putExtra("userList", responsible));
        View screen = picker.getWindow().getDecorView();
        ChatRun.tap(screen, "Bob Li");
        ChatRun.tap(screen, picker.getString(R.string.complete));
        // Pops the most recent start recorded by the application shadow, which is the one the
        // complete tap triggered.
        Intent meeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitiateMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // The -1 default makes a missing type extra fail the check instead of passing by accident.
        assertEquals(1, meeting.getIntExtra("type", -1));
        assertEquals("t9901", meeting.getStringExtra("taskId"));
        ArrayList<User> users = meeting.getParcelableArrayListExtra("users");
        ArrayList<String> ids = new ArrayList<>();
        for (User user : users) {
            ids.add(user.getId());
        }
        // All three must be handed on: u1002 tapped here, u1003 preset through userList, and u1001
        // for the logged-in account. The id list is the failure message so a miss shows what
        // arrived.
        assertTrue(ids.toString(), ids.contains("u1002") && ids.contains("u1003") && ids.contains("u1001"));
        assertTrue(picker.isFinishing());
    }

    /** A group chat needs someone picked. */
    @Test
    public void nobodyPickedIsRefused() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity picker = open(main, new Intent(main, StartConversationActivity.class));
        ChatRun.tap(picker.getWindow().getDecorView(), picker.getString(R.string.complete));
        assertEquals(picker.getString(R.string.nobody_is_selected), ShadowToast.getTextOfLatestToast());
        // With nobody picked the screen must stay open so the user can still choose.
        assertTrue(!picker.isFinishing());
    }
}
