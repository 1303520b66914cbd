/* Stand-in for the NewbieGuide library (not served): one guide page on screen, a dim layer with holes over the
   highlighted views, the page's own layout and the layouts placed beside each highlight. */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightView;
import com.app.hubert.guide.model.RelativeGuide;

class GuideLayout extends FrameLayout {

    interface OnGuideLayoutDismissListener {
        void onGuideLayoutDismiss(GuideLayout guideLayout);
    }

    private final GuidePage guidePage;
    private final Controller controller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGuideLayoutDismissListener listener;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.guidePage = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(page.getBackgroundColor());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidePage.isEverywhereCancelable()) {
                    remove();
                }
            }
        });
    }

    void setOnGuideLayoutDismissListener(OnGuideLayoutDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // The page is laid out with no enter animation in this stub, unlike the library, which
        // starts the page's enter animation once the layout is attached.
        super.onAttachedToWindow();
        addCustomToLayout();
    }

    private void addCustomToLayout() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutResId = guidePage.getLayoutResId();
        if (layoutResId != 0) {
            View view = inflater.inflate(layoutResId, this, false);
            int[] ids = guidePage.getClickToDismissIds();
            if (ids != null) {
                for (int id : ids) {
                    View click = view.findViewById(id);
                    if (click != null) {
                        click.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remove();
                            }
                        });
                    }
                }
            }
            OnLayoutInflatedListener inflatedListener = guidePage.getOnLayoutInflatedListener();
            if (inflatedListener != null) {
                inflatedListener.onLayoutInflated(view, controller);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View parent = (View) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        for (HighlightView highLight : guidePage.getHighLights()) {
            RelativeGuide relativeGuide = highLight.getRelativeGuide();
            if (relativeGuide == null || relativeGuide.getLayout() == 0) {
                continue;
            }
            View view = inflater.inflate(relativeGuide.getLayout(), this, false);
            RectF rect = highLight.getRectF(parent);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = relativeGuide.getPadding();
            switch (relativeGuide.getGravity()) {
                case android.view.Gravity.TOP:
                    params.gravity = android.view.Gravity.BOTTOM;
                    params.bottomMargin = (int) (parentHeight - rect.top + padding);
                    params.leftMargin = (int) rect.left;
                    break;
                case android.view.Gravity.LEFT:
                    params.gravity = android.view.Gravity.RIGHT;
                    params.rightMargin = (int) (parentWidth - rect.left + padding);
                    params.topMargin = (int) rect.top;
                    break;
                case android.view.Gravity.RIGHT:
                    params.leftMargin = (int) (rect.right + padding);
                    params.topMargin = (int) rect.top;
                    break;
                case android.view.Gravity.BOTTOM:
                default:
                    params.topMargin = (int) (rect.bottom + padding);
                    params.leftMargin = (int) rect.left;
                    break;
            }
            addView(view, params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        View parent = (View) getParent();
        for (HighlightView highLight : guidePage.getHighLights()) {
            RectF rect = highLight.getRectF(parent);
            HighLight.Shape shape = highLight.getShape();
            if (shape == HighLight.Shape.CIRCLE) {
                path.addCircle(rect.centerX(), rect.centerY(), highLight.getRadius(), Path.Direction.CW);
            } else if (shape == HighLight.Shape.OVAL) {
                path.addOval(rect, Path.Direction.CW);
            } else if (shape == HighLight.Shape.ROUND_RECTANGLE) {
                path.addRoundRect(rect, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
            } else {
                path.addRect(rect, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * The page leaves at once in this stub, unlike the library, which first plays the page's exit
     * animation when one is set and only dismisses the page when that animation ends.
     */
    void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (listener != null) {
                listener.onGuideLayoutDismiss(this);
            }
        }
    }
}
