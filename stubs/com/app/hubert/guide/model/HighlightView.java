/* Stand-in for the NewbieGuide library (not served): a highlight around one view of the screen. */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {

    private final View mHole;
    private final Shape shape;
    private final int round;
    private final RelativeGuide relativeGuide;

    public HighlightView(View mHole, Shape shape, int round, RelativeGuide relativeGuide) {
        this.mHole = mHole;
        this.shape = shape;
        this.round = round;
        this.relativeGuide = relativeGuide;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        int[] hole = new int[2];
        int[] base = new int[2];
        mHole.getLocationInWindow(hole);
        target.getLocationInWindow(base);
        float left = hole[0] - base[0];
        float top = hole[1] - base[1];
        // The area matches the view's bounds exactly, unlike the library's HighlightView, which
        // also widens the area and the circle radius by a padding.
        return new RectF(left, top, left + mHole.getWidth(), top + mHole.getHeight());
    }

    @Override
    public float getRadius() {
        return Math.max(mHole.getWidth() / 2f, mHole.getHeight() / 2f);
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
