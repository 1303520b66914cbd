/*
 * Binds FriendInfoActivity's search-history and complaint rows from a source view, by default the
 * window's decor view, and clears them again on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    // A required binding throws if the layout has no view with this id or the view is not a
    // RelativeLayout.
    target.search_history_rl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'search_history_rl'", RelativeLayout.class);
    target.layout_complaint = Utils.findRequiredViewAsType(source, R.id.layout_complaint, "field 'layout_complaint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // Each instance can be unbound only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_history_rl = null;
    target.layout_complaint = null;
  }
}
