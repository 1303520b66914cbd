/*
 * Wires the views and click handlers of a MastersActivity into its ButterKnife-bound fields and
 * releases them again on unbind. The constructor looks up each required view by id and assigns it,
 * and attaches debounced click listeners that forward to onConfirm and onReset. unbind clears
 * those fields and listeners so the views no longer reference the activity, and may be called only
 * once.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MastersActivity_ViewBinding implements Unbinder {
    private MastersActivity target;

    /**
     * Kept so unbind can detach the listener set on the tvConfirm view.
     */
    private View view7f0802b7;
    /**
     * Kept so unbind can detach the listener set on the tvReset view.
     */
    private View view7f08005c;

    public MastersActivity_ViewBinding(MastersActivity target) {
        // Uses the window's decor view as the root in which all ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public MastersActivity_ViewBinding(final MastersActivity target, View source) {
        this.target = target;

        View view;
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawer'", DrawerLayout.class);
        target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recyclerCategory, "field 'recyclerCategory'", RecyclerView.class);
        // One lookup serves both the tvConfirm field and its click handler; findRequiredView
        // throws if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirm'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view7f0802b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
        target.linearDrawer = Utils.findRequiredViewAsType(source, R.id.linearDrawer, "field 'linearDrawer'", LinearLayout.class);
        // tvReset is bound for its click handler only and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.tvReset, "method 'onReset'");
        view7f08005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReset();
            }
        });
    }

    @Override
    public void unbind() {
        MastersActivity target = this.target;
        // Guards against a second unbind, since target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawer = null;
        target.recyclerCategory = null;
        target.tvConfirm = null;
        target.refreshView = null;
        target.titleView = null;
        target.linearDrawer = null;

        view7f0802b7.setOnClickListener(null);
        view7f0802b7 = null;
        view7f08005c.setOnClickListener(null);
        view7f08005c = null;
    }
}
