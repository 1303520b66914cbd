/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the share targets the code names. */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Only three targets exist here, while the Umeng SDK's enum also has QQ, Sina and many others.
 */
public enum SHARE_MEDIA {
    WEIXIN("WeChat"),
    WEIXIN_CIRCLE("WeChat Moments"),
    WEIXIN_FAVORITE("WeChat Favorites");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The entry of the share board for this target. */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = name();
        platform.mPlatform = this;
        return platform;
    }
}
