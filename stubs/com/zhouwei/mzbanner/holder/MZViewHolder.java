/* Stand-in for the MZBannerView library (not served): makes and fills the view of one banner page. */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    /** @param position position of data in the list given to setPages */
    void onBind(Context context, int position, T data);
}
