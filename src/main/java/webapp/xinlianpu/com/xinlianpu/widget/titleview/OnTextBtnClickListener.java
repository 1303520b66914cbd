/*
 * Callback for a tap on the left text button, shown in the back icon's place.
 */
package webapp.xinlianpu.com.xinlianpu.widget.titleview;

import android.view.View;

/**
 * Click on the text button on the left (shown instead of the back icon) of a {@link ZQTitleView}.
 */
public interface OnTextBtnClickListener {
    void onClick(View v);
}
