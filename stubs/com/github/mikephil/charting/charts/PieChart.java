/* Stand-in for MPAndroidChart's PieChart (not served): a plain view holding its data that draws the slices,
   their values, the hole, the entry labels and the description in a simple way. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * No touch handling is attached, unlike MPAndroidChart's PieChart, where tapping highlights a
 * slice and dragging rotates the pie.
 */
public class PieChart extends View {

    private PieData mData;
    private boolean mDrawEntryLabels = true;
    private Description mDescription = new Description();
    /**
     * Only the legend's on/off flag is kept, and onDraw never draws a legend, whereas
     * MPAndroidChart draws one when it is enabled.
     */
    private final Legend mLegend = new Legend();
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /** Percent of the pie radius; 0 makes a full pie. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public Legend getLegend() {
        return mLegend;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            // With no data nothing is drawn, while MPAndroidChart draws its "No chart data
            // available." text in this case.
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = mData.getYValueSum();
        if (entries.isEmpty() || sum <= 0) {
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mRect, angle, sweep, true, mPaint);
            angle += sweep;
        }

        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
        }
        if (mHoleRadiusPercent > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        float textRadius = mHoleRadiusPercent > 0 ? radius * (1 + mHoleRadiusPercent / 100f) / 2f : radius * 0.6f;
        angle = 270f;
        for (PieEntry entry : entries) {
            float sweep = entry.getValue() / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (textRadius * Math.cos(mid));
            float y = cy + (float) (textRadius * Math.sin(mid));
            if (mData.isDrawValuesEnabled()) {
                String text = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(entry.getValue())
                        : String.valueOf(entry.getValue());
                canvas.drawText(text, x, y, mPaint);
            }
            if (mDrawEntryLabels && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, y + mPaint.getTextSize(), mPaint);
            }
            angle += sweep;
        }

        if (mDescription != null && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setTextSize(dp(8));
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), mPaint);
        }
    }
}
