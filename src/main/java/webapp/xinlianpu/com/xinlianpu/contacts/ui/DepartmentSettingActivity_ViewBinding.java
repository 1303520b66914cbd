/*
 * Fills the four view fields of DepartmentSettingActivity from a source view and clears them
 * again. findRequiredViewAsType throws if an id is absent from the layout or has the wrong view
 * type.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class DepartmentSettingActivity_ViewBinding implements Unbinder {
  private DepartmentSettingActivity target;

  /**
   * Uses the window's decor view as the source, so the content view must already be set when this
   * is built.
   */
  public DepartmentSettingActivity_ViewBinding(DepartmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentSettingActivity_ViewBinding(DepartmentSettingActivity target, View source) {
    this.target = target;

    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    target.department_name_tv = Utils.findRequiredViewAsType(source, R.id.department_name_tv, "field 'department_name_tv'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
  }

  @Override
  public void unbind() {
    DepartmentSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice; the target reference is dropped before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_tv = null;
    target.delete_tv = null;
    target.department_name_tv = null;
    target.name_et = null;
  }
}
