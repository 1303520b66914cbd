/*
 * Shows short and long toasts from text or a string resource, always on the application context so
 * that no screen is held by a toast. The Safe variants move to the main thread through one shared
 * Handler.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context. showShort/showLong must run on a thread with a Looper;
 * showShortSafe may be called from any thread and shows on the main thread.
 */
public class ToastUtils {

    /**
     * Built on the main Looper when the class loads, so posts to it work from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(Utils.getContext().getText(resId));
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(Utils.getContext().getText(resId));
    }

    public static void showShortSafe(final CharSequence text) {
        // Posted even when the caller is already on the main thread, so the toast appears after
        // the current message has finished.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShort(text);
            }
        });
    }

    public static void showShortSafe(int resId) {
        // The resource text is looked up on the calling thread, before the post.
        showShortSafe(Utils.getContext().getText(resId));
    }
}
