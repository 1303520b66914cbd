/*
 * Shows a dialog with a single delete action that calls a listener when tapped. The listener must
 * be set before the tap, and the dialog only closes by back press, an outside touch or a dismiss()
 * from the caller, since tapping delete does not dismiss it.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

public class DeleteDialog extends Dialog {
    private Context mcontext;
    private onDeleteOnclickListener deleteOnclickListener;
    private boolean canCheckEmpty = true;
    private boolean isShowCancle = true;

    private TextView tv_dialog_delete;

    public DeleteDialog(Context mcontext) {
        super(mcontext, R.style.PromptOrderDialog);
        this.mcontext = mcontext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // Unlike the other dialogs, cancelling is fixed to true here; no constructor flag changes
        // it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        intiView();
        onListener();
    }

    private void onListener() {
        tv_dialog_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only notifies; the dialog stays open until the listener or caller dismisses it,
                // and a tap with no listener set does nothing.
                if (deleteOnclickListener != null) {
                    deleteOnclickListener.onDeleteOnclick();
                }
            }
        });
    }

    private void intiView() {
        tv_dialog_delete = (TextView) findViewById(R.id.tv_dialog_delete);
    }


    public void setDeleteOnclickListener(onDeleteOnclickListener deleteOnclickListener) {
        this.deleteOnclickListener = deleteOnclickListener;
    }

    public void setCancleVisible(boolean isShowCancle) {
        this.isShowCancle = isShowCancle;
    }

    public interface onDeleteOnclickListener {

        void onDeleteOnclick();

    }
}
