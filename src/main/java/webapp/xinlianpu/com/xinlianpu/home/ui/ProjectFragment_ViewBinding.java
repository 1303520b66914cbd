/*
 * Binds the fragment's RecyclerView, empty image and SmartRefreshLayout fields to the views with
 * matching ids inside the given source view, and unbind sets all three fields back to null. There
 * is no constructor without a source view, so whoever creates the binding must supply the
 * fragment's own inflated view.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the error.
    target.project_rcv = Utils.findRequiredViewAsType(source, R.id.project_rcv, "field 'project_rcv'", RecyclerView.class);
    target.project_empty_iv = Utils.findRequiredViewAsType(source, R.id.project_empty_iv, "field 'project_empty_iv'", ImageView.class);
    target.project_refresh = Utils.findRequiredViewAsType(source, R.id.project_refresh, "field 'project_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProjectFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.project_rcv = null;
    target.project_empty_iv = null;
    target.project_refresh = null;
  }
}
