/*
 * Checks the settings screen of the me tab against the running app and its server: changing the
 * password, switching the language, the contact and service entries, cancelling the account and
 * logging out. The settings helper logs in as alice and opens SettingsActivity, and login fills
 * and submits the form on a given LoginActivity. setUp records the default Locale before AppRun
 * starts, and tearDown restores it after stopping, because the language test changes the
 * process-wide default.
 */
package webapp.xinlianpu.com.xinlianpu.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.account.MeSteps.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.ModifyPasswordActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.ChooseLanguageActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.LogoutAccountActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyGroupActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.SettingsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

/** The settings screen of the me tab: password, language, service entries, cancelling the account, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private AppRun run;
    /**
     * Default locale from before the test; the language switch sets Locale.getDefault() to en,
     * which would otherwise carry into later tests.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
        Locale.setDefault(locale);
    }

    private Activity settings() throws Exception {
        Activity settings = open(meView(meTab("alice", "alice123")), R.id.linearSetting);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    /**
     * Always logs in as alice, so callers vary only the password.
     */
    private void login(Activity login, String password) {
        type(login, R.id.login_et_account, "alice");
        type(login, R.id.login_et_password, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Activity modify = open(settings(), R.id.btn_modify_pay_pwd);
        assertTrue(modify instanceof ModifyPasswordActivity);
        // Checks run in order: the mismatched repeat gives password_not_same first, and once it
        // matches, the wrong old password gets the server's message.
        type(modify, R.id.et_pwd_old, "wrong999");
        type(modify, R.id.et_pwd_new, "newpass99");
        type(modify, R.id.et_pwd_new_again, "newpass98");
        modify.findViewById(R.id.btn_submit).performClick();
        toast(string(R.string.password_not_same));
        type(modify, R.id.et_pwd_new_again, "newpass99");
        modify.findViewById(R.id.btn_submit).performClick();
        toast("the old password is wrong");

        type(modify, R.id.et_pwd_old, "alice123");
        // A successful change leads to LoginActivity with the password_modified toast.
        modify.findViewById(R.id.btn_submit).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertEquals(string(R.string.password_modified), ShadowToast.getTextOfLatestToast());

        // The old password is now refused and the new one reaches MainActivity.
        login(login, "alice123");
        toast("wrong account or password");
        login(login, "newpass99");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void switchingTheLanguageRestartsTheMainScreenInIt() throws Exception {
        Activity settings = settings();
        // With no choice saved, the current language reads Follow system.
        assertEquals("Follow system", text(settings, R.id.current_language));
        Activity choose = open(settings, R.id.layout_multi_language);
        assertTrue(choose instanceof ChooseLanguageActivity);
        choose.findViewById(R.id.rbEnglish).performClick();
        clickText(choose, string(R.string.save));

        // Saving restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK and sets the default locale
        // to en at once; the restart intent is started by hand because Robolectric only records
        // it.
        Intent restart = nextIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("en", Locale.getDefault().getLanguage());
        Activity main = AppRun.startIntent(restart);
        settle();
        assertEquals("en", LocalLanguageUtils.getLanguageType(main));
        // the home tab's own translation and the organisation badges follow the language
        assertEquals("EFS", text(main, R.id.drag_float));
        main.findViewById(R.id.main_tab_me).performClick();
        settle();
        Activity groups = open(meView(main), R.id.linearMyGroup);
        assertTrue(groups instanceof MyGroupActivity);
        // The badge is compared by the resource it was created from; the English variant
        // icon_enterprise_authed_en shows the language reached this screen.
        ImageView badge = groups.findViewById(R.id.textAuthState);
        assertEquals(R.drawable.icon_enterprise_authed_en, shadowOf(badge.getDrawable()).getCreatedFromResId());

        // and back to Chinese; saving without a change keeps the language shown
        Activity again = open(open(meView(main), R.id.linearSetting), R.id.layout_multi_language);
        // Choosing Simplified Chinese and saving restarts main in zh.
        again.findViewById(R.id.rbSimpleChinese).performClick();
        clickText(again, string(R.string.save));
        assertEquals("zh", LocalLanguageUtils.getLanguageType(AppRun.startIntent(nextIntent())));
        settle();
        // Saving without a change still starts an intent, which nextIntent consumes, and the
        // language stays zh.
        Activity unchanged = open(open(meView(main), R.id.linearSetting), R.id.layout_multi_language);
        clickText(unchanged, string(R.string.save));
        nextIntent();
        assertEquals("zh", LocalLanguageUtils.getLanguageType(unchanged));
    }

    @Test
    public void servicePhoneChatAndAgreementPages() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.btn_contact_us).performClick();
        // The first dial attempt lacks CALL_PHONE, so the app starts the system permission request
        // instead of a call.
        clickInDialog(R.id.tv_dialog_ok);
        settle();
        // no call without the phone permission: it is asked for first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Thread.sleep(1100);
        settings.findViewById(R.id.btn_contact_us).performClick();
        clickInDialog(R.id.tv_dialog_ok);
        // With the permission granted, the same steps place an ACTION_CALL to tel:13800000000.
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800000000"), call.getData());

        settings.findViewById(R.id.btn_customer_service).performClick();
        // Customer service opens a conversation URI, not an activity class.
        Uri chat = nextIntent().getData();
        assertEquals("/conversation/customer_service", chat.getPath());

        settings.findViewById(R.id.service_tv).performClick();
        Intent agreement = nextIntent();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // Agreement and privacy both open WebViewActivity; only the end of WEB_URL is checked.
        assertTrue(agreement.getStringExtra(WebViewActivity.WEB_URL).endsWith("agreement.html"));
        settings.findViewById(R.id.btn_privacy_agreement).performClick();
        assertTrue(nextIntent().getStringExtra(WebViewActivity.WEB_URL).endsWith("privacy.html"));
    }

    @Test
    public void cancelledAccountReturnsToLoginAndCannotLogIn() throws Exception {
        Activity cancel = open(settings(), R.id.btn_logout_account);
        assertTrue(cancel instanceof LogoutAccountActivity);
        // Confirming the dialog cancels the account: the app returns to login, the server sets
        // userState to -1, and the same password is then refused.
        cancel.findViewById(R.id.btnCommit).performClick();
        clickInDialog(R.id.dialog_confirm);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertEquals("-1", run.server.store().table("users").find("userId", "u1001").str("userState"));
        login(login, "alice123");
        toast("this account has been cancelled");
    }

    @Test
    public void logOutReturnsToLoginAndARestartStaysLoggedOut() throws Exception {
        Activity settings = settings();
        // Logging out opens login, finishes settings and clears loginState.
        settings.findViewById(R.id.setting_logout).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertFalse(SPUtils.share().getBoolean("loginState"));

        // A cold start through the package's launch intent also lands on LoginActivity.
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppRun.startIntent(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(next() instanceof LoginActivity);
    }
}
