/*
 * Converts dp to whole pixels by multiplying by the display density and rounding half up: 10 dp at
 * density 2.75 gives 27.5 + 0.5, cast to 28 px.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the current display.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
