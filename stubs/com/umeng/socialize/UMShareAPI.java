/* Stand-in for the Umeng share SDK (not served): the share API. Shares go through the system chooser, which
   hands back no result, so there is nothing to forward from onActivityResult and nothing held to release. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI singleton = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return singleton;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
