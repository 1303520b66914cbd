/*
 * Arranges children in rows from left to right, starting a new row when the next child, margins
 * included, would pass the available width. onMeasure applies this wrapping against the width from
 * its spec to size the layout. onLayout repeats the same rule against the measured width to place
 * each child. Each row is as tall as its tallest child, and rows stack with no gap between them.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	
	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Both passes cast children's params to MarginLayoutParams, so these overrides make sure added
	 * views carry that type.
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);

		int childCount = getChildCount();

		int lineWidth = 0;
		int lineHeight = 0;

		int width = 0;
		int height = 0;

		for(int i = 0; i < childCount; i++){
			View child = getChildAt(i);
			// Children are measured against this layout's own specs; their margins are added to
			// the measured size just below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
			int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

			// Example with w = 300: children 120 and 120 share a row at 240. The next child of 100
			// would make 340, so it wraps and height grows by the first row's height. A first
			// child wider than w wraps at once and adds an empty row of height 0.
			if((lineWidth + childWidth) > w){
				width = Math.max(width, lineWidth);
				height += lineHeight;

				lineWidth = childWidth;
				lineHeight = childHeight;
			}else {
				lineWidth += childWidth;
				lineHeight = Math.max(childHeight, lineHeight);
			}

			// The last row is never closed by a wrap, so its height and width are added here; with
			// no children, both stay 0.
			if( i == childCount -1){
				height += lineHeight;
				width = Math.max(width, lineWidth);
			}
		}

		// An exact spec keeps its own size; in any other mode the wrapped content size is used.
		setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? w : width, hMode == MeasureSpec.EXACTLY ? h : height);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();

		int curLeft = 0;
		int curTop = 0;
		int lineHeight = 0;
		int lineWidth = 0;

		for(int i = 0; i < childCount; i++){
			View child = getChildAt(i);
			MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
			int cWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
			int cHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

			// Same wrap test as onMeasure, so rows break where the measured height assumed they
			// would.
			if((lineWidth + cWidth) > getMeasuredWidth()){

				// move down by the height of the line just finished
				curTop += lineHeight;

				lineWidth = cWidth;
				lineHeight = cHeight;

				curLeft = 0;
			}else {
				lineWidth += cWidth;
				lineHeight = Math.max(cHeight, lineHeight);
			}

			int left = params.leftMargin + curLeft;
			int right = child.getMeasuredWidth() + left;

			int top = params.topMargin + curTop;
			int bottom = child.getMeasuredHeight() + top;

			child.layout(left, top, right, bottom);

			// Advances by the full width including both margins, so the next child's left margin
			// begins after this child's right margin.
			curLeft += cWidth;
		}

	}
}
