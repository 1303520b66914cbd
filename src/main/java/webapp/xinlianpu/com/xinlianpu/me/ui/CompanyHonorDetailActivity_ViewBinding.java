/*
 * Links each bound view field of the honor screen to the view with the matching id under a root
 * view, and clears those fields again on unbind. The one-argument constructor uses the activity's
 * decor view as the root.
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

public class CompanyHonorDetailActivity_ViewBinding implements Unbinder {
  private CompanyHonorDetailActivity target;

  public CompanyHonorDetailActivity_ViewBinding(CompanyHonorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyHonorDetailActivity_ViewBinding(CompanyHonorDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name goes into
    // that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.award_time_tv = Utils.findRequiredViewAsType(source, R.id.award_time_tv, "field 'award_time_tv'", TextView.class);
    target.valid_start_time_tv = Utils.findRequiredViewAsType(source, R.id.valid_start_time_tv, "field 'valid_start_time_tv'", TextView.class);
    target.valid_end_time_tv = Utils.findRequiredViewAsType(source, R.id.valid_end_time_tv, "field 'valid_end_time_tv'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.company_et = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'company_et'", EditText.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyHonorDetailActivity target = this.target;
    // Unbinding twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once bindings are cleared.
    target.titleView = null;
    target.rcv = null;
    target.award_time_tv = null;
    target.valid_start_time_tv = null;
    target.valid_end_time_tv = null;
    target.name_et = null;
    target.company_et = null;
    target.save_tv = null;
  }
}
