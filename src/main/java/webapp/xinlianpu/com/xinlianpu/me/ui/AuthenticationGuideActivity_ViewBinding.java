/*
 * Connects AuthenticationGuideActivity's annotated fields to views in a view tree and routes
 * clicks on the two rows to onIDCardAuthClick and onGovermentAuthClick. Each lookup uses a
 * required find, so a layout missing any of the five ids fails when this object is built. unbind
 * reverses the work by clearing fields and listeners.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class AuthenticationGuideActivity_ViewBinding implements Unbinder {
  private AuthenticationGuideActivity target;

  private View idCardLlView;
  private View govLlView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public AuthenticationGuideActivity_ViewBinding(AuthenticationGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationGuideActivity_ViewBinding(final AuthenticationGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    view = Utils.findRequiredView(source, R.id.idCard_ll, "field 'idCard_ll' and method 'onIDCardAuthClick'");
    target.idCard_ll = Utils.castView(view, R.id.idCard_ll, "field 'idCard_ll'", LinearLayout.class);
    // Kept so unbind can detach the listener after the activity's own field has been cleared.
    idCardLlView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not open CertDetailActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIDCardAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gov_ll, "field 'gov_ll' and method 'onGovermentAuthClick'");
    target.gov_ll = Utils.castView(view, R.id.gov_ll, "field 'gov_ll'", LinearLayout.class);
    govLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGovermentAuthClick();
      }
    });
    target.imgMark1 = Utils.findRequiredViewAsType(source, R.id.imgMark1, "field 'imgMark1'", ImageView.class);
    target.imgMark2 = Utils.findRequiredViewAsType(source, R.id.imgMark2, "field 'imgMark2'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuthenticationGuideActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.idCard_ll = null;
    target.gov_ll = null;
    target.imgMark1 = null;
    target.imgMark2 = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    idCardLlView.setOnClickListener(null);
    idCardLlView = null;
    govLlView.setOnClickListener(null);
    govLlView = null;
  }
}
