/*
 * Butter Knife binding that assigns JoinGroupActivity's picture, name and confirm views by id and
 * nulls them on unbind. A missing or wrongly typed view makes the constructor throw.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target, View source) {
    this.target = target;

    target.group_iv = Utils.findRequiredViewAsType(source, R.id.group_iv, "field 'group_iv'", ImageView.class);
    target.group_name_tv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'group_name_tv'", TextView.class);
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinGroupActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_iv = null;
    target.group_name_tv = null;
    target.confirm_tv = null;
  }
}
