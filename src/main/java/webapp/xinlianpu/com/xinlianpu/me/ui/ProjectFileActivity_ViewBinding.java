/*
 * Wires ProjectFileActivity's annotated view fields and its three click methods to the layout
 * under a root view. The constructor looks up and casts each required view, and each clickable one
 * gets a DebouncingOnClickListener that forwards to the activity. Those views are kept so that
 * unbind can remove the listeners and null the activity's view fields, which it allows only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectFileActivity_ViewBinding implements Unbinder {
  private ProjectFileActivity target;

  private View imageBackView;
  private View editSearchView;
  private View imgSearchView;

  /**
   * Uses the decor view as the root, so this works only after the activity's content view is set.
   */
  public ProjectFileActivity_ViewBinding(ProjectFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectFileActivity_ViewBinding(final ProjectFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    // imageRight is bound only as a field with no click handler; the activity hides it.
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgSearch'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerFiles = Utils.findRequiredViewAsType(source, R.id.recycleFiles, "field 'recyclerFiles'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // editSearch and imgSearch are click-only bindings with no field in the activity.
    view = Utils.findRequiredView(source, R.id.editSearch, "method 'onSearchClick'");
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'doEditSearch'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEditSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectFileActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.title = null;
    target.imgSearch = null;
    target.refreshLayout = null;
    target.recyclerFiles = null;
    target.emptyView = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
