/*
 * Connects ChooseInviteTypeActivity's two TextViews to their fields and click handlers, and undoes
 * both in unbind.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ChooseInviteTypeActivity_ViewBinding implements Unbinder {
  private ChooseInviteTypeActivity target;

  private View viewPhoneInvite;

  private View viewCodeInvite;

  public ChooseInviteTypeActivity_ViewBinding(ChooseInviteTypeActivity target) {
    // Uses the window's decor view as the search root so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseInviteTypeActivity_ViewBinding(final ChooseInviteTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source view.
    view = Utils.findRequiredView(source, R.id.phone_invite_tv, "field 'phone_invite_tv' and method 'onPhoneClick'");
    target.phone_invite_tv = Utils.castView(view, R.id.phone_invite_tv, "field 'phone_invite_tv'", TextView.class);
    viewPhoneInvite = view;
    // Clicks pass through DebouncingOnClickListener before reaching onPhoneClick; the code view
    // below is wired the same way to onCodeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_invite_tv, "field 'code_invite_tv' and method 'onCodeClick'");
    target.code_invite_tv = Utils.castView(view, R.id.code_invite_tv, "field 'code_invite_tv'", TextView.class);
    viewCodeInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseInviteTypeActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_invite_tv = null;
    target.code_invite_tv = null;

    // The listeners are removed because the anonymous classes hold the activity through the
    // captured target.
    viewPhoneInvite.setOnClickListener(null);
    viewPhoneInvite = null;
    viewCodeInvite.setOnClickListener(null);
    viewCodeInvite = null;
  }
}
