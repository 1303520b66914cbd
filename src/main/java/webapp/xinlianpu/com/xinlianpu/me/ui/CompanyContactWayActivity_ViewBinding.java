/*
 * Connects CompanyContactWayActivity's phone and email fields, their checkboxes and the submit
 * button to layout views by id, and clears them again on unbind. Each lookup requires the view to
 * exist with the stated type.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyContactWayActivity_ViewBinding implements Unbinder {
  private CompanyContactWayActivity target;

  public CompanyContactWayActivity_ViewBinding(CompanyContactWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyContactWayActivity_ViewBinding(CompanyContactWayActivity target, View source) {
    this.target = target;

    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.phone_cb = Utils.findRequiredViewAsType(source, R.id.phone_cb, "field 'phone_cb'", CheckBox.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.email_cb = Utils.findRequiredViewAsType(source, R.id.email_cb, "field 'email_cb'", CheckBox.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyContactWayActivity target = this.target;
    // A second unbind throws because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to these views.
    target.phone_et = null;
    target.phone_cb = null;
    target.email_et = null;
    target.email_cb = null;
    target.commit_tv = null;
  }
}
