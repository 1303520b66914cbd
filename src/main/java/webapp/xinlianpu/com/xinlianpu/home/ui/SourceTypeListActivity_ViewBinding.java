/*
 * Connects the three view fields of SourceTypeListActivity to views looked up by id under a root
 * view; unbind sets those fields back to null.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class SourceTypeListActivity_ViewBinding implements Unbinder {
    private SourceTypeListActivity target;

    public SourceTypeListActivity_ViewBinding(SourceTypeListActivity target) {
        // With no root view given, the window's decor view is used, so the whole activity layout
        // is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SourceTypeListActivity_ViewBinding(SourceTypeListActivity target, View source) {
        this.target = target;

        target.recycleSource = Utils.findRequiredViewAsType(source, R.id.recyclerSources, "field 'recycleSource'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        SourceTypeListActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleSource = null;
        target.titleView = null;
        target.emptyView = null;
    }
}
