/*
 * Shows a modal dialog with two text fields, one for a name and one for a link, plus OK and cancel
 * buttons, and passes both texts to a callback when OK is tapped. Title, cancel visibility and
 * listeners must be set before the dialog is shown, because onCreate reads them once in intiView
 * before onListener wires the buttons. Two TextWatchers mirror each field into name and link
 * independently. Cancel dismisses and then notifies; OK only notifies and leaves the dialog open.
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

public class AddLinkDialog extends Dialog {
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
     * When false, onCreate blocks both back-press and outside-touch cancelling; the theme-id
     * constructors keep the default true.
     */
    private boolean canCheckEmpty = true;
    private boolean isShowCancle = true;
    private View v;//分割线
    private EditText add_name_et;
    private EditText address_name_et;
    private String name;
    /**
     * name and link each stay null until their own field is edited, so OK can pass any mix, e.g. a
     * typed name with a null link.
     */
    private String link;

    public AddLinkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddLinkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AddLinkDialog(Context mcontext, boolean canCheckEmpty) {
        super(mcontext, R.style.PromptOrderDialog);
        this.mcontext = mcontext;
        this.canCheckEmpty = canCheckEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_link);
        setCanceledOnTouchOutside(canCheckEmpty);
        // A single flag decides both the outside-touch and back-key cancelling.
        setCancelable(canCheckEmpty);
        intiView();
        onListener();
    }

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
                // Does not dismiss; the callback gets both values and decides whether to close,
                // such as after checking that neither is null or empty.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(name,link);
                }
            }
        });
        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, then the cancel callback, which may be absent.
                dismiss();
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void intiView() {
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
        add_name_et = (EditText) findViewById(R.id.add_name_et);
        address_name_et = (EditText)findViewById(R.id.address_name_et);
        mTvDialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        // A null title leaves whatever text the layout defines.
        if (title != null) {
            mTvDialogTitle.setText(title);
        }
        v = findViewById(R.id.v);
        // The divider v follows the cancel button's visibility, so hiding cancel also removes the
        // separator.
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
                // Updated after each edit, so name always holds the whole current text of the
                // first field.
                name = editable.toString();
            }
        });
        address_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the second field; link always holds its full current text.
                link = editable.toString();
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
     * Only read during onCreate, so it must be called before the dialog is first shown.
     */
    public void setCancleVisible(boolean isShowCancle) {
        this.isShowCancle = isShowCancle;
    }

    public interface onYesOnclickListener {

        /**
         * Either argument may be null if its field was never edited.
         */
        void onYesClick(String name,String link);
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }
}
