/*
 * Groups small view helpers that share no state. Status bar colour and icon mode go through the
 * activity's window. Pixel and screen sizes come from the display metrics. A touch area is widened
 * through the parent's TouchDelegate, and rounded rectangle backgrounds are built in code. Every
 * dp value is turned into pixels through DensityUtil, so sizes follow the screen density.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Screen, status bar and drawable helpers for the screens.
 */
public class UIUtils {

    /**
     * White status bar with dark icons.
     */
    public static void StatusBarLightMode(Activity activity) {
        StatusBarLightMode(activity, R.color.white);
    }

    /**
     * Status bar in the given colour resource, with dark icons.
     */
    public static void StatusBarLightMode(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // OR-ing keeps the flags already set on the decor view and only adds the dark status
        // icons.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Status bar in the given colour value.
     */
    public static void setStatusColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Grows the view's touch area by the given number of pixels on every side.
     */
    public static void expandTouchArea(final View view, final int size) {
        // The view must already sit in a View parent. The parent owns the delegate, so a second
        // call for another child of the same parent replaces the first one.
        final View parent = (View) view.getParent();
        // Deferred so that the hit rectangle is read after the view has been laid out.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Example: a view spanning 100 to 140 on both axes, with size 20, becomes a touch
                // area from 80 to 160.
                rect.top -= size;
                rect.bottom += size;
                rect.left -= size;
                rect.right += size;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * Rounded rectangle: radius in dp, filled with the colour resource when fill is true,
     * otherwise only outlined in it with a stroke of strokeWidth dp.
     */
    public static Drawable getRoundRectDrawable(Context context, int radius, int colorRes, boolean fill, int strokeWidth) {
        int color = ContextCompat.getColor(context, colorRes);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Example: radius 4 at density 2 gives 8px corners.
        drawable.setCornerRadius(dip2px(context, radius));
        if (fill) {
            drawable.setColor(color);
        } else {
            // Only the outline is set in this branch, so the inside stays transparent.
            drawable.setStroke(dip2px(context, strokeWidth), color);
        }
        return drawable;
    }
}
