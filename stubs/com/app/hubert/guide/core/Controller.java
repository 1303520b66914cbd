/* Stand-in for the NewbieGuide library (not served): shows a guide's pages one after another as an overlay
   on the activity's content view, counting per label how often it was shown. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final int showCounts;
    private final List<GuidePage> guidePages;
    private final OnGuideChangedListener onGuideChangedListener;
    private final SharedPreferences sp;
    private final FrameLayout parent;

    private int current;
    private GuideLayout currentLayout;
    private boolean isShowing;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.showCounts = builder.showCounts;
        this.guidePages = builder.guidePages;
        this.onGuideChangedListener = builder.onGuideChangedListener;
        this.sp = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        this.parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Shows the guide from its first page, unless it is showing or its label was shown showCounts times. */
    public void show() {
        final int showed = sp.getInt(label, 0);
        if (!alwaysShow && showed >= showCounts) {
            return;
        }
        if (isShowing) {
            return;
        }
        isShowing = true;
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (guidePages == null || guidePages.isEmpty()) {
                    throw new IllegalStateException("there is no guide to show!! Please add at least one Page.");
                }
                current = 0;
                showGuidePage();
                if (onGuideChangedListener != null) {
                    onGuideChangedListener.onShowed(Controller.this);
                }
                sp.edit().putInt(label, showed + 1).apply();
            }
        });
    }

    /**
     * Each page appears here without any page-change callback, unlike the library, whose
     * Controller tells an OnPageChangedListener the new page index every time it shows a page.
     */
    private void showGuidePage() {
        GuideLayout guideLayout = new GuideLayout(activity, guidePages.get(current), this);
        guideLayout.setOnGuideLayoutDismissListener(new GuideLayout.OnGuideLayoutDismissListener() {
            @Override
            public void onGuideLayoutDismiss(GuideLayout guideLayout) {
                showNextOrRemove();
            }
        });
        parent.addView(guideLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = guideLayout;
    }

    private void showNextOrRemove() {
        if (current < guidePages.size() - 1) {
            current++;
            showGuidePage();
        } else {
            currentLayout = null;
            isShowing = false;
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved(this);
            }
        }
    }

    /** Takes the guide off the screen at once, whatever page it is on. */
    public void remove() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
            currentLayout = null;
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved(this);
            }
        }
        isShowing = false;
    }
}
