/* Stand-in for the NewbieGuide library (not served): collects the label, show rule, pages and listener of a
   guide and builds its Controller. */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    Activity activity;
    String label;
    boolean alwaysShow;
    /**
     * Nothing in this stub changes it, so a label is shown once unless alwaysShow is set; the
     * NewbieGuide Builder has setShowCounts for this.
     */
    int showCounts = 1;
    List<GuidePage> guidePages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The label tells guides apart; how often a label was shown is kept in SharedPreferences. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** true: show every time show() is called, whatever the count kept for the label. */
    public Builder alwaysShow(boolean b) {
        this.alwaysShow = b;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Controller build() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new Controller(this);
    }
}
