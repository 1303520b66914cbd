/*
 * Binds the four view fields of ProjectTotalSearchActivity and clears them again on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ProjectTotalSearchActivity_ViewBinding implements Unbinder {
    private ProjectTotalSearchActivity target;

    /**
     * Binding against the window's decor view searches the whole activity layout, so the layout
     * must already be set.
     */
    public ProjectTotalSearchActivity_ViewBinding(ProjectTotalSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectTotalSearchActivity_ViewBinding(ProjectTotalSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is absent or the view is of another
        // class, so every one of these views must be present in the layout.
        target.search_vp = Utils.findRequiredViewAsType(source, R.id.search_vp, "field 'search_vp'", ViewPager.class);
        target.search_tl = Utils.findRequiredViewAsType(source, R.id.search_tl, "field 'search_tl'", TabLayout.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    }

    @Override
    public void unbind() {
        ProjectTotalSearchActivity target = this.target;
        // After one unbind the target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_vp = null;
        target.search_tl = null;
        target.mSearchView = null;
        target.titleView = null;
    }
}
