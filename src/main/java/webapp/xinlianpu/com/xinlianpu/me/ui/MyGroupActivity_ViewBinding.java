/*
 * Wires MyGroupActivity's ten view fields to views found by id under the source view. It also
 * attaches click listeners to four views (the main-company header, the switch text, the back arrow
 * and the search icon), each forwarding to the matching activity method. Those four views are kept
 * in fields of this binder so unbind can remove their listeners. unbind nulls the activity's
 * fields, detaches the listeners, and throws if called a second time. The one-argument constructor
 * binds against the window's decor view.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  /**
   * These references exist so unbind can still reach the four clickable views after the activity's
   * own fields are nulled.
   */
  private View linearHomeView;

  private View textSwitchView;

  private View imgBackView;

  private View imgRightView;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and appears in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.linearHomeCompany, "field 'linearHome' and method 'onHomeClick'");
    // castView checks that the found view is a LinearLayout and fails, naming the field,
    // otherwise.
    target.linearHome = Utils.castView(view, R.id.linearHomeCompany, "field 'linearHome'", LinearLayout.class);
    linearHomeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // handled, so a double tap calls onHomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    target.textHomeName = Utils.findRequiredViewAsType(source, R.id.textHomeEnterName, "field 'textHomeName'", TextView.class);
    target.textHomeAuthState = Utils.findRequiredViewAsType(source, R.id.textAuthState, "field 'textHomeAuthState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textSwitch, "field 'textSwitchHome' and method 'onHomeEnterpriseChange'");
    target.textSwitchHome = Utils.castView(view, R.id.textSwitch, "field 'textSwitchHome'", TextView.class);
    textSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeEnterpriseChange();
      }
    });
    target.recyclerGroups = Utils.findRequiredViewAsType(source, R.id.recyclerGroups, "field 'recyclerGroups'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.main_company_iv = Utils.findRequiredViewAsType(source, R.id.main_company_iv, "field 'main_company_iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageRight, "field 'imgRight' and method 'imageRightClick'");
    target.imgRight = Utils.castView(view, R.id.imageRight, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // A second unbind throws here instead of failing on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearHome = null;
    target.textHomeName = null;
    target.textHomeAuthState = null;
    target.textSwitchHome = null;
    target.recyclerGroups = null;
    target.imgBack = null;
    target.relaRoot = null;
    target.main_company_iv = null;
    target.title = null;
    target.imgRight = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    linearHomeView.setOnClickListener(null);
    linearHomeView = null;
    textSwitchView.setOnClickListener(null);
    textSwitchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
