/*
 * Drives the me tab of the running app under Robolectric with native graphics, and checks both
 * what the screens show and what the server stored. Each test logs in through the static MeSteps
 * helpers and walks from the main activity into the profile, notification, phone-change or
 * certification screens. It then compares view texts with rows read back through run. A fresh
 * AppRun is started before and stopped after every test, so a new name, phone or certification
 * state made in one test never reaches the next. The private viewOfType search finds the first
 * matching view inside a dialog's window.
 */
package webapp.xinlianpu.com.xinlianpu.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.account.MeSteps.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ModifyTelephoneActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyHomePageActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.NotificationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.NotificationDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PersonalAuthNewActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/** The me tab itself: profile and avatar, QR codes, notifications, the phone number, real-name certification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    /**
     * Created anew for each test; tests read SMS codes from its server and stored rows through
     * row(run, ...).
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

    @Test
    public void profileAvatarNameAndQrCodes() throws Exception {
        Activity main = meTab("alice", "alice123");
        assertEquals("Alice Chen", meText(main, R.id.textName));
        assertEquals("Demo Studio", meText(main, R.id.textCompany));
        assertEquals("(未实名)", meText(main, R.id.textCertificateState));
        AppRun.screenshot(main, "me-tab");

        meView(main).findViewById(R.id.ivErweima).performClick();
        assertEquals(PosterPageActivity.class.getName(), nextIntent().getComponent().getClassName());

        Activity profile = open(meView(main), R.id.imageAvatar);
        assertTrue(profile instanceof MyHomePageActivity);
        assertEquals("13800000001", text(profile, R.id.tvPhone));
        profile.findViewById(R.id.linearAvatar).performClick();
        pickPicture(profile, "avatar.png");
        // The avatar upload completes asynchronously, so the test waits until a non-empty portrait
        // path is saved before comparing it with the server row.
        waitFor(() -> !SPUtils.share().getString("portraitUrl").isEmpty());
        String avatar = row(run, "users", "userId", "u1001").str("portraitUrl");
        // The server row keeps a path under /files/ and the locally saved value ends with that
        // same path, so both are checked against one string; the path is the failure message.
        assertTrue(avatar, avatar.startsWith("/files/") && SPUtils.share().getString("portraitUrl").endsWith(avatar));

        profile.findViewById(R.id.linearName).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) viewOfType(rename.getWindow().getDecorView(), EditText.class)).setText("Alice C.");
        // Confirming the rename dialog after setting its EditText sends the new name; the profile
        // label updates later, hence the wait before the row check.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Alice C.".equals(text(profile, R.id.tvName)));
        assertEquals("Alice C.", row(run, "users", "userId", "u1001").str("name"));

        profile.findViewById(R.id.linearPersonalQRcode).performClick();
        // the dialog shows the code as a picture
        assertNotNull(viewOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class));
        ShadowDialog.getLatestDialog().dismiss();

        // The profile reports RESULT_OK; after going back, the me tab shows the renamed user.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        back(main, profile);
        assertEquals("Alice C.", meText(main, R.id.textName));
    }

    @Test
    public void notificationsAndTheirDetail() throws Exception {
        Activity list = open(meView(meTab("alice", "alice123")), R.id.linearNotification);
        assertTrue(list instanceof NotificationActivity);
        List<android.view.View> rows = rows(list, R.id.mRecyclerView);
        // The list holds exactly two rows; row 1 is the invitation whose detail screen is checked
        // below.
        assertEquals(2, rows.size());
        // newest first
        assertTrue(texts(rows.get(0)).contains("Bob Li asked to see the shared project files."));
        rows.get(1).performClick();
        Activity detail = next();
        assertTrue(detail instanceof NotificationDetailActivity);
        assertEquals("Harbour Design invites Demo Studio to the spring design fair.", text(detail, R.id.tvContent));
        assertEquals("Harbour Design", text(detail, R.id.tvCreateUser));
        // The chat button starts an intent identified by its URI path and targetId query, here the
        // private conversation with the invitation's sender u1003, rather than an activity class.
        detail.findViewById(R.id.btnChat).performClick();
        Intent chat = nextIntent();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("u1003", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenTheNewOne() throws Exception {
        Activity profile = open(meView(meTab("alice", "alice123")), R.id.imageAvatar);
        Activity change = open(profile, R.id.linearPhone);
        assertTrue(change instanceof ModifyTelephoneActivity);
        // the current number gets its code at once
        waitFor(() -> run.server.lastSmsCode("13800000001") != null);
        // The code comes from the server's record of the last SMS sent to that number, so no fixed
        // value is needed.
        type(change, R.id.editVerifyCode, run.server.lastSmsCode("13800000001"));
        change.findViewById(R.id.tvNext).performClick();
        settle();

        // Second step: the new number and its password, then a code sent to the new number.
        type(change, R.id.editNewTel, "13900000009");
        type(change, R.id.editNewpassword, "phone123");
        change.findViewById(R.id.tvGetVerifyCode).performClick();
        waitFor(() -> run.server.lastSmsCode("13900000009") != null);
        // a wrong code is refused by the server and nothing changes
        type(change, R.id.editVerifyCode, "000000".equals(run.server.lastSmsCode("13900000009")) ? "111111" : "000000");
        // The code typed just above is chosen to differ from the real one: if the server sent
        // 000000 the test types 111111, otherwise 000000.
        change.findViewById(R.id.tvConfirm).performClick();
        toast("please verify 13900000009 with an SMS code first");
        // The refusal leaves the stored telephone at the old number.
        assertEquals("13800000001", row(run, "users", "userId", "u1001").str("telephone"));

        type(change, R.id.editVerifyCode, run.server.lastSmsCode("13900000009"));
        Thread.sleep(1100);
        change.findViewById(R.id.tvConfirm).performClick();
        // Success finishes the activity with RESULT_OK and saves the new number in SPUtils under
        // userPhone, which the profile shows after going back.
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13900000009", SPUtils.share().getString("userPhone"));
        back(profile, change);
        assertEquals("13900000009", text(profile, R.id.tvPhone));

        // the new number and password log in
        Activity login = AppRun.startIntent(new Intent(change, LoginActivity.class));
        type(login, R.id.login_et_account, "13900000009");
        type(login, R.id.login_et_password, "phone123");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void personalCertificationWithTwoIdPhotosIsUnderReview() throws Exception {
        Activity main = meTab("alice", "alice123");
        Activity profile = open(meView(main), R.id.imageAvatar);
        // Before any submission the profile shows the sb_not_verified text.
        assertEquals(string(R.string.sb_not_verified), text(profile, R.id.tvAuthState));
        Activity auth = open(profile, R.id.linearState);
        assertTrue(auth instanceof PersonalAuthNewActivity);
        type(auth, R.id.editName, "Alice Chen");
        type(auth, R.id.editCardNum, "110101199202020011");
        auth.findViewById(R.id.imageFront).performClick();
        pickPicture(auth, "front.png");
        // one side only is refused
        auth.findViewById(R.id.textCommit).performClick();
        toast(string(R.string.upload_licence_pic));

        auth.findViewById(R.id.imageCardBack).performClick();
        pickPicture(auth, "back.png");
        Thread.sleep(1100);
        auth.findViewById(R.id.textCommit).performClick();
        waitFor(auth::isFinishing);
        // Once both photos are picked, the realNameAuths row for u1001 holds state 2, and the
        // profile then shows sb_verifying.
        assertEquals(2, row(run, "realNameAuths", "userId", "u1001").integer("state"));
        back(profile, auth);
        assertEquals(string(R.string.sb_verifying), text(profile, R.id.tvAuthState));
        back(main, profile);
        // the me tab shows it when it is shown again
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_me).performClick();
        waitFor(() -> "(审核中)".equals(meText(main, R.id.textCertificateState)));
    }

    /**
     * Depth-first pre-order search: the root itself is returned first if it is an instance of
     * type, then each child subtree in index order, and null when nothing matches. An ImageView
     * matches only while its drawable is a BitmapDrawable, so images drawn by any other drawable
     * are passed over and the QR picture is found.
     */
    private static android.view.View viewOfType(android.view.View root, Class<?> type) {
        if (type.isInstance(root) && (!(root instanceof ImageView)
                || ((ImageView) root).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
