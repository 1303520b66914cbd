/*
 * Connects OrderDetailActivity's annotated view fields and click methods to the views of a root
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor looks up each id as a required view, then attaches
 * debouncing listeners to tvRefuse and tvAgree that call onRefuseClick and onAgreeClick. unbind
 * may run only once: it clears target, nulls every bound field and detaches both listeners.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * View with id tvRefuse, kept so unbind can remove its click listener.
   */
  private View view7f090983;

  /**
   * View with id tvAgree, kept so unbind can remove its click listener.
   */
  private View view7f090915;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view spans the whole window, so the lookups search the activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    // The field tvOrderId is bound to the view with id tvActivityId, so the goods code set in
    // OrderDetailActivity appears there.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvActivityId, "field 'tvOrderId'", TextView.class);
    target.imgAvater = Utils.findRequiredViewAsType(source, R.id.imgAvater, "field 'imgAvater'", EaseImageView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNick'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvTaxticketType = Utils.findRequiredViewAsType(source, R.id.tvTaxticketType, "field 'tvTaxticketType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSocialUnitCode = Utils.findRequiredViewAsType(source, R.id.tvSocialUnitCode, "field 'tvSocialUnitCode'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tvOrderCreateTime, "field 'tvOrderCreateTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tvOperationTime, "field 'tvOperationTime'", TextView.class);
    target.tvRealPayment = Utils.findRequiredViewAsType(source, R.id.tvRealPayment, "field 'tvRealPayment'", TextView.class);
    target.tvPaymode = Utils.findRequiredViewAsType(source, R.id.tvPaymode, "field 'tvPaymode'", TextView.class);
    target.tvDealNumber = Utils.findRequiredViewAsType(source, R.id.tvDealNumber, "field 'tvDealNumber'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tvPayDate, "field 'tvPayDate'", TextView.class);
    target.linearRealpay = Utils.findRequiredViewAsType(source, R.id.linearRealPay, "field 'linearRealpay'", LinearLayout.class);
    target.linearPaymode = Utils.findRequiredViewAsType(source, R.id.linearPayMode, "field 'linearPaymode'", LinearLayout.class);
    target.linearPayNo = Utils.findRequiredViewAsType(source, R.id.linearPayNo, "field 'linearPayNo'", LinearLayout.class);
    target.linearPaytime = Utils.findRequiredViewAsType(source, R.id.linearPayTime, "field 'linearPaytime'", LinearLayout.class);
    target.linearOperateDate = Utils.findRequiredViewAsType(source, R.id.linearOperateDate, "field 'linearOperateDate'", LinearLayout.class);
    target.linearReturnPay = Utils.findRequiredViewAsType(source, R.id.linearReturnPay, "field 'linearReturnPay'", LinearLayout.class);
    // The quoted text names the handler method in the error raised if tvRefuse is absent.
    view = Utils.findRequiredView(source, R.id.tvRefuse, "method 'onRefuseClick'");
    view7f090983 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseClick();
      }
    });
    // Same wiring as for tvRefuse, here for the approve button.
    view = Utils.findRequiredView(source, R.id.tvAgree, "method 'onAgreeClick'");
    view7f090915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the state already counts as unbound once this
    // call proceeds.
    this.target = null;

    target.titleView = null;
    target.tvOrderId = null;
    target.imgAvater = null;
    target.tvActivityName = null;
    target.tvNick = null;
    target.tvTel = null;
    target.tvTaxticketType = null;
    target.tvTitle = null;
    target.tvSocialUnitCode = null;
    target.tvOrderNo = null;
    target.tvOrderCreateTime = null;
    target.tvOrderState = null;
    target.tvOperationTime = null;
    target.tvRealPayment = null;
    target.tvPaymode = null;
    target.tvDealNumber = null;
    target.tvPayDate = null;
    target.linearRealpay = null;
    target.linearPaymode = null;
    target.linearPayNo = null;
    target.linearPaytime = null;
    target.linearOperateDate = null;
    target.linearReturnPay = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view7f090983.setOnClickListener(null);
    view7f090983 = null;
    view7f090915.setOnClickListener(null);
    view7f090915 = null;
  }
}
