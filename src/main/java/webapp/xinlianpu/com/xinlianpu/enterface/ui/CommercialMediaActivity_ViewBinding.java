/*
 * Binds the CommercialMediaActivity fields marked with BindView to views looked up by id, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any given root. Each lookup requires the view to be present and of the
 * stated type, and its description string names the field in the error if it is not.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CommercialMediaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings are already cleared.
   */
  private CommercialMediaActivity target;

  @UiThread
  public CommercialMediaActivity_ViewBinding(CommercialMediaActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommercialMediaActivity_ViewBinding(CommercialMediaActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this fail at once instead of leaving a null
    // field.
    target.rank_type_name_tv = Utils.findRequiredViewAsType(source, R.id.rank_type_name_tv, "field 'rank_type_name_tv'", TextView.class);
    target.see_total_rank_tv = Utils.findRequiredViewAsType(source, R.id.see_total_rank_tv, "field 'see_total_rank_tv'", TextView.class);
    target.rank_vp = Utils.findRequiredViewAsType(source, R.id.rank_vp, "field 'rank_vp'", ViewPager.class);
    target.rank_rg = Utils.findRequiredViewAsType(source, R.id.rank_rg, "field 'rank_rg'", RadioGroup.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", ImageView.class);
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
    target.rank_type_iv = Utils.findRequiredViewAsType(source, R.id.rank_type_iv, "field 'rank_type_iv'", ImageView.class);
    target.total_v_tv = Utils.findRequiredViewAsType(source, R.id.total_v_tv, "field 'total_v_tv'", TextView.class);
    target.progress_order_tv = Utils.findRequiredViewAsType(source, R.id.progress_order_tv, "field 'progress_order_tv'", TextView.class);
    target.finished_order_tv = Utils.findRequiredViewAsType(source, R.id.finished_order_tv, "field 'finished_order_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommercialMediaActivity target = this.target;
    // A second unbind is rejected rather than ignored, so binding and unbinding must be paired one
    // to one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points to
    // the activity.
    this.target = null;

    // Every bound field is set back to null so the activity holds no view references after
    // unbinding.
    target.rank_type_name_tv = null;
    target.see_total_rank_tv = null;
    target.rank_vp = null;
    target.rank_rg = null;
    target.search_iv = null;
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
    target.rank_type_iv = null;
    target.total_v_tv = null;
    target.progress_order_tv = null;
    target.finished_order_tv = null;
  }
}
