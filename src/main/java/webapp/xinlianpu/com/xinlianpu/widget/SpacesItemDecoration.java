/*
 * Adds vertical spacing to a RecyclerView by filling each item's offsets: space below every item,
 * plus space above the one at adapter position 0.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list of cards: the given space (in pixels) below every card and above
 * the first one, so each card sits apart from its neighbours and from the list's top edge.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // With space 10 the first card gets 10 above and 10 below, later cards 0 above and 10
        // below, so gaps stay 10 instead of doubling; a view with no adapter position (-1, as
        // while being removed) gets no top space.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
