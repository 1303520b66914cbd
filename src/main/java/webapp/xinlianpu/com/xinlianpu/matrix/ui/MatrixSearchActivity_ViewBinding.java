/*
 * Binds the search screen's list, empty-state image, refresh layout and search box by resource id
 * into the activity's fields, and clears them again on unbind. Utils.findRequiredViewAsType fails
 * if a view is absent from the layout or has a different type.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class MatrixSearchActivity_ViewBinding implements Unbinder {
  private MatrixSearchActivity target;

  /**
   * With no root given, the window's decor view is used, so lookups search the whole activity
   * layout.
   */
  public MatrixSearchActivity_ViewBinding(MatrixSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatrixSearchActivity_ViewBinding(MatrixSearchActivity target, View source) {
    this.target = target;

    target.matrix_search_rlv = Utils.findRequiredViewAsType(source, R.id.matrix_search_rlv, "field 'matrix_search_rlv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MatrixSearchActivity target = this.target;
    // The target is cleared below, so a second unbind throws; after unbind the four activity
    // fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matrix_search_rlv = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.mSearchView = null;
  }
}
