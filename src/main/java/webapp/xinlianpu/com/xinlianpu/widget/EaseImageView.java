/*
 * Reads the shape and radius once in the constructor. onDraw then clips the canvas to that shape
 * around the normal ImageView drawing, rebuilding the clip path from the current size on every
 * draw.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Image view whose picture is clipped to a shape chosen in the layout: ease_shape_type "round"
 * (a circle in the middle of the view), "rectangle" (corners rounded by ease_radius) or "none"
 * (the default: a plain image view).
 */
public class EaseImageView extends AppCompatImageView {
    /**
     * These are compared with the integer read from ease_shape_type; any value other than 0 or 1
     * takes the rounded-rectangle branch.
     */
    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_RECTANGLE = 2;

    private int shapeType;
    private float radius;
    /**
     * Reused across draws so that onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public EaseImageView(Context context) {
        this(context, null);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseImageView);
        // Missing attributes fall back to no shape and a zero radius.
        shapeType = a.getInt(R.styleable.EaseImageView_ease_shape_type, SHAPE_NONE);
        radius = a.getDimension(R.styleable.EaseImageView_ease_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view gives an empty clip, so it falls through to a plain draw.
        if (shapeType == SHAPE_NONE || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (shapeType == SHAPE_ROUND) {
            // The circle fits the shorter side; a 100×60 view is clipped to radius 30 around (50,
            // 30).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            rect.set(0, 0, getWidth(), getHeight());
            // A zero radius gives plain square corners.
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
