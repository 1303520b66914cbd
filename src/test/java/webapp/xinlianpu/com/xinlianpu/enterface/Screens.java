/*
 * Test helpers that move through the app's screens under Robolectric the way a person would. They
 * start activities from the intents the app records, hand results between parent and child, and
 * lay the window out at 1080 x 1920 before reading list rows. They also run timed frames so drawer
 * animations finish, and find views by text or through reflection on the title bar. Most actions
 * end with AppRun.waitFor(() -> true) so the main thread runs before the next step. Several
 * helpers read the latest shown dialog, so they must be called right after the tap that opens it.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;

/** Moves through the enterprise-services screens the way a person does (helpers of this package's tests). */
final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    /** Logs in and opens the enterprise-services tab of the main screen. */
    static Activity servicesTab(String account, String password) throws Exception {
        // Every enterprise test starts here, with the main screen on the services tab and the main
        // thread having run once.
        Activity main = AppRun.loginAs(account, password);
        main.findViewById(R.id.main_tab_enterprise).performClick();
        AppRun.waitFor(() -> true);
        return main;
    }

    /** Builds the activity the app just started and keeps its controller (to pause and resume it). */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> next() {
        // Takes the oldest start that has not yet been read, so an earlier unread start would be
        // built instead of the latest.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            // The unchecked cast relies on the recorded component being an Activity. A missing
            // class surfaces as an AssertionError, not a checked exception.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity to the resumed state. The returned controller can
            // pause and resume it later.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes every activity start so far and returns the first that opens the given screen, or null. */
    static Intent started(Class<? extends Activity> screen) {
        Intent found = null;
        // Reads the queue until it is empty, so every start so far is used up even after a match.
        // Starts with no component, such as a chooser, are skipped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (found == null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** Builds the activity the parent started for a result. */
    static Activity child(Activity parent) {
        // The parent's own record of activities started for a result.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no activity was started for a result", started);
        // Also takes the next entry off the application's queue, so later next() and started()
        // calls read starts made after this child.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The child receives a parcelled copy, as on a device, so changing the objects in its
        // extras does not change the parent's.
        return AppRun.startIntent(parceled(started.intent));
    }

    /** Hands the finished child's result back to the parent, as Android does. */
    static void back(Activity parent, Activity child) throws Exception {
        ShadowActivity shadow = shadowOf(child);
        Intent result = shadow.getResultIntent();
        // Returns the child's result under the child's own intent. Its extras are copied through a
        // Parcel, and a null result intent stays null.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), result == null ? null : parceled(result));
        AppRun.waitFor(() -> true);
    }

    /**
     * The intent as another activity receives it: Android passes intents between activities in a
     * Parcel, so the receiver gets copies of the objects put in its extras (Robolectric hands over
     * the same objects).
     */
    static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The Parcel is rewound before reading, since writing left its position at the end.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Without the test class loader, parcelable extras of app classes, such as
            // ActivityPermission, could not be rebuilt from the copy.
            copy.setExtrasClassLoader(Screens.class.getClassLoader());
            return copy;
        } finally {
            // The Parcel goes back to the pool even if writing or reading throws.
            parcel.recycle();
        }
    }

    /** The rows a RecyclerView shows, with the window laid out at the size of a phone screen. */
    static List<View> rows(Activity activity, int id) {
        // A RecyclerView creates child views only for the rows that fit its laid-out area. Without
        // this layout it may show none, and rows beyond the screen height are never counted.
        layout(activity);
        RecyclerView list = activity.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Measures and lays out the whole window at the size of a phone screen (as the first frame does). */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // 1080 x 1920 is the size used throughout: rows(), frames() and the screens laid out
        // before clicks.
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Lets time pass frame by frame (laying out and drawing the window each time), so animations
     * such as a drawer sliding in or out come to their end.
     */
    static void frames(Activity activity) {
        // A single bitmap serves as the drawing surface for all twelve frames.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        // Twelve steps of 60 ms advance the main looper's clock by 720 ms, with a layout and a
        // draw after each step so animations can move on.
        for (int i = 0; i < 12; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            layout(activity);
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        }
    }

    /** Opens the filter drawer of a list screen with the title bar's right icon (on a screen laid out once). */
    static void openDrawer(Activity activity) throws Exception {
        layout(activity);
        // The drawer opens from the title bar's right icon, reached by its field name.
        titleButton(activity, R.id.titleView, "mIconRight");
        frames(activity);
    }

    /** Clicks a button of the app's title bar (ZQTitleView): "mIconRight", "mTextRight", "mIconBack". */
    static void titleButton(Activity activity, int titleId, String button) throws Exception {
        // getDeclaredField finds only fields declared in the title view's own class, not inherited
        // ones. Any other name throws NoSuchFieldException.
        java.lang.reflect.Field field = activity.findViewById(titleId).getClass().getDeclaredField(button);
        field.setAccessible(true);
        ((View) field.get(activity.findViewById(titleId))).performClick();
        AppRun.waitFor(() -> true);
    }

    /** The texts of a view and all views inside it. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by '|', so two neighbouring texts cannot run into a false
            // match. For example, "Spring launch" then "Bob Li" give "Spring launch|Bob Li|".
            // EditTexts are TextViews, so typed input is included.
            text.append(((TextView) view).getText()).append('|');
        }
        // Children are visited depth first in index order, so the joined text follows the view
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Clicks a view and lets the main thread run (ButterKnife takes no second click before that). */
    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The pass on the main thread comes after the click, so a second click made right away is
        // accepted.
        AppRun.waitFor(() -> true);
    }

    /** Clicks the view inside root that shows exactly this text; fails when there is none. */
    static void clickText(View root, String text) throws Exception {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        AppRun.waitFor(() -> true);
    }

    private static View findText(View view, String text) {
        // Needs an exact match of the whole text; a view showing more than the text does not
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, returning the first match, so when two views show the same text the
                // earlier one in the tree wins.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        // Casts to TextView, so the id must belong to a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens the date picker of a field and takes the date it offers. */
    static void pickDate(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> true);
    }

    /**
     * Taps a field that opens a list dialog (androidx AlertDialog) once its items have loaded, and
     * picks the item at a position.
     */
    static void chooseItem(Activity activity, int id, int position) throws Exception {
        // The tap is repeated until the list dialog shows, because the field opens nothing before
        // its items have loaded.
        AppRun.waitFor(() -> {
            activity.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing();
        });
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes the position as both the position and the row id, with no row view.
        items.performItemClick(null, position, position);
        AppRun.waitFor(() -> true);
    }

    /** Presses the OK button of the app's CheckDialog last shown. */
    static void confirmCheckDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a NullPointerException if the latest dialog has no tv_dialog_ok, so it must
        // follow the tap that opened a CheckDialog.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        AppRun.waitFor(() -> true);
    }
}
