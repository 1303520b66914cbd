/*
 * Connects HighQualityServiceListFragment's six annotated view fields to views in its inflated
 * layout. The constructor looks each view up by id, and unbind clears all six fields and the
 * target.
 */
package webapp.xinlianpu.com.xinlianpu.home.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class HighQualityServiceListFragment_ViewBinding implements Unbinder {
  private HighQualityServiceListFragment target;

  /**
   * Each lookup throws if the id is missing from source, or if the view has the wrong type.
   * divider_line is looked up as a plain View, so any view type is accepted for it.
   */
  public HighQualityServiceListFragment_ViewBinding(HighQualityServiceListFragment target,
      View source) {
    this.target = target;

    target.hQuality_top_ll = Utils.findRequiredViewAsType(source, R.id.hQuality_top_ll, "field 'hQuality_top_ll'", LinearLayout.class);
    target.hQuality_top_hsv = Utils.findRequiredViewAsType(source, R.id.hQuality_top_hsv, "field 'hQuality_top_hsv'", HorizontalScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.hQuality_rcv = Utils.findRequiredViewAsType(source, R.id.hQuality_rcv, "field 'hQuality_rcv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.divider_line = Utils.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
  }

  @Override
  public void unbind() {
    HighQualityServiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the null check above and throws.
    this.target = null;

    // Nulling the fields lets the views be released while the fragment itself may still be held.
    target.hQuality_top_ll = null;
    target.hQuality_top_hsv = null;
    target.refresh = null;
    target.hQuality_rcv = null;
    target.emptyView = null;
    target.divider_line = null;
  }
}
