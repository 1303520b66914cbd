/*
 * Binds the six view fields of MatrixHomeFragment to views under the inflated root and clears them
 * on unbind. The constructor must run before the fragment touches any of those fields.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MatrixHomeFragment_ViewBinding implements Unbinder {
  private MatrixHomeFragment target;

  @UiThread
  public MatrixHomeFragment_ViewBinding(MatrixHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted string names the field in that error.
    target.matrix_scan_titleView = Utils.findRequiredViewAsType(source, R.id.matrix_scan_titleView, "field 'matrix_scan_titleView'", ZQTitleView.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.notificationContainer, "field 'frameContainer'", FrameLayout.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.in_progress_tv = Utils.findRequiredViewAsType(source, R.id.in_progress_tv, "field 'in_progress_tv'", TextView.class);
    target.complete_tv = Utils.findRequiredViewAsType(source, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    target.finished_tv = Utils.findRequiredViewAsType(source, R.id.finished_tv, "field 'finished_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatrixHomeFragment target = this.target;
    // A second unbind throws, so each binding instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matrix_scan_titleView = null;
    target.frameContainer = null;
    target.total_tv = null;
    target.in_progress_tv = null;
    target.complete_tv = null;
    target.finished_tv = null;
  }
}
