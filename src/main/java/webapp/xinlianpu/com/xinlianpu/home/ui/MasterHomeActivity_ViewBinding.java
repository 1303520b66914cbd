/*
 * Butter Knife binding that looks up the required home_fg_container RelativeLayout in the
 * activity's decor view and assigns it to the activity field. unbind clears that field and may run
 * only once.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MasterHomeActivity_ViewBinding implements Unbinder {
  private MasterHomeActivity target;

  public MasterHomeActivity_ViewBinding(MasterHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterHomeActivity_ViewBinding(MasterHomeActivity target, View source) {
    this.target = target;

    target.home_fg_container = Utils.findRequiredViewAsType(source, R.id.home_fg_container, "field 'home_fg_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MasterHomeActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_fg_container = null;
  }
}
