/*
 * Binds the 21 views of the project detail screen into fields of a ProjectDetailActivity, and
 * clears them again. The constructor looks up each view by resource id under a root view and casts
 * it to the field's type. unbind nulls the same fields and can run only once per binding.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ProjectDetailActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the activity's whole
   * view tree. The activity's content must already be set when this runs, or the required lookups
   * throw.
   */
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent from the tree, or the view is not of the given
   * class, the call throws with the field name in its message instead of leaving the field null.
   * For example, rl_bottom is looked up as a LinearLayout.
   */
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    this.target = target;

    target.project_num_tv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'project_num_tv'", TextView.class);
    target.project_name_tv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'project_name_tv'", TextView.class);
    target.imgFiles = Utils.findRequiredViewAsType(source, R.id.imgFiles, "field 'imgFiles'", ImageView.class);
    target.project_des_tv = Utils.findRequiredViewAsType(source, R.id.project_des_tv, "field 'project_des_tv'", TextView.class);
    target.project_type_tv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'project_type_tv'", TextView.class);
    target.project_date_tv = Utils.findRequiredViewAsType(source, R.id.project_date_tv, "field 'project_date_tv'", TextView.class);
    target.project_manager_tv = Utils.findRequiredViewAsType(source, R.id.project_manager_tv, "field 'project_manager_tv'", TextView.class);
    target.project_member_tv = Utils.findRequiredViewAsType(source, R.id.project_member_tv, "field 'project_member_tv'", TextView.class);
    target.project_follower_tv = Utils.findRequiredViewAsType(source, R.id.project_follower_tv, "field 'project_follower_tv'", TextView.class);
    target.project_state_tv = Utils.findRequiredViewAsType(source, R.id.project_state_tv, "field 'project_state_tv'", TextView.class);
    target.project_attention_iv = Utils.findRequiredViewAsType(source, R.id.project_attention_iv, "field 'project_attention_iv'", ImageView.class);
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.project_edit_tv = Utils.findRequiredViewAsType(source, R.id.project_edit_tv, "field 'project_edit_tv'", TextView.class);
    target.back_x_iv = Utils.findRequiredViewAsType(source, R.id.back_x_iv, "field 'back_x_iv'", ImageView.class);
    target.project_approver_tv = Utils.findRequiredViewAsType(source, R.id.project_approver_tv, "field 'project_approver_tv'", TextView.class);
    target.project_executor_tv = Utils.findRequiredViewAsType(source, R.id.project_executor_tv, "field 'project_executor_tv'", TextView.class);
    target.project_is_open_tv = Utils.findRequiredViewAsType(source, R.id.project_is_open_tv, "field 'project_is_open_tv'", TextView.class);
    target.pass_tv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'pass_tv'", TextView.class);
    target.refuse_tv = Utils.findRequiredViewAsType(source, R.id.refuse_tv, "field 'refuse_tv'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.chat_iv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chat_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are released. A
    // repeated call then finds null and throws IllegalStateException.
    ProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the activity no longer holds
    // its views. A field added to the constructor needs a matching line here.
    target.project_num_tv = null;
    target.project_name_tv = null;
    target.imgFiles = null;
    target.project_des_tv = null;
    target.project_type_tv = null;
    target.project_date_tv = null;
    target.project_manager_tv = null;
    target.project_member_tv = null;
    target.project_follower_tv = null;
    target.project_state_tv = null;
    target.project_attention_iv = null;
    target.head_back_rl = null;
    target.project_edit_tv = null;
    target.back_x_iv = null;
    target.project_approver_tv = null;
    target.project_executor_tv = null;
    target.project_is_open_tv = null;
    target.pass_tv = null;
    target.refuse_tv = null;
    target.rl_bottom = null;
    target.chat_iv = null;
  }
}
