/*
 * Builds the current user as a UserInfo from the values stored at login, and produces fresh random
 * ids.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

import java.util.UUID;

/**
 * Values about the signed-in user and ids for new messages.
 */
public class AppUtils {

    /**
     * The signed-in user as the IM user (id, name and portrait stored at login).
     */
    public static UserInfo getCurrentUser() {
        return new UserInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("userName"),
                Uri.parse(SPUtils.share().getString("portraitUrl")));
    }

    /**
     * A new random id without dashes.
     */
    public static String getUUID() {
        // The 36-character UUID text loses its four dashes, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
