/*
 * Butter Knife binding that fills the four @BindView fields of EditBasicInfoActivity from a view
 * tree and clears them again on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class EditBasicInfoActivity_ViewBinding implements Unbinder {
  private EditBasicInfoActivity target;

  public EditBasicInfoActivity_ViewBinding(EditBasicInfoActivity target) {
    // With no view given, the activity window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public EditBasicInfoActivity_ViewBinding(EditBasicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given type; the
    // quoted field name appears in that error.
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditBasicInfoActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_iv = null;
    target.head_iv = null;
    target.company_name_tv = null;
    target.commit_tv = null;
  }
}
