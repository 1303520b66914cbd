/*
 * Shows a modal dialog with one text field plus OK and cancel buttons, and hands the field's text
 * to a caller-supplied callback when OK is tapped. Callers set the title, cancel-button visibility
 * and listeners on the instance first, then show it. onCreate then inflates the layout, applies
 * those settings once in intiView and wires the buttons in onListener. A TextWatcher copies the
 * field into name after every edit, and that copy is what the OK callback receives.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

public class AddDepartmentDialog extends Dialog {
    private Context mcontext;
    private CharSequence title;
    private CharSequence okText;
    private CharSequence cancelText;
    private TextView mTvDialogTitle;
    private TextView mTvDialogOk;
    private TextView mTvDialogCancel;
    private onYesOnclickListener yesOnclickListener;
    private onCancelOnclickListener cancelOnclickListener;
    /**
     * When false, onCreate turns off both back-press and outside-touch cancelling, so the dialog
     * closes only through the cancel button or a dismiss() from the caller; the theme-id
     * constructors leave it true.
     */
    private boolean canCheckEmpty = true;
    private boolean isShowCancle = true;
    private View v;//分割线
    private EditText add_name_et;
    /**
     * Last text seen by the watcher: stays null until the user edits the field, so tapping OK
     * without typing passes null, while typing and then clearing it passes an empty string.
     */
    private String name;

    public AddDepartmentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddDepartmentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AddDepartmentDialog(Context mcontext, boolean canCheckEmpty) {
        super(mcontext, R.style.PromptOrderDialog);
        this.mcontext = mcontext;
        this.canCheckEmpty = canCheckEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_department);
        // One flag drives both calls, so outside taps and the back key are either both allowed or
        // both blocked.
        setCanceledOnTouchOutside(canCheckEmpty);
        setCancelable(canCheckEmpty);
        // intiView has to run before onListener, because it looks up the button views that
        // onListener attaches click handlers to.
        intiView();
        onListener();
    }

    /**
     * Read only in intiView during onCreate, so it takes effect only if set before the dialog is
     * first shown.
     */
    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setOkText(CharSequence okText) {
        this.okText = okText;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    private void onListener() {
        mTvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK does not dismiss; the dialog stays open until the callback or caller
                // dismisses it, e.g. after checking that name is not empty.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(name);
                }
            }
        });
        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the callback runs with the dialog already
                // closing.
                dismiss();
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void intiView() {
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        if (title != null) {
            mTvDialogTitle.setText(title);
        }
        mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
        add_name_et = (EditText) findViewById(R.id.add_name_et);
        mTvDialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        v = findViewById(R.id.v);
        // The divider view v is shown or hidden together with the cancel button.
        if (isShowCancle) {
            mTvDialogCancel.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            mTvDialogCancel.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
        add_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so name always holds the field's full current text rather
                // than the last change.
                name = editable.toString();
            }
        });
    }


    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setCancelOnclickListener(onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }

    /**
     * Read only in intiView, so calling this after the dialog has been created has no visible
     * effect.
     */
    public void setCancleVisible(boolean isShowCancle) {
        this.isShowCancle = isShowCancle;
    }

    public interface onYesOnclickListener {

        void onYesClick(String name);
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }
}
