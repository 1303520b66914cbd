/*
 * Robolectric tests of team creation and joining, certification uploads, virtual-studio
 * settlement, demand publishing, and personal registration up to an unpaid fee, checking both
 * screen text and the server's store. They drive screens through the login.Ui helpers (tap, type,
 * next screen, toast wait), with AppRun starting a fresh server for each test. pickPicture stands
 * in for the gallery: it writes a small PNG and returns it as the pick result, which the screens
 * then show and upload. Native graphics mode gives real bitmaps, so the PNG can be compressed and
 * the screenshots drawn. Repeated commits on one button are spaced more than a second apart.
 */
package webapp.xinlianpu.com.xinlianpu.registve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.next;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.nothingStarted;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.rows;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.string;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.tap;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.text;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.toast;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.type;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.withText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.login.Ui;
import webapp.xinlianpu.com.xinlianpu.login.ui.AuthenPaymentActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MyPublilshDemands;
import webapp.xinlianpu.com.xinlianpu.registve.ui.ApplyJoinTeamActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.AuthorizeActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.CertificationActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.CreateTeamActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.JoinTeamActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.NoticeActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.PersonalRegistActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.PublishDemandsActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.RegistVEActivity;
import webapp.xinlianpu.com.xinlianpu.registve.ui.TeamApplyCheckActivity;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/** The team registration and certification jobs, and the personal registration with its (unpaid) payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistveJobsTest {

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
     * Logs in with the given account and switches the main screen to the me tab, where the team
     * and demand entries are.
     */
    private static Activity meTab(String account, String password) throws Exception {
        Activity main = AppRun.loginAs(account, password);
        tap(main, R.id.main_tab_me);
        return main;
    }

    /** Chooses item `which` of the list dialog on top. */
    private static void chooseItem(int which) throws Exception {
        // Clicking position `which` (used as both position and id) runs the list dialog's item
        // listener, as a user's pick would.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        AppRun.waitFor(() -> true);
    }

    /** Picks a picture from the gallery in the image-source dialog the screen just showed. */
    private static void pickPicture(Activity activity) throws Exception {
        // The image-source dialog's selectPicture starts an ACTION_PICK for a result, which the
        // test answers itself.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectPicture));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The same pick is also taken off the application's started queue, so it is not left
        // behind as the next screen to launch.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A fresh 40x30 blue PNG in the cache directory, named with nanoTime so that several picks
        // in one test get distinct files.
        File png = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's Uri as a successful pick, which the screen then displays and later
        // uploads.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppRun.waitFor(() -> true);
    }

    @Test
    public void createTeamMakesItMyOrganisation() throws Exception {
        Activity main = meTab("bob", "bob12345");
        tap(main, R.id.create_team);
        Activity create = next();
        assertTrue(create instanceof CreateTeamActivity);
        // The form is prefilled with the logged-in user's name.
        assertEquals("Bob Li", text(create, R.id.editUserName));
        // Committing with the other fields empty is refused with the condition error.
        tap(create, R.id.btnCommit);
        toast(string(R.string.text_condition_error));

        type(create, R.id.editTeamName, "Harbour Design");
        type(create, R.id.editSphere, "Industrial design");
        tap(create, R.id.tvScale);
        // Scale item 1 reads back as "11-50 people". The area takes two picks, province then city,
        // shown joined by a space.
        chooseItem(1);
        assertEquals("11-50 people", text(create, R.id.tvScale));
        tap(create, R.id.tvArea);
        chooseItem(2);                                   // Guangdong
        chooseItem(1);                                   // Shenzhen
        assertEquals("Guangdong Shenzhen", text(create, R.id.tvArea));
        AppRun.screenshot(create, "registve-create-team");
        // A team of the first name already exists in the store, so the server refuses it with this
        // toast.
        tap(create, R.id.btnCommit);
        toast("a team of this name already exists");

        type(create, R.id.editTeamName, "Bob Works");
        Thread.sleep(1100);                              // the button ignores a second tap within a second
        tap(create, R.id.btnCommit);
        // A successful commit finishes the screen.
        toast(string(R.string.sb_team_created));
        assertTrue(create.isFinishing());
        Store store = run.server.store();
        // The new team row names the user as manager and carries the chosen city and scale. The
        // user's resourceId switches to the new team's, and a members row links the two.
        Store.Row team = store.table("companies").find("nameCn", "Bob Works");
        assertEquals("u1002", team.str("managerUserId"));
        assertEquals("r440300", team.str("officeCityId"));
        assertEquals("11-50 people", team.str("scale"));
        assertEquals(team.str("resourceId"), store.table("users").find("userId", "u1002").str("resourceId"));
        assertNotNull(store.table("members").find(r -> r.is("userId", "u1002") && r.is("resourceId", team.str("resourceId"))));
    }

    @Test
    public void applicationToJoinIsReviewedByTheManager() throws Exception {
        Activity main = meTab("bob", "bob12345");
        tap(main, R.id.join_team);
        Activity join = next();
        assertTrue(join instanceof JoinTeamActivity);
        EditText search = join.findViewById(R.id.editSearch);
        search.setText("harbour");
        // The search runs on the keyboard's search action rather than on typing, so onEditorAction
        // is called directly.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> rows(join.findViewById(R.id.recyclerView)).size() == 1);
        View row = rows(join.findViewById(R.id.recyclerView)).get(0);
        assertNotNull(withText(row, "Harbour Design"));
        tap(row.findViewById(R.id.apply_tv));
        // Confirming the dialog opens the application form for that team.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        Activity apply = next();
        assertTrue(apply instanceof ApplyJoinTeamActivity);
        assertEquals("Harbour Design", text(apply, R.id.tvTeamName));
        assertEquals("Bob Li", text(apply, R.id.editUserName));
        type(apply, R.id.editRemark, "I design furniture");
        tap(apply, R.id.btnCommit);
        toast(string(R.string.sb_apply_sent));
        // auditStatus 0 marks the application as pending; the manager's acceptance below sets it
        // to 1.
        assertEquals(0, run.server.store().table("teamApplies").find("userId", "u1002").integer("auditStatus"));

        Utils.quit(main, true);                          // carol, the manager of Harbour Design, reviews it
        Activity login = next();
        // Logs in as the reviewing manager on the login screen that quitting started.
        type(login, R.id.login_et_account, "carol");
        type(login, R.id.login_et_password, "carol123");
        tap(login, R.id.btnLogin);
        Activity carol = next();
        TeamApplyCheckActivity.open(carol);              // (nothing in the app opens the review list)
        Activity review = next();
        AppRun.waitFor(() -> rows(review.findViewById(R.id.rcv)).size() == 1);
        View application = rows(review.findViewById(R.id.rcv)).get(0);
        // The review row shows the applicant's name and the team applied to.
        assertEquals("Bob Li", text(review, R.id.apply_name_tv));
        assertNotNull(withText(application, "申请加入Harbour Design"));
        AppRun.screenshot(review, "registve-review");
        // Accepting changes the row's state text, adds a members row linking the applicant to team
        // c1002, and sets auditStatus to 1.
        tap(application.findViewById(R.id.accept_tv));
        AppRun.waitFor(() -> withText(rows(review.findViewById(R.id.rcv)).get(0), "已同意") != null);
        assertNotNull(run.server.store().table("members").find(r -> r.is("userId", "u1002") && r.is("resourceId", "c1002")));
        assertEquals(1, run.server.store().table("teamApplies").find("userId", "u1002").integer("auditStatus"));
    }

    @Test
    public void certificationListsAndPersonalDocumentUpload() throws Exception {
        Activity main = meTab("alice", "alice123");
        CertificationActivity.startCertification(main, 1);  // (nothing in the app opens this screen)
        Activity certification = Ui.child(main);
        ViewGroup pager = certification.findViewById(R.id.viewPager);
        // Waits for both cards, personal and enterprise, to be in the pager before reading the
        // status text.
        AppRun.waitFor(() -> pager.getChildCount() == 2);
        assertEquals(string(R.string.text_get_authorized), text(certification, R.id.textStatus1));
        tap(pager.getChildAt(0).findViewById(R.id.rela1));                       // the personal card

        AppRun.screenshot(certification, "registve-certification");
        Activity authorize = Ui.child(certification);
        assertTrue(authorize instanceof AuthorizeActivity);
        // Committing with no picture is refused with text_upload_pic.
        tap(authorize, R.id.btnCommit);
        toast(string(R.string.text_upload_pic));
        RecyclerView pictures = authorize.findViewById(R.id.rcv);
        tap(rows(pictures).get(0).findViewById(R.id.textAdd));   // the "add" slot
        pickPicture(authorize);
        // One picked picture plus the add slot gives two rows.
        assertEquals(2, rows(pictures).size());
        AppRun.screenshot(authorize, "registve-authorize");
        // Waits more than a second after the last commit tap, the spacing the create-team test
        // keeps for the same kind of button.
        Thread.sleep(1100);
        tap(authorize, R.id.btnCommit);
        toast(string(R.string.text_commit_success));
        // The personal attestation is stored with type 0, and its attachments refer to the
        // uploaded file under files/.
        Store.Row attest = run.server.store().table("personalAttests").find("userId", "u1001");
        assertEquals(0, attest.integer("type"));
        assertTrue(attest.str("attachments").contains("files/"));
        // Hands the authorize screen's result back to the certification screen.
        Ui.back(certification, authorize);
    }

    @Test
    public void applyToSettleAVirtualStudio() throws Exception {
        Activity main = meTab("alice", "alice123");
        CertificationActivity.startCertification(main, 1);
        Activity certification = Ui.child(main);
        ViewGroup pager = certification.findViewById(R.id.viewPager);
        AppRun.waitFor(() -> pager.getChildCount() == 2);
        View enterprise = pager.getChildAt(1);
        assertNotNull(withText(enterprise, string(R.string.text_virturl_enterprise)));
        tap(enterprise.findViewById(R.id.rela2));                                // the virtual studio card
        Activity studio = Ui.child(certification);
        assertTrue(studio instanceof RegistVEActivity);
        // Waits for the city spinner's items to load before the form is filled in.
        AppRun.waitFor(() -> ((android.widget.Spinner) studio.findViewById(R.id.spinnerCity)).getCount() > 0);

        // The agreement link opens NoticeActivity showing the studio notice title.
        tap(studio, R.id.textProtocal);
        Activity agreement = next();
        assertTrue(agreement instanceof NoticeActivity);
        assertNotNull(withText(agreement.findViewById(R.id.parentView), string(R.string.notice_ve_title)));

        type(studio, R.id.editStudioName, "Alice Studio");
        type(studio, R.id.editBusinessContent, "Brand design");
        type(studio, R.id.editDetailAddress, "1 Harbour Road");
        type(studio, R.id.editApplyerName, "Alice Chen");
        type(studio, R.id.editIdNum, "12345");
        type(studio, R.id.editEmail, "alice@example.com");
        type(studio, R.id.editTelephone, "13800000001");
        tap(studio, R.id.btnCommit);
        toast(string(R.string.text_condition_error));             // no industry and service chosen yet

        // Industry and service use the same three-level popup. A pick at each level loads the next
        // level, and confirm writes the chosen chain into the list's first row, e.g. "Information
        // technology Software (Enterprise software)".
        for (int list : new int[]{R.id.recyclerIndustryInfo, R.id.recyclerServerInfo}) {
            tap(rows(studio.findViewById(list)).get(0).findViewById(R.id.relaSelectIndustry));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = popup.getContentView();
            tap(rows(content.findViewById(R.id.grandRecycler)).get(0).findViewById(R.id.check));
            AppRun.waitFor(() -> rows(content.findViewById(R.id.parentRecycler)).size() > 0);
            tap(rows(content.findViewById(R.id.parentRecycler)).get(0).findViewById(R.id.check));
            AppRun.waitFor(() -> rows(content.findViewById(R.id.childRecycler)).size() > 0);
            tap(rows(content.findViewById(R.id.childRecycler)).get(0).findViewById(R.id.check));
            tap(content.findViewById(R.id.txtConfirm));
        }
        assertNotNull(withText(studio.findViewById(R.id.recyclerIndustryInfo),
                "Information technology Software (Enterprise software)"));
        AppRun.screenshot(studio, "registve-studio");
        Thread.sleep(1100);
        tap(studio, R.id.btnCommit);
        // The five-digit ID number is refused with text_idnumber_error. The 18-character one
        // passes that check, and the form then asks for a photo.
        toast(string(R.string.text_idnumber_error));
        type(studio, R.id.editIdNum, "110101199003071234");
        Thread.sleep(1100);
        tap(studio, R.id.btnCommit);
        toast(string(R.string.text_upload_pic));
        tap(studio, R.id.imgPhoto);
        pickPicture(studio);
        tap(studio, R.id.btnCommit);
        // A CheckDialog confirms the submission, and its OK button leaves RESULT_OK on the studio
        // screen.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        tap(done.findViewById(R.id.tv_dialog_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(studio).getResultCode());
        // The stored studio names the user as creator, holds idType "1", and carries the chosen
        // industry and service ids and the uploaded photo.
        Store.Row row = run.server.store().table("studios").find("nameCn", "Alice Studio");
        assertEquals("u1001", row.str("createUser"));
        assertEquals("1", row.str("idType"));
        assertEquals("r110000", row.str("officeProvinceId"));
        assertTrue(row.str("spherelink").contains("i111"));
        assertTrue(row.str("serviceCategory").contains("s111"));
        assertTrue(row.str("attachment").contains("files/"));
    }

    @Test
    public void publishedPersonalDemandAppearsInMyDemands() throws Exception {
        Activity main = meTab("alice", "alice123");
        tap(main, R.id.linearDemandsPublish);
        Activity publish = next();
        assertTrue(publish instanceof PublishDemandsActivity);
        tap(publish, R.id.btnCommit);
        // Title and content are checked first; only once they are filled is a picture asked for.
        toast(string(R.string.text_condition_error));
        type(publish, R.id.publishTitle, "Need a logo");
        type(publish, R.id.publishContent, "A logo for our tea shop");
        Thread.sleep(1100);
        tap(publish, R.id.btnCommit);
        toast(string(R.string.text_upload_pic));
        tap(publish, R.id.textAdd);
        pickPicture(publish);
        // The picked image is shown in imgPic before the commit.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.imgPic).getVisibility());
        tap(publish, R.id.btnCommit);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        tap(done.findViewById(R.id.tv_dialog_ok));
        // OK in the CheckDialog finishes the publish screen, and the demand's pictureUrl points at
        // the upload.
        assertTrue(publish.isFinishing());
        assertTrue(run.server.store().table("demands").find("title", "Need a logo").str("pictureUrl").contains("files/"));

        tap(main, R.id.linearMyDemands);
        Activity mine = next();
        AppRun.screenshot(mine, "registve-my-demands");
        assertTrue(mine instanceof MyPublilshDemands);
        // Accepts the title found either anywhere in the list or inside one of its rows.
        AppRun.waitFor(() -> withText(mine.findViewById(R.id.recyclerMyDemands), "Need a logo") != null
                || rows(mine.findViewById(R.id.recyclerMyDemands)).stream().anyMatch(r -> withText(r, "Need a logo") != null));
    }

    @Test
    public void personalRegistrationGoesNoFurtherThanTheUnpaidFee() throws Exception {
        Activity login = AppRun.launchToLogin();
        // Verifying a number nobody has registered through the forgotten-password flow leads to
        // personal registration.
        tap(login, R.id.text_forget_pass);
        Activity forget = next();
        type(forget, R.id.phone_et, "13700000005");
        tap(forget, R.id.verify_tv);
        toast(string(R.string.text_verifycode_send_successful));
        type(forget, R.id.code_et, run.server.lastSmsCode("13700000005"));
        tap(forget, R.id.btn_next);
        Activity regist = next();                           // a number nobody registered: registration
        assertTrue(regist instanceof PersonalRegistActivity);

        tap(regist, R.id.textClientRules);
        Activity rules = next();
        assertTrue(rules instanceof NoticeActivity);
        assertNotNull(withText(rules.findViewById(R.id.parentView), string(R.string.notice_terms_title)));

        type(regist, R.id.editNickName, "Evan Ma");
        type(regist, R.id.editMobile, "13700000005");
        type(regist, R.id.editPassword, "evan1234");
        tap(regist, R.id.btnRegist);
        // Without a verification code the form counts as incomplete.
        toast(string(R.string.text_info_uncomplete));
        tap(regist, R.id.btnGetVerifyCode);
        toast(string(R.string.text_verifycode_send_successful));
        type(regist, R.id.editVerifyCode, run.server.lastSmsCode("13700000005"));
        Thread.sleep(1100);
        tap(regist, R.id.btnRegist);

        // Registration opens the payment screen carrying the entered name and phone; no user
        // record exists yet.
        Activity pay = next();
        assertTrue(pay instanceof AuthenPaymentActivity);
        assertEquals("Evan Ma", text(pay, R.id.tvName));
        assertEquals("13700000005", text(pay, R.id.tvPhone));
        tap(pay, R.id.textPay);
        // Paying with no method chosen is refused with select_pay_way.
        toast(string(R.string.select_pay_way));
        Store.Table orders = run.server.store().table("orders");
        int before = orders.size();
        tap(pay, R.id.imgWxPay);
        tap(pay, R.id.textPay);
        // Choosing the first method adds exactly one order, at index `before`, stored with payType
        // "wechat" and state "unpaid".
        AppRun.waitFor(() -> orders.size() == before + 1);
        Store.Row wechat = orders.all().get(before);
        assertEquals("wechat", wechat.str("payType"));
        assertEquals("unpaid", wechat.str("state"));
        AppRun.screenshot(pay, "registve-payment");
        tap(pay, R.id.imgAliPay);
        tap(pay, R.id.textPay);
        toast("Payment not completed");                     // billing answers unpaid
        // The order found by phone has payType "alipay" and is still unpaid.
        Store.Row order = run.server.store().table("orders").find("telephone", "13700000005");
        assertEquals("unpaid", order.str("state"));
        assertEquals("alipay", order.str("payType"));
        // With the fee unpaid no screen is started, no user row is created, and the payment screen
        // stays open.
        assertTrue(nothingStarted());
        assertNull(run.server.store().table("users").find("telephone", "13700000005"));
        assertTrue(!pay.isFinishing());
    }
}
