/*
 * Adds space pixels above every row whose adapter position is above 0, so the first row sits flush
 * and gaps fall only between rows.
 */
package webapp.xinlianpu.com.xinlianpu.widget.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space of the given size (in pixels) between the rows of a vertical list: every row but the
 * first is pushed down by it.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION is -1, so such a view gets no gap, like position 0.
        outRect.set(0, position > 0 ? space : 0, 0, 0);
    }
}
