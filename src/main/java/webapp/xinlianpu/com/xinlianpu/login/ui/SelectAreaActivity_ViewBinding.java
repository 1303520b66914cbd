/*
 * Binds SelectAreaActivity's three view fields to views found by id under a root view, and clears
 * them again in unbind. findRequiredViewAsType throws if a view is absent or has the wrong type,
 * naming the field in the message. unbind works once; a second call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.yokeyword.indexablerv.IndexableLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class SelectAreaActivity_ViewBinding implements Unbinder {
  private SelectAreaActivity target;

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
    this.target = target;

    target.select_area_idl = Utils.findRequiredViewAsType(source, R.id.select_area_idl, "field 'select_area_idl'", IndexableLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the views, so any repeated unbind fails at the check above.
    this.target = null;

    target.select_area_idl = null;
    target.searchView = null;
    target.tv_no_result = null;
  }
}
