/*
 * Butter Knife binding for GroupListActivity. Its constructors look up the search overlay,
 * SearchView, no-result label and search RecyclerView by id and assign them to the activity's
 * fields, and unbind clears them again.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.group_search_rl = Utils.findRequiredViewAsType(source, R.id.group_search_rl, "field 'group_search_rl'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.group_search_rcv = Utils.findRequiredViewAsType(source, R.id.group_search_rcv, "field 'group_search_rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_search_rl = null;
    target.searchView = null;
    target.tv_no_result = null;
    target.group_search_rcv = null;
  }
}
