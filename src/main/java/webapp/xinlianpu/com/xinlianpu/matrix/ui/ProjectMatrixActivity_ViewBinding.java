/*
 * Binds the activity's TabLayout and ViewPager fields by resource id from the window's decor view,
 * and throws if either view is missing or of another type. unbind nulls both fields and throws if
 * called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectMatrixActivity_ViewBinding implements Unbinder {
  private ProjectMatrixActivity target;

  public ProjectMatrixActivity_ViewBinding(ProjectMatrixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectMatrixActivity_ViewBinding(ProjectMatrixActivity target, View source) {
    this.target = target;

    target.project_matrix_tl = Utils.findRequiredViewAsType(source, R.id.project_matrix_tl, "field 'project_matrix_tl'", TabLayout.class);
    target.project_matrix_vp = Utils.findRequiredViewAsType(source, R.id.project_matrix_vp, "field 'project_matrix_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProjectMatrixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.project_matrix_tl = null;
    target.project_matrix_vp = null;
  }
}
