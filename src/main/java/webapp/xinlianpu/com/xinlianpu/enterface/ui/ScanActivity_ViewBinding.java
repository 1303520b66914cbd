/*
 * Binds ScanActivity's phone row, phone field and confirm button from a root view, and routes
 * confirm clicks through a DebouncingOnClickListener to onConfirmClick. unbind clears those fields
 * and the click listener, and a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    /**
     * Holds the confirm view so unbind can detach its click listener.
     */
    private View view7f090928;

    public ScanActivity_ViewBinding(ScanActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        target.linearPhone = Utils.findRequiredViewAsType(source, R.id.linearTelephone, "field 'linearPhone'", LinearLayout.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirmClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view7f090928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A null target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearPhone = null;
        target.editPhone = null;
        target.tvConfirm = null;

        view7f090928.setOnClickListener(null);
        view7f090928 = null;
    }
}
