/*
 * Static wrappers over android.util.Log at debug and error level.
 */
package webapp.xinlianpu.com.xinlianpu.http.utils;

import android.util.Log;

/**
 * Logcat shortcuts; objects are logged through String.valueOf.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log is never handed null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
