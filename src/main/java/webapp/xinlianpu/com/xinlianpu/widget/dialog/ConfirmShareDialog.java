/*
 * Shows a share-confirmation dialog with the recipient's round portrait and name, an optional
 * message field, and send and cancel buttons. Callers set the portrait URL, name and listeners
 * before showing it; onCreate reads them once in intiView, then onListener wires the buttons. A
 * TextWatcher keeps messageContent equal to the field's text, and send passes that value to the
 * listener without dismissing, while cancel dismisses and then notifies.
 */
package webapp.xinlianpu.com.xinlianpu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class ConfirmShareDialog extends Dialog {
    private Context mcontext;
    private onYesOnclickListener yesOnclickListener;
    private onCancelOnclickListener cancelOnclickListener;
    /**
     * When false, onCreate disables back-press and outside-touch cancelling; the theme-id
     * constructor keeps true.
     */
    private boolean canCheckEmpty = true;
    private String portraitUrl;
    private String name;
    private String companyName;
    /**
     * Null until the user types, so sending without a message passes null, and typing then
     * clearing passes an empty string.
     */
    private String messageContent;
    private ImageView iv;
    private TextView name_tv;
    private TextView content_tv;
    private EditText message_et;
    private TextView send_tv;
    private TextView cancel_tv;

    public ConfirmShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmShareDialog(Context mcontext, boolean canCheckEmpty) {
        super(mcontext, R.style.PromptOrderDialog);
        this.mcontext = mcontext;
        this.canCheckEmpty = canCheckEmpty;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_share);
        setCanceledOnTouchOutside(canCheckEmpty);
        // One flag controls both cancel modes.
        setCancelable(canCheckEmpty);
        intiView();
        onListener();
    }

    private void onListener() {
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send leaves the dialog open; the callback or caller must dismiss it.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(messageContent);
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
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
        name_tv = (TextView) findViewById(R.id.name_tv);
        iv = (ImageView) findViewById(R.id.iv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        // The content view is always hidden when the dialog is built.
        content_tv.setVisibility(View.GONE);
        message_et = (EditText) findViewById(R.id.message_et);
        send_tv = (TextView) findViewById(R.id.send_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        // name and portraitUrl are read here only, so setName and setPortraitUrl must be called
        // before the dialog is first shown.
        name_tv.setText(name);
        // Passes portraitUrl straight to ImageLoadUitls to fill iv, with no null check here.
        ImageLoadUitls.loadCycleImage(iv,portraitUrl);
        message_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshed after every edit, so it always holds the whole current message.
                messageContent = editable.toString();
            }
        });
    }


    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setCancelOnclickListener(onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }

    public interface onYesOnclickListener {

        void onYesClick(String messageContent);
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }
}
