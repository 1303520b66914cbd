/*
 * Connects each @BindView field of CompanyMediaDetailActivity to its view and later clears them.
 * Either constructor looks up every view by id under a source view and fails if one is missing or
 * has the wrong type. unbind sets each field back to null and may run only once per binding
 * object.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyMediaDetailActivity_ViewBinding implements Unbinder {
  private CompanyMediaDetailActivity target;

  /**
   * With no source given, the whole window's decor view is searched, so the activity's content
   * must already be set when this runs.
   */
  public CompanyMediaDetailActivity_ViewBinding(CompanyMediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyMediaDetailActivity_ViewBinding(CompanyMediaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is not found or the view
    // is not of the given class, so a layout change that drops or retypes one of these views fails
    // here rather than at first use.
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
    target.shot_ll = Utils.findRequiredViewAsType(source, R.id.shot_ll, "field 'shot_ll'", LinearLayout.class);
    target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
    target.trade_account_tv = Utils.findRequiredViewAsType(source, R.id.trade_account_tv, "field 'trade_account_tv'", TextView.class);
    target.customer_num_tv = Utils.findRequiredViewAsType(source, R.id.customer_num_tv, "field 'customer_num_tv'", TextView.class);
    target.v_num_tv = Utils.findRequiredViewAsType(source, R.id.v_num_tv, "field 'v_num_tv'", TextView.class);
    target.article_num = Utils.findRequiredViewAsType(source, R.id.article_num, "field 'article_num'", TextView.class);
    target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
    target.view_num = Utils.findRequiredViewAsType(source, R.id.view_num, "field 'view_num'", TextView.class);
    target.forward_num = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'forward_num'", TextView.class);
    target.progress_order_num = Utils.findRequiredViewAsType(source, R.id.progress_order_num, "field 'progress_order_num'", TextView.class);
    target.finished_order_num = Utils.findRequiredViewAsType(source, R.id.finished_order_num, "field 'finished_order_num'", TextView.class);
    target.v_rl = Utils.findRequiredViewAsType(source, R.id.v_rl, "field 'v_rl'", RelativeLayout.class);
    target.trace_order_rl = Utils.findRequiredViewAsType(source, R.id.trace_order_rl, "field 'trace_order_rl'", RelativeLayout.class);
    target.finished_order_rl = Utils.findRequiredViewAsType(source, R.id.finished_order_rl, "field 'finished_order_rl'", RelativeLayout.class);
    target.total_v_tv = Utils.findRequiredViewAsType(source, R.id.total_v_tv, "field 'total_v_tv'", TextView.class);
    target.progress_order_tv = Utils.findRequiredViewAsType(source, R.id.progress_order_tv, "field 'progress_order_tv'", TextView.class);
    target.finished_order_tv = Utils.findRequiredViewAsType(source, R.id.finished_order_tv, "field 'finished_order_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind call hits
    // the null check and throws instead of running twice.
    CompanyMediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views; any use of them after unbind sees
    // null.
    target.head_back_rl = null;
    target.share_iv = null;
    target.shot_ll = null;
    target.company_name_tv = null;
    target.trade_account_tv = null;
    target.customer_num_tv = null;
    target.v_num_tv = null;
    target.article_num = null;
    target.fans_num = null;
    target.view_num = null;
    target.forward_num = null;
    target.progress_order_num = null;
    target.finished_order_num = null;
    target.v_rl = null;
    target.trace_order_rl = null;
    target.finished_order_rl = null;
    target.total_v_tv = null;
    target.progress_order_tv = null;
    target.finished_order_tv = null;
  }
}
