/*
 * Drag handling lives in onTouchEvent. ACTION_DOWN records the finger's raw screen position and
 * the view's own position. ACTION_MOVE compares the two, switches to dragging past the touch slop
 * and clamps the new position to the parent. ACTION_UP animates the view to an edge. While
 * dragging, events are consumed here, and cancelClick clears the base class's press, so no click
 * fires. Without dragging, every event goes to the base TextView.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Round floating button with a short text that can be dragged around its parent. A touch that
 * moves further than the touch slop drags the button (kept inside the parent) and, on release,
 * it settles against the nearer side edge; a touch that does not move is an ordinary click.
 */
public class DragFloatActionButton extends AppCompatTextView {
    /**
     * Minimum finger travel, in pixels, before a touch becomes a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because they stay fixed while the view moves under the
     * finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The view's position at ACTION_DOWN; the drag offset is added to it.
     */
    private float startX;
    private float startY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        setGravity(Gravity.CENTER);
        // The circle, white 12 sp text and colours apply only when the layout gives no background
        // of its own.
        if (getBackground() == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            setBackground(circle);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (getMinWidth() <= 0) {
            // Applies only when no minimum width was set; 56 dp is rounded, e.g. 168 px at density
            // 3.
            int size = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
            setMinWidth(size);
            setMinHeight(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance is Euclidean, so a diagonal move of 6 and 8 pixels counts as 10.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    cancelClick(event);
                }
                if (dragging && parent != null) {
                    // Keeps the view inside the parent. With a parent 1080 wide and a button 150
                    // wide, x is limited to 0..930, so startX 900 plus dx 100 gives 930.
                    float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                    // Consumed so the base class does not treat the move as part of a press.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (parent != null) {
                        // Compares the view's centre with the parent's centre; a centre at 1005 in
                        // a parent 1080 wide is right of 540, so the view settles at 930.
                        boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                        animate().x(toLeft ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                    }
                    // Returning true without calling the base class means the release of a drag
                    // never triggers a click.
                    return true;
                }
                break;
            default:
                break;
        }
        // Non-drag events reach the base class, which handles pressed state and clicks.
        return super.onTouchEvent(event);
    }

    /** Ends the press the base class started on ACTION_DOWN, so a drag is not taken for a click. */
    private void cancelClick(MotionEvent event) {
        // Copies the current event so the cancel keeps its coordinates; the copy is recycled after
        // use.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
