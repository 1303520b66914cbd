/*
 * Binds OrderListActivity's view fields to views found by id under a given root, and sends clicks
 * on the search image to onSearchClick through a ButterKnife debouncing listener. The constructor
 * must run before the activity uses those fields. unbind clears the fields and removes the
 * listener, and it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    /**
     * Kept so that unbind can remove the click listener later, which drops the view's link back to
     * the activity through that listener.
     */
    private View imgSearchView;

    public OrderListActivity_ViewBinding(OrderListActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
        // Throws if the id is missing, and the error message names both the field and the click
        // method it was needed for.
        View view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onSearchClick'");
        target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        imgSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        target.recyclerOrders = Utils.findRequiredViewAsType(source, R.id.recyclerOrders, "field 'recyclerOrders'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        OrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the views are released, so any later unbind call fails at the check above.
        this.target = null;

        target.titleView = null;
        target.editSearch = null;
        target.imgSearch = null;
        target.recyclerOrders = null;
        target.emptyView = null;

        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
    }
}
