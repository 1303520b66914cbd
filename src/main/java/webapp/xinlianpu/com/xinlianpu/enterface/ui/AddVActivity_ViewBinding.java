/*
 * Connects AddVActivity's @BindView fields to their views by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind nulls every bound field and the target, so it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AddVActivity_ViewBinding implements Unbinder {
    private AddVActivity target;

    /**
     * Must run after the activity's content view is set, because the lookups search the decor
     * view.
     */
    public AddVActivity_ViewBinding(AddVActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddVActivity_ViewBinding(AddVActivity target, View source) {
        this.target = target;
        
        target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
        target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
        target.title_right_tv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
        target.spinner_platform_name = Utils.findRequiredViewAsType(source, R.id.spinner_platform_name, "field 'spinner_platform_name'", AppCompatSpinner.class);
        target.register_date_tv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'register_date_tv'", TextView.class);
        target.account_name_et = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'account_name_et'", EditText.class);
        target.nick_name_et = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nick_name_et'", EditText.class);
        target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
        target.v_des_et = Utils.findRequiredViewAsType(source, R.id.v_des_et, "field 'v_des_et'", EditText.class);
        target.publisher_name_tv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'publisher_name_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddVActivity target = this.target;
        // A second unbind throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;
        
        target.title_name_tv = null;
        target.head_back_rl = null;
        target.title_right_tv = null;
        target.spinner_platform_name = null;
        target.register_date_tv = null;
        target.account_name_et = null;
        target.nick_name_et = null;
        target.company_name_tv = null;
        target.v_des_et = null;
        target.publisher_name_tv = null;
    }
}
