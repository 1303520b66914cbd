/*
 * Callback for a tap on the text button at the right.
 */
package webapp.xinlianpu.com.xinlianpu.widget.titleview;

import android.view.View;

/**
 * Click on the text button on the right of a {@link ZQTitleView}.
 */
public interface OnRightTextBtnClickListener {
    void onClick(View v);
}
