/* Stand-in for the NewbieGuide library (not served): a highlighted area of a guide page and its shapes. */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    Shape getShape();

    /** The area in the coordinates of the given view (the guide's parent). */
    RectF getRectF(View view);

    float getRadius();

    int getRound();

    RelativeGuide getRelativeGuide();

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
