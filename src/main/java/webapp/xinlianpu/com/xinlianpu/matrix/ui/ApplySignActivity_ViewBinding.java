/*
 * Binds emptyView on ApplySignActivity from a source view, by default the window's decor view, and
 * clears it again on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ApplySignActivity_ViewBinding implements Unbinder {
  private ApplySignActivity target;

  public ApplySignActivity_ViewBinding(ApplySignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplySignActivity_ViewBinding(ApplySignActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ApplySignActivity target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
