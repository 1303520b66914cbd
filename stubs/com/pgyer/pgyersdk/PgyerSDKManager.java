/* Stand-in for the Pgyer SDK (not served): set-up and the update check. There is no update server here, so
   a check always finds that no newer version exists and shows nothing. */
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.pgyer.pgyersdk.pgyerenum.Features;

import java.util.EnumSet;
import java.util.Set;

public class PgyerSDKManager {

    private static final String TAG = "PgyerSDK";
    private static Application application;
    private static final Set<Features> features = EnumSet.noneOf(Features.class);

    /**
     * Only writes a log line. The Pgyer SDK asks its server for a newer build and can prompt the
     * user to update.
     */
    public static void checkSoftwareUpdate(Activity activity) {
        Log.d(TAG, "checkSoftwareUpdate: no new version");
    }

    public static class Init {

        private Application context;
        private final Set<Features> enabled = EnumSet.noneOf(Features.class);

        public Init setContext(Application context) {
            this.context = context;
            return this;
        }

        public Init enable(Features feature) {
            enabled.add(feature);
            return this;
        }

        public void start() {
            application = context;
            features.addAll(enabled);
        }
    }
}
