/*
 * Connects HighQualityServiceFragment's three annotated view fields to views in its inflated
 * layout. The constructor looks each view up by id, and unbind clears the fields again.
 */
package webapp.xinlianpu.com.xinlianpu.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class HighQualityServiceFragment_ViewBinding implements Unbinder {
  private HighQualityServiceFragment target;

  /**
   * Each lookup throws if the id is missing from source, or if the view has the wrong type, so a
   * layout change fails at binding time.
   */
  public HighQualityServiceFragment_ViewBinding(HighQualityServiceFragment target, View source) {
    this.target = target;

    target.high_quality_tab = Utils.findRequiredViewAsType(source, R.id.high_quality_tab, "field 'high_quality_tab'", TabLayout.class);
    target.high_quality_vp = Utils.findRequiredViewAsType(source, R.id.high_quality_vp, "field 'high_quality_vp'", ViewPager.class);
    target.divider_line = Utils.findRequiredView(source, R.id.divider_line, "field 'divider_line'");
  }

  @Override
  public void unbind() {
    HighQualityServiceFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.high_quality_tab = null;
    target.high_quality_vp = null;
    target.divider_line = null;
  }
}
