/*
 * Exercises the organisation tree screens under Robolectric: browsing the own organisation, other
 * teams and affiliated organisations, and a manager adding, renaming, moving and deleting
 * departments. The tests reach the tree through the contacts tab or by starting its activities
 * directly. They find rows by the text shown with ContactsRun.find and wait with AppRun.waitFor
 * for server answers to redraw the lists. Changes are checked in the server store's departments
 * table. Refusals are checked as the server's message, shown in a toast or returned when the
 * server is called as a given user through ContactsRun.as. Tree rows show a name followed by a
 * number in parentheses, so every match uses that full label.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.find;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.shows;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;

/** The organisation trees: browsing them, and the manager's departments (add, rename, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrgTreeTest {

    /**
     * The app and server started for the current test; setUp sets it and tearDown stops it.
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

    /** Taps the arrow (or the manager's icon) of a department row of the tree. */
    private static void tapRow(Activity tree, String name, int part) {
        // The label is found in the outer list, and the wanted control is then looked up in the
        // label's parent, the row layout that also holds the arrow and the manager icon.
        View row = find(tree.findViewById(R.id.recyclerOutFriend), name);
        // A missing row fails here with the label in the message, instead of as a
        // NullPointerException on the next line.
        assertTrue("no row " + name, row != null);
        ((View) row.getParent()).findViewById(part).performClick();
    }

    /**
     * Finds a department by its cnName; the result is null when no row has that name, which the
     * deletion check relies on.
     */
    private Store.Row department(String name) {
        return run.server.store().table("departments").find("cnName", name);
    }

    @Test
    public void departmentAddedUnderTheCompanyIsRenamedAndDeleted() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        // The inner-organisation entry opens the top level of the tree, where the own company is
        // listed.
        Activity top = ContactsRun.open(tab.getView().findViewById(R.id.friend_inner_rl));
        AppRun.waitFor(() -> shows(top.findViewById(R.id.recyclerOutFriend), "Demo Studio(2)"));
        // the manager's icon on the company opens its organisation page, whose member management opens the tree
        tapRow(top, "Demo Studio(2)", R.id.manage_tv);
        // The organisation page is taken and given one wait pass before its member-management
        // control is clicked.
        Activity organisation = AppRun.startNext();
        AppRun.waitFor(() -> true);
        Activity tree = ContactsRun.open(organisation.findViewById(R.id.textMemberManage));
        // The bottom settings card is the sign that the tree opened in manager mode; it stays GONE
        // for a non-manager, as the manager-only test shows.
        AppRun.waitFor(() -> tree.findViewById(R.id.bot_set_card).getVisibility() == View.VISIBLE);
        View people = tree.findViewById(R.id.recyclerOutSubFriend);
        assertTrue(shows(people, "Alice Chen") && shows(people, "Bob Li"));
        assertTrue(shows(tree.findViewById(R.id.recyclerOutFriend), "Design(0)"));
        // At company level the department settings bar is hidden; it appears only after a
        // department has been entered.
        assertEquals(View.GONE, tree.findViewById(R.id.department_set_ll).getVisibility());

        // Adding goes through a dialog whose OK sends the typed name; the new department must
        // appear as "Marketing(0)" and be stored with the company id c1001 as its parentId.
        tree.findViewById(R.id.add_department_tv).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_name_et)).setText("Marketing");
        add.findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(() -> shows(tree.findViewById(R.id.recyclerOutFriend), "Marketing(0)"));
        assertEquals("c1001", department("Marketing").str("parentId"));
        AppRun.screenshot(tree, "contacts-org-tree");

        // a second department of the same name is refused with the server's message
        tree.findViewById(R.id.add_department_tv).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.add_name_et)).setText("Marketing");
        again.findViewById(R.id.tv_dialog_ok).performClick();
        // The refusal arrives asynchronously, so the toast text is polled rather than read once.
        AppRun.waitFor(() -> "a department of this name already exists here".equals(ShadowToast.getTextOfLatestToast()));

        // tv_child enters the department, after which the settings bar and the breadcrumb labels
        // show it.
        tapRow(tree, "Marketing(0)", R.id.tv_child);
        AppRun.waitFor(() -> tree.findViewById(R.id.department_set_ll).getVisibility() == View.VISIBLE);
        assertTrue(shows(tree.findViewById(R.id.layout_labels), "Marketing"));
        Activity settings = ContactsRun.open(tree.findViewById(R.id.department_set_tv));
        TextView parent = settings.findViewById(R.id.department_name_tv);
        // The settings screen shows the parent's name once it has loaded, and the rename is typed
        // only after that.
        AppRun.waitFor(() -> "Demo Studio".contentEquals(parent.getText()));
        AppRun.screenshot(settings, "contacts-department-settings");
        ((EditText) settings.findViewById(R.id.name_et)).setText("Brand");
        settings.findViewById(R.id.confirm_tv).performClick();
        AppRun.waitFor(settings::isFinishing);
        // The store row found under the new name confirms the rename reached the server.
        assertEquals("Brand", department("Brand").str("cnName"));
        // the tree goes back to the parent level, showing the new name
        AppRun.waitFor(() -> shows(tree.findViewById(R.id.recyclerOutFriend), "Brand(0)"));

        // Deleting asks for confirmation in a dialog, and the settings screen finishes only after
        // OK is clicked.
        tapRow(tree, "Brand(0)", R.id.tv_child);
        AppRun.waitFor(() -> tree.findViewById(R.id.department_set_ll).getVisibility() == View.VISIBLE);
        Activity again2 = ContactsRun.open(tree.findViewById(R.id.department_set_tv));
        AppRun.waitFor(() -> "Demo Studio".contentEquals(((TextView) again2.findViewById(R.id.department_name_tv)).getText()));
        again2.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(again2::isFinishing);
        // The row must be gone from the store, while the tree still shows the sibling department
        // Design.
        assertNull(department("Brand"));
        AppRun.waitFor(() -> !shows(tree.findViewById(R.id.recyclerOutFriend), "Brand(0)")
                && shows(tree.findViewById(R.id.recyclerOutFriend), "Design(0)"));
    }

    @Test
    public void otherTeamsAffiliatesAndOuterFriendsAreListed() throws Exception {
        // A friendship and a department under c-me1 are added before login so that the lists
        // loaded afterwards include them.
        run.server.store().table("friends").insert(new Store.Row().with("userId", "u1003").with("friendId", "u1001"));
        run.server.store().table("departments").insert(new Store.Row().with("id", "d-w1").with("parentId", "c-me1")
                .with("resourceId", "c-me1").with("cnName", "Workshop floor").with("orgType", 3));
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);

        Activity other = ContactsRun.open(tab.getView().findViewById(R.id.friend_other_rl));
        AppRun.waitFor(() -> shows(other.findViewById(R.id.recyclerOutFriend), "Alice Workshop(1)"));
        // Entering the team shows its members in the inner list and its departments in the outer
        // one.
        tapRow(other, "Alice Workshop(1)", R.id.tv_child);
        AppRun.waitFor(() -> shows(other.findViewById(R.id.recyclerOutSubFriend), "Alice Chen"));
        // the manager's icon is on the team's top only, not on its departments
        AppRun.waitFor(() -> shows(other.findViewById(R.id.recyclerOutFriend), "Workshop floor(0)"));
        // The department row's parent holds its manage icon, which must be GONE there.
        View floor = (View) find(other.findViewById(R.id.recyclerOutFriend), "Workshop floor(0)").getParent();
        assertEquals(View.GONE, floor.findViewById(R.id.manage_tv).getVisibility());

        // The affiliated entry lists the organisations linked to the user, each entered the same
        // way as a team.
        Activity affiliated = ContactsRun.open(tab.getView().findViewById(R.id.friend__affiliated_rl));
        AppRun.waitFor(() -> shows(affiliated.findViewById(R.id.recyclerOutFriend), "Harbour Design(1)"));
        tapRow(affiliated, "Harbour Design(1)", R.id.tv_child);
        AppRun.waitFor(() -> shows(affiliated.findViewById(R.id.recyclerOutSubFriend), "Carol Wang"));

        // the contacts index header: external contacts are the friends outside the own company
        Activity outer = ContactsRun.open(tab.getView().findViewById(R.id.ilRecyclerview), "Other teams");
        AppRun.waitFor(() -> shows(outer.findViewById(R.id.recyclerOutFriend), "Harbour Design(1)"));
        // A friend inside the own company must not produce an entry for that company among the
        // outer organisations.
        assertFalse(shows(outer.findViewById(R.id.recyclerOutFriend), "Demo Studio(1)"));
    }

    @Test
    public void onlyTheManagerChangesDepartments() throws Exception {
        Activity main = AppRun.loginAs("bob", "bob12345");
        // The tree is started directly for bob with the arguments for company c1001, skipping the
        // contacts tab.
        webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity.startActivityForResult(main, "inner", 0,
                null, null, null, "3", "c1001", "c1001", false, null);
        Activity tree = AppRun.startNext();
        AppRun.waitFor(() -> shows(tree.findViewById(R.id.recyclerOutFriend), "Design(0)"));
        // For a non-manager the bottom settings card stays GONE even though the departments are
        // listed.
        assertEquals(View.GONE, tree.findViewById(R.id.bot_set_card).getVisibility());
        // nor can bob's own app change them at the server
        com.google.gson.JsonObject answer = ContactsRun.as(run, "bob", "bob12345", "org/save",
                "parentId", "c1001", "cnName", "Bob's corner", "orgType", "3", "resourceId", "c1001");
        assertEquals("only the organisation's manager can change its departments", answer.get("msg").getAsString());
        // and a department with members or sub-departments is not deleted
        run.server.store().table("departments").insert(new Store.Row().with("id", "d2").with("parentId", "d1001")
                .with("resourceId", "c1001").with("cnName", "Prints"));
        answer = ContactsRun.as(run, "alice", "alice123", "org/removeOrgById", "orgId", "d1001");
        assertEquals("delete the sub-departments first", answer.get("msg").getAsString());
    }

    @Test
    public void departmentMovesUnderAnotherPickedInTheTree() throws Exception {
        // Prints starts directly under the company, so it can be moved under Design (d1001).
        run.server.store().table("departments").insert(new Store.Row().with("id", "d2").with("parentId", "c1001")
                .with("resourceId", "c1001").with("cnName", "Prints"));
        Activity main = AppRun.loginAs("alice", "alice123");
        // The settings screen is opened for d2 directly; picking a new parent starts a picker that
        // answers through an activity result.
        webapp.xinlianpu.com.xinlianpu.contacts.ui.DepartmentSettingActivity.open(main, "d2", "Prints", "0", "inner", "c1001");
        Activity settings = AppRun.startNext();
        TextView parent = settings.findViewById(R.id.department_name_tv);
        AppRun.waitFor(() -> "Demo Studio".contentEquals(parent.getText()));
        parent.performClick();
        // The pending request is captured before the picker is taken, so its intent can be handed
        // back by hand with receiveResult further down.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(settings).peekNextStartedActivityForResult();
        Activity pick = AppRun.startNext();
        AppRun.waitFor(() -> shows(pick.findViewById(R.id.recyclerOutFriend), "Design(0)"));
        // the department itself cannot be picked as its own parent
        View self = ContactsRun.find(pick.findViewById(R.id.recyclerOutFriend), "Prints(0)");
        // The department itself cannot be its own parent, so its check control is INVISIBLE: still
        // taking space in the row but not shown.
        assertEquals(View.INVISIBLE, ((View) self.getParent()).findViewById(R.id.checkSelect).getVisibility());
        View design = ContactsRun.find(pick.findViewById(R.id.recyclerOutFriend), "Design(0)");
        ((View) design.getParent()).findViewById(R.id.checkSelect).performClick();
        // The selection line confirms the pick before it is confirmed.
        AppRun.waitFor(() -> shows(pick.findViewById(R.id.show_text), "已选择Design"));
        pick.findViewById(R.id.btnConfirm).performClick();
        // The picker's result code and intent are given to the settings screen, which then shows
        // the chosen parent's name.
        shadowOf(settings).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Design", parent.getText().toString());
        settings.findViewById(R.id.confirm_tv).performClick();
        AppRun.waitFor(settings::isFinishing);
        // Confirming stores the move: d2 now has d1001 as its parent.
        assertEquals("d1001", run.server.store().table("departments").find("id", "d2").str("parentId"));
    }
}
