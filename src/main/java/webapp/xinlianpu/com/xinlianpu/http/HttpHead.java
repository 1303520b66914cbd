/*
 * A static holder for one Context shared by the http package, filled by init.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.content.Context;

/**
 * Keeps the application context for the request layer (header building and network checks).
 * HttpUtils.init calls init before the first request.
 */
public class HttpHead {

    private static Context context;

    public static void init(Context context) {
        // Keeping the application context stops a passed Activity from being held by this static
        // field after it is destroyed.
        HttpHead.context = context.getApplicationContext();
    }
}
