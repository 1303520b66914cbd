/*
 * Binds TaskDetailsActivity's task title text and action root layout from a view tree, and clears
 * both fields on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  private TaskDetailsActivity target;

  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    // Fails at bind time, naming the field, if the id is missing or the view is of another type.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTaskName'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.rootView = null;
  }
}
