/*
 * Binds the views of CompanyHomepageActivity for ButterKnife: the constructor finds fifteen views
 * by resource id inside a root view and stores each one, cast to its expected widget type, in the
 * matching activity field. unbind() later sets those same fields back to null, and it may run only
 * once per binding object.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyHomepageActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. unbind() sets it to null, which is how a
   * second unbind call is detected.
   */
  private CompanyHomepageActivity target;

  /**
   * Uses the window's decor view as the search root, so every id has to exist somewhere in the
   * activity's current content. It therefore has to run after the layout has been set.
   */
  public CompanyHomepageActivity_ViewBinding(CompanyHomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one. If an id is missing, or the view is not of the stated class,
   * ButterKnife throws, and the quoted field name is used in that error message.
   */
  public CompanyHomepageActivity_ViewBinding(CompanyHomepageActivity target, View source) {
    this.target = target;

    target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
    target.total_visits_tv = Utils.findRequiredViewAsType(source, R.id.total_visits_tv, "field 'total_visits_tv'", TextView.class);
    target.total_focus_num_tv = Utils.findRequiredViewAsType(source, R.id.total_focus_num_tv, "field 'total_focus_num_tv'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    target.perfect_tv = Utils.findRequiredViewAsType(source, R.id.perfect_tv, "field 'perfect_tv'", TextView.class);
    target.basic_info_ll = Utils.findRequiredViewAsType(source, R.id.basic_info_ll, "field 'basic_info_ll'", LinearLayout.class);
    target.detail_info_ll = Utils.findRequiredViewAsType(source, R.id.detail_info_ll, "field 'detail_info_ll'", LinearLayout.class);
    target.business_label_ll = Utils.findRequiredViewAsType(source, R.id.business_label_ll, "field 'business_label_ll'", LinearLayout.class);
    target.company_honor_ll = Utils.findRequiredViewAsType(source, R.id.company_honor_ll, "field 'company_honor_ll'", LinearLayout.class);
    target.service_ll = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'service_ll'", LinearLayout.class);
    target.contact_way_ll = Utils.findRequiredViewAsType(source, R.id.contact_way_ll, "field 'contact_way_ll'", LinearLayout.class);
    target.business_info_ll = Utils.findRequiredViewAsType(source, R.id.business_info_ll, "field 'business_info_ll'", LinearLayout.class);
    target.gathering_info_ll = Utils.findRequiredViewAsType(source, R.id.gathering_info_ll, "field 'gathering_info_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyHomepageActivity target = this.target;
    // Rejects a second unbind on the same binding instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields are nulled, so this binder stops holding the
    // activity.
    this.target = null;

    // Dropping every view reference lets the view tree be collected even while the activity object
    // is still reachable.
    target.company_name_tv = null;
    target.total_visits_tv = null;
    target.total_focus_num_tv = null;
    target.progress = null;
    target.code_iv = null;
    target.progress_tv = null;
    target.perfect_tv = null;
    target.basic_info_ll = null;
    target.detail_info_ll = null;
    target.business_label_ll = null;
    target.company_honor_ll = null;
    target.service_ll = null;
    target.contact_way_ll = null;
    target.business_info_ll = null;
    target.gathering_info_ll = null;
  }
}
