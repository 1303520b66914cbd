/*
 * Test helper for the app's Robolectric tests. start() brings up a StandInServer and resets static
 * state that the app and its libraries carry between tests in the same JVM; stop() shuts the
 * server down. The static helpers drive the app as a user would. waitFor pumps the main looper
 * while answers arrive on other threads. touch, startIntent and startNext move from screen to
 * screen, and launchToLogin and loginAs chain them into the usual start of a test. screenshot
 * saves what a screen shows.
 */
package webapp.xinlianpu.com.xinlianpu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.StandInServer;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.login.ui.GuideActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;

/** Does the host's part for a run: the stand-in server on this machine, the app's base addresses pointed at it. */
public final class AppRun {

    /**
     * Public so a test can reach the server its app talks to; stop() shuts it down.
     */
    public final StandInServer server;

    private AppRun(StandInServer server) {
        this.server = server;
    }

    /** Starts a fresh stand-in server (seed data) and points every base address of HttpUtils at it. */
    public static AppRun start() throws Exception {
        // Robolectric's native graphics load where first used: here, on the main thread. Loaded first on a
        // background thread (a decoder's, an upload's) they aborted the JVM now and then ("Class not found:
        // java/nio/FloatBuffer").
        new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).drawColor(Color.WHITE);
        // Port 0 is passed, and the real port is read back from the server below rather than
        // assumed.
        StandInServer server = new StandInServer().start(0);
        String url = server.url();
        HttpUtils.API_ZG = url;
        HttpUtils.API_HOME = url;
        HttpUtils.API_HOME_JLP = url;
        HttpUtils.API_DAN = url;
        HttpUtils.JPUSH_URL = url;
        HttpUtils.API_COORPERATION = url;
        // AVATAR_IP gets the URL minus its last character, so a trailing slash is dropped.
        HttpUtils.AVATAR_IP = url.substring(0, url.length() - 1);
        HttpUtils.WEBSOCKET_URL = "ws://127.0.0.1:" + server.port() + "/websocket";
        // HttpUtils keeps the service it built for the last base address: a new run builds a new one
        Field instance = HttpUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // set(null, ...) works because the field is static and needs no receiver.
        instance.set(null, null);
        // SPUtils and MultiLanguageUtil keep the first test's application in static fields, and the
        // friend id set is static too: a run starts with this application's, as on a first run
        for (Class<?> type : new Class<?>[]{SPUtils.class, MultiLanguageUtil.class}) {
            Field kept = type.getDeclaredField("instance");
            kept.setAccessible(true);
            kept.set(null, null);
        }
        // The application of the current test is handed to MultiLanguageUtil only after its kept
        // instance has been cleared.
        MultiLanguageUtil.init(RuntimeEnvironment.getApplication());
        UserConstant.FRIENDSET.clear();
        // ButterKnife turns clicks back on with a message the last test's looper may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // DebouncingOnClickListener ignores clicks while enabled is false, so without this the
        // first click of a test could be lost.
        enabled.set(null, true);
        // FileProvider keeps the roots it read first, the directories of the first test (each has its own)
        ((java.util.Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // screens of earlier tests are never destroyed and stay registered with the default EventBus, where
        // they would still answer this test's events
        EventBus bus = EventBus.getDefault();
        // The keys are copied into an ArrayList because unregister changes the map while it is
        // walked; iterating it directly would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
            boolean screen = subscriber instanceof Activity || subscriber instanceof Fragment;
            // Besides activities and fragments, an object declaring a field of an Activity type
            // counts as a screen. getDeclaredFields sees only the subscriber's own class, not
            // inherited fields.
            for (Field f : subscriber.getClass().getDeclaredFields()) {
                screen |= Activity.class.isAssignableFrom(f.getType());
            }
            // Every other subscriber stays registered.
            if (screen) {
                bus.unregister(subscriber);
            }
        }
        return new AppRun(server);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A deadline of 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs every task due on the main looper, so callbacks posted from network
            // threads run here on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds on the last pass
            // still succeeds. Otherwise the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short pause gives the other threads time to answer.
            Thread.sleep(20);
        }
    }

    /** A finger's tap on the middle of the view: the window hands it to whichever view takes touches there. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates of the centre: a 200 x 100 view at (40, 300) is tapped at
        // (140, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root rather than the view lets normal hit testing choose the
        // receiver, so a view lying on top takes the tap. Up follows down by 50 ms of event time,
        // at the same point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts performClick after ACTION_UP, so the looper must run before the click takes
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the last startActivity named, as Android would start it. */
    public static Activity startNext() {
        // getNextStartedActivity removes the intent from the queue, so each call moves on to the
        // next started screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return startIntent(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity startIntent(Intent intent) {
        try {
            // The intent must name a component, because the activity class is loaded by that name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // setup() runs create, start, post-create, resume and visible, so the screen is shown
            // as on a device.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** Starts the app from the manifest's launcher on a first run and swipes past the guide: returns the login screen. */
    public static Activity launchToLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // The screen started here is expected to start the guide at once, which startNext then
        // builds.
        startIntent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity guide = startNext();
        ((GuideActivity) guide).callSlidingLast();
        return startNext();
    }

    /** From the launcher, logs in on the login screen with an account and password: returns the main screen. */
    public static Activity loginAs(String account, String password) throws Exception {
        Activity login = launchToLogin();
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        // performClick runs the button's handler directly, without a touch.
        login.findViewById(R.id.btnLogin).performClick();
        // The login request is answered on another thread. Peeking leaves the intent queued for
        // startNext.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = startNext();
        // A condition that is already true pumps the main looper exactly once, so work the main
        // screen posted while starting runs before it is returned.
        waitFor(() -> true);
        return main;
    }

    /** Saves a PNG of the activity's window under target/screenshots/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0, which createBitmap rejects, so it becomes a 1 x 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
