/*
 * Connects AttendeeDetailActivity's twelve annotated view fields to views found by id in its
 * window, and clears them on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AttendeeDetailActivity_ViewBinding implements Unbinder {

  private AttendeeDetailActivity target;

  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before the
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is assigned once; a view with a missing id or an unexpected type causes an
   * immediate failure naming the quoted field, so the layout must contain all twelve ids.
   */
  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target, View source) {
    this.target = target;

    target.sponsor_name_tv = Utils.findRequiredViewAsType(source, R.id.sponsor_name_tv, "field 'sponsor_name_tv'", TextView.class);
    target.activity_iv = Utils.findRequiredViewAsType(source, R.id.activity_iv, "field 'activity_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.hold_date_tv = Utils.findRequiredViewAsType(source, R.id.hold_date_tv, "field 'hold_date_tv'", TextView.class);
    target.hold_province_tv = Utils.findRequiredViewAsType(source, R.id.hold_province_tv, "field 'hold_province_tv'", TextView.class);
    target.hold_address_tv = Utils.findRequiredViewAsType(source, R.id.hold_address_tv, "field 'hold_address_tv'", TextView.class);
    target.applicants_phone_tv = Utils.findRequiredViewAsType(source, R.id.applicants_phone_tv, "field 'applicants_phone_tv'", TextView.class);
    target.pay_date_tv = Utils.findRequiredViewAsType(source, R.id.pay_date_tv, "field 'pay_date_tv'", TextView.class);
    target.sign_in_state = Utils.findRequiredViewAsType(source, R.id.sign_in_state, "field 'sign_in_state'", TextView.class);
    target.ticket_number_tv = Utils.findRequiredViewAsType(source, R.id.ticket_number_tv, "field 'ticket_number_tv'", TextView.class);
    target.sign_in_time_tv = Utils.findRequiredViewAsType(source, R.id.sign_in_time_tv, "field 'sign_in_time_tv'", TextView.class);
    target.sign_in_title_tv = Utils.findRequiredViewAsType(source, R.id.sign_in_title_tv, "field 'sign_in_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the instance field can be cleared before the views are
    // released.
    AttendeeDetailActivity target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; code running after this,
    // such as a late network callback calling initView, would find the fields null.
    target.sponsor_name_tv = null;
    target.activity_iv = null;
    target.title_tv = null;
    target.hold_date_tv = null;
    target.hold_province_tv = null;
    target.hold_address_tv = null;
    target.applicants_phone_tv = null;
    target.pay_date_tv = null;
    target.sign_in_state = null;
    target.ticket_number_tv = null;
    target.sign_in_time_tv = null;
    target.sign_in_title_tv = null;
  }
}
