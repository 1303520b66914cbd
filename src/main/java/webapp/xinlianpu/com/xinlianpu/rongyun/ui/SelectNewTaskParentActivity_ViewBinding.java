/*
 * Binds SelectNewTaskParentActivity's title and right-icon views and wires the back, cancel and
 * move clicks to its methods through ButterKnife helpers. The constructor looks each view up in
 * the source view and fails if any is missing. unbind clears those references and listeners, and
 * it can run only once.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class SelectNewTaskParentActivity_ViewBinding implements Unbinder {
    private SelectNewTaskParentActivity target;

    /**
     * Views that carry click listeners are kept so that unbind can detach those listeners later.
     */
    private View view2131297051;
    private View view2131298593;
    private View view2131298658;

    @UiThread
    public SelectNewTaskParentActivity_ViewBinding(SelectNewTaskParentActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectNewTaskParentActivity_ViewBinding(final SelectNewTaskParentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted name is used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imageBack, "method 'onBackClick'");
        view2131297051 = view;
        // DebouncingOnClickListener ignores a click that follows another in quick succession, so
        // rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancleClick'");
        view2131298593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMove, "method 'onMoveConfirm'");
        view2131298658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoveConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectNewTaskParentActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgRight = null;

        // Detaching the listeners drops the anonymous classes' references to the activity along
        // with the view references.
        view2131297051.setOnClickListener(null);
        view2131297051 = null;
        view2131298593.setOnClickListener(null);
        view2131298593 = null;
        view2131298658.setOnClickListener(null);
        view2131298658 = null;
    }
}
