/*
 * Builds a web-link share card from a URL, title, description and thumbnail, and opens the share
 * board with only two targets on it.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Link sharing through the share board (WeChat chat and moments).
 */
public class SharedUtils {

    /**
     * Opens the share board for a web link with its title, description and thumbnail; the
     * listener (may be null) hears the share result.
     */
    public static void sharedLink(Activity activity, UMShareListener listener, String url, String title,
                                  String description, UMImage thumb) {
        // Title, description and thumb are set on the UMWeb, so every target on the board gets the
        // same card; the activity hosts the board and the listener gets its result.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(thumb);
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }
}
