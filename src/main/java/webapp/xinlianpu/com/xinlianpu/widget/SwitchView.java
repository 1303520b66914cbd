/*
 * Draws an on/off toggle from a single boolean: onDraw paints the track in the on or off colour
 * and puts the knob at the matching end. Taps reach performClick through the clickable View's
 * touch handling, which flips the flag, repaints, calls the state listener and then the base click
 * handling. setOpened and isOpened let the screen set and read the flag directly.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap flips the state first, then
 * tells the OnStateChangedListener (toggleToOn / toggleToOff), then runs the View.OnClickListener,
 * so both read the new state through isOpened(). setOpened changes the state without calling
 * either listener.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so the base View's touch handling turns a tap into performClick.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag changes before any listener runs, so every listener sees the new state.
        opened = !opened;
        invalidate();
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
        // The base call then runs the View.OnClickListener, after the state listener.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 51dp by 31dp, limited by the parent's specs.
        int width = resolveSize((int) (51 * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (31 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || height <= 0) {
            return;
        }
        // A radius of half the height makes the track's ends fully round.
        float corner = height / 2f;
        rect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, corner, corner, paint);

        float inset = height * 0.06f;
        // The knob is 6% of the height smaller than the track's end: at 62px height the radius is
        // 31 - 3.72 = 27.28.
        float knobRadius = corner - inset;
        // The knob centre sits one track radius in from the end that matches the state.
        float cx = opened ? right - corner : left + corner;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + corner, knobRadius, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
