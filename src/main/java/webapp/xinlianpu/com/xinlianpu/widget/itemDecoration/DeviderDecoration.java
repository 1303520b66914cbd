/*
 * Reserves a band of height pixels under every list row except the last, and paints it in one
 * colour. getItemOffsets makes the space and onDraw fills it. Both apply the same test on adapter
 * position and item count, so paint lands only where space was reserved. The Paint built once in
 * the constructor is reused on every frame.
 */
package webapp.xinlianpu.com.xinlianpu.widget.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider line between the rows of a vertical list: every row except the last gets a gap of the
 * given height (in pixels) below it, filled with the given colour resource.
 */
public class DeviderDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int height;

    public DeviderDecoration(Context context, int colorRes, int height) {
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes for a view being removed or not yet bound, and such a view gets no
        // gap. With 5 items, positions 0 to 3 get the band and position 4 does not. With 0 items
        // the bound is -1, so nothing does.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band spans the list between its left and right padding, not the full width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the bottom margin and follows translationY, so it moves with a
            // row during item animations. For example, bottom 200, margin 8 and translation -10.4
            // give a top of 198.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
