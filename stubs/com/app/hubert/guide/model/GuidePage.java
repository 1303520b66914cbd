/* Stand-in for the NewbieGuide library (not served): one page of a guide, its highlights, its layout and how
   it is dismissed. */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighlightView> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    /**
     * Nothing in this stub changes it; the NewbieGuide GuidePage has setBackgroundColor for this.
     */
    private int backgroundColor = 0xb2000000;
    private int layoutResId;
    private int[] clickToDismissIds;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        highLights.add(new HighlightView(view, shape, round, relativeGuide));
        return this;
    }

    /** true: a tap anywhere on the page moves on to the next page (or ends the guide). */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        this.layoutResId = resId;
        this.clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener onLayoutInflatedListener) {
        this.onLayoutInflatedListener = onLayoutInflatedListener;
        return this;
    }

    public List<HighlightView> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
