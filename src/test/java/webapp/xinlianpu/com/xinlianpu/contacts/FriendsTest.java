/*
 * Drives the contacts screens under Robolectric against the test server that AppRun starts. The
 * tests cover finding a user, sending and accepting a friend request, the new-friends list, the
 * profile's add, delete and report actions, and the contacts tab reloading. Each test logs in and
 * clicks views by id. It takes each newly started activity in order with AppRun.startNext and
 * polls with AppRun.waitFor until the server's answers reach the screen. Steps another user takes
 * on their own device go straight to the server through ContactsRun.as. Results are checked both
 * on screen and in the server store's tables, with setUp and tearDown giving each test a fresh
 * run.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.shows;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.tap;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/** Friends: finding a user, the request and its acceptance, new friends, my friends, the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {

    /**
     * The app and server started for the current test; the store lookups in the helpers and tests
     * go through its server field, so setUp must have filled it before a test body runs.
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
     * True when a friends row links the two ids in either direction, because the pair may be
     * stored as (a, b) or as (b, a); for example friends("u1001", "u1003") also matches a row with
     * userId u1003 and friendId u1001.
     */
    private boolean friends(String a, String b) {
        return run.server.store().table("friends").find(row -> (row.is("userId", a) && row.is("friendId", b))
                || (row.is("userId", b) && row.is("friendId", a))) != null;
    }

    @Test
    public void userFoundByKeywordAcceptsTheRequestAndShowsInMyFriends() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        // The inner-organisation row opens the organisation tree, and the user search can only be
        // reached from that tree's search box, so the two activities must be taken from
        // AppRun.startNext in this order.
        tab.getView().findViewById(R.id.friend_inner_rl).performClick();
        Activity tree = AppRun.startNext();
        // the search box of the organisation tree opens the user search
        tree.findViewById(R.id.searchView).findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        Activity search = AppRun.startNext();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("carol", true);
        // The result row stays hidden until the server's search answer arrives, so the name is
        // read only after the row becomes VISIBLE.
        AppRun.waitFor(() -> search.findViewById(R.id.rl_result).getVisibility() == View.VISIBLE);
        assertEquals("Carol Wang", ((TextView) search.findViewById(R.id.tvName)).getText().toString());

        search.findViewById(R.id.rl_result).performClick();
        Activity profile = AppRun.startNext();
        TextView button = profile.findViewById(R.id.info_btn_friend);
        // The button label comes from the loaded profile, so the test waits for the company field
        // to fill in before it reads "Add friend".
        AppRun.waitFor(() -> "Harbour Design".contentEquals(((TextView) profile.findViewById(R.id.info_tv_company)).getText()));
        assertEquals("Add friend", button.getText().toString());
        AppRun.screenshot(profile, "contacts-profile");
        button.performClick();
        Activity apply = AppRun.startNext();
        ((EditText) apply.findViewById(R.id.apply_et_name)).setText("Hello from Alice");
        // The request is sent by the title bar's right-hand action rather than by a button in the
        // layout.
        ContactsRun.tapTitleRight((ZQTitleView) apply.findViewById(R.id.titleView));
        AppRun.waitFor(apply::isFinishing);
        assertEquals("Request sent, waiting for approval", ShadowToast.getTextOfLatestToast());
        // The request is looked up by the receiver id u1003, which also shows that the search
        // result pointed at the searched user.
        Store.Row request = run.server.store().table("friendApplies").find("friendId", "u1003");
        assertEquals("Hello from Alice", request.str("requestContent"));

        // carol accepts on her own device
        JsonObject accepted = ContactsRun.as(run, "carol", "carol123", "app/chat/agreeApply",
                "userId", "u1001", "friendId", "u1003", "name", "Alice Chen");
        // The acceptance happens only at the server; the test expects status 0 before it checks
        // the app.
        assertEquals(0, accepted.get("status").getAsInt());

        // My friends is opened only after the acceptance, so its load must include the new friend
        // next to the friend already seeded.
        Activity myFriends = ContactsRun.open(tab.getView().findViewById(R.id.my_friends));
        AppRun.waitFor(() -> shows(myFriends.getWindow().getDecorView(), "Carol Wang"));
        assertTrue(shows(myFriends.getWindow().getDecorView(), "Bob Li"));
        AppRun.screenshot(myFriends, "contacts-my-friends");
    }

    @Test
    public void newFriendsListsTheRequestAndAcceptsIt() throws Exception {
        // The request is created from the other user's side before alice logs in, so it is already
        // waiting when the contacts tab first loads.
        JsonObject sent = ContactsRun.as(run, "carol", "carol123", "app/chat/sendApply",
                "userId", "u1003", "friendId", "u1001", "requestContent", "Carol here", "name", "Alice Chen");
        assertEquals(0, sent.get("status").getAsInt());
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        TextView badge = tab.getView().findViewById(R.id.new_friend_number);
        // The badge carries the number of waiting requests and is read once it turns VISIBLE; the
        // single request gives "1".
        AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        AppRun.screenshot(main, "contacts-tab");

        tab.getView().findViewById(R.id.new_friend_rl).performClick();
        Activity newFriends = AppRun.startNext();
        View list = newFriends.findViewById(R.id.recyclerOutFriend);
        AppRun.waitFor(() -> shows(list, "Carol here"));
        assertTrue(shows(list, "Carol Wang"));
        // Approve is tapped by its text inside the list, and the row is then expected to switch to
        // "Added" once the server answers.
        tap(list, "Approve");
        AppRun.waitFor(() -> shows(list, "Added"));
        assertEquals("you are now friends", ShadowToast.getTextOfLatestToast());
        // The acceptance must have written a friendship row to the store, not only changed the
        // list.
        assertTrue(friends("u1001", "u1003"));

        // the same request cannot be accepted twice
        JsonObject again = ContactsRun.as(run, "alice", "alice123", "app/chat/agreeApply",
                "userId", "u1003", "friendId", "u1001", "name", "Carol Wang");
        assertEquals("there is no waiting friend request from this user", again.get("msg").getAsString());
        // nor asked for once friends
        JsonObject asked = ContactsRun.as(run, "carol", "carol123", "app/chat/sendApply",
                "userId", "u1003", "friendId", "u1001", "requestContent", "again", "name", "Alice Chen");
        assertEquals("you are already friends", asked.get("msg").getAsString());
    }

    @Test
    public void aRequestWithNoStateIsListedWithoutAnAction() throws Exception {
        // The row is written straight into the store with no state field, so the list must show
        // its content yet offer no Approve action for it.
        run.server.store().table("friendApplies").insert(new Store.Row().with("id", "fa-nostate").with("userId", "u1003")
                .with("friendId", "u1001").with("requestContent", "Carol here").with("time", 1700000000000L));
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsRun.contactsTab(main).getView().findViewById(R.id.new_friend_rl).performClick();
        Activity newFriends = AppRun.startNext();
        View list = newFriends.findViewById(R.id.recyclerOutFriend);
        AppRun.waitFor(() -> shows(list, "Carol here"));
        assertFalse(shows(list, "Approve"));
    }

    @Test
    public void profileDeletesAFriendAndHidesTheButtonOnOwnProfile() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        FriendInfoActivity.startActivity(main, "u1002", true, null);
        Activity profile = AppRun.startNext();
        TextView button = profile.findViewById(R.id.info_btn_friend);
        // Waiting on the name makes sure the profile has loaded before the button label that comes
        // from that load is read.
        AppRun.waitFor(() -> "Bob Li".contentEquals(((TextView) profile.findViewById(R.id.info_tv_name)).getText()));
        assertEquals("Delete friend", button.getText().toString());
        assertEquals("Designer", ((TextView) profile.findViewById(R.id.info_tv_position)).getText().toString());
        button.performClick();
        // Deleting asks first: the latest dialog's window is searched for its question, and then
        // its OK view is clicked.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "Delete this friend?"));
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(profile::isFinishing);
        // Once the profile is finishing, no friendship row may remain for the pair in either
        // direction.
        assertFalse(friends("u1001", "u1002"));

        // a user's own profile offers no add/delete button
        FriendInfoActivity.startActivity(main, "u1001", true, null);
        Activity own = AppRun.startNext();
        AppRun.waitFor(() -> "Alice Chen".contentEquals(((TextView) own.findViewById(R.id.info_tv_name)).getText()));
        // On the user's own profile the button is expected to be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, own.findViewById(R.id.info_btn_friend).getVisibility());
    }

    @Test
    public void aFriendshipEndedElsewhereLeavesTheContactsTab() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        View index = tab.getView().findViewById(R.id.ilRecyclerview);
        // The wait covers both the visible index and the in-memory UserConstant.FRIENDSET, because
        // the tab keeps friend ids there as well as on screen; starting from a known state makes
        // the later removal meaningful.
        AppRun.waitFor(() -> shows(index, "Bob Li") && UserConstant.FRIENDSET.contains("u1002"));
        // bob ends it on his own device; the tab reloads when it is shown again
        ContactsRun.as(run, "bob", "bob12345", "app/chat/deleteFriend", "userId", "u1002", "friendId", "u1001");
        // commitNow applies each transaction at once, so the hide and the show both take effect
        // before the wait below starts.
        main.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        // Both the friend-id set and the index must drop the ended friend.
        AppRun.waitFor(() -> !UserConstant.FRIENDSET.contains("u1002") && !shows(index, "Bob Li"));
    }

    @Test
    public void searchWithoutMatchShowsNoResult() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendSearchActivity.startActivity(main);
        Activity search = AppRun.startNext();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("nobody-like-this", true);
        AppRun.waitFor(() -> search.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        // With no match the no-result text shows and the result row stays GONE.
        assertEquals(View.GONE, search.findViewById(R.id.rl_result).getVisibility());
    }

    @Test
    public void profileReportsTheUserUnderAChosenCategory() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        FriendInfoActivity.startActivity(main, "u1003", true, null);
        Activity profile = AppRun.startNext();
        // The report entry appears only after the profile has loaded.
        AppRun.waitFor(() -> profile.findViewById(R.id.layout_complaint).getVisibility() == View.VISIBLE);
        Activity report = ContactsRun.open(profile.findViewById(R.id.layout_complaint));
        View tags = report.findViewById(R.id.report_tag);
        AppRun.waitFor(() -> shows(tags, "Fraud"));
        // Committing before any category is chosen is refused with a toast, and the report screen
        // stays open.
        report.findViewById(R.id.commit_tv).performClick();
        assertEquals("请选择内容类型", ShadowToast.getTextOfLatestToast());
        // A wait whose condition is already true serves only as a pause between the refusal and
        // the next tap.
        AppRun.waitFor(() -> true);
        tap(tags, "Fraud");
        report.findViewById(R.id.commit_tv).performClick();
        AppRun.waitFor(report::isFinishing);
        // The report is stored with the reported user's id in dynamicId; after the Fraud tag is
        // chosen, the test expects violationIdStr "v2" and type 1.
        Store.Row saved = run.server.store().table("reports").find("dynamicId", "u1003");
        assertEquals("v2", saved.str("violationIdStr"));
        assertEquals(1, saved.integer("type"));
    }
}
