/*
 * Binds the search screen's RecyclerView, no-result TextView and SearchView from the window's
 * decor view into the activity's fields, and throws if any view is missing or of another type.
 * unbind nulls the three fields and throws IllegalStateException on a second call.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ProjectSearchActivity_ViewBinding implements Unbinder {
  private ProjectSearchActivity target;

  public ProjectSearchActivity_ViewBinding(ProjectSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectSearchActivity_ViewBinding(ProjectSearchActivity target, View source) {
    this.target = target;

    target.project_search_rcv = Utils.findRequiredViewAsType(source, R.id.project_search_rcv, "field 'project_search_rcv'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    // The field mSearchView is filled from the id searchView; the lookup goes by the id, not by
    // the field name.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    ProjectSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.project_search_rcv = null;
    target.tv_no_result = null;
    target.mSearchView = null;
  }
}
