/*
 * Binds the company list, empty image, search results list, no-result text, search box and search
 * panel of an OutCompanyActivity to their views, and clears those fields on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class OutCompanyActivity_ViewBinding implements Unbinder {
    private OutCompanyActivity target;

    /**
     * For an activity, the root searched is the decor view of its window, so every id must be in
     * the activity's content.
     */
    public OutCompanyActivity_ViewBinding(OutCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutCompanyActivity_ViewBinding(OutCompanyActivity target, View source) {
        this.target = target;

        target.out_company_rlv = Utils.findRequiredViewAsType(source, R.id.out_company_rlv, "field 'out_company_rlv'", RecyclerView.class);
        // The field empty_view is bound to the id emptyView; since the two names are written
        // separately here, renaming either the field or the id means changing this line.
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'empty_view'", ImageView.class);
        target.search_rcv = Utils.findRequiredViewAsType(source, R.id.search_rcv, "field 'search_rcv'", RecyclerView.class);
        target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.search_rl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'search_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OutCompanyActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null.
        target.out_company_rlv = null;
        target.empty_view = null;
        target.search_rcv = null;
        target.tv_no_result = null;
        target.searchView = null;
        target.search_rl = null;
    }
}
