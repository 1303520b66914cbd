/*
 * Routes taps on imgClear to onClearClick. No fields are bound here, so unbind only detaches that
 * listener and drops the stored view.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class FriendApplyActivity_ViewBinding implements Unbinder {
  private FriendApplyActivity target;

  private View imgClearView;

  public FriendApplyActivity_ViewBinding(FriendApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendApplyActivity_ViewBinding(final FriendApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no imgClear, so any layout used with FriendApplyActivity must
    // include it.
    view = Utils.findRequiredView(source, R.id.imgClear, "method 'onClearClick'");
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendApplyActivity target = this.target;
    // A second unbind throws instead of detaching the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
