/*
 * Binds SubConversationActivity's title view from the given root view and clears it again in
 * unbind, which may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class SubConversationActivity_ViewBinding implements Unbinder {
  private SubConversationActivity target;

  @UiThread
  public SubConversationActivity_ViewBinding(SubConversationActivity target) {
    // Searches from the activity's decor view, so titleView must be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubConversationActivity_ViewBinding(SubConversationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubConversationActivity target = this.target;
    // A second call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
