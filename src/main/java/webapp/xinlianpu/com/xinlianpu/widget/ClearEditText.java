/*
 * Shows a clear icon in the end compound-drawable slot and toggles it from two places: the text
 * watcher while typing and onFocusChanged when focus moves. Both apply the same rule, focus plus
 * non-empty text. onTouchEvent treats a release on that slot as a clear. setClearIconVisible swaps
 * only the end drawable, so start, top and bottom drawables from the layout are preserved.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear button at its end: the button shows while the field has focus and holds
 * text, and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * An end drawable set in the layout is reused as the icon; otherwise the platform clear-cancel
     * icon is used.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable end = getCompoundDrawables()[2];
        mClearDrawable = end != null ? end
                : ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // Sets 20 dp in pixels, rounded, e.g. 40 px at density 2. setCompoundDrawables draws with
        // these bounds as given.
        int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Hidden at first; it shows only once the field has both focus and text.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // getText can be null, which counts as empty.
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap test runs only while the icon is showing; a tap on the hidden slot reaches the
        // normal edit-text handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's strip runs from the total right padding (padding plus drawable and its
            // gap) to the plain right padding, measured from the view's width.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                // Clearing fires onTextChanged, which hides the icon again; returning true keeps
                // the release from also moving the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            // called from the super constructor before init
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
