/*
 * Exercises the organisation screens reached from the me tab: the my-groups list and its search,
 * and switching the main organisation. It also covers organisation info, inviting and editing
 * members, manager transfer, project approvers and company invite codes. Tests log in with the
 * MeSteps helpers and navigate through myGroups and manageDemoStudio, which assert each screen's
 * type on the way. Picker screens are not driven: their start is taken with
 * getNextStartedActivityForResult and a User built in the test is handed back through
 * receiveResult. Results are checked on screen and in the AppRun server's store, and popupRows
 * reads the manager search pop-up by reflection.
 */
package webapp.xinlianpu.com.xinlianpu.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.account.MeSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddNewMemberActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ChooseInviteTypeActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyInviteCodeActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyListActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ManagerSettingActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyGroupActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyGroupSearchActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.NewManagerSettingActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.OrgnazationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ProgramApproverManagementActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/** My organisations: list, search, main organisation, organisation info and what its manager does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganisationTest {

    /**
     * Created anew for each test; tests read SMS codes and store tables through its server.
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
     * Opens my groups from alice's me tab; this is the shared first step of most tests here.
     */
    private Activity myGroups() throws Exception {
        Activity groups = open(meView(meTab("alice", "alice123")), R.id.linearMyGroup);
        assertTrue(groups instanceof MyGroupActivity);
        return groups;
    }

    /** Demo Studio (alice's main, certified organisation) in manage mode. */
    private Activity manageDemoStudio() throws Exception {
        // Demo Studio is the home company row; its info screen's right-hand action opens the
        // manage view.
        Activity info = open(myGroups(), R.id.linearHomeCompany);
        assertTrue(info instanceof OrgnazationActivity);
        Activity manage = open(info, R.id.textRight);
        // The visible manager options confirm alice manages this organisation, which every test
        // starting from manageDemoStudio depends on.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.linearManagerOptions).getVisibility());
        return manage;
    }

    @Test
    public void myOrganisationsSearchAndSwitchingTheMainOne() throws Exception {
        Activity groups = myGroups();
        assertEquals("Demo Studio", text(groups, R.id.textHomeEnterName));
        List<View> rows = rows(groups, R.id.recyclerGroups);
        // Besides the main organisation the list holds one more, Alice Workshop, which alice
        // manages, so its manage label is visible.
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).contains("Alice Workshop"));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.textManage).getVisibility());

        // The search screen filters alice's organisations; setQuery with submit true runs it and
        // settle lets the list lay out. "work" matches one row, and "harbour" matches none, so
        // emptyView shows.
        Activity search = open(groups, R.id.imageRight);
        assertTrue(search instanceof MyGroupSearchActivity);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("work", true);
        settle();
        assertEquals(1, rows(search, R.id.recyclerGroups).size());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("harbour", true);
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());

        Activity switcher = open(groups, R.id.textSwitch);
        assertTrue(switcher instanceof CompanyListActivity);
        List<View> companies = rows(switcher, R.id.recyclerCompanies);
        assertEquals(2, companies.size());
        // Row 0 is the current main organisation, whose setting label is invisible; clicking row
        // 1's label makes Alice Workshop the main one.
        assertEquals(View.INVISIBLE, companies.get(0).findViewById(R.id.textSetting).getVisibility());
        companies.get(1).findViewById(R.id.textSetting).performClick();
        // the app logs in again with the account's password, in the new main organisation
        waitFor(() -> "c-me1".equals(SPUtils.share().getString("resouceId")));
        assertEquals("c-me1", row(run, "users", "userId", "u1001").str("resourceId"));
        assertEquals("Alice Workshop", SPUtils.share().getString("orgName"));
        waitFor(() -> "Alice Workshop".equals(text(groups, R.id.textHomeEnterName)));
    }

    @Test
    public void organisationInfoMembersAndExternalContact() throws Exception {
        Activity info = open(myGroups(), R.id.linearHomeCompany);
        // The info screen shows alice's own member data and the organisation's certification and
        // payment fields, compared verbatim.
        assertEquals("Alice Chen", text(info, R.id.textMyName));
        assertEquals("13800000001", text(info, R.id.textMyTelephone));
        assertEquals("Management", text(info, R.id.textMyDepartment));
        assertEquals(string(R.string.text_certification_normal), text(info, R.id.authentication_type_tv));
        assertEquals("已支付", text(info, R.id.pay_state_tv));
        assertEquals("wx-me-1001", text(info, R.id.pay_number_tv));

        Activity manage = open(info, R.id.textRight);
        // Member management is only started, not shown: the intent targets FriendsOutInnerActivity
        // with c1001 under resourceId.
        manage.findViewById(R.id.textMemberManage).performClick();
        Intent members = nextIntent();
        assertEquals(FriendsOutInnerActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("c1001", members.getStringExtra("resourceId"));

        manage.findViewById(R.id.external_contact_rl).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(manage).getNextStartedActivityForResult();
        nextIntent();
        User bob = new User();
        bob.setUserId("u1002");
        bob.setEmployeeName("Bob Li");
        // The result is delivered without running the picker: the request comes from
        // picker.intent, the result code is FriendsOutInnerActivity.FINISH, and a User u1002 is
        // passed under the extra user.
        shadowOf(manage).receiveResult(picker.intent, FriendsOutInnerActivity.FINISH, new Intent().putExtra("user", bob));
        waitFor(() -> "Bob Li".equals(text(manage, R.id.external_contact_name_tv)));
        // The server's externalContacts row for c1001 now points at u1002.
        assertEquals("u1002", row(run, "externalContacts", "resourceId", "c1001").str("userId"));
    }

    @Test
    public void addedMemberIsListedAndTheManagerRoleGoesToAnotherMemberBySms() throws Exception {
        Activity manage = manageDemoStudio();
        Activity invite = open(manage, R.id.textAddMember);
        assertTrue(invite instanceof ChooseInviteTypeActivity);
        // The code invitation only starts the poster page; the phone invitation opens the
        // add-member form.
        invite.findViewById(R.id.code_invite_tv).performClick();
        Intent poster = nextIntent();
        assertEquals(PosterPageActivity.class.getName(), poster.getComponent().getClassName());

        Activity add = open(invite, R.id.phone_invite_tv);
        assertTrue(add instanceof AddNewMemberActivity);
        assertEquals("Demo Studio", text(add, R.id.textCompanyName));
        type(add, R.id.editPhone, "13800000002");
        // Typing a number that already has an account fills in the name from the server and keeps
        // the initial password field hidden.
        waitFor(() -> "Bob Li".equals(text(add, R.id.editChineseName)));
        assertFalse(add.findViewById(R.id.editInitialPassword).isShown());
        // Saving someone who is already a member is refused with the server's toast.
        add.findViewById(R.id.textSave).performClick();
        toast("this user is already a member");
        // An unknown number shows linearInitialPass, so a name and an initial password must be
        // given for the new account.
        type(add, R.id.editPhone, "13700000007");
        settle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.linearInitialPass).getVisibility());
        type(add, R.id.editChineseName, "Dan Zhao");
        type(add, R.id.editInitialPassword, "dan12345");
        Thread.sleep(1100);
        add.findViewById(R.id.textSave).performClick();
        waitFor(add::isFinishing);
        assertEquals(string(R.string.text_commit_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the organisation's member list shows the new member
        Activity members = open(manage, R.id.textMemberManage);
        // The member list is measured and laid out at 1080×1920 by hand so its rows exist as views
        // before texts collects their strings.
        View root = members.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(texts(root).contains("Dan Zhao"));

        // the manager proves the own phone number, then picks the new manager among the members
        manage.findViewById(R.id.textManagerTransfer).performClick();
        // The dialog's ok leads to ManagerSettingActivity, prefilled with the manager's own phone;
        // a code sent there lets btn_next open the transfer screen.
        clickInDialog(R.id.tv_dialog_ok);
        Activity verify = next();
        assertTrue(verify instanceof ManagerSettingActivity);
        assertEquals("13800000001", text(verify, R.id.phone_et));
        verify.findViewById(R.id.verify_tv).performClick();
        waitFor(() -> run.server.lastSmsCode("13800000001") != null);
        type(verify, R.id.code_et, run.server.lastSmsCode("13800000001"));
        Activity transfer = open(verify, R.id.btn_next);
        assertTrue(transfer instanceof NewManagerSettingActivity);
        ((SearchView) transfer.findViewById(R.id.searchView)).setQuery("Dan", true);
        // Searching members opens a pop-up list read through popupRows; choosing Dan Zhao, who has
        // no real-name certification, is refused with a toast.
        settle();
        List<View> found = popupRows(transfer);
        assertEquals(1, found.size());
        assertTrue(texts(found.get(0)).contains("Dan Zhao"));
        found.get(0).performClick();
        toast("该用户未实名认证");

        ((SearchView) transfer.findViewById(R.id.searchView)).setQuery("Bob", true);
        settle();
        // Bob is accepted: choosing him fills his phone, and the transfer then needs an SMS code
        // sent to that number.
        popupRows(transfer).get(0).performClick();
        assertEquals("13800000002", text(transfer, R.id.phone_et));
        transfer.findViewById(R.id.verify_tv).performClick();
        waitFor(() -> run.server.lastSmsCode("13800000002") != null);
        // A malformed code 12345x is refused with a toast before the real code is typed.
        type(transfer, R.id.code_et, "12345x");
        transfer.findViewById(R.id.btn_next).performClick();
        toast("incorrect verification code");
        type(transfer, R.id.code_et, run.server.lastSmsCode("13800000002"));
        Thread.sleep(1100);
        transfer.findViewById(R.id.btn_next).performClick();
        // A completed transfer returns to my groups and sets c1001's managerUserId to u1002 in the
        // store.
        assertTrue(next() instanceof MyGroupActivity);
        assertEquals("u1002", row(run, "companies", "resourceId", "c1001").str("managerUserId"));
    }

    @Test
    public void memberEditedAndRemovedByTheManager() throws Exception {
        Activity manage = manageDemoStudio();
        // as the organisation's member list opens a member
        AddNewMemberActivity.startAddNewMember(manage, null, "u1002", "c1001", "inner");
        Activity edit = next();
        assertEquals("Bob Li", text(edit, R.id.editChineseName));
        assertEquals("bob", text(edit, R.id.editPhone));
        // An address without @ fails the email check with text_email_error; the corrected one is
        // saved.
        type(edit, R.id.editEmail, "bob-at-demo");
        clickText(edit, string(R.string.save));
        toast(string(R.string.text_email_error));
        type(edit, R.id.editEmail, "bob@demo.example");
        clickText(edit, string(R.string.save));
        waitFor(edit::isFinishing);
        // The members row is matched on both userId and resourceId.
        assertEquals("bob@demo.example", run.server.store().table("members")
                .find(r -> r.is("userId", "u1002") && r.is("resourceId", "c1001")).str("email"));

        // Reopening the same member, textSave now removes him: the screen finishes with
        // text_delete_successful and find returns null for his row.
        AddNewMemberActivity.startAddNewMember(manage, null, "u1002", "c1001", "inner");
        Activity remove = next();
        remove.findViewById(R.id.textSave).performClick();
        waitFor(remove::isFinishing);
        assertEquals(string(R.string.text_delete_successful), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, run.server.store().table("members")
                .find(r -> r.is("userId", "u1002") && r.is("resourceId", "c1001")));
    }

    @Test
    public void projectApproversAddedAndRemoved() throws Exception {
        Activity approvers = open(manageDemoStudio(), R.id.textProgramManager);
        assertTrue(approvers instanceof ProgramApproverManagementActivity);
        // There are no approvers at first, so the empty view shows.
        assertEquals(View.VISIBLE, approvers.findViewById(R.id.emptyView).getVisibility());

        // The add button starts a picker for a result, answered with result code 1 and a
        // one-element selected list holding Bob, whose id and userId are both u1002.
        approvers.findViewById(R.id.imageSubMenu).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(approvers).getNextStartedActivityForResult();
        nextIntent();
        User bob = new User();
        bob.setId("u1002");
        bob.setUserId("u1002");
        bob.setEmployeeName("Bob Li");
        ArrayList<User> selected = new ArrayList<>();
        selected.add(bob);
        shadowOf(approvers).receiveResult(picker.intent, 1, new Intent().putParcelableArrayListExtra("selected", selected));
        settle();
        List<View> rows = rows(approvers, R.id.recyclerApprovers);
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).contains("Bob Li"));

        // textDelete stays hidden until imageRight turns on selection mode; deleting with no row
        // selected gives nobody_is_selected.
        assertFalse(approvers.findViewById(R.id.textDelete).isShown());
        approvers.findViewById(R.id.imageRight).performClick();
        settle();
        approvers.findViewById(R.id.textDelete).performClick();
        toast(string(R.string.nobody_is_selected));
        // Selecting the row and deleting empties the list, ends selection mode so textCancle is
        // hidden, and empties the approvers table.
        rows.get(0).performClick();
        settle();
        approvers.findViewById(R.id.textDelete).performClick();
        settle();
        assertEquals(View.VISIBLE, approvers.findViewById(R.id.emptyView).getVisibility());
        assertFalse(approvers.findViewById(R.id.textCancle).isShown());
        assertEquals(0, run.server.store().table("approvers").size());
    }

    @Test
    public void companyInviteCodesOnlyForACertifiedOrganisation() throws Exception {
        // carol's organisation is not certified, so the company QR entry only shows a toast.
        Activity carol = meTab("carol", "carol123");
        meView(carol).findViewById(R.id.company_qrcode).performClick();
        toast(string(R.string.text_enterprise_unauthenticated));

        // Logging in as alice from carol's activity starts a new session; the me tab is selected
        // and settled before the codes screen opens.
        Activity login = AppRun.startIntent(new Intent(carol, LoginActivity.class));
        type(login, R.id.login_et_account, "alice");
        type(login, R.id.login_et_password, "alice123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = next();
        main.findViewById(R.id.main_tab_me).performClick();
        settle();
        Activity codes = open(meView(main), R.id.company_qrcode);
        assertTrue(codes instanceof CompanyInviteCodeActivity);
        assertEquals("Demo Studio", text(codes, R.id.company_name_tv));
        // only certified organisations can be switched to
        List<View> companies = rows(codes, R.id.rcv);
        // The list holds only Demo Studio, and clicking it leaves the same name shown.
        assertEquals(1, companies.size());
        companies.get(0).performClick();
        settle();
        assertEquals("Demo Studio", text(codes, R.id.company_name_tv));
        // saving a code needs the storage permission
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both storage permissions granted, the download saves the code image and shows
        // image_save_success.
        codes.findViewById(R.id.company_download_tv).performClick();
        toast(string(R.string.image_save_success));
    }

    /** The members the manager search shows in its pop-up list. */
    private static List<View> popupRows(Activity transfer) throws Exception {
        // The pop-up is a private field of NewManagerSettingActivity, so it is read by reflection;
        // if the field is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = NewManagerSettingActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(transfer);
        assertTrue(popup.isShowing());
        androidx.recyclerview.widget.RecyclerView list = popup.getContentView().findViewById(R.id.rcv);
        // The list is measured 1080 wide and at most 5000 high, then laid out at its measured
        // height so the RecyclerView creates its rows. Only the children laid out this way are
        // returned, in index order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
