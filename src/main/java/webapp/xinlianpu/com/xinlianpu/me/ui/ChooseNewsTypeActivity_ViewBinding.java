/*
 * Binds the six annotated view fields of ChooseNewsTypeActivity to views found under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup requires the view to exist with the given type. Unbinding works
 * once: it drops the target first, and a second call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ChooseNewsTypeActivity_ViewBinding implements Unbinder {
  private ChooseNewsTypeActivity target;

  public ChooseNewsTypeActivity_ViewBinding(ChooseNewsTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseNewsTypeActivity_ViewBinding(ChooseNewsTypeActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a view is missing or has a different
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    target.spinnerCompany = Utils.findRequiredViewAsType(source, R.id.spinnerFirst, "field 'spinnerCompany'", AppCompatSpinner.class);
    target.spinnerChannel = Utils.findRequiredViewAsType(source, R.id.spinnerSecond, "field 'spinnerChannel'", AppCompatSpinner.class);
    target.spinnerColumn = Utils.findRequiredViewAsType(source, R.id.spinnerThird, "field 'spinnerColumn'", AppCompatSpinner.class);
    target.type_sv = Utils.findRequiredViewAsType(source, R.id.type_sv, "field 'type_sv'", SwitchView.class);
  }

  @Override
  public void unbind() {
    ChooseNewsTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are nulled, a repeated unbind fails at the check
    // above.
    this.target = null;

    target.titleView = null;
    target.save_tv = null;
    target.spinnerCompany = null;
    target.spinnerChannel = null;
    target.spinnerColumn = null;
    target.type_sv = null;
  }
}
