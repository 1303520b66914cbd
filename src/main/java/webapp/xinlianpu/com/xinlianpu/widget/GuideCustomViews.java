/*
 * Builds a full-screen picture pager with a dot indicator row laid over its bottom edge, both
 * created in code by the constructor. setData supplies the picture resources, the two dot images
 * and the CallBack. It rebuilds one dot per picture, attaches a fresh adapter and registers this
 * view as the pager's page listener. Page selections then repaint the dots and reach the CallBack,
 * and scroll state changes are tracked to spot a drag past the last page. clear() belongs at the
 * end, as it detaches the listener and callback and removes the dots.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import webapp.xinlianpu.com.xinlianpu.login.adapter.CallBack;

/**
 * Full-screen guide pager: one picture per page and a row of dots near the bottom that marks the
 * current page (points[0] is the dot of the other pages, points[1] the current one). The CallBack
 * hears each page change, and callSlidingLast when the user drags on past the last page.
 */
public class GuideCustomViews extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    /**
     * Starts empty rather than null so getCount and the last-page test in onPageScrollStateChanged
     * work before setData: with length 0 the last index is -1, which the current item never
     * equals.
     */
    private int[] mPageImages = new int[0];
    private int[] mPoints;
    private CallBack mCallBack;
    /**
     * Previous scroll state, kept so onPageScrollStateChanged can tell a drag that went straight
     * to idle from one that settled first.
     */
    private int mLastState = ViewPager.SCROLL_STATE_IDLE;

    public GuideCustomViews(Context context) {
        this(context, null);
    }

    public GuideCustomViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideCustomViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Added first so the dot row, added after it, is drawn on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(40);
        addView(mPointLayout, pointParams);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8dp at density 2.75 gives 22 + 0.5 = 22.5, truncated to 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setData(int[] pageImages, int[] points, CallBack callBack) {
        mPageImages = pageImages;
        mPoints = points;
        mCallBack = callBack;

        // Dots from an earlier setData are dropped so their count always matches the new page
        // count.
        mPointLayout.removeAllViews();
        int size = dp(8);
        for (int i = 0; i < pageImages.length; i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each 8dp dot gets half its size on each side, so neighbouring dots end up 8dp apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mPointLayout.addView(point, params);
        }
        // A new adapter on every call makes the pager rebuild its pages from the new array and
        // start again at page 0.
        mViewPager.setAdapter(new GuidePagerAdapter());
        // Removing before adding keeps a single registration however often setData is called.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // The pager shows page 0 after a new adapter, so the first dot is marked current.
        updatePoints(0);
    }

    private void updatePoints(int current) {
        // Without both dot images the dots stay blank, but the pager still works.
        if (mPoints == null || mPoints.length < 2) {
            return;
        }
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            ((ImageView) mPointLayout.getChildAt(i)).setImageResource(i == current ? mPoints[1] : mPoints[0]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dots are repainted before the CallBack hears the new position.
        updatePoints(position);
        if (mCallBack != null) {
            mCallBack.callSlidingPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // a drag on the last page that ends without settling anywhere is a swipe past the end
        if (mLastState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE
                && mViewPager.getCurrentItem() == mPageImages.length - 1 && mCallBack != null) {
            mCallBack.callSlidingLast();
        }
        // Stored after the test so the next call compares against this state.
        mLastState = state;
    }

    /**
     * Drops the callback, the pager's listener and the pages' pictures; called when the host
     * activity is destroyed.
     */
    public void clear() {
        mViewPager.removeOnPageChangeListener(this);
        mCallBack = null;
        // Reaches only the page views the pager currently holds, which are the adapter's
        // ImageViews, and drops their drawables.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View child = mViewPager.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            }
        }
        mPointLayout.removeAllViews();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Read from the array given to setData each time, so the count follows the latest
            // setData.
            return mPageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView, because instantiateItem returns the view it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            // CENTER_CROP fills the whole screen, cropping the picture's edges instead of leaving
            // bars.
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(mPageImages[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager no longer keeps are removed, and a later visit builds a new
            // ImageView.
            container.removeView((View) object);
        }
    }
}
