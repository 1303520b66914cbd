/*
 * Wires five SettingsActivity buttons to its @OnClick methods through debounced listeners and
 * keeps each view so that unbind can detach it. No fields are assigned on the activity; only click
 * handlers are bound. The one-argument form searches the window's decor view, so the content view
 * must already be set. A missing id makes construction throw, and the message names the method
 * concerned.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each of these five fields holds one view wired below and is kept only so that unbind can clear
   * its listener.
   */
  private View view2131296518;

  private View view2131296506;

  private View view2131298255;

  private View view2131296519;

  private View view2131296512;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_privacy_agreement, "method 'privacyClick'");
    view2131296518 = view;
    // Repeat clicks are dropped until the main thread has handled the earlier one, so a double tap
    // opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customer_service, "method 'onCustomerService'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onServiceClick'");
    view2131298255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_agreement1, "method 'onPrivacyClick'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout_account, "method 'onLogoutAccount'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutAccount();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Calling unbind twice throws because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131298255.setOnClickListener(null);
    view2131298255 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
