/*
 * Connects the hub activity's annotated fields to views in a given root view and wires the
 * tvSearch click to search(). It must be built after the layout is set, since each lookup is
 * required and throws if its id is missing. unbind reverses this once: it clears every bound field
 * and the click listener, and a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class HighQualityServiceTotalActivity_ViewBinding implements Unbinder {
    private HighQualityServiceTotalActivity target;

    /**
     * Holds the tvSearch view so unbind can detach its listener later.
     */
    private View view2131298701;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout.
     */
    public HighQualityServiceTotalActivity_ViewBinding(HighQualityServiceTotalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HighQualityServiceTotalActivity_ViewBinding(final HighQualityServiceTotalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given class;
        // the quoted text names the field or method in that error message.
        target.marketing_scheme_ll = Utils.findRequiredViewAsType(source, R.id.marketing_scheme_ll, "field 'marketing_scheme_ll'", LinearLayout.class);
        target.technological_development_ll = Utils.findRequiredViewAsType(source, R.id.technological_development_ll, "field 'technological_development_ll'", LinearLayout.class);
        target.video_producing_ll = Utils.findRequiredViewAsType(source, R.id.video_producing_ll, "field 'video_producing_ll'", LinearLayout.class);
        target.third_partner_ll = Utils.findRequiredViewAsType(source, R.id.third_partner_ll, "field 'third_partner_ll'", LinearLayout.class);
        target.design_service_ll = Utils.findRequiredViewAsType(source, R.id.design_service_ll, "field 'design_service_ll'", LinearLayout.class);
        target.total_classification_ll = Utils.findRequiredViewAsType(source, R.id.total_classification_ll, "field 'total_classification_ll'", LinearLayout.class);
        target.fatbtn_add = Utils.findRequiredViewAsType(source, R.id.fatbtn_add, "field 'fatbtn_add'", FloatingActionButton.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
        target.high_quality_tab = Utils.findRequiredViewAsType(source, R.id.high_quality_tab, "field 'high_quality_tab'", TabLayout.class);
        target.high_quality_vp = Utils.findRequiredViewAsType(source, R.id.high_quality_vp, "field 'high_quality_vp'", ViewPager.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
        view2131298701 = view;
        // The debouncing listener filters rapid repeat clicks before calling search on the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing, so a second unbind
        // hits the check and throws instead of clearing twice.
        HighQualityServiceTotalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.marketing_scheme_ll = null;
        target.technological_development_ll = null;
        target.video_producing_ll = null;
        target.third_partner_ll = null;
        target.design_service_ll = null;
        target.total_classification_ll = null;
        target.fatbtn_add = null;
        target.titleView = null;
        target.high_quality_tab = null;
        target.high_quality_vp = null;
        target.refresh = null;

        // Removes the listener so the tvSearch view no longer holds a reference back to the
        // activity, then drops the view itself.
        view2131298701.setOnClickListener(null);
        view2131298701 = null;
    }
}
