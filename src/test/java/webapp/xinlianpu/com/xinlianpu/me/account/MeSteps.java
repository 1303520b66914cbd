/*
 * Steps shared by the account tests under Robolectric. meTab logs in and opens the me tab; open
 * clicks a view and next builds the started screen through AppRun.startNext once an intent is
 * queued. settle alternates looper passes with short sleeps so answers from network threads reach
 * the screen. The remaining helpers read texts, draw and hand pictures to pickers, pass results
 * back, lay out lists, click inside dialogs and read store rows.
 */
package webapp.xinlianpu.com.xinlianpu.me.account;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;

/** Steps the account tests share: the me tab after a login, clicks that open a screen, waiting. */
final class MeSteps {

    private MeSteps() {
    }

    /** Logs in from the launcher and opens the me tab: returns the main screen. */
    static Activity meTab(String account, String password) throws Exception {
        Activity main = AppRun.loginAs(account, password);
        main.findViewById(R.id.main_tab_me).performClick();
        // Two settles: the tab's first answers can start further requests that also need to
        // arrive.
        settle();
        settle();
        return main;
    }

    /** Clicks a view and builds the screen it starts. */
    static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return next();
    }

    static Activity open(View from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return next();
    }

    /** Builds the screen the app just started, once the network answers that start it are in. */
    static Activity next() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so AppRun.startNext can still take and
        // build it.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.startNext();
        settle();
        return next;
    }

    /** The intent of the next started screen, without building it. */
    static Intent nextIntent() throws Exception {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Unlike next, this removes the intent and builds nothing, so a later next does not see
        // this start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the network answers of the screen arrive. */
    static void settle() throws Exception {
        // Six rounds of running posted work, each followed by a 60 ms sleep, give network threads
        // at least 360 ms; the last pass then runs whatever they posted.
        for (int i = 0; i < 6; i++) {
            AppRun.waitFor(() -> true);
            Thread.sleep(60);
        }
        AppRun.waitFor(() -> true);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRun.waitFor(condition);
    }

    /** The view of the me tab (other tabs hold views of the same ids). */
    static View meView(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    static String meText(Activity main, int id) {
        return ((TextView) meView(main).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Waits for a toast with exactly this text. */
    static void toast(String expected) throws Exception {
        // Only the latest toast counts; if an earlier toast had the same text, the wait passes at
        // once.
        AppRun.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The first view under root showing this text. */
    static View viewWithText(View root, String text) {
        // Matches the whole text exactly and also finds hidden views, unlike the prefix match of
        // the matrix Ui.find.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /** A small picture in the app's cache folder, as a gallery would hand one over. */
    static File picture(String name) throws Exception {
        // A 60×40 picture filled blue; PNG is lossless, so the quality of 100 has no effect. A
        // file with the same name in the cache folder is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the screen just opened (gallery or file browser) with a picked file. */
    static void pick(Activity activity, File file) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", request);
        // The picker's start is also queued on the application; taking it here keeps a later next
        // from building the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result carries the picture's file URI as its data, the way a gallery hands back its
        // pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Picks a picture from the gallery through the image-source dialog the screen just showed. */
    static void pickPicture(Activity activity, String name) throws Exception {
        // The image-source dialog must already be shown; choosing its gallery item opens the
        // picker that pick answers.
        clickInDialog(R.id.selectPicture);
        pick(activity, picture(name));
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    static void back(Activity parent, Activity child) throws Exception {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** The rows a RecyclerView shows, laid out at the size of a phone screen. */
    static List<View> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The list gets an exact width of 1080 and at most 5000 px of height, so only rows fitting
        // in that height are created and returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of a view and all views inside it. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by '|', in depth-first order, so a row with "A" and "B" gives
            // "A|B|".
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static Store.Row row(AppRun run, String table, String key, Object value) {
        // Returns the first row of the table whose key equals value.
        return run.server.store().table(table).find(key, value);
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", dialog);
        // The id must be in the latest dialog; otherwise findViewById returns null and the click
        // fails.
        dialog.findViewById(id).performClick();
    }
}
