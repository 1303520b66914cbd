/*
 * Draws a five-star rating row with its own Path and Paint and lets touches set the rating. The
 * star side is the view's height inside its padding, and the gap between stars is a quarter of
 * that side. onMeasure, onTouchEvent and onDraw all use this geometry, so touch positions map onto
 * the drawn stars. setStarMark is the single place the mark changes: it clamps, stores and
 * invalidates, and touches go through it too.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a mark from 0 to 5; a fractional mark fills the last star partly
 * (3.5 shows three and a half stars). While the view is clickable a tap or drag sets the mark to
 * the star under the finger.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = Color.parseColor("#FCCB00");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    /**
     * Kept within 0..5 because setStarMark is the only writer.
     */
    private float starMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable by default; setClickable(false) turns the bar into a read-only display.
        setClickable(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values outside 0..5 are clamped.
     */
    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    private float starSize() {
        // Comes from the laid-out height, so it is 0 before layout.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float starGap() {
        // 40px stars give 10px gaps and a 50px step from one star to the next.
        return starSize() / 4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default height is 16dp of star plus the vertical padding, bounded by the parent's spec.
        int height = resolveSize((int) (16 * density + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = height - getPaddingTop() - getPaddingBottom();
        // Fits five stars and four quarter-size gaps: 32px stars give 160 + 32 = 192px, plus
        // horizontal padding.
        int width = (int) (STAR_COUNT * size + (STAR_COUNT - 1) * size / 4f) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = starSize() + starGap();
            if (step > 0) {
                // The mark becomes the star under the finger: with 40px stars and 10px gaps, x =
                // 65 past the padding gives 65 / 50 = 1.3, rounded up to 2, and a gap counts
                // toward the next star; a touch left of the padding gives a negative value clamped
                // to 0, and one past the last star gives more than 5, clamped to 5.
                setStarMark((float) Math.ceil((event.getX() - getPaddingLeft()) / step));
            }
        }
        // The base View still sees the event for its pressed and click handling, and returning
        // true keeps the MOVE and UP events coming.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Nothing is drawn before layout, or when the padding leaves no height.
        if (size <= 0) {
            return;
        }
        float step = size + starGap();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * step;
            buildStar(left, top, size);
            // Every star is drawn grey first, and its filled part is painted over it.
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // Fraction of star i to fill: a mark of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                int save = canvas.save();
                // Clipping to the left part of the star's square shows the filled colour only over
                // that fraction of its width.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_FILLED);
                canvas.drawPath(starPath, paint);
                // Restoring removes the clip before the next star.
                canvas.restoreToCount(save);
            }
        }
    }

    /** Five-pointed star inside the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        // The one shared path is rebuilt for every star, so it is reset first to drop the previous
        // outline.
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // Inner corners sit at 40% of the outer radius, which sets how thin the arms are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up at -90: even k are the outer tips,
            // odd k the inner corners between them.
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
