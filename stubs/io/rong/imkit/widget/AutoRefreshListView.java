/* Stand-in for the IM kit (not served): the list view of the chat screen (id rc_list). */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A plain ListView in this stub, unlike the IM kit's, which loads older messages when pulled down.
 */
public class AutoRefreshListView extends ListView {
    public AutoRefreshListView(Context context) {
        super(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
