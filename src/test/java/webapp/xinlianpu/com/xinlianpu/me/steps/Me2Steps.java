/*
 * Shared Robolectric steps for the me-area tests: logging in and showing the me tab, clicking a
 * view and building the activity it starts, letting pending network answers and main-looper work
 * run, reading texts out of views and RecyclerView rows, and answering dialogs, pickers and
 * results. Under Robolectric, startActivity only records the intent, so every step that starts a
 * screen ends in next(), which builds the screen through AppRun. Steps that change data end in
 * settle().
 */
package webapp.xinlianpu.com.xinlianpu.me.steps;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;

/** Steps the tests of the me area's second part share: the me tab after a login, opening screens, lists, pickers. */
public final class Me2Steps {

    /**
     * There are no instances; the steps are used through a static import.
     */
    private Me2Steps() {
    }

    /** Logs in from the launcher and shows the me tab: returns the main screen. */
    public static Activity meTab(String account, String password) throws Exception {
        Activity main = AppRun.loginAs(account, password);
        main.findViewById(R.id.main_tab_me).performClick();
        // settle after the tab switch lets the me fragment attach and load before openFromMe looks
        // for it.
        settle();
        return main;
    }

    /** Clicks an entry of the me tab and builds the screen it starts. */
    public static Activity openFromMe(Activity main, int viewId) throws Exception {
        // The entry is looked up inside the AboutMeFragment's view, so only a view of the me page
        // is clicked.
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeFragment) {
                fragment.getView().findViewById(viewId).performClick();
                return next();
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    /** Clicks a view and lets what it asks of the server arrive. */
    public static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** Clicks a view and builds the screen it starts. */
    public static Activity open(View view) throws Exception {
        view.performClick();
        return next();
    }

    public static Activity open(Activity from, int viewId) throws Exception {
        return open(from.findViewById(viewId));
    }

    /** Builds the screen the app just started, once the network answers that start it are in. */
    public static Activity next() throws Exception {
        // The started activity is only peeked, not taken, so AppRun.startNext still finds it.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.startNext();
        settle();
        return next;
    }

    /** Lets the network answers of the screen arrive. */
    public static void settle() throws Exception {
        // Five rounds each give queued work 50 ms of real time, for background threads, and 50 ms
        // of main-looper time, about 250 ms of each in all; the last wait covers answers that
        // arrived during the final sleep.
        for (int i = 0; i < 5; i++) {
            AppRun.waitFor(() -> true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        AppRun.waitFor(() -> true);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRun.waitFor(condition);
    }

    /** Waits for a toast with exactly this text. */
    public static void toast(String expected) throws Exception {
        // Only the latest toast counts, so an older toast with the same text that is still the
        // latest also satisfies this.
        AppRun.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The first view under root showing this text. */
    public static View viewWithText(View root, String text) {
        // Searches depth-first in child order, and contentEquals compares the text by its
        // characters, so styled text with the same characters matches. Visibility is not checked
        // here, unlike texts(), so a hidden view can be returned; the result is null when nothing
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a view and all views inside it, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Hidden text views are skipped, but groups are always searched, so visible text inside a
        // hidden group still counts; a group holding views that show A and B gives "A|B|".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The rows a RecyclerView shows, laid out at the size of a phone screen. */
    public static List<View> rows(RecyclerView list) {
        // Measures at a width of exactly 1080 and a height of at most 8000 pixels; rows that don't
        // fit in that height are not created and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // Laying out makes the RecyclerView attach rows for what its adapter holds now, so calling
        // this again after the data changes picks up the new rows, which the waitFor loops in the
        // tests rely on.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<View> rows(Activity activity, int id) {
        return rows((RecyclerView) activity.findViewById(id));
    }

    /** The texts of the rows, one string a row. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(texts(row));
        }
        return texts;
    }

    public static List<String> rowTexts(Activity activity, int id) {
        return rowTexts((RecyclerView) activity.findViewById(id));
    }

    /** The row of a list that shows this text. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (viewWithText(row, text) != null) {
                return row;
            }
        }
        // The failure message lists every row's texts, to show what the list held.
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list));
    }

    public static View row(Activity activity, int id, String text) {
        return row((RecyclerView) activity.findViewById(id), text);
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) throws Exception {
        // Only the most recently shown dialog is used; settle after the click lets any request the
        // click starts be answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", dialog);
        dialog.findViewById(id).performClick();
        settle();
    }

    /** A small picture in the app's cache folder, as a gallery would hand one over. */
    public static File picture(String name) throws Exception {
        // Draws a 60 by 40 pixel PNG of a single colour; a picture of the same name overwrites the
        // earlier file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A small text file, as a file browser would hand one over. */
    public static File textFile(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes the content as UTF-8 bytes, overwriting any file of that name.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** Answers the picker the screen just opened (gallery or file browser) with a picked file. */
    public static void pick(Activity activity, File file) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", request);
        // Also takes the picker off the application's started activities, so a later next()
        // doesn't treat it as a new screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reply points at the file through a file Uri in its data, the way a picker returns
        // its choice.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Picks a picture from the gallery through the image-source dialog. */
    public static void pickPicture(Activity activity, String name) throws Exception {
        // The caller's click must already have shown the image-source dialog; its gallery entry
        // opens the picker that is answered next.
        clickInDialog(R.id.selectPicture);
        pick(activity, picture(name));
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    public static void back(Activity parent, Activity child) throws Exception {
        ShadowActivity shadow = shadowOf(child);
        // The child's own intent is passed so Robolectric can match it to the request code the
        // parent used; the result code and data are whatever the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** Goes back to a screen below: it is paused and resumed as Android would. */
    public static void resume(Activity activity) throws Exception {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause then resume, so work done in onResume runs as it does when a screen on top closes.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        settle();
    }

    /** Waits past the app's double-click guard (PerfectClickListener ignores a second click within a second). */
    public static void pause() throws Exception {
        // Sleeps slightly more than the one-second guard, so the next click counts.
        Thread.sleep(1050);
    }
}
