/*
 * ButterKnife binding for PromotionSearchActivity: finds its five annotated views by id under a
 * root view and assigns them to the activity's fields, and unbind clears them. A required view
 * that is missing makes the lookup throw, so the layout must contain every id. unbind may run only
 * once.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PromotionSearchActivity_ViewBinding implements Unbinder{
  private PromotionSearchActivity target;

  public PromotionSearchActivity_ViewBinding(PromotionSearchActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionSearchActivity_ViewBinding(PromotionSearchActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
    // emptyView is a plain View, so it is looked up without a type check.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PromotionSearchActivity target = this.target;
    // The target is nulled first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.searchView = null;
    target.refreshLayout = null;
    target.recyclerSearch = null;
    target.emptyView = null;
  }
}
