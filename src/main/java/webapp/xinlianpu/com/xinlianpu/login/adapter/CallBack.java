/*
 * Two-method listener the pager drives; no state is kept here.
 */
package webapp.xinlianpu.com.xinlianpu.login.adapter;

/**
 * Told by the guide pager (widget.GuideCustomViews) which page is shown, and when the user swipes
 * on past the last page.
 */
public interface CallBack {
    void callSlidingPosition(int position);

    void callSlidingLast();
}
