/*
 * Binds the activity's eight view fields to views found by id, and releases them again. The
 * one-argument constructor uses the window's decor view as the search root, and each lookup
 * requires a view of the stated type, or the binding fails. unbind nulls every field and throws on
 * a second call.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OptionSettingActivity_ViewBinding implements Unbinder {
  private OptionSettingActivity target;

  /**
   * Defaults the search root to the decor view, so this needs an activity whose content view is
   * already set.
   */
  public OptionSettingActivity_ViewBinding(OptionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OptionSettingActivity_ViewBinding(OptionSettingActivity target, View source) {
    this.target = target;

    // Each description string names the field so that a failed lookup reports which binding could
    // not be made.
    target.title_et = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'title_et'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.sv_required = Utils.findRequiredViewAsType(source, R.id.sv_required, "field 'sv_required'", SwitchView.class);
    target.add_option_tv = Utils.findRequiredViewAsType(source, R.id.add_option_tv, "field 'add_option_tv'", TextView.class);
    target.option_et = Utils.findRequiredViewAsType(source, R.id.option_et, "field 'option_et'", EditText.class);
    target.add_option_ll = Utils.findRequiredViewAsType(source, R.id.add_option_ll, "field 'add_option_ll'", LinearLayout.class);
    target.tick_iv = Utils.findRequiredViewAsType(source, R.id.tick_iv, "field 'tick_iv'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptionSettingActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_et = null;
    target.titleView = null;
    target.sv_required = null;
    target.add_option_tv = null;
    target.option_et = null;
    target.add_option_ll = null;
    target.tick_iv = null;
    target.rcv = null;
  }
}
