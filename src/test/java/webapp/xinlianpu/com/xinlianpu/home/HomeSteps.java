/*
 * Shared steps for Robolectric home tests that drive the app through AppRun and read screens
 * through their view trees. settle and animate move time forward so that background answers,
 * posted UI work and animations finish before a test checks anything. next waits until an activity
 * has been started, then builds it and settles it. texts, withText, row and tapTag walk a view
 * tree depth-first, skip any view that is not VISIBLE, and match views by their exact text. fetch
 * reads the body of an address.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;

/** Steps the home tests share: a fresh run, the home tab, waiting, what a screen shows. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** Lets the network answers arrive and the screens lay out. */
    static void settle() throws Exception {
        // Eight rounds, each 50 ms of main looper time plus 40 ms of real sleep: idling runs the
        // work posted to the UI thread, and the sleep gives other threads time to deliver their
        // answers.
        for (int i = 0; i < 8; i++) {
            AppRun.waitFor(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(40);
        }
        // One more call after the last sleep, so the rounds end on this call rather than on a
        // sleep.
        AppRun.waitFor(() -> true);
    }

    /** Runs a screen's animations (a drawer sliding in): the window is drawn frame by frame. */
    static void animate(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a width or
        // height of zero, as on a window that is not laid out yet.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Forty frames of 16 ms move the looper 640 ms ahead, and each frame is drawn, so
        // animations that advance while drawing reach their end.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Builds the screen the app just started. */
    static Activity next() throws Exception {
        // Peeking leaves the started intent in the queue, so startNext can still take it.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.startNext();
        settle();
        return next;
    }

    /** The home page of a main screen (or of a studio home). */
    static HomeFragment home(FragmentActivity activity) {
        // Returns the first HomeFragment the manager holds and fails the test when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    /** The texts of the shown text views under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so the walk stops here. Texts
        // come in depth-first child order, and empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root whose text is exactly text (the row or button a person taps). */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text through toString, so spans do not matter. The first match
        // in depth-first order wins, and null means no shown view matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the tag of a tag layout that shows the text. */
    static void tapTag(View root, String text) {
        // Climbs from the matched text view to the ancestor placed directly in the TagFlowLayout,
        // which is the tag that takes the click. It throws if no text matches or if no ancestor
        // sits in a TagFlowLayout.
        View view = withText(root, text);
        while (!(view.getParent() instanceof webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The child of a list (RecyclerView, LinearLayout ...) that shows the text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are returned, so the caller gets the whole row rather than the text
        // view inside it. The failure message lists every shown text of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** Fetches an address as a WebView would (pages of the stand-in server). */
    public static String fetch(String address) throws Exception {
        // A null address fails with a clear message instead of a URL error.
        assertNotNull("no address loaded", address);
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1. The bytes are decoded only once at the
            // end, so a UTF-8 character split across two chunks stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
