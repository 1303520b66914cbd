/*
 * Callback for a tap on the icon at the right.
 */
package webapp.xinlianpu.com.xinlianpu.widget.titleview;

import android.view.View;

/**
 * Click on the icon on the right of a {@link ZQTitleView}.
 */
public interface OnIconRightBtnClickListener {
    void onClick(View v);
}
