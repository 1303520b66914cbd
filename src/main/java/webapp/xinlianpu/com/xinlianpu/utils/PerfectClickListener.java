package webapp.xinlianpu.com.xinlianpu.utils;

import android.view.View;

import java.util.Calendar;

/**
 * Click listener that drops repeat clicks on the same view within one second and passes the rest
 * to onNoDoubleClick.
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id = -1;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        // A click on a different view id always passes and restarts the timer.
        if (id != viewId) {
            id = viewId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The test is strictly greater than, so with the last click at 5000 ms, a click at 6000 is
        // dropped and one at 6001 goes through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
