/*
 * Builds a small confirmation dialog in code when it is first created: a white rounded card with a
 * centred message, a divider and two equal buttons. The theme comes from the constructor, and
 * onCreate lays out the views and wires the buttons. The confirm listener is stored through
 * setOkClickListener and read only when confirm is tapped, so it can be set before or after
 * show().
 */
package webapp.xinlianpu.com.xinlianpu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * Asks whether to switch to a conversation with the provider of what is shown. Cancel only
 * closes the dialog; confirm closes it and calls the onOkClickListener.
 */
public class SwitchDialog extends Dialog {
    /**
     * While null, confirm only closes the dialog.
     */
    private onOkClickListener okClickListener;

    public SwitchDialog(Context context) {
        super(context, R.style.PromptOrderDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the card or the back key closes it as cancel does, without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Truncated, not rounded: 20dp at density 2.75 is 55px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The rounded corners come from this background shape, on a card at least 280dp wide.
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.setMinimumWidth((int) (280 * density));

        TextView message = new TextView(context);
        message.setText(R.string.widget_switch_dialog_message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // One pixel tall at any density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(context, R.string.cancel, Color.parseColor("#666666"));
        TextView ok = newButton(context, R.string.confirm, Color.parseColor("#1F2A6B"));
        int buttonHeight = (int) (48 * density);
        // Zero width with weight 1 for both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener can show other UI with this dialog already
                // gone.
                dismiss();
                if (okClickListener != null) {
                    okClickListener.okListener();
                }
            }
        });
    }

    private TextView newButton(Context context, int textRes, int color) {
        // A plain centred TextView; only the click listener set in onCreate makes it act as a
        // button.
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setOkClickListener(onOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public interface onOkClickListener {
        void okListener();
    }
}
