/*
 * Connects AuthenPaymentActivity's annotated fields and click handlers to the views in its layout,
 * and undoes this in unbind. The constructor looks up each required view, assigns the typed fields
 * and installs click listeners that call the activity's handlers. The clickable views are kept in
 * fields so unbind can remove their listeners and drop the references.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class AuthenPaymentActivity_ViewBinding implements Unbinder {
  private AuthenPaymentActivity target;

  /**
   * These four fields keep the views that got click listeners; unbind needs them to set the
   * listeners back to null.
   */
  private View view2131298443;

  private View view2131297051;

  private View view2131297138;

  private View view2131297072;

  public AuthenPaymentActivity_ViewBinding(AuthenPaymentActivity target) {
    // The window's decor view is used as the root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenPaymentActivity_ViewBinding(final AuthenPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here instead of leaving a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    // textPay is both the tvPay field and the onPay click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.textPay, "field 'tvPay' and method 'onPay'");
    target.tvPay = Utils.castView(view, R.id.textPay, "field 'tvPay'", TextView.class);
    view2131298443 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.checkWechat, "field 'checkWx'", CheckBox.class);
    target.checkAli = Utils.findRequiredViewAsType(source, R.id.checkAlipay, "field 'checkAli'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "method 'onBackClick'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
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
  }

  @Override
  public void unbind() {
    AuthenPaymentActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.imgRight = null;
    target.tvPay = null;
    target.checkWx = null;
    target.checkAli = null;

    // Removing the listeners stops the anonymous classes that hold the target from keeping the
    // activity alive after unbinding.
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
  }
}
