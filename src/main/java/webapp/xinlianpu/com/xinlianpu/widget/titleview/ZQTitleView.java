/*
 * Builds all its children in code, then fills them from the zq_ attributes of its tag. The
 * children must exist before the attributes are read, because the constructor writes straight into
 * them. Each child's click handler reads its listener field at click time, so listeners can be set
 * or replaced at any point after construction. Sizes are written in dp and turned into pixels for
 * the current screen.
 */
package webapp.xinlianpu.com.xinlianpu.widget.titleview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Title bar: a back icon on the left (or a text button in its place), the title in the middle,
 * and an icon and/or a text button on the right. Without an OnIconBackBtnClickListener the back
 * icon finishes the activity that hosts the view. The right text button shows only while it has
 * text; the right icon only when the layout gives one (zq_right_icon).
 */
public class ZQTitleView extends RelativeLayout {

    /**
     * All five children are made in initViews. The back icon and the left text share the left
     * slot, and only one of them is shown.
     */
    private ImageView mIconBack;
    private TextView mTextLeft;
    private TextView mTextTitle;
    private ImageView mIconRight;
    private TextView mTextRight;

    /**
     * Each field is null until set. A null field makes that child's tap do nothing, except the
     * back icon, which finishes the activity instead.
     */
    private OnIconBackBtnClickListener onIconBackBtnClickListener;
    private OnIconRightBtnClickListener onIconRightBtnClickListener;
    private OnRightTextBtnClickListener onRightTextBtnClickListener;
    private OnTextBtnClickListener onTextBtnClickListener;

    public ZQTitleView(Context context) {
        // Built without attributes, the bar has no title, shows the back icon and hides both right
        // buttons.
        this(context, null);
    }

    public ZQTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZQTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are created first, so the attribute values below have views to go into.
        initViews();

        // defStyleAttr goes to the superclass only; these attributes are read from the tag and the
        // theme.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZQTitleView);
        String title = a.getString(R.styleable.ZQTitleView_zq_title_text);
        String leftText = a.getString(R.styleable.ZQTitleView_zq_left_text);
        String rightText = a.getString(R.styleable.ZQTitleView_zq_right_text);
        Drawable rightIcon = a.getDrawable(R.styleable.ZQTitleView_zq_right_icon);
        boolean showBack = a.getBoolean(R.styleable.ZQTitleView_zq_show_back, true);
        a.recycle();

        mTextTitle.setText(title);
        // A left text wins over the back icon: with both zq_left_text and zq_show_back="true",
        // only the text shows.
        if (!TextUtils.isEmpty(leftText)) {
            mTextLeft.setText(leftText);
            mTextLeft.setVisibility(VISIBLE);
            mIconBack.setVisibility(GONE);
        } else {
            mIconBack.setVisibility(showBack ? VISIBLE : GONE);
        }
        // Without zq_right_icon the icon stays GONE, as initViews left it.
        if (rightIcon != null) {
            mIconRight.setImageDrawable(rightIcon);
            mIconRight.setVisibility(VISIBLE);
        }
        // Going through the setter means a missing zq_right_text keeps the button hidden.
        setRightBtnText(rightText);
    }

    private void initViews() {
        Context context = getContext();
        // The View constructor has already applied any background from the tag by now, so white is
        // used only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(dp(48));
        int padding = dp(12);

        mIconBack = new ImageView(context);
        mIconBack.setId(View.generateViewId());
        mIconBack.setImageResource(R.drawable.widget_title_back);
        mIconBack.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mIconBack, backParams);

        mTextLeft = newTextButton(context, padding);
        mTextLeft.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mTextLeft, leftParams);

        mTextRight = newTextButton(context, padding);
        // The id is needed by the right icon's LEFT_OF rule below.
        mTextRight.setId(View.generateViewId());
        mTextRight.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(mTextRight, rightTextParams);

        mIconRight = new ImageView(context);
        mIconRight.setScaleType(ImageView.ScaleType.CENTER);
        mIconRight.setVisibility(GONE);
        LayoutParams rightIconParams = new LayoutParams(dp(48), dp(48));
        // The icon sits left of the right text button. When that button is GONE, alignWithParent
        // makes the rule fall back to the parent's right edge, so the icon moves into the corner.
        rightIconParams.addRule(LEFT_OF, mTextRight.getId());
        rightIconParams.alignWithParent = true;
        rightIconParams.addRule(CENTER_VERTICAL);
        addView(mIconRight, rightIconParams);

        mTextTitle = new TextView(context);
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTextTitle.setTextColor(Color.parseColor("#333333"));
        mTextTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTextTitle.setMaxLines(1);
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        // CENTER_IN_PARENT with equal margins keeps the title centred on the whole bar, not
        // between the buttons. A title too long for the space left ends in an ellipsis.
        mTextTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // leaves room for the buttons on both sides
        titleParams.leftMargin = dp(96);
        titleParams.rightMargin = dp(96);
        addView(mTextTitle, titleParams);

        mIconBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set back listener replaces the default finish rather than adding to it.
                if (onIconBackBtnClickListener != null) {
                    onIconBackBtnClickListener.onClick(v);
                } else {
                    // getContext() may be a wrapper such as a ContextThemeWrapper, so the hosting
                    // activity is searched for. If none is found, the tap does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        mTextLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextBtnClickListener != null) {
                    onTextBtnClickListener.onClick(v);
                }
            }
        });
        mIconRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconRightBtnClickListener != null) {
                    onIconRightBtnClickListener.onClick(v);
                }
            }
        });
        mTextRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTextBtnClickListener != null) {
                    onRightTextBtnClickListener.onClick(v);
                }
            }
        });
    }

    private TextView newTextButton(Context context, int padding) {
        // Shared look of the left and right text buttons. Padding is horizontal only, because
        // their 48 dp height comes from the layout params.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, which becomes 32 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Walks through base contexts until an Activity turns up. It returns null at the first
        // context that is not a ContextWrapper, as happens when starting from the application.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleText(String title) {
        mTextTitle.setText(title);
    }

    /**
     * An empty or null text hides the right text button.
     */
    public void setRightBtnText(String text) {
        // Text is set even when it is empty, so hiding the button also clears the old text.
        mTextRight.setText(text);
        mTextRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnIconBackBtnClickListener(OnIconBackBtnClickListener listener) {
        // Passing null brings back the default of finishing the activity on a back tap.
        this.onIconBackBtnClickListener = listener;
    }

    public void setOnIconRightBtnClickListener(OnIconRightBtnClickListener listener) {
        this.onIconRightBtnClickListener = listener;
    }

    public void setOnRightTextBtnClickListener(OnRightTextBtnClickListener listener) {
        this.onRightTextBtnClickListener = listener;
    }

    public void setOnTextBtnClickListener(OnTextBtnClickListener listener) {
        this.onTextBtnClickListener = listener;
    }
}
