/*
 * Connects the views of CreateNewTaskActivity's layout to its bound fields, as ButterKnife does.
 * The constructor looks up each id under a root view and writes the view straight into the
 * activity's package-visible fields, so those fields must not become private. unbind later nulls
 * the same fields, so the activity no longer holds its views after teardown.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CreateNewTaskActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields to clear. It is set to null there to mark the bindings as
   * gone.
   */
  private CreateNewTaskActivity target;

  public CreateNewTaskActivity_ViewBinding(CreateNewTaskActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content view the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateNewTaskActivity_ViewBinding(CreateNewTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or its view has
    // another type. A layout change that drops or retypes one of these ids therefore fails at bind
    // time rather than later.
    target.project_belongs_rl = Utils.findRequiredViewAsType(source, R.id.project_belongs_rl, "field 'project_belongs_rl'", RelativeLayout.class);
    target.task__name_et = Utils.findRequiredViewAsType(source, R.id.task__name_et, "field 'task__name_et'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.task_des_et = Utils.findRequiredViewAsType(source, R.id.task_des_et, "field 'task_des_et'", EditText.class);
    target.task_time_start_tv = Utils.findRequiredViewAsType(source, R.id.task_time_start_tv, "field 'task_time_start_tv'", TextView.class);
    target.task_time_end_tv = Utils.findRequiredViewAsType(source, R.id.task_time_end_tv, "field 'task_time_end_tv'", TextView.class);
    target.manager_name_tv = Utils.findRequiredViewAsType(source, R.id.manager_name_tv, "field 'manager_name_tv'", TextView.class);
    target.manager_name_rl = Utils.findRequiredViewAsType(source, R.id.manager_name_rl, "field 'manager_name_rl'", RelativeLayout.class);
    target.project_member_ll = Utils.findRequiredViewAsType(source, R.id.project_member_ll, "field 'project_member_ll'", LinearLayout.class);
    target.project_follower_ll = Utils.findRequiredViewAsType(source, R.id.project_follower_ll, "field 'project_follower_ll'", LinearLayout.class);
    target.choose_follower_tv = Utils.findRequiredViewAsType(source, R.id.choose_follower_tv, "field 'choose_follower_tv'", TextView.class);
    target.choose_member_tv = Utils.findRequiredViewAsType(source, R.id.choose_member_tv, "field 'choose_member_tv'", TextView.class);
    target.project_belongs_tv = Utils.findRequiredViewAsType(source, R.id.project_belongs_tv, "field 'project_belongs_tv'", TextView.class);
    target.task_affirm_tv = Utils.findRequiredViewAsType(source, R.id.task_affirm_tv, "field 'task_affirm_tv'", TextView.class);
    target.member_name_rl = Utils.findRequiredViewAsType(source, R.id.member_name_rl, "field 'member_name_rl'", RelativeLayout.class);
    target.member_click_rl = Utils.findRequiredViewAsType(source, R.id.member_click_rl, "field 'member_click_rl'", RelativeLayout.class);
    target.follower_name_rl = Utils.findRequiredViewAsType(source, R.id.follower_name_rl, "field 'follower_name_rl'", RelativeLayout.class);
    target.follower_click_rl = Utils.findRequiredViewAsType(source, R.id.follower_click_rl, "field 'follower_click_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateNewTaskActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor assigned, one for one, so a new binding must be added in
    // both places.
    target.project_belongs_rl = null;
    target.task__name_et = null;
    target.titleView = null;
    target.task_des_et = null;
    target.task_time_start_tv = null;
    target.task_time_end_tv = null;
    target.manager_name_tv = null;
    target.manager_name_rl = null;
    target.project_member_ll = null;
    target.project_follower_ll = null;
    target.choose_follower_tv = null;
    target.choose_member_tv = null;
    target.project_belongs_tv = null;
    target.task_affirm_tv = null;
    target.member_name_rl = null;
    target.member_click_rl = null;
    target.follower_name_rl = null;
    target.follower_click_rl = null;
  }
}
