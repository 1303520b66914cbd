/*
 * Connects each view field of MediaOrderActivity to its view in the layout, looked up by id, and
 * clears those fields again. The one-argument constructor searches the activity window's decor
 * view, while the two-argument one searches any root it is given. Every lookup is a required one
 * that also checks the view's type. unbind can succeed only once per instance, because it drops
 * the target first and any later call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;

public class MediaOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are assigned. It becomes null after unbind, and later calls
   * check for that.
   */
  private MediaOrderActivity target;

  public MediaOrderActivity_ViewBinding(MediaOrderActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's own
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MediaOrderActivity_ViewBinding(MediaOrderActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. If the view is missing or
    // has the wrong type, the lookup fails and its message names the quoted field.
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.choose_sv = Utils.findRequiredViewAsType(source, R.id.choose_sv, "field 'choose_sv'", SwitchView.class);
    target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
    target.title_right_tv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
    target.top_name = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'top_name'", TextView.class);
    target.condition_rg = Utils.findRequiredViewAsType(source, R.id.condition_rg, "field 'condition_rg'", RadioGroup.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.total_rb = Utils.findRequiredViewAsType(source, R.id.total_rb, "field 'total_rb'", RadioButton.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.title_search_iv = Utils.findRequiredViewAsType(source, R.id.title_search_iv, "field 'title_search_iv'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.right_ll = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'right_ll'", LinearLayout.class);
    target.order_rg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'order_rg'", RadioGroup.class);
    target.platform_tag = Utils.findRequiredViewAsType(source, R.id.platform_tag, "field 'platform_tag'", TagFlowLayout.class);
    target.reset_tv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'reset_tv'", TextView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.order_total_rb = Utils.findRequiredViewAsType(source, R.id.order_total_rb, "field 'order_total_rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MediaOrderActivity target = this.target;
    // A second unbind, or one after a failed bind, stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the instance is marked as unbound even while the
    // fields are being nulled.
    this.target = null;

    // Nulls every bound field so that the activity no longer holds its views. After this, any code
    // in the activity that reads these fields sees null.
    target.head_back_rl = null;
    target.choose_sv = null;
    target.title_name_tv = null;
    target.title_right_tv = null;
    target.top_name = null;
    target.condition_rg = null;
    target.rcv = null;
    target.total_rb = null;
    target.empty_iv = null;
    target.refresh = null;
    target.title_search_iv = null;
    target.drawer = null;
    target.mSearchView = null;
    target.right_ll = null;
    target.order_rg = null;
    target.platform_tag = null;
    target.reset_tv = null;
    target.search_tv = null;
    target.order_total_rb = null;
  }
}
