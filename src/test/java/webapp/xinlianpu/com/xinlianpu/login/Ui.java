/*
 * Screen actions as a person would perform them, for the login tests. Typing sets an EditText's
 * text directly, and tapping clicks and then waits. The other helpers either wait on Robolectric's
 * records of toasts and started activities or search a view tree. next, child and back keep
 * Robolectric's start and result queues in step with the screens that AppRun builds.
 */
package webapp.xinlianpu.com.xinlianpu.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import webapp.xinlianpu.com.xinlianpu.AppRun;

/** What a person does on the screens of the login and registration jobs (helpers of the tests here). */
public final class Ui {

    private Ui() {
    }

    /**
     * The casts are unchecked, so an id that is missing or not an EditText throws and fails the
     * test at that step.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the answers of the server arrive. */
    public static void tap(View view) throws Exception {
        view.performClick();
        AppRun.waitFor(() -> true);
    }

    public static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) throws Exception {
        // Only the latest toast counts: String.valueOf turns a missing toast into "null" instead
        // of throwing, and a matching toast that another toast has already replaced is not seen.
        AppRun.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits until the app starts a screen (or gives up after the AppRun timeout). */
    public static Activity next() throws Exception {
        // This waits only for a queued start; AppRun.startNext builds the activity, and the
        // trailing wait lets the new screen's first answers arrive.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.startNext();
        AppRun.waitFor(() -> true);
        return next;
    }

    /** Nothing new was started. */
    public static boolean nothingStarted() {
        // Peeks without removing, so calling it does not change what next() returns.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
    }

    /** Builds the screen the parent started for a result. */
    public static Activity child(Activity parent) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no activity was started for a result", started);
        // The same start is also recorded on the application, and removing it there keeps next()
        // and nothingStarted from seeing the child again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity child = AppRun.startIntent(started.intent);
        AppRun.waitFor(() -> true);
        return child;
    }

    /** Hands the finished child's result back to the parent, as Android does. */
    public static void back(Activity parent, Activity child) throws Exception {
        ShadowActivity shadow = shadowOf(child);
        Intent result = shadow.getResultIntent();
        // The request is matched by a copy of the child's intent, so the parent's onActivityResult
        // receives the child's result code and data.
        shadowOf(parent).receiveResult(new Intent(child.getIntent()), shadow.getResultCode(), result);
        AppRun.waitFor(() -> true);
    }

    /** The visible rows of a list, laid out at the size of a phone screen. */
    public static java.util.List<View> rows(RecyclerView list) {
        // Measuring exactly 1080 px wide and at most 5000 px tall and then laying out makes the
        // RecyclerView create views for the rows that fit; rows beyond that height are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        // The search is depth-first, parent before children, and the first match wins; the text
        // must match in full, and null comes back when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first RecyclerView under root. */
    public static RecyclerView list(View root) {
        // The same depth-first search as withText; it returns null when there is no RecyclerView
        // under root, and rows() then throws.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
