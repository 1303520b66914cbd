/*
 * Binds the views of a CooperationActivity layout to the activity's fields and wires the search
 * button, then undoes both in unbind. The two-argument constructor looks up each required view by
 * id under source, casts it, and assigns it to the target. It keeps the search view so that unbind
 * can detach the click listener it set. Call unbind at most once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CooperationActivity_ViewBinding implements Unbinder {
  private CooperationActivity target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View tvSearchView;

  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    this.target = target;

    View view;
    // Each description string appears in ButterKnife's error when the id is absent or the view has
    // another type, so a layout mismatch fails here instead of leaving a null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", RelativeLayout.class);
    target.top_select_ll = Utils.findRequiredViewAsType(source, R.id.top_select_ll, "field 'top_select_ll'", LinearLayout.class);
    target.classification_iv = Utils.findRequiredViewAsType(source, R.id.classification_iv, "field 'classification_iv'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.fatbtn_add = Utils.findRequiredViewAsType(source, R.id.fatbtn_add, "field 'fatbtn_add'", FloatingActionButton.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.firstType_tv = Utils.findRequiredViewAsType(source, R.id.firstType_tv, "field 'firstType_tv'", TextView.class);
    target.secondType_tv = Utils.findRequiredViewAsType(source, R.id.secondType_tv, "field 'secondType_tv'", TextView.class);
    target.first_platform_tag = Utils.findRequiredViewAsType(source, R.id.first_platform_tag, "field 'first_platform_tag'", TagFlowLayout.class);
    target.second_platform_tag = Utils.findRequiredViewAsType(source, R.id.second_platform_tag, "field 'second_platform_tag'", TagFlowLayout.class);
    target.reset_tv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'reset_tv'", TextView.class);
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
    // This view has no field. Clicks go through DebouncingOnClickListener, so rapid repeat taps do
    // not call search again before the debounce resets.
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    CooperationActivity target = this.target;
    // Clearing target before the fields makes the second unbind throw instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rcv = null;
    target.emptyView = null;
    target.top_ll = null;
    target.top_select_ll = null;
    target.classification_iv = null;
    target.refresh = null;
    target.fatbtn_add = null;
    target.drawer = null;
    target.firstType_tv = null;
    target.secondType_tv = null;
    target.first_platform_tag = null;
    target.second_platform_tag = null;
    target.reset_tv = null;
    target.confirm_tv = null;
    target.root_ll = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
