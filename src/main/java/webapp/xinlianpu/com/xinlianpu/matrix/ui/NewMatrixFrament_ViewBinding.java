/*
 * Binds the tab strip, pager and main container of a NewMatrixFrament from its inflated layout and
 * clears them on unbind. Lookups throw if a view is missing or of the wrong type, and a second
 * unbind throws as well.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class NewMatrixFrament_ViewBinding implements Unbinder {
    private NewMatrixFrament target;

    public NewMatrixFrament_ViewBinding(NewMatrixFrament target, View source) {
        this.target = target;

        target.project_matrix_tl = Utils.findRequiredViewAsType(source, R.id.project_matrix_tl, "field 'project_matrix_tl'", TabLayout.class);
        target.project_matrix_vp = Utils.findRequiredViewAsType(source, R.id.project_matrix_vp, "field 'project_matrix_vp'", ViewPager.class);
        target.matrix_main_ll = Utils.findRequiredViewAsType(source, R.id.matrix_main_ll, "field 'matrix_main_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewMatrixFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, initView or a tab listener that reads these fields would see null.
        target.project_matrix_tl = null;
        target.project_matrix_vp = null;
        target.matrix_main_ll = null;
    }
}
