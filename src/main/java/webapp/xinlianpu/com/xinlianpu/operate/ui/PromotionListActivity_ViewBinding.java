/*
 * Binds the activity's annotated view fields by id from a source view and wires the publish button
 * to target.onPublish through a debouncing click listener. The one-argument constructor uses the
 * window's decor view as the source. unbind clears the fields and the button's listener so the
 * binding no longer holds the activity; it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EnhanceTabLayout;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PromotionListActivity_ViewBinding implements Unbinder {
  private PromotionListActivity target;

  /**
   * Kept so unbind can detach the click listener from the publish button.
   */
  private View view2131298687;

  public PromotionListActivity_ViewBinding(PromotionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionListActivity_ViewBinding(final PromotionListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabPromotionType, "field 'tabLayout'", EnhanceTabLayout.class);
    target.recyclerPromotions = Utils.findRequiredViewAsType(source, R.id.recyclerPromotions, "field 'recyclerPromotions'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.tvPublishAct, "method 'onPublish'");
    view2131298687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublish();
      }
    });
  }

  @Override
  public void unbind() {
    PromotionListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tabLayout = null;
    target.recyclerPromotions = null;
    target.refreshLayout = null;
    target.emptyView = null;

    view2131298687.setOnClickListener(null);
    view2131298687 = null;
  }
}
