/*
 * Binds AddRecordActivity's back image, title bar, title text, right-hand text button and record
 * input from its layout, and routes back and right-text clicks to onBackClick and onSaveClick. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and both
 * listeners once, and throws if called again.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AddRecordActivity_ViewBinding implements Unbinder {
  private AddRecordActivity target;

  /**
   * The back image view, kept only so unbind can remove its listener.
   */
  private View view2131297051;

  /**
   * The right-hand text view, kept for the same reason.
   */
  private View view2131298457;

  public AddRecordActivity_ViewBinding(AddRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRecordActivity_ViewBinding(final AddRecordActivity target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, since this view both fills imgBack and receives the onBackClick
    // listener.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textRight, "field 'tvRight' and method 'onSaveClick'");
    target.tvRight = Utils.castView(view, R.id.textRight, "field 'tvRight'", TextView.class);
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    // A required lookup, so a layout lacking editRecord throws here, after both listeners have
    // already been set.
    target.editRecord = Utils.findRequiredViewAsType(source, R.id.editRecord, "field 'editRecord'", EditText.class);
  }

  @Override
  public void unbind() {
    AddRecordActivity target = this.target;
    // Fails fast on a second unbind, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editRecord = null;

    // Detaching the listeners drops their references to the activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
  }
}
