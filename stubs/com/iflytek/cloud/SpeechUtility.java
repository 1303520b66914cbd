/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): the set-up call; it keeps the app's
   parameters, and no speech service is behind it. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
