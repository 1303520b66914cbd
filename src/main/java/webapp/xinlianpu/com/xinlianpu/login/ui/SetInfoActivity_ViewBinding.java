/*
 * Binds SetInfoActivity's five view fields, the two text inputs, the enter button and two layouts,
 * to views found by id under a root view, and nulls them in unbind. findRequiredViewAsType throws
 * when a view is missing or of the wrong type, naming the field. The one-argument constructor uses
 * the window's decor view as root. unbind can run only once; a repeat throws
 * IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class SetInfoActivity_ViewBinding implements Unbinder {
  private SetInfoActivity target;

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target, View source) {
    this.target = target;

    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.team_name_et = Utils.findRequiredViewAsType(source, R.id.team_name_et, "field 'team_name_et'", EditText.class);
    target.btn_enter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btn_enter'", Button.class);
    target.team__total_ll = Utils.findRequiredViewAsType(source, R.id.team__total_ll, "field 'team__total_ll'", LinearLayout.class);
    target.team_ll = Utils.findRequiredViewAsType(source, R.id.team_ll, "field 'team_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the null check above.
    this.target = null;

    target.name_et = null;
    target.team_name_et = null;
    target.btn_enter = null;
    target.team__total_ll = null;
    target.team_ll = null;
  }
}
