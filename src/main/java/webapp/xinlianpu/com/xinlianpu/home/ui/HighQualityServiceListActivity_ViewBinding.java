/*
 * Connects HighQualityServiceListActivity's title bar field to its view by id, and clears it again
 * on unbind. The one-argument constructor searches the whole window.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 服务列表 Activity
 */
public class HighQualityServiceListActivity_ViewBinding implements Unbinder {

  private HighQualityServiceListActivity target;

  @UiThread
  public HighQualityServiceListActivity_ViewBinding(HighQualityServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighQualityServiceListActivity_ViewBinding(HighQualityServiceListActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id, or a view that is not a ZQTitleView, fails here and is
    // named by the quoted field text.
    target.hQuality_title = Utils.findRequiredViewAsType(source, R.id.hQuality_title, "field 'hQuality_title'", ZQTitleView.class);
  }

  @Override
  public void unbind() {
    HighQualityServiceListActivity target = this.target;
    // A second unbind throws, since target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hQuality_title = null;
  }
}
