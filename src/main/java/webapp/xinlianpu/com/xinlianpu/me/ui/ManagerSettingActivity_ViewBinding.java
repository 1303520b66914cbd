/*
 * Binds the seven views of ManagerSettingActivity from a root view into its fields by id;
 * findRequiredViewAsType fails when a view is missing or has another type. The one-argument
 * constructor uses the activity window's decor view as the root. unbind nulls every field once and
 * throws IllegalStateException on a second call.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ManagerSettingActivity_ViewBinding implements Unbinder {
  private ManagerSettingActivity target;

  public ManagerSettingActivity_ViewBinding(ManagerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerSettingActivity_ViewBinding(ManagerSettingActivity target, View source) {
    this.target = target;

    target.country_code_ll = Utils.findRequiredViewAsType(source, R.id.country_code_ll, "field 'country_code_ll'", LinearLayout.class);
    target.manager_name_tv = Utils.findRequiredViewAsType(source, R.id.manager_name_tv, "field 'manager_name_tv'", TextView.class);
    target.country_code_tv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'country_code_tv'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.verify_tv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verify_tv'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    ManagerSettingActivity target = this.target;
    // Clearing target before the fields is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_code_ll = null;
    target.manager_name_tv = null;
    target.country_code_tv = null;
    target.phone_et = null;
    target.code_et = null;
    target.verify_tv = null;
    target.btn_next = null;
  }
}
