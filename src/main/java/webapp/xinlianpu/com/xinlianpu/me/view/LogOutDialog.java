/*
 * A confirmation dialog with cancel and confirm buttons. onCreate inflates the layout, makes the
 * window background transparent, sizes the window to 90% of the display width, and then wires both
 * buttons to one shared click listener. Cancel dismisses the dialog itself. Confirm only forwards
 * to the onConfirmListener and leaves any dismissing to it. Confirm calls the listener directly,
 * so setConfirmListener must be called before the dialog is shown.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class LogOutDialog extends Dialog {
    /**
     * Set through setConfirmListener and read only when confirm is clicked.
     */
    private onConfirmListener confirmListener;

    public LogOutDialog(@NonNull Context context) {
        super(context);
    }

    public void setConfirmListener(onConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public LogOutDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LogOutDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content has to be set before the findViewById calls below, which look up both
        // buttons in this layout.
        setContentView(R.layout.layout_logout_dialog);

        Window dialogWindow = this.getWindow();
        // With a transparent window background, only the inflated layout's own drawing shows, not
        // the default dialog background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();

        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, on a 1080-pixel-wide display the dialog is 972 pixels wide; the int cast
        // drops any fraction.
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕的90%

        dialogWindow.setGravity(Gravity.CENTER);
        // The width and gravity changes take effect once the params are written back here.
        dialogWindow.setAttributes(p);

        findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        findViewById(R.id.dialog_confirm).setOnClickListener(listener);
    }

    /**
     * Both buttons share this one listener, and the switch on the clicked view's id picks the
     * action.
     */
    private PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel:
                    dismiss();
                    break;
                case R.id.dialog_confirm:
                    // Does not dismiss; the listener decides what happens to the dialog after
                    // confirming.
                    confirmListener.onConfirm();
                    break;
                default:
                    break;
            }
        }
    };

    public interface onConfirmListener {
        void onConfirm();
    }

}
