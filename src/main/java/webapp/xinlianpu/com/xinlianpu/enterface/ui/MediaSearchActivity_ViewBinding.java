/*
 * Assigns MediaSearchActivity's six view fields from its layout by id and clears them again in
 * unbind. Lookups use the window's decor view unless another root is passed. unbind works only
 * once: it drops its target first and throws IllegalStateException if called again.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class MediaSearchActivity_ViewBinding implements Unbinder {
  private MediaSearchActivity target;

  @UiThread
  public MediaSearchActivity_ViewBinding(MediaSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaSearchActivity_ViewBinding(MediaSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the expected class, and the
    // message names the field.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.media_search_rlv = Utils.findRequiredViewAsType(source, R.id.media_search_rlv, "field 'media_search_rlv'", RecyclerView.class);
    target.search_tag = Utils.findRequiredViewAsType(source, R.id.search_tag, "field 'search_tag'", TagFlowLayout.class);
    target.recent_search_ll = Utils.findRequiredViewAsType(source, R.id.recent_search_ll, "field 'recent_search_ll'", LinearLayout.class);
    target.search_result_ll = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'search_result_ll'", LinearLayout.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is rejected by the check above.
    this.target = null;

    target.mSearchView = null;
    target.media_search_rlv = null;
    target.search_tag = null;
    target.recent_search_ll = null;
    target.search_result_ll = null;
    target.tv_no_result = null;
  }
}
