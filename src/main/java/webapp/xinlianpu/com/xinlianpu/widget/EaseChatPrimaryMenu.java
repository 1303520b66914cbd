/*
 * Builds its three children in code in the constructor, in order: the more button, the text field
 * with weight 1 taking the remaining width, and the send button. One optional listener receives
 * all three events and is checked for null on each. A text watcher on the field drives the send
 * button's visibility, so clearing the field after a send also hides the button.
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * The input row of a chat: a "+" button that toggles the extend menu, the text field, and a send
 * button that appears while the field holds text. Send hands the text to the listener and empties
 * the field; a tap on the field is reported as well.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    private EditText editText;
    private Button buttonMore;
    private Button buttonSend;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private EaseChatPrimaryMenuListener listener;

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onEditTextClicked();
    }

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (6 * density);
        setPadding(padding, padding, padding, padding);
        // The light grey fills in only when no background was set from the layout.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#F6F6F6"));
        }

        buttonMore = new Button(context);
        buttonMore.setText("+");
        buttonMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int buttonSize = (int) (44 * density);
        // The more and send buttons share the same 44 dp height.
        addView(buttonMore, new LayoutParams(buttonSize, buttonSize));

        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = padding;
        editParams.rightMargin = padding;
        addView(editText, editParams);

        buttonSend = new Button(context);
        buttonSend.setText(R.string.send);
        // Hidden while the field is empty; the text watcher below shows it.
        buttonSend.setVisibility(GONE);
        addView(buttonSend, new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize));

        buttonMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as non-empty here and is sent.
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The field is cleared before the listener runs; the text has already been copied
                // into content, so the listener still receives it.
                editText.setText("");
                if (listener != null) {
                    listener.onSendBtnClicked(content);
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including programmatic ones such as the clear after sending.
                buttonSend.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Gives callers direct access to the field, e.g. to set its text or request focus.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Replaces any earlier listener; passing null silences all three events.
     */
    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }
}
