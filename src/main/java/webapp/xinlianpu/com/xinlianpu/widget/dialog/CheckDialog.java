/*
 * Shows a confirm dialog with an optional title, an info message and OK and cancel buttons, each
 * reporting to its own callback. Callers fill the texts and visibility flags, either one at a time
 * or through the chaining setMessageText and listener setters, then show it. onCreate inflates the
 * layout and applies everything once in intiView, so later changes to the fields are not
 * reflected. Both buttons dismiss the dialog before calling their listener.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;

public class CheckDialog extends Dialog {
    private Context mcontext;
    private CharSequence title;
    private CharSequence infoText;
    private CharSequence okText;
    private CharSequence cancelText;
    private TextView mTvDialogTitle;
    private TextView mTvDialogInfo;
    private TextView mTvDialogOk;
    private TextView mTvDialogCancel;
    private onYesOnclickListener yesOnclickListener;
    private onCancelOnclickListener cancelOnclickListener;
    /**
     * When false, onCreate blocks back-press and outside-touch cancelling; the theme-id
     * constructors leave it true.
     */
    private boolean canCheckEmpty = true;
    private boolean isShowCancle = true;
    private boolean isShowOk = true;
    /**
     * Consulted in intiView together with whether infoText is empty; see the final info visibility
     * step there.
     */
    private boolean isShowContent = true;
    private View v;//分割线


    public CheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CheckDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CheckDialog(Context mcontext, boolean canCheckEmpty) {
        super(mcontext, R.style.PromptOrderDialog);
        this.mcontext = mcontext;
        this.canCheckEmpty = canCheckEmpty;
    }

    public boolean isShowContent() {
        return isShowContent;
    }

    /**
     * Like the other flags, this only matters if set before onCreate runs.
     */
    public void setShowContent(boolean showContent) {
        isShowContent = showContent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        setCanceledOnTouchOutside(canCheckEmpty);
        // canCheckEmpty drives both cancel modes at once.
        setCancelable(canCheckEmpty);
        intiView();
        onListener();
    }

    /**
     * Sets all four texts in one call and returns this, so it can be chained with the listener
     * setters before show().
     */
    public CheckDialog setMessageText(CharSequence title, CharSequence infoText, CharSequence okText, CharSequence cancelText) {
        this.title = title;
        this.infoText = infoText;
        this.okText = okText;
        this.cancelText = cancelText;
        return this;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setinfoString(CharSequence infoText) {
        this.infoText = infoText;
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
                // Unlike the input dialogs, OK dismisses here too, before calling the listener.
                dismiss();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void intiView() {
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvDialogInfo = (TextView) findViewById(R.id.tv_dialog_info);
        mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
        mTvDialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        v = findViewById(R.id.v);
        // Texts are set even when null, which makes the view show no text; the emptiness checks at
        // the end then hide the title or info view.
        mTvDialogTitle.setText(title);
        mTvDialogInfo.setText(infoText);
        mTvDialogOk.setText(okText);
        mTvDialogCancel.setText(cancelText);
        if (isShowCancle) {
            mTvDialogCancel.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            mTvDialogCancel.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
        // This branch runs after the cancel branch and also sets v, so it decides the divider's
        // final state: e.g. cancel hidden and OK shown leaves v visible.
        if (isShowOk) {
            mTvDialogOk.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            mTvDialogOk.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
        if (isShowContent) {
            mTvDialogInfo.setVisibility(View.VISIBLE);
        } else {
            mTvDialogInfo.setVisibility(View.GONE);
        }
        // Hides the title when it is null or "" and shows it otherwise.
        mTvDialogTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Runs after the isShowContent branch, so this emptiness check sets the info view's final
        // visibility: null or empty infoText hides it, any other text shows it.
        mTvDialogInfo.setVisibility(TextUtils.isEmpty(infoText)
                ? View.GONE : View.VISIBLE);
    }


    /**
     * Returns this for chaining; the same applies to the cancel setter below.
     */
    public CheckDialog setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
        return this;
    }

    public CheckDialog setCancelOnclickListener(onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
        return this;
    }

    public void setCancleVisible(boolean isShowCancle) {
        this.isShowCancle = isShowCancle;
    }

    public void setOkVisible(boolean isShowOk) {
        this.isShowOk = isShowOk;
    }

    /**
     * Returns null until onCreate has run, since the view is only looked up in intiView.
     */
    public TextView getmTvDialogInfo(){
        return mTvDialogInfo;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }
}
