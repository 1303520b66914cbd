/*
 * Binds the views of the create-project screen to fields of a CreateProjectActivity and releases
 * them again. The constructors look up each id under a root view, cast the view to its declared
 * type and store it in the matching field of the activity, which is kept in target. unbind() later
 * sets all of those fields and target to null. It succeeds only once per binding, so the order is
 * construct first, then at most one unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Implements the library's Unbinder contract, so the owner can release every bound view with a
 * single unbind() call.
 */
public class CreateProjectActivity_ViewBinding implements Unbinder {
  /**
   * This is the only link from the binding to its activity, and unbind() checks it to tell whether
   * the bindings were already cleared.
   */
  private CreateProjectActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity. Before setContentView the required ids are not under that root, and the lookups
   * below fail.
   */
  public CreateProjectActivity_ViewBinding(CreateProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view and searches that view's subtree for each id. The quoted field name is
   * used only in the IllegalStateException raised when a view is absent or is not of the expected
   * class. A layout that lacks one of these ids therefore fails here, instead of leaving a null
   * field behind.
   */
  public CreateProjectActivity_ViewBinding(CreateProjectActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.fg_member_container = Utils.findRequiredViewAsType(source, R.id.fg_member_container, "field 'fg_member_container'", LinearLayout.class);
    target.project_time_start_tv = Utils.findRequiredViewAsType(source, R.id.project_time_start_tv, "field 'project_time_start_tv'", TextView.class);
    target.project_time_end_tv = Utils.findRequiredViewAsType(source, R.id.project_time_end_tv, "field 'project_time_end_tv'", TextView.class);
    target.project_num_tv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'project_num_tv'", TextView.class);
    target.project_name_et = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'project_name_et'", EditText.class);
    target.project_des_et = Utils.findRequiredViewAsType(source, R.id.project_des_et, "field 'project_des_et'", EditText.class);
    // The two radio groups are bound as fields of their own, and each of their buttons is also
    // found below by its own id rather than through its group.
    target.project_type_rg = Utils.findRequiredViewAsType(source, R.id.project_type_rg, "field 'project_type_rg'", RadioGroup.class);
    target.project_state_rg = Utils.findRequiredViewAsType(source, R.id.project_state_rg, "field 'project_state_rg'", RadioGroup.class);
    target.manager_name_rl = Utils.findRequiredViewAsType(source, R.id.manager_name_rl, "field 'manager_name_rl'", RelativeLayout.class);
    target.manager_name_tv = Utils.findRequiredViewAsType(source, R.id.manager_name_tv, "field 'manager_name_tv'", TextView.class);
    target.member_name_rl = Utils.findRequiredViewAsType(source, R.id.member_name_rl, "field 'member_name_rl'", RelativeLayout.class);
    target.follower_name_rl = Utils.findRequiredViewAsType(source, R.id.follower_name_rl, "field 'follower_name_rl'", RelativeLayout.class);
    target.project_member_ll = Utils.findRequiredViewAsType(source, R.id.project_member_ll, "field 'project_member_ll'", LinearLayout.class);
    target.project_follower_ll = Utils.findRequiredViewAsType(source, R.id.project_follower_ll, "field 'project_follower_ll'", LinearLayout.class);
    target.project_affirm_tv = Utils.findRequiredViewAsType(source, R.id.project_affirm_tv, "field 'project_affirm_tv'", TextView.class);
    target.project_state_ll = Utils.findRequiredViewAsType(source, R.id.project_state_ll, "field 'project_state_ll'", LinearLayout.class);
    target.standard_project_rb = Utils.findRequiredViewAsType(source, R.id.standard_project_rb, "field 'standard_project_rb'", RadioButton.class);
    target.equity_investment_rb = Utils.findRequiredViewAsType(source, R.id.equity_investment_rb, "field 'equity_investment_rb'", RadioButton.class);
    target.communication_matrix_rb = Utils.findRequiredViewAsType(source, R.id.communication_matrix_rb, "field 'communication_matrix_rb'", RadioButton.class);
    target.project_matrix_rb = Utils.findRequiredViewAsType(source, R.id.project_matrix_rb, "field 'project_matrix_rb'", RadioButton.class);
    target.project_in_progress_rb = Utils.findRequiredViewAsType(source, R.id.project_in_progress_rb, "field 'project_in_progress_rb'", RadioButton.class);
    target.project_completed_rb = Utils.findRequiredViewAsType(source, R.id.project_completed_rb, "field 'project_completed_rb'", RadioButton.class);
    target.project_termination_rb = Utils.findRequiredViewAsType(source, R.id.project_termination_rb, "field 'project_termination_rb'", RadioButton.class);
    target.approver_name_rl = Utils.findRequiredViewAsType(source, R.id.approver_name_rl, "field 'approver_name_rl'", RelativeLayout.class);
    target.approver_name_tv = Utils.findRequiredViewAsType(source, R.id.approver_name_tv, "field 'approver_name_tv'", TextView.class);
    // executor_hsc is typed HorizontalScrollView and is_open_sv is typed SwitchView, so the layout
    // elements must be those classes or subclasses of them, or the typed lookup throws.
    target.executor_hsc = Utils.findRequiredViewAsType(source, R.id.executor_hsc, "field 'executor_hsc'", HorizontalScrollView.class);
    target.project_executor_ll = Utils.findRequiredViewAsType(source, R.id.project_executor_ll, "field 'project_executor_ll'", LinearLayout.class);
    target.executor_name_rl = Utils.findRequiredViewAsType(source, R.id.executor_name_rl, "field 'executor_name_rl'", RelativeLayout.class);
    target.is_open_sv = Utils.findRequiredViewAsType(source, R.id.is_open_sv, "field 'is_open_sv'", SwitchView.class);
    // The delete, add and name image views for executor, member and follower are each bound by
    // their own id, nine fields in all.
    target.delete_executor_iv = Utils.findRequiredViewAsType(source, R.id.delete_executor_iv, "field 'delete_executor_iv'", ImageView.class);
    target.add_executor_iv = Utils.findRequiredViewAsType(source, R.id.add_executor_iv, "field 'add_executor_iv'", ImageView.class);
    target.executor_name_iv = Utils.findRequiredViewAsType(source, R.id.executor_name_iv, "field 'executor_name_iv'", ImageView.class);
    target.delete_member_iv = Utils.findRequiredViewAsType(source, R.id.delete_member_iv, "field 'delete_member_iv'", ImageView.class);
    target.add_member_iv = Utils.findRequiredViewAsType(source, R.id.add_member_iv, "field 'add_member_iv'", ImageView.class);
    target.member_name_iv = Utils.findRequiredViewAsType(source, R.id.member_name_iv, "field 'member_name_iv'", ImageView.class);
    target.delete_follower_iv = Utils.findRequiredViewAsType(source, R.id.delete_follower_iv, "field 'delete_follower_iv'", ImageView.class);
    target.add_follower_iv = Utils.findRequiredViewAsType(source, R.id.add_follower_iv, "field 'add_follower_iv'", ImageView.class);
    target.follower_name_iv = Utils.findRequiredViewAsType(source, R.id.follower_name_iv, "field 'follower_name_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local first, so the activity's fields can still be cleared after the
    // field itself is nulled.
    CreateProjectActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding no longer keeps the activity reachable.
    this.target = null;

    // Each field set in the constructor is reset to null here, so a field added to one list must
    // also be added to the other. After this the activity's view fields are null, and any later
    // access to them throws NullPointerException.
    target.titleView = null;
    target.fg_member_container = null;
    target.project_time_start_tv = null;
    target.project_time_end_tv = null;
    target.project_num_tv = null;
    target.project_name_et = null;
    target.project_des_et = null;
    target.project_type_rg = null;
    target.project_state_rg = null;
    target.manager_name_rl = null;
    target.manager_name_tv = null;
    target.member_name_rl = null;
    target.follower_name_rl = null;
    target.project_member_ll = null;
    target.project_follower_ll = null;
    target.project_affirm_tv = null;
    target.project_state_ll = null;
    target.standard_project_rb = null;
    target.equity_investment_rb = null;
    target.communication_matrix_rb = null;
    target.project_matrix_rb = null;
    target.project_in_progress_rb = null;
    target.project_completed_rb = null;
    target.project_termination_rb = null;
    target.approver_name_rl = null;
    target.approver_name_tv = null;
    target.executor_hsc = null;
    target.project_executor_ll = null;
    target.executor_name_rl = null;
    target.is_open_sv = null;
    target.delete_executor_iv = null;
    target.add_executor_iv = null;
    target.executor_name_iv = null;
    target.delete_member_iv = null;
    target.add_member_iv = null;
    target.member_name_iv = null;
    target.delete_follower_iv = null;
    target.add_follower_iv = null;
    target.follower_name_iv = null;
  }
}
