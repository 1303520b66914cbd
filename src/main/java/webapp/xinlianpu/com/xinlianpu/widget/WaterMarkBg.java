/*
 * Implements a Drawable that tiles a multi-line text block across its bounds at an angle. The
 * constructor sets the colour and converts the text size from sp to pixels. draw sizes the block
 * from the paint's line spacing and widest line, then steps a grid of blocks over a rotated
 * canvas. setAlpha and setColorFilter change the shared Paint and redraw.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.List;

/**
 * Background drawable that repeats a block of text lines (e.g. user name and organisation) over
 * its whole area in light grey, turned by the given angle in degrees, with the text size in sp.
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held as given and read on every draw; null entries are skipped but still take up a line.
     */
    private final List<String> labels;
    private final int degress;

    public WaterMarkBg(Context context, List<String> labels, int degress, int fontSize) {
        this.labels = labels;
        this.degress = degress;
        // setAlpha later replaces the alpha part of this colour.
        paint.setColor(Color.parseColor("#33999999"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Nothing to draw without labels or with empty bounds.
        if (labels == null || labels.isEmpty() || width == 0 || height == 0) {
            return;
        }
        float lineHeight = paint.getFontSpacing();
        float blockWidth = 0;
        for (String label : labels) {
            if (label != null) {
                blockWidth = Math.max(blockWidth, paint.measureText(label));
            }
        }
        // Blocks are spaced by the widest line plus three line heights across, and by the block
        // height plus four line heights down: two labels, 20px lines and a 100px widest line give
        // steps of 160 and 120.
        float stepX = blockWidth + lineHeight * 3;
        float stepY = lineHeight * labels.size() + lineHeight * 4;
        // the rotated grid must still cover the corners, so it spans the diagonal both ways
        int diagonal = (int) Math.sqrt(width * width + height * height);

        // Saved and restored around the translate and rotate, so the caller's canvas is left as it
        // was.
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Rotates about the centre of the bounds, after the origin has been moved to their corner.
        canvas.rotate(degress, width / 2f, height / 2f);
        for (float y = -diagonal; y < height + diagonal; y += stepY) {
            for (float x = -diagonal; x < width + diagonal; x += stepX) {
                float lineY = y;
                for (String label : labels) {
                    if (label != null) {
                        // y is the baseline, so each line's text rises above its y.
                        canvas.drawText(label, x, lineY, paint);
                    }
                    lineY += lineHeight;
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
