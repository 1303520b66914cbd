/* Stand-in for the Umeng share SDK (not served): one entry of the share board, a target or a custom button
   (a custom button has no mPlatform). */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
