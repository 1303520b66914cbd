/*
 * Helpers that act like a person on the matrix screens under Robolectric. find walks the view tree
 * depth-first for a shown text; tap, rowWith and longPress climb from that text to the view that
 * handles the action, and tap and longPress then idle the main looper. next builds each activity
 * the app started from its recorded intent and keeps its ActivityController in CONTROLLERS, so a
 * later next can pause the caller and back can pause and resume a screen. start clears that map,
 * so each test must begin through it.
 */
package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectMatrixActivity;

/** What a person does on the matrix screens: find a text, tap it or its row, pick a date. */
final class Ui {

    private Ui() {
    }

    /** A fresh stand-in server, as on a first run. */
    static AppRun start() throws Exception {
        // Drops the controllers of an earlier test's screens so the map holds only this run's
        // activities.
        CONTROLLERS.clear();
        return AppRun.start();
    }

    /** Waits for the text of a view, failing with what it shows. */
    static void waitForText(View root, int id, String text) throws Exception {
        try {
            AppRun.waitFor(() -> text(root, id).equals(text));
        } catch (AssertionError e) {
            // The view is read again after the wait has failed, so the message shows what the
            // screen ended with.
            throw new AssertionError("expected \"" + text + "\" but shows \"" + text(root, id) + "\"");
        }
    }

    /** From the main screen: the matrix tab, which opens the project matrix after 1 s. */
    static ProjectMatrixActivity openMatrix(Activity main) throws Exception {
        main.findViewById(R.id.main_tab_matrix).performClick();
        // Advances the main looper clock by 1100 ms, past the 1 s delay, so the delayed start of
        // the project matrix has been posted and recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // With from null nothing is paused; the main screen is not in the map in any case.
        ProjectMatrixActivity matrix = (ProjectMatrixActivity) start(null);
        AppRun.waitFor(() -> true);
        return matrix;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type the manager holds; instead of returning null, it
        // fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown view whose text is, or starts with, the text; null when none. */
    static TextView find(View root, String text) {
        // Matches by prefix, so "Bob" finds "Bob Li". isShown is false when the view or any parent
        // is hidden, so texts on hidden tabs or pages are skipped; the first match in child order
        // wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text, or the nearest view around it that reacts to taps. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Climbs to the nearest ancestor with a click listener; if none has one, the search stops
        // at the top view and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted, such as starting a screen, before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The nearest view around the text that holds a view of the id (e.g. the row with its checkbox). */
    static View rowWith(View root, String text, int id) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Climbs until the view holds the id, so the row containing both the text and, for
        // example, its checkbox is returned.
        while (view.findViewById(id) == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Long-presses the row showing the text. */
    static void longPress(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day in the date picker that is open, days from today (negative: earlier). */
    static void pickDay(int days) {
        // Assumes the latest dialog is a date picker; any other dialog fails the cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar rolls over months and years, so on January 30, adding 3 days gives February 2.
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the value passes
        // straight through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only activities built by start are here; back does nothing for screens missing from the map.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** The activity the app started last, built as Android would; the caller's screen pauses. */
    static Activity next(Activity from) {
        return start(from);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each start is built only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        if (from != null && CONTROLLERS.containsKey(from)) {
            // The caller pauses before the new screen is built and resumed.
            CONTROLLERS.get(from).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume, so the screen has loaded its views when
            // returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back on a screen: it resumes (and reloads where it does so). */
    static void back(Activity to) throws Exception {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(to);
        // Pausing and then resuming fires onResume, where a screen may reload its data; finishing
        // screens are skipped.
        if (controller != null && !to.isFinishing()) {
            controller.pause().resume();
        }
        AppRun.waitFor(() -> true);
    }

    /** Hands a screen's result to the screen that asked for it, as Android does when it finishes. */
    static void returnResult(Activity from, Activity to) throws Exception {
        // The request is taken to be the from screen's own intent, together with the result code
        // and data it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.waitFor(() -> true);
    }

    /** A view a screen keeps outside its layout (e.g. in a popup). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared by the runtime class itself, not those it
            // inherits.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or a NullPointerException
        // if it is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
