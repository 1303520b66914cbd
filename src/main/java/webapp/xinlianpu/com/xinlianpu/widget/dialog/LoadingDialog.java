/*
 * A loading dialog that shows a caption from its constructor under its layout and cannot be closed
 * by touching outside it. show() only shows it when it is not already visible, and it prints any
 * exception from showing instead of throwing it.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

public class LoadingDialog extends Dialog {

    private String text;
    public LoadingDialog(Context context) {
        this(context, R.style.BaseDialog);
        // text is assigned after delegation but before onCreate, which runs when the dialog is
        // first shown, so the caption uses this value.
        this.text = "";
    }
    public LoadingDialog(Context context,String text){
        this(context, R.style.BaseDialog);
        this.text = text;
    }
    private LoadingDialog(Context context, int theme) {
        super(context, R.style.BaseDialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_dialog);
        setCanceledOnTouchOutside(false);

        TextView tv_bottom = findViewById(R.id.tv_bottom);
        tv_bottom.setText(text);
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
