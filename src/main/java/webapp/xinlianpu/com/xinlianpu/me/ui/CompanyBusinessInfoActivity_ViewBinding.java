/*
 * Connects CompanyBusinessInfoActivity's view fields to the views in its layout and later releases
 * them. The one-argument constructor searches the activity window's decor view; the two-argument
 * one takes any root view. Each lookup requires the view to exist with the stated type, so a
 * layout change that removes or retypes one of these ids fails at bind time.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyBusinessInfoActivity_ViewBinding implements Unbinder {
  private CompanyBusinessInfoActivity target;

  public CompanyBusinessInfoActivity_ViewBinding(CompanyBusinessInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyBusinessInfoActivity_ViewBinding(CompanyBusinessInfoActivity target, View source) {
    this.target = target;

    target.registered_capital_et = Utils.findRequiredViewAsType(source, R.id.registered_capital_et, "field 'registered_capital_et'", EditText.class);
    target.register_date_tv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'register_date_tv'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.registered_address_et = Utils.findRequiredViewAsType(source, R.id.registered_address_et, "field 'registered_address_et'", EditText.class);
    target.business_scope_et = Utils.findRequiredViewAsType(source, R.id.business_scope_et, "field 'business_scope_et'", EditText.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    target.spinner_management = Utils.findRequiredViewAsType(source, R.id.spinner_management, "field 'spinner_management'", AppCompatSpinner.class);
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinnerProvince, "field 'spinnerProvince'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    CompanyBusinessInfoActivity target = this.target;
    // unbind may run only once; the target reference is cleared on the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.registered_capital_et = null;
    target.register_date_tv = null;
    target.code_et = null;
    target.registered_address_et = null;
    target.business_scope_et = null;
    target.commit_tv = null;
    target.spinner_management = null;
    target.spinnerProvince = null;
    target.spinnerCity = null;
  }
}
