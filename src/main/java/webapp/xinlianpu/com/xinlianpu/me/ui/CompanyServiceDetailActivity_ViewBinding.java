/*
 * Connects the activity's view fields to views looked up by id under a root view, and clears them
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * one finds each id, checks its type and assigns it to the matching field. unbind sets every field
 * back to null.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CompanyServiceDetailActivity_ViewBinding implements Unbinder {
  private CompanyServiceDetailActivity target;

  public CompanyServiceDetailActivity_ViewBinding(CompanyServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyServiceDetailActivity_ViewBinding(CompanyServiceDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view has another type, and the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    // name_et is looked up as a TextView, which matches how the activity declares it.
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", TextView.class);
    target.intro_et = Utils.findRequiredViewAsType(source, R.id.intro_et, "field 'intro_et'", EditText.class);
    target.contacts_et = Utils.findRequiredViewAsType(source, R.id.contacts_et, "field 'contacts_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.input_num_tv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'input_num_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind reaches the guard above and
    // throws instead of running again.
    this.target = null;

    target.titleView = null;
    target.rcv = null;
    target.save_tv = null;
    target.name_et = null;
    target.intro_et = null;
    target.contacts_et = null;
    target.phone_et = null;
    target.input_num_tv = null;
  }
}
