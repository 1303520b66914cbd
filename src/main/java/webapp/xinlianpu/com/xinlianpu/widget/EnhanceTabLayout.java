/*
 * Wraps a TabLayout created in code, which fills the frame's width. Tabs and listeners are passed
 * straight to that inner layout, and getTabLayout exposes it for anything not wrapped here.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * A TabLayout in a frame whose tabs are added by title (addTab). setupWithViewPager keeps those
 * tabs and only makes a tab selection turn the pager; the other direction (pager swipes moving the
 * tab) is left to the caller, e.g. with a TabLayout.TabLayoutOnPageChangeListener on getTabLayout().
 */
public class EnhanceTabLayout extends FrameLayout {
    private TabLayout mTabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabLayout = new TabLayout(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        // The mode comes from this view's own tabMode attribute and defaults to fixed.
        mTabLayout.setTabMode(a.getInt(R.styleable.EnhanceTabLayout_tabMode, TabLayout.MODE_FIXED));
        a.recycle();
        // Fill gravity spreads the tabs over the full width in fixed mode.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * Tabs appear in the order they are added.
     */
    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Only adds a listener that moves the pager to the selected tab's position; existing tabs
        // are left as they are, and each call adds one more listener.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
