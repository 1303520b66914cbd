/*
 * Callback for a tap on the back icon; it replaces finishing the activity.
 */
package webapp.xinlianpu.com.xinlianpu.widget.titleview;

import android.view.View;

/**
 * Click on the back icon on the left of a {@link ZQTitleView}.
 */
public interface OnIconBackBtnClickListener {
    void onClick(View v);
}
