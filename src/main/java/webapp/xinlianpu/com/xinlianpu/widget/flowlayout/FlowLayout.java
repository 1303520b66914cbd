/*
 * Gives the tag widgets their own FlowLayout type in this package; it adds nothing and forwards
 * each constructor to the enterface.ui FlowLayout, which does all measuring and layout.
 */
package webapp.xinlianpu.com.xinlianpu.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row container of the tag widgets: children are placed left to right and wrap to a
 * new row, as in {@link webapp.xinlianpu.com.xinlianpu.enterface.ui.FlowLayout}, whose measuring
 * and layout it uses. TagFlowLayout builds on it and TagAdapter hands it to getView as the parent.
 */
public class FlowLayout extends webapp.xinlianpu.com.xinlianpu.enterface.ui.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
