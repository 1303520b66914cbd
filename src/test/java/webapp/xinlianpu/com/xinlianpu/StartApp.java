/*
 * Drives one full app start under Robolectric with native graphics, so the saved screenshots are
 * drawn rather than blank. setUp starts a fresh AppRun and tearDown stops it. The test resolves
 * the package's launcher intent, builds each screen that the previous one starts with
 * AppRun.startNext, checks its type and saves a PNG of it. The order matters: the guide must be
 * passed before login is queued, and the login click must have queued the main screen before
 * startNext builds it.
 */
package webapp.xinlianpu.com.xinlianpu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import webapp.xinlianpu.com.xinlianpu.login.ui.GuideActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;

/**
 * The README's start command (not part of the test suite): the host's part of a start under Robolectric.
 * Starts the stand-in server, launches the manifest's launcher activity, follows the screens it opens
 * (guide slides, login, and with the seeded user's login the main screen) and saves a PNG of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Holds the server and app state for one test; it is created before the test and stopped after
     * it.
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
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Whichever activity the manifest marks as launcher is started, so the test follows the
        // real entry point instead of naming a screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppRun.startIntent(launch);

        Activity guide = AppRun.startNext();
        assertTrue(guide instanceof GuideActivity);
        AppRun.screenshot(guide, "1-guide");
        ((GuideActivity) guide).callSlidingLast();   // swiping past the last slide

        Activity login = AppRun.startNext();
        assertTrue(login instanceof LoginActivity);
        AppRun.screenshot(login, "2-login");

        ((EditText) login.findViewById(R.id.login_et_account)).setText("alice");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("alice123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login answer arrives asynchronously, so wait until an activity start has been
        // queued; startNext called earlier would find nothing to build.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = AppRun.startNext();
        assertTrue(main instanceof MainActivity);
        // The condition holds at once, so the call serves only what waitFor does before it checks,
        // which lets the main screen settle before its screenshot.
        AppRun.waitFor(() -> true);
        AppRun.screenshot(main, "3-main");
    }
}
