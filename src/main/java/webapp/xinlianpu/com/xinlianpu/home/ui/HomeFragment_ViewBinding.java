/*
 * Looks up the home fragment's views in a root view and assigns each to the matching HomeFragment
 * field, with no click handlers wired. Every lookup is required, so the source layout must contain
 * all twenty-five ids with views of the stated classes, or construction throws. unbind clears the
 * same fields once, and a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.DragFloatActionButton;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Takes the root view explicitly, so the caller chooses which inflated layout supplies the
   * views; the fragment's fields stay null until this runs.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // The tvSearch id is bound to the searchView field as a TextView, so the view with that id
    // must be a TextView or a subclass.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'searchView'", TextView.class);
    target.search_left_iv = Utils.findRequiredViewAsType(source, R.id.search_left_iv, "field 'search_left_iv'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.left_rcv = Utils.findRequiredViewAsType(source, R.id.left_rcv, "field 'left_rcv'", RecyclerView.class);
    target.drawer_ll = Utils.findRequiredViewAsType(source, R.id.drawer_ll, "field 'drawer_ll'", LinearLayout.class);
    target.first_ll = Utils.findRequiredViewAsType(source, R.id.first_ll, "field 'first_ll'", LinearLayout.class);
    target.second_ll = Utils.findRequiredViewAsType(source, R.id.second_ll, "field 'second_ll'", LinearLayout.class);
    target.third_ll = Utils.findRequiredViewAsType(source, R.id.third_ll, "field 'third_ll'", LinearLayout.class);
    target.forth_ll = Utils.findRequiredViewAsType(source, R.id.forth_ll, "field 'forth_ll'", LinearLayout.class);
    target.more_ll = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'more_ll'", LinearLayout.class);
    // The icons, labels and rows are bound as parallel sets named by the same ordinals: first,
    // second, third and forth. All twelve ids must be present.
    target.first_iv = Utils.findRequiredViewAsType(source, R.id.first_iv, "field 'first_iv'", ImageView.class);
    target.second_iv = Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'second_iv'", ImageView.class);
    target.third_iv = Utils.findRequiredViewAsType(source, R.id.third_iv, "field 'third_iv'", ImageView.class);
    target.forth_iv = Utils.findRequiredViewAsType(source, R.id.forth_iv, "field 'forth_iv'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    // drag_float and mz_banner use custom widget classes, so their ids must point to views of
    // exactly those types for the class check to pass.
    target.drag_float = Utils.findRequiredViewAsType(source, R.id.drag_float, "field 'drag_float'", DragFloatActionButton.class);
    target.linearServices = Utils.findRequiredViewAsType(source, R.id.linearServices, "field 'linearServices'", LinearLayout.class);
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
    target.mz_banner = Utils.findRequiredViewAsType(source, R.id.mz_banner, "field 'mz_banner'", MZBannerView.class);
    target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    target.third_tv = Utils.findRequiredViewAsType(source, R.id.third_tv, "field 'third_tv'", TextView.class);
    target.forth_tv = Utils.findRequiredViewAsType(source, R.id.forth_tv, "field 'forth_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulls the target field before clearing the views, so the guard above catches any repeat
    // call.
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing each field drops the fragment's references to the old view tree, so code touching
    // these fields after unbind sees null.
    target.smartRefresh = null;
    target.searchView = null;
    target.search_left_iv = null;
    target.drawer = null;
    target.emptyView = null;
    target.left_rcv = null;
    target.drawer_ll = null;
    target.first_ll = null;
    target.second_ll = null;
    target.third_ll = null;
    target.forth_ll = null;
    target.more_ll = null;
    target.first_iv = null;
    target.second_iv = null;
    target.third_iv = null;
    target.forth_iv = null;
    target.tvAll = null;
    target.drag_float = null;
    target.linearServices = null;
    target.add_iv = null;
    target.mz_banner = null;
    target.first_tv = null;
    target.second_tv = null;
    target.third_tv = null;
    target.forth_tv = null;
  }
}
