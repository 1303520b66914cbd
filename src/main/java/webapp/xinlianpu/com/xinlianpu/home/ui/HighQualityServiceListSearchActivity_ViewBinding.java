/*
 * Connects HighQualityServiceListSearchActivity's title bar and SearchView fields to views found
 * by id, and nulls both on unbind. The one-argument constructor searches the activity's entire
 * window, so both ids must be somewhere in its layout.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 服务列表搜索 Activity
 */
public class HighQualityServiceListSearchActivity_ViewBinding implements Unbinder {

  private HighQualityServiceListSearchActivity target;

  @UiThread
  public HighQualityServiceListSearchActivity_ViewBinding(HighQualityServiceListSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighQualityServiceListSearchActivity_ViewBinding(HighQualityServiceListSearchActivity target,
      View source) {
    this.target = target;

    // Both lookups are required. An absent id or a wrong view type fails immediately, with the
    // quoted field name in the message, and the search view must be the androidx appcompat
    // SearchView.
    target.hQuality_title = Utils.findRequiredViewAsType(source, R.id.hQuality_title, "field 'hQuality_title'", ZQTitleView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    HighQualityServiceListSearchActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hQuality_title = null;
    target.mSearchView = null;
  }
}
