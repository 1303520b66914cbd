/*
 * Connects the activity's annotated fields and click handlers to real views. The constructor looks
 * up each view by ID in the given root, assigns it to the matching activity field, and wires the
 * four clickable views to their methods through debouncing click listeners. unbind reverses this
 * by clearing every field and listener, and it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AuthPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private AuthPayActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131298443;

  private View view2131297138;

  private View view2131297072;

  private View view2131298449;

  public AuthPayActivity_ViewBinding(AuthPayActivity target) {
    // Binds against the window's decor view, so every ID is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuthPayActivity_ViewBinding(final AuthPayActivity target, View source) {
    this.target = target;

    View view;
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    // textPay is both a bound field and a click target, so it is looked up once, cast to TextView,
    // and also given the onPay listener.
    view = Utils.findRequiredView(source, R.id.textPay, "field 'tvPay' and method 'onPay'");
    target.tvPay = Utils.castView(view, R.id.textPay, "field 'tvPay'", TextView.class);
    view2131298443 = view;
    // Each tap goes through a debouncing listener before the activity handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    target.auth_type_tv = Utils.findRequiredViewAsType(source, R.id.auth_type_tv, "field 'auth_type_tv'", TextView.class);
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.checkWechat, "field 'checkWx'", CheckBox.class);
    target.checkAli = Utils.findRequiredViewAsType(source, R.id.checkAlipay, "field 'checkAli'", CheckBox.class);
    target.pay_num_tv = Utils.findRequiredViewAsType(source, R.id.pay_num_tv, "field 'pay_num_tv'", TextView.class);
    target.pay_total_tv = Utils.findRequiredViewAsType(source, R.id.pay_total_tv, "field 'pay_total_tv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkProtocal, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imgWxPay, "method 'onWxClick'");
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAliPay, "method 'onAliClick'");
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAliClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textProtocal, "method 'onCheckClick'");
    view2131298449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthPayActivity target = this.target;
    // A second call throws instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc_tv = null;
    target.tvPay = null;
    target.auth_type_tv = null;
    target.checkWx = null;
    target.checkAli = null;
    target.pay_num_tv = null;
    target.pay_total_tv = null;
    target.checkBox = null;

    // Removing the listeners drops the views' references to the handlers that call into the
    // activity.
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131298449.setOnClickListener(null);
    view2131298449 = null;
  }
}
