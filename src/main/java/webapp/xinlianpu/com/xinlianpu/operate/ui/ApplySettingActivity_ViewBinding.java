/*
 * Connects ApplySettingActivity's three annotated view fields to views found by id, and releases
 * them on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ApplySettingActivity_ViewBinding implements Unbinder {

  private ApplySettingActivity target;

  public ApplySettingActivity_ViewBinding(ApplySettingActivity target) {
    // Searches the activity's whole window, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySettingActivity_ViewBinding(ApplySettingActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately with the quoted field name if the id is missing or the view
    // has another type.
    target.add_apply_tv = Utils.findRequiredViewAsType(source, R.id.add_apply_tv, "field 'add_apply_tv'", TextView.class);
    target.options_rcv = Utils.findRequiredViewAsType(source, R.id.options_rcv, "field 'options_rcv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
  }

  @Override
  public void unbind() {
    ApplySettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_apply_tv = null;
    target.options_rcv = null;
    target.titleView = null;
  }
}
