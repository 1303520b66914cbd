/*
 * Binds the eleven view fields of PublicityActivity by resource id and clears them again. The
 * one-argument constructor uses the window's decor view as the root to search. Each lookup goes
 * through Butterknife's findRequiredViewAsType, which throws if the id is absent from the layout
 * or the view has a different type. unbind nulls every field and rejects a second call.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class PublicityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks that the bindings were already cleared.
   */
  private PublicityActivity target;

  public PublicityActivity_ViewBinding(PublicityActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public PublicityActivity_ViewBinding(PublicityActivity target, View source) {
    this.target = target;

    // The quoted field description is only used in the error message raised when the view is
    // missing or cannot be cast.
    target.my_enroll_ll = Utils.findRequiredViewAsType(source, R.id.my_enroll_ll, "field 'my_enroll_ll'", LinearLayout.class);
    target.my_publish_ll = Utils.findRequiredViewAsType(source, R.id.my_publish_ll, "field 'my_publish_ll'", LinearLayout.class);
    target.my_forward_ll = Utils.findRequiredViewAsType(source, R.id.my_forward_ll, "field 'my_forward_ll'", LinearLayout.class);
    target.my_enroll_content_tv = Utils.findRequiredViewAsType(source, R.id.my_enroll_content_tv, "field 'my_enroll_content_tv'", TextView.class);
    target.my_enroll_bt_tv = Utils.findRequiredViewAsType(source, R.id.my_enroll_bt_tv, "field 'my_enroll_bt_tv'", TextView.class);
    target.my_publish_content_tv = Utils.findRequiredViewAsType(source, R.id.my_publish_content_tv, "field 'my_publish_content_tv'", TextView.class);
    target.my_publish_bt_tv = Utils.findRequiredViewAsType(source, R.id.my_publish_bt_tv, "field 'my_publish_bt_tv'", TextView.class);
    target.my_forward_content_tv = Utils.findRequiredViewAsType(source, R.id.my_forward_content_tv, "field 'my_forward_content_tv'", TextView.class);
    target.my_forward_bt_tv = Utils.findRequiredViewAsType(source, R.id.my_forward_bt_tv, "field 'my_forward_bt_tv'", TextView.class);
    target.entry_state_tv = Utils.findRequiredViewAsType(source, R.id.entry_state_tv, "field 'entry_state_tv'", TextView.class);
    target.publish_state_tv = Utils.findRequiredViewAsType(source, R.id.publish_state_tv, "field 'publish_state_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicityActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // keeps the activity reachable.
    this.target = null;

    // Nulling the fields removes the activity's references to its views; any later use of them
    // would throw NullPointerException.
    target.my_enroll_ll = null;
    target.my_publish_ll = null;
    target.my_forward_ll = null;
    target.my_enroll_content_tv = null;
    target.my_enroll_bt_tv = null;
    target.my_publish_content_tv = null;
    target.my_publish_bt_tv = null;
    target.my_forward_content_tv = null;
    target.my_forward_bt_tv = null;
    target.entry_state_tv = null;
    target.publish_state_tv = null;
  }
}
