/*
 * Exercises group chats from start to finish: a group is created through the app's HTTP client or
 * straight at the server, managed on GroupDetailActivity (members, name, admin, QR code,
 * dissolving or leaving) and joined through a scanned code. Every test builds a fresh AppRun, and
 * setUp adds one friends row to it; the tests then read the chatMembers and chatRooms tables.
 * openDetail waits for the detail screen's bottom button as the sign that the screen has loaded.
 * tapFooter finds the add or remove entry of the member grid by its icon tag. Pickers and dialogs
 * are driven through their checkboxes and title actions, with waitFor between any steps that wait
 * on the server.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.shows;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.tap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.GroupCodeBean;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/** Group chats: the list, the settings screen (members, name, admin, QR code) and joining or leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest {

    /**
     * Set anew by setUp for each test and read by the members helper.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        // carol is alice's friend too, so alice has two friends to start a group with
        run.server.store().table("friends").insert(new Store.Row().with("userId", "u1003").with("friendId", "u1001"));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Starts a group as the group screens of the chat do: the app's own request, as the logged-in user. */
    private static String startGroup(String ids, String names, String name) {
        // The creator is always u1001, so this helper only fits tests logged in as alice. The ids
        // and names are comma-separated lists in matching order, for example "u1002,u1003" with
        // "Bob Li,Carol Wang". Blocking on the first emission means the group exists before the
        // caller goes on, and the result is what the tests use as the room id.
        return HttpClient.Builder.getZgServer().saveOrUpdate("u1001", ids, names, "", name).toBlocking().first().getResult();
    }

    /**
     * Collects the userId of every chatMembers row of the room; a room with no rows gives an empty
     * list, and duplicate rows give repeated ids.
     */
    private List<String> members(String roomId) {
        List<String> ids = new java.util.ArrayList<>();
        for (Store.Row row : run.server.store().table("chatMembers").filter("roomId", roomId)) {
            ids.add(row.str("userId"));
        }
        return ids;
    }

    /**
     * Waits until info_out is visible, because that button's text (Dissolve group for the admin,
     * Leave group for a member) is meaningful only after the group has loaded.
     */
    private static Activity openDetail(Activity from, String roomId, String name) throws Exception {
        GroupDetailActivity.startActivity(from, roomId, name, true);
        Activity detail = AppRun.startNext();
        AppRun.waitFor(() -> detail.findViewById(R.id.info_out).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The add (or remove) entry at the end of the member grid. */
    private static void tapFooter(Activity detail, int icon) {
        // Only the children the grid currently holds are scanned, so the footer must be among the
        // laid-out items.
        ViewGroup grid = detail.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView footer = grid.getChildAt(i).findViewById(R.id.img_group_footer);
            // The footer's tag holds its icon's drawable id, which tells add from remove. The int
            // is boxed so that equals compares it with the Integer tag, and a null tag never
            // matches.
            if (footer != null && Integer.valueOf(icon).equals(footer.getTag())) {
                footer.performClick();
                return;
            }
        }
        // A missing footer fails the test here rather than returning quietly and letting the
        // following waits time out.
        throw new AssertionError("no footer");
    }

    @Test
    public void groupWithTwoFriendsIsRenamedAndLosesAMemberOnReopening() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        // Alice creates the group, so she is its admin and the detail shows Dissolve group.
        String roomId = startGroup("u1002,u1003", "Bob Li,Carol Wang", "Weekend trip");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        Activity groups = ContactsRun.open(tab.getView().findViewById(R.id.my_group));
        AppRun.waitFor(() -> shows(groups.findViewById(R.id.recyclerGroupList), "Weekend trip"));

        Activity detail = openDetail(main, roomId, "Weekend trip");
        View grid = detail.findViewById(R.id.mRecyclerView);
        assertTrue(shows(grid, "Alice Chen") && shows(grid, "Bob Li") && shows(grid, "Carol Wang"));
        assertEquals("Dissolve group", ((TextView) detail.findViewById(R.id.info_out)).getText().toString());
        AppRun.screenshot(detail, "contacts-group-detail");

        Activity rename = ContactsRun.open(detail.findViewById(R.id.llModifyName));
        ((EditText) rename.findViewById(R.id.tvGroupName)).setText("Ski trip");
        ContactsRun.tapTitleRight((ZQTitleView) rename.findViewById(R.id.titleView));
        AppRun.waitFor(rename::isFinishing);
        // The detail screen must pick up the new name once the rename screen has closed.
        AppRun.waitFor(() -> "Ski trip".contentEquals(((TextView) detail.findViewById(R.id.group_name)).getText()));

        // The remove footer opens a member picker embedded in the detail screen (mFragment), not a
        // new activity.
        tapFooter(detail, R.drawable.icon_group_remove);
        View picker = detail.findViewById(R.id.mFragment);
        AppRun.waitFor(() -> picker.isShown() && shows(picker, "Carol Wang"));
        TextView carol = ContactsRun.find(picker, "Carol Wang");
        ((View) carol.getParent().getParent()).findViewById(R.id.checkbox).performClick();
        ContactsRun.tapTitleRight((ZQTitleView) picker.findViewById(R.id.titleView));
        AppRun.waitFor(() -> !shows(grid, "Carol Wang"));
        // Two members remain after removing carol: alice and bob.
        assertEquals(2, members(roomId).size());
        // The detail screen is finished and reopened so that the next checks see data loaded fresh
        // from the server.
        detail.finish();

        // reopened, the settings and the group list show the changes
        Activity reopened = openDetail(main, roomId, "Ski trip");
        AppRun.waitFor(() -> shows(reopened.findViewById(R.id.mRecyclerView), "Bob Li"));
        assertFalse(shows(reopened.findViewById(R.id.mRecyclerView), "Carol Wang"));
        assertEquals("Ski trip", ((TextView) reopened.findViewById(R.id.group_name)).getText().toString());
        Activity groupsAgain = ContactsRun.open(tab.getView().findViewById(R.id.my_group));
        AppRun.waitFor(() -> shows(groupsAgain.findViewById(R.id.recyclerGroupList), "Ski trip"));

        // the admin dissolves it
        reopened.findViewById(R.id.info_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(reopened::isFinishing);
        // Dissolving deletes the room row itself, not only its members.
        assertNull(run.server.store().table("chatRooms").find("id", roomId));
    }

    @Test
    public void membersAreAddedAndTheAdminHandedOver() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        String roomId = startGroup("u1002", "Bob Li", "Design review");
        Activity detail = openDetail(main, roomId, "Design review");

        tapFooter(detail, R.drawable.icon_group_add);
        // Adding uses a different embedded picker (mContactFragment), whose rows keep the checkbox
        // one level above the name.
        View picker = detail.findViewById(R.id.mContactFragment);
        AppRun.waitFor(() -> picker.isShown() && shows(picker, "Carol Wang"));
        AppRun.touch(((View) ContactsRun.find(picker, "Carol Wang").getParent()).findViewById(R.id.checkbox));   // the box passes the tap to its row
        ContactsRun.tapTitleRight((ZQTitleView) picker.findViewById(R.id.titleView));
        AppRun.waitFor(() -> shows(detail.findViewById(R.id.mRecyclerView), "Carol Wang"));
        // The grid showing carol is not enough; the store must hold her as a member as well.
        assertTrue(members(roomId).contains("u1003"));

        // the QR code of the group
        Activity code = ContactsRun.open(detail.findViewById(R.id.group_code_rl));
        // The QR code screen names the group it was opened for; finishing it returns to the detail
        // screen.
        assertEquals("Design review", ((TextView) code.findViewById(R.id.group_name)).getText().toString());
        code.finish();

        // The new admin is chosen from an AlertDialog listing the members, then confirmed with its
        // positive button.
        detail.findViewById(R.id.linearChangeAdmin).performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.waitFor(() -> shows(choose.getWindow().getDecorView(), "Bob Li"));
        AppRun.touch(((View) ContactsRun.find(choose.getWindow().getDecorView(), "Bob Li").getParent()).findViewById(R.id.checkbox));
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the admin has been handed over, alice is an ordinary member, so her button turns
        // into Leave group; the room's userId holds the new admin.
        AppRun.waitFor(() -> "Leave group".contentEquals(((TextView) detail.findViewById(R.id.info_out)).getText()));
        assertEquals("u1002", run.server.store().table("chatRooms").find("id", roomId).str("userId"));
    }

    @Test
    public void aScannedGroupCodeJoinsAndTheMemberLeaves() throws Exception {
        // The room is created at the server as alice, so carol's only way into it is the scanned
        // code.
        JsonObject created = ContactsRun.as(run, "alice", "alice123", "app/chat/chatRoom/saveOrUpdate",
                "currentUserId", "u1001", "userIdStr", "u1002", "userNameStr", "Bob Li", "id", "", "chatName", "Book club");
        String roomId = created.get("result").getAsString();
        Activity main = AppRun.loginAs("carol", "carol123");
        GroupCodeBean code = new GroupCodeBean();
        code.setGroupId(roomId);
        code.setGroupName("Book club");
        code.setInviteUserId("u1001");
        // An expiry one second in the past must be refused with the toast checked below.
        code.setExpireDate(System.currentTimeMillis() - 1000);
        // The scanned text is the GINGroupQRCode: prefix followed by the GroupCodeBean serialised
        // with Gson.
        Utils.scanResult(main, "GINGroupQRCode:" + new Gson().toJson(code), null);
        assertEquals("This group QR code has expired", ShadowToast.getTextOfLatestToast());

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the code is valid for one more day and the join
        // screen opens.
        code.setExpireDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        Utils.scanResult(main, "GINGroupQRCode:" + new Gson().toJson(code), null);
        Activity join = AppRun.startNext();
        assertEquals("Book club", ((TextView) join.findViewById(R.id.group_name_tv)).getText().toString());
        join.findViewById(R.id.confirm_tv).performClick();
        AppRun.waitFor(join::isFinishing);
        assertTrue(members(roomId).contains("u1003"));

        Activity detail = openDetail(main, roomId, "Book club");
        // Carol is a member, not the admin, so her button offers leaving rather than dissolving.
        assertEquals("Leave group", ((TextView) detail.findViewById(R.id.info_out)).getText().toString());
        detail.findViewById(R.id.info_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(detail::isFinishing);
        assertFalse(members(roomId).contains("u1003"));
        // Leaving removes only carol's membership; the room's admin stays u1001.
        assertEquals("u1001", run.server.store().table("chatRooms").find("id", roomId).str("userId"));
    }

    @Test
    public void colleaguesPickedInTheOrganisationTreeJoinTheGroup() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        String roomId = startGroup("u1003", "Carol Wang", "Studio lunch");
        Activity detail = openDetail(main, roomId, "Studio lunch");
        tapFooter(detail, R.drawable.icon_group_add);
        View picker = detail.findViewById(R.id.mContactFragment);
        AppRun.waitFor(() -> picker.isShown() && shows(picker, "My company"));
        // The My company entry opens the organisation tree for a result instead of selecting
        // anyone.
        tap(picker, "My company");
        // The pending request is peeked before startNext takes the tree activity, so its intent
        // can later be used to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        Activity tree = AppRun.startNext();
        AppRun.waitFor(() -> shows(tree.findViewById(R.id.recyclerOutFriend), "Demo Studio(2)"));
        View row = ContactsRun.find(tree.findViewById(R.id.recyclerOutFriend), "Demo Studio(2)");
        ((View) row.getParent()).findViewById(R.id.tv_child).performClick();
        View people = tree.findViewById(R.id.recyclerOutSubFriend);
        AppRun.waitFor(() -> shows(people, "Bob Li"));
        ((View) ContactsRun.find(people, "Bob Li").getParent()).findViewById(R.id.checkSelect).performClick();
        // The summary text changing shows that the pick has registered before it is confirmed.
        AppRun.waitFor(() -> shows(tree.findViewById(R.id.show_text), "已选择*"));
        tree.findViewById(R.id.btnConfirm).performClick();
        assertTrue(tree.isFinishing());
        // Robolectric does not deliver the tree's result by itself, so the tree's result code and
        // intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(request.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        AppRun.waitFor(() -> shows(detail.findViewById(R.id.mRecyclerView), "Bob Li"));
        // The grid showing bob confirms the screen updated; this checks that the server added him
        // as well.
        assertTrue(members(roomId).contains("u1002"));
    }
}
