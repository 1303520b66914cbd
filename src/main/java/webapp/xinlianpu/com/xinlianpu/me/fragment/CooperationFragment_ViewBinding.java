/*
 * Connects CooperationFragment's three bound fields to views in the given layout and later clears
 * them. The constructor looks up each id and casts it, failing if a view is missing or has another
 * type. unbind nulls the same fields and may run once, since a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.me.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class CooperationFragment_ViewBinding implements Unbinder {
    private CooperationFragment target;

    public CooperationFragment_ViewBinding(CooperationFragment target, View source) {
        this.target = target;

        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CooperationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so this binding holds no reference to the fragment afterwards.
        this.target = null;

        target.smartRefresh = null;
        target.recycler = null;
        target.emptyView = null;
    }
}
