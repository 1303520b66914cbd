/*
 * Looks up eighteen views by resource id under one root view and stores each in a matching field
 * of a MatrixTaskActivity, then sets those fields back to null when unbind runs. The constructor
 * must run once, after the layout exists. unbind may run only once after that, since a second call
 * throws.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

/**
 * The Unbinder contract lets the caller release every bound view through one unbind call without
 * knowing the activity's fields.
 */
public class MatrixTaskActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the views are bound. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private MatrixTaskActivity target;

  /**
   * Searches the activity's whole window decor view, so the content layout must already be set, or
   * the required lookups below fail.
   */
  public MatrixTaskActivity_ViewBinding(MatrixTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup writes straight into a field of the target, so those fields must be visible from
   * this package.
   */
  public MatrixTaskActivity_ViewBinding(MatrixTaskActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not the given
    // class. The quoted text names the field in that error.
    target.task_project_detail_tv = Utils.findRequiredViewAsType(source, R.id.task_project_detail_tv, "field 'task_project_detail_tv'", TextView.class);
    target.project_name_tv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'project_name_tv'", TextView.class);
    target.back_x_iv = Utils.findRequiredViewAsType(source, R.id.back_x_iv, "field 'back_x_iv'", ImageView.class);
    target.project_rcv = Utils.findRequiredViewAsType(source, R.id.project_rcv, "field 'project_rcv'", RecyclerView.class);
    target.project_refresh = Utils.findRequiredViewAsType(source, R.id.project_refresh, "field 'project_refresh'", SmartRefreshLayout.class);
    target.project_empty_iv = Utils.findRequiredViewAsType(source, R.id.project_empty_iv, "field 'project_empty_iv'", ImageView.class);
    target.right_filter_condition_icon = Utils.findRequiredViewAsType(source, R.id.right_filter_condition_icon, "field 'right_filter_condition_icon'", ImageView.class);
    target.project_condition_rg = Utils.findRequiredViewAsType(source, R.id.project_condition_rg, "field 'project_condition_rg'", RadioGroup.class);
    // These four fields are bound as RadioButton, so the layout views with these ids must be
    // RadioButtons, whatever their suffix says.
    target.project_total_tv = Utils.findRequiredViewAsType(source, R.id.project_total_tv, "field 'project_total_tv'", RadioButton.class);
    target.project_joined_tv = Utils.findRequiredViewAsType(source, R.id.project_joined_tv, "field 'project_joined_tv'", RadioButton.class);
    target.project_in_charge_tv = Utils.findRequiredViewAsType(source, R.id.project_in_charge_tv, "field 'project_in_charge_tv'", RadioButton.class);
    target.project_focus_tv = Utils.findRequiredViewAsType(source, R.id.project_focus_tv, "field 'project_focus_tv'", RadioButton.class);
    target.project_condition_rl = Utils.findRequiredViewAsType(source, R.id.project_condition_rl, "field 'project_condition_rl'", RelativeLayout.class);
    target.project_create_iv = Utils.findRequiredViewAsType(source, R.id.project_create_iv, "field 'project_create_iv'", ImageView.class);
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", ImageView.class);
    target.project_create_bg_rl = Utils.findRequiredViewAsType(source, R.id.project_create_bg_rl, "field 'project_create_bg_rl'", RelativeLayout.class);
    target.change_iv = Utils.findRequiredViewAsType(source, R.id.change_iv, "field 'change_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target and clears the field before nulling views, so a second call fails at the
    // check instead of touching the activity again.
    MatrixTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references, and any later use of these fields sees
    // null.
    target.task_project_detail_tv = null;
    target.project_name_tv = null;
    target.back_x_iv = null;
    target.project_rcv = null;
    target.project_refresh = null;
    target.project_empty_iv = null;
    target.right_filter_condition_icon = null;
    target.project_condition_rg = null;
    target.project_total_tv = null;
    target.project_joined_tv = null;
    target.project_in_charge_tv = null;
    target.project_focus_tv = null;
    target.project_condition_rl = null;
    target.project_create_iv = null;
    target.head_back_rl = null;
    target.search_iv = null;
    target.project_create_bg_rl = null;
    target.change_iv = null;
  }
}
