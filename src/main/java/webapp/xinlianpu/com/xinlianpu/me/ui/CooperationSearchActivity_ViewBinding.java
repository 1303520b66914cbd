/*
 * Looks up the views of CooperationSearchActivity's layout by id and stores each one in the
 * matching field of the activity, then clears those fields again in unbind. The two-argument
 * constructor does all the lookups. The one-argument form passes the window's decor view as the
 * search root, so it only works once the activity's content view has been set. A binding is made
 * once to fill the fields, and unbind is called once when the views are no longer needed.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CooperationSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CooperationSearchActivity target;

  @UiThread
  public CooperationSearchActivity_ViewBinding(CooperationSearchActivity target) {
    // Searches the whole window; before the content view is set, the ids are not in the tree and
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationSearchActivity_ViewBinding(CooperationSearchActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name goes into that error so it points at the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", RelativeLayout.class);
    target.top_select_ll = Utils.findRequiredViewAsType(source, R.id.top_select_ll, "field 'top_select_ll'", LinearLayout.class);
    target.classification_iv = Utils.findRequiredViewAsType(source, R.id.classification_iv, "field 'classification_iv'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Field name and layout id differ here (mSearchView vs searchView), so renaming either side
    // means updating this line.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.firstType_tv = Utils.findRequiredViewAsType(source, R.id.firstType_tv, "field 'firstType_tv'", TextView.class);
    target.secondType_tv = Utils.findRequiredViewAsType(source, R.id.secondType_tv, "field 'secondType_tv'", TextView.class);
    target.first_platform_tag = Utils.findRequiredViewAsType(source, R.id.first_platform_tag, "field 'first_platform_tag'", TagFlowLayout.class);
    target.second_platform_tag = Utils.findRequiredViewAsType(source, R.id.second_platform_tag, "field 'second_platform_tag'", TagFlowLayout.class);
    target.reset_tv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'reset_tv'", TextView.class);
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationSearchActivity target = this.target;
    // Calling unbind a second time throws instead of silently passing, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be released even while the activity object
    // itself is still reachable.
    target.titleView = null;
    target.rcv = null;
    target.emptyView = null;
    target.top_ll = null;
    target.top_select_ll = null;
    target.classification_iv = null;
    target.refresh = null;
    target.mSearchView = null;
    target.content_rl = null;
    target.layout_search = null;
    target.drawer = null;
    target.firstType_tv = null;
    target.secondType_tv = null;
    target.first_platform_tag = null;
    target.second_platform_tag = null;
    target.reset_tv = null;
    target.confirm_tv = null;
    target.root_ll = null;
  }
}
