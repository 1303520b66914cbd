/*
 * Drives the login and registration screens of the running app end to end under Robolectric. Each
 * test gets its own AppRun from setUp, which tearDown stops. Every test acts as a person would
 * through the Ui helpers: it types into fields, taps, waits for the expected toast, and takes each
 * newly started screen with Ui.next in the order the app starts them. The server behind AppRun is
 * also read and driven directly, for issued SMS codes, stored rows and ended sessions, so each
 * result is checked on both the device and the server.
 */
package webapp.xinlianpu.com.xinlianpu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.next;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.nothingStarted;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.string;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.tap;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.text;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.toast;
import static webapp.xinlianpu.com.xinlianpu.login.Ui.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.login.ui.ForgetPasswordActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.ModifyPasswordActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.RegisterActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.SelectAreaActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.SetInfoActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.SetPasswordActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.services.ConnectRongService;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/** The login jobs: guide to login, password and SMS-code login, register, forgot and change password, area codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    /**
     * The app and server for the current test; its server field gives the test direct access to
     * the server's store, SMS codes and sessions.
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

    /** Fills the login form and taps the login button. */
    private static void login(Activity login, String account, String password) throws Exception {
        // Both fields are typed before the single tap, so a call with an empty string checks the
        // app's own field checks rather than a server answer; the fields keep their text between
        // calls, so each call overwrites both.
        type(login, R.id.login_et_account, account);
        type(login, R.id.login_et_password, password);
        tap(login, R.id.btnLogin);
    }

    @Test
    public void guideThenPasswordLoginOpensMainAndRemembersThePassword() throws Exception {
        Activity login = AppRun.launchToLogin();
        assertTrue(login instanceof LoginActivity);
        // The four failures go from the app's checks to the server's: an empty account is refused
        // first, then an empty password, and then the server rejects an unknown account and a
        // wrong password, each with its own toast text.
        login(login, "", "alice123");
        toast(string(R.string.login_enter_account));
        login(login, "alice", "");
        toast(string(R.string.login_enter_password));
        login(login, "nobody", "secret1");
        toast("account does not exist");
        login(login, "alice", "wrong123");
        toast("wrong account or password");
        // None of the failed attempts may have queued a screen start, otherwise the next() below
        // would take the wrong screen.
        assertTrue(nothingStarted());

        ((CheckBox) login.findViewById(R.id.checkbox_remember)).setChecked(true);
        // Ticking remember before the successful login is what brings the account and password
        // back after the session ends further down.
        login(login, "alice.chen", "alice123");      // an alias finds the login name
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // A successful login leaves the login state, the user id and the organisation name in the
        // shared preferences.
        assertTrue(SPUtils.share().getBoolean("loginState"));
        assertEquals("u1001", SPUtils.share().getString("userId"));
        assertEquals("Demo Studio", SPUtils.share().getString("orgName"));

        run.server.endSessionsOf("u1001");                 // the session expires on the server
        tap(main, R.id.main_tab_me);                        // the next requests are answered -11
        Thread.sleep(1000);                                 // all of them, before the login screen logs in again
        AppRun.waitFor(() -> true);
        // After the session ends, the app returns to the login screen by itself, and next() takes
        // that start from the queue.
        Activity auto = next();
        assertTrue(auto instanceof LoginActivity);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();   // opened once, not once a call
        assertTrue(again == null || !again.getComponent().getClassName().equals(LoginActivity.class.getName()));
        // Both fields are refilled from the remembered values, and the account is the login name,
        // not the alias used for the first login.
        assertEquals("alice", text(auto, R.id.login_et_account));
        assertEquals("alice123", text(auto, R.id.login_et_password));   // remembered: it logs in by itself
        // getNextStartedActivity removes each queued start as it looks, so the wait skips any
        // other start and succeeds once MainActivity is started with no tap from the test.
        AppRun.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void smsCodeLoginWithAreaCodePicker() throws Exception {
        Activity login = AppRun.launchToLogin();
        // The phone-code login opens as a dialog over the login screen, not as a screen of its
        // own, so its views are found through the latest dialog.
        tap(login, R.id.textLoginByPhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.select_area_ll));

        // The area picker is started for a result, so it is taken from the login screen's result
        // queue with Ui.child instead of next().
        Activity picker = Ui.child(login);
        assertTrue(picker instanceof SelectAreaActivity);
        View list = picker.findViewById(R.id.select_area_idl);
        // The area list fills asynchronously, and a visible +0044 row shows that it has arrived
        // before any search is typed.
        AppRun.waitFor(() -> Ui.rows(Ui.list(list)).stream().anyMatch(r -> Ui.withText(r, "+0044") != null));
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("852", false);
        AppRun.waitFor(() -> true);
        // Searching for 852 leaves exactly one +0852 row and hides +0044, and a query that matches
        // nothing shows tv_no_result.
        assertEquals(1, Ui.rows(Ui.list(list)).stream().filter(r -> Ui.withText(r, "+0852") != null).count());
        assertEquals(0, Ui.rows(Ui.list(list)).stream().filter(r -> Ui.withText(r, "+0044") != null).count());
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("zzz", false);
        AppRun.waitFor(() -> true);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_no_result).getVisibility());
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("0086", false);
        AppRun.waitFor(() -> true);
        // get() throws if no +0086 row is visible, so the search must have narrowed the list to
        // that row.
        View china = Ui.rows(Ui.list(list)).stream().filter(r -> Ui.withText(r, "+0086") != null).findFirst().get();
        tap(china);
        // Picking a row finishes the picker with its result, and Ui.back delivers that result to
        // the login screen, which writes the area into the dialog.
        assertTrue(picker.isFinishing());
        Ui.back(login, picker);
        String area = ((TextView) dialog.findViewById(R.id.select_area_tv)).getText().toString();
        // Only the ending is compared, because the label shows the country name followed by its
        // code.
        assertTrue(area, area.endsWith("China+0086"));

        AppRun.screenshot(picker, "login-area-picker");
        type(dialog, R.id.editTelephone, "13800000001");
        tap(dialog.findViewById(R.id.btnVerify));
        toast(string(R.string.text_verifycode_send_successful));
        String code = run.server.lastSmsCode("13800000001");
        // The server stored the picked +0086 as the international code of the SMS request, which
        // shows that the chosen area reached the request.
        assertEquals("+0086", run.server.store().table("sms").find("telephone", "13800000001").str("interCode"));
        // The typed code always differs from the issued one: if the server issued 000000 the test
        // types 111111, and otherwise it types 000000.
        type(dialog, R.id.editVerifyCode, code.equals("000000") ? "111111" : "000000");
        tap(dialog.findViewById(R.id.btnLoginTel));
        toast("incorrect verification code");
        assertTrue(nothingStarted());
        type(dialog, R.id.editVerifyCode, code);
        tap(dialog.findViewById(R.id.btnLoginTel));
        // The correct code logs in, sets isPhoneLogin and saves the same user id as the password
        // login for this phone.
        assertTrue(next() instanceof MainActivity);
        assertTrue(SPUtils.share().getBoolean("isPhoneLogin"));
        assertEquals("u1001", SPUtils.share().getString("userId"));
    }

    @Test
    public void registerNewPhoneThenLogInWithIt() throws Exception {
        Activity login = AppRun.launchToLogin();
        tap(login, R.id.textRegistNewUser);
        Activity register = next();
        assertTrue(register instanceof RegisterActivity);
        // The register button stays disabled until checkAgree is ticked.
        assertFalse("the usage rules must be accepted first", register.findViewById(R.id.btnRegist).isEnabled());
        AppRun.screenshot(register, "login-register");

        type(register, R.id.editMobile, "13900000009");
        tap(register, R.id.btnGetVerifyCode);
        toast(string(R.string.text_verifycode_send_successful));
        // The code is read from the server, as a person would read it from the SMS.
        String code = run.server.lastSmsCode("13900000009");
        tap(register, R.id.checkAgree);
        assertTrue(register.findViewById(R.id.btnRegist).isEnabled());
        // The same differing-code choice as in the SMS login makes the first attempt fail.
        type(register, R.id.editVerifyCode, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.btnRegist);
        toast("验证码不正确");
        type(register, R.id.editVerifyCode, code);
        Thread.sleep(1100);                           // the button ignores a second tap within a second
        tap(register, R.id.btnRegist);

        Activity password = next();
        assertTrue(password instanceof SetPasswordActivity);
        // Two different passwords are refused with password_not_same, and retyping only the
        // confirmation lets btn_next go on.
        type(password, R.id.editPassword, "newpass1");
        type(password, R.id.editPasswordConfirm, "newpass2");
        tap(password, R.id.btn_next);
        toast(string(R.string.password_not_same));
        type(password, R.id.editPasswordConfirm, "newpass1");
        tap(password, R.id.btn_next);

        Activity info = next();
        assertTrue(info instanceof SetInfoActivity);
        type(info, R.id.name_et, "Dora Xu");
        // Typing part of a team name makes the screen offer matching teams in team_ll; the wait
        // covers that answer, and tapping the offer copies the full name into the field.
        type(info, R.id.team_name_et, "demo");
        AppRun.waitFor(() -> Ui.withText(info.findViewById(R.id.team_ll), "Demo Studio") != null);
        tap(Ui.withText(info.findViewById(R.id.team_ll), "Demo Studio"));
        assertEquals("Demo Studio", text(info, R.id.team_name_et));
        AppRun.screenshot(info, "login-set-info");
        tap(info, R.id.btn_enter);
        // the app connects the IM service after the login; the main screen opens once it is connected
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Robolectric only records started services, so the test builds ConnectRongService from
        // the recorded intent and runs its start command itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ConnectRongService.class, service).create().startCommand(0, 1);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The server's users row for the new phone holds the typed name and resourceId c1001, and
        // its userId is the one saved on the device.
        Store.Row user = run.server.store().table("users").find("telephone", "13900000009");
        assertEquals("Dora Xu", user.str("name"));
        assertEquals("c1001", user.str("resourceId"));
        assertEquals(user.str("userId"), SPUtils.share().getString("userId"));

        Utils.quit(main, true);                       // signing out opens the login screen
        Activity relogin = next();
        // The new phone number serves as the account, together with the password set during
        // registration.
        login(relogin, "13900000009", "newpass1");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Activity login = AppRun.launchToLogin();
        tap(login, R.id.text_forget_pass);
        Activity forget = next();
        assertTrue(forget instanceof ForgetPasswordActivity);
        AppRun.screenshot(forget, "login-forgot-password");
        // Tapping next with no phone number is refused first, with text_input_mobile.
        tap(forget, R.id.btn_next);
        toast(string(R.string.text_input_mobile));
        type(forget, R.id.phone_et, "13800000002");
        tap(forget, R.id.verify_tv);
        toast(string(R.string.text_verifycode_send_successful));
        // The typed code is the one the server issued for this phone.
        type(forget, R.id.code_et, run.server.lastSmsCode("13800000002"));
        tap(forget, R.id.btn_next);

        Activity password = next();
        assertTrue(password instanceof SetPasswordActivity);
        type(password, R.id.editPassword, "bob98765");
        type(password, R.id.editPasswordConfirm, "bob98765");
        tap(password, R.id.btn_next);
        // After the new password is set the app returns to the login screen, where the old
        // password is refused and the new one opens the main screen.
        toast(string(R.string.set_password_successful));
        Activity again = next();
        assertTrue(again instanceof LoginActivity);
        login(again, "bob", "bob12345");
        toast("wrong account or password");
        login(again, "bob", "bob98765");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        Activity main = AppRun.loginAs("carol", "carol123");
        // The me tab is opened with a plain click and a wait, and then the settings row is tapped.
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        tap(main, R.id.linearSetting);
        Activity settings = next();
        tap(settings, R.id.btn_modify_pay_pwd);
        Activity modify = next();
        assertTrue(modify instanceof ModifyPasswordActivity);
        // The form shows the name of the logged-in account.
        assertEquals("carol", text(modify, R.id.tv_name));
        AppRun.screenshot(modify, "login-change-password");
        type(modify, R.id.et_pwd_old, "carol123");
        type(modify, R.id.et_pwd_new, "carol456");
        // The first submit has the right old password but two different new ones, so the mismatch
        // is caught on the device; the next submit has matching new ones but a wrong old password,
        // which the server refuses.
        type(modify, R.id.et_pwd_new_again, "carol457");
        tap(modify, R.id.btn_submit);
        toast(string(R.string.password_not_same));
        type(modify, R.id.et_pwd_old, "notmine1");
        type(modify, R.id.et_pwd_new_again, "carol456");
        tap(modify, R.id.btn_submit);
        toast("the old password is wrong");
        type(modify, R.id.et_pwd_old, "carol123");
        tap(modify, R.id.btn_submit);
        // Only the third submit, with the right old password and matching new ones, succeeds.
        toast(string(R.string.password_modified));

        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        // After the change the login screen starts with an empty password field, and only the new
        // password logs in.
        assertEquals("", text(login, R.id.login_et_password));
        login(login, "carol", "carol123");
        toast("wrong account or password");
        login(login, "carol", "carol456");
        assertTrue(next() instanceof MainActivity);
    }
}
