/*
 * Binds the six view fields of GroupCodeActivity to views looked up by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity's window decor
 * view as that root. Each lookup uses ButterKnife's required lookup, which throws an exception
 * naming the field if the id is missing or the view has another type. Unbinding works once; a
 * second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class GroupCodeActivity_ViewBinding implements Unbinder {
  private GroupCodeActivity target;

  /**
   * The decor view is the window's top view, so every id in the activity's layout can be found
   * under it.
   */
  public GroupCodeActivity_ViewBinding(GroupCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupCodeActivity_ViewBinding(GroupCodeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.code_ll = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'code_ll'", LinearLayout.class);
    target.group_iv = Utils.findRequiredViewAsType(source, R.id.group_iv, "field 'group_iv'", EaseImageView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupCodeActivity target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.titleView = null;
    target.code_iv = null;
    target.code_ll = null;
    target.group_iv = null;
    target.group_name = null;
    target.date_tv = null;
  }
}
