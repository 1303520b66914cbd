/*
 * Resizes each tab of a TabLayout after layout so that it is as wide as its title, reading the
 * title through reflection because TabView keeps it private. reflex posts the work to the tab
 * layout's queue. For each tab view it then finds the title, clears the padding, and sets the
 * width and side margins. A tab whose title cannot be found is left as it was.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * TabLayout tweak: each tab (and so its indicator) is as wide as its title, with 10dp margins.
 */
public class TablayoutUtil {

    public static void reflex(final Context context, final TabLayout tabLayout) {
        // Posting runs the loop after the current layout pass, when the titles usually have a real
        // width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first child of a TabLayout is the strip that holds the tab views in order.
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // Example: at density 3, 10dp gives 30px of margin on each side of every tab.
                int margin = DensityUtil.dip2px(context, 10);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findTitle(tabView);
                    if (textView == null) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    int width = textView.getWidth();
                    if (width == 0) {
                        // A title that has not been laid out yet is measured with unspecified
                        // specs, which gives its natural text width.
                        textView.measure(0, 0);
                        width = textView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * The title TextView of a TabLayout.TabView (its private field "textView").
     */
    private static TextView findTitle(View tabView) {
        try {
            // getDeclaredField looks only at the exact class of the tab view, not at its
            // superclasses; any failure gives null and the caller skips that tab.
            Field field = tabView.getClass().getDeclaredField("textView");
            field.setAccessible(true);
            return (TextView) field.get(tabView);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
