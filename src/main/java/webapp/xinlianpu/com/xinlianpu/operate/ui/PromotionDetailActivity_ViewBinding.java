/*
 * Binds PromotionDetailActivity's nine view fields from a root view and hooks seven clickable
 * views to its handler methods, each through a ButterKnife debouncing listener. tvLeft and tvRight
 * are both fields and click targets. The other five are looked up only to attach handlers and have
 * no activity field. Each clickable view is kept in its own field so that unbind can detach its
 * listener; unbind nulls everything and throws if called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the null check on it is what makes a second unbind throw.
     */
    private PromotionDetailActivity target;

    private View tvLeftButtonView;

    private View tvRightButtonView;

    private View tvViewAppliersView;

    private View tvViewOrdersView;

    private View tvCommentManageView;

    private View tvEditActivityContentView;

    private View tvEditApplyContentView;

    public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
        // The layout id tv_joiner does not match the field name tvJoiner. This line and the
        // activity's @BindView pair them explicitly.
        target.tvJoiner = Utils.findRequiredViewAsType(source, R.id.tv_joiner, "field 'tvJoiner'", TextView.class);
        target.tvReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tvReceiveMoney, "field 'tvReceiveMoney'", TextView.class);
        target.tvDealMoney = Utils.findRequiredViewAsType(source, R.id.tvDealMoney, "field 'tvDealMoney'", TextView.class);
        target.linearManage = Utils.findRequiredViewAsType(source, R.id.linearManage, "field 'linearManage'", LinearLayout.class);
        target.linearEdit = Utils.findRequiredViewAsType(source, R.id.linearEdit, "field 'linearEdit'", LinearLayout.class);
        // Any missing required id throws at bind time, with this description naming the field and
        // method in the message.
        View view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeftBtn' and method 'onLeftButtonClick'");
        target.tvLeftBtn = Utils.castView(view, R.id.tvLeft, "field 'tvLeftBtn'", TextView.class);
        tvLeftButtonView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before it calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftButtonClick();
            }
        });
        // The one local view variable is reused for each lookup, so each result is stored in its
        // own field before the next assignment, because unbind needs all seven.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRightBtn' and method 'onRightButtonClick'");
        target.tvRightBtn = Utils.castView(view, R.id.tvRight, "field 'tvRightBtn'", TextView.class);
        tvRightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightButtonClick();
            }
        });
        // Bound only for its click. The activity has no field for this view, so tvViewAppliersView
        // is the only reference kept here.
        view = Utils.findRequiredView(source, R.id.tvViewAppliers, "method 'onViewAppliers'");
        tvViewAppliersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewAppliers();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvViewOrders, "method 'onViewOrders'");
        tvViewOrdersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOrders();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCommentManage, "method 'onCommentsManagement'");
        tvCommentManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentsManagement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEditActivityContent, "method 'onEditActivityContent'");
        tvEditActivityContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditActivityContent();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEditApplyContent, "method 'onEditApplyContent'");
        tvEditApplyContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditApplyContent();
            }
        });
    }

    @Override
    public void unbind() {
        PromotionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated call sees null and fails at once.
        this.target = null;

        target.titleView = null;
        target.tvCollect = null;
        target.tvJoiner = null;
        target.tvReceiveMoney = null;
        target.tvDealMoney = null;
        target.linearManage = null;
        target.linearEdit = null;
        target.tvLeftBtn = null;
        target.tvRightBtn = null;

        // The anonymous listeners capture target, so detaching each one removes the views'
        // references to the activity.
        tvLeftButtonView.setOnClickListener(null);
        tvLeftButtonView = null;
        tvRightButtonView.setOnClickListener(null);
        tvRightButtonView = null;
        tvViewAppliersView.setOnClickListener(null);
        tvViewAppliersView = null;
        tvViewOrdersView.setOnClickListener(null);
        tvViewOrdersView = null;
        tvCommentManageView.setOnClickListener(null);
        tvCommentManageView = null;
        tvEditActivityContentView.setOnClickListener(null);
        tvEditActivityContentView = null;
        tvEditApplyContentView.setOnClickListener(null);
        tvEditApplyContentView = null;
    }
}
