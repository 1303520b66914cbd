/*
 * Connects ServiceCapbilitiesActivity's annotated fields to views in its layout, and routes taps
 * on the back arrow and the right-hand text to onBackClick and onRightClick. The one-argument
 * constructor searches the window's decor view; the two-argument one takes any root view. unbind
 * nulls every field and detaches both listeners, and it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ServiceCapbilitiesActivity_ViewBinding implements Unbinder {

    private ServiceCapbilitiesActivity target;
    /**
     * Kept so unbind can remove the listeners: view1 is the back arrow and view2 the right-hand
     * text.
     */
    private View view1;
    private View view2;

    public ServiceCapbilitiesActivity_ViewBinding(ServiceCapbilitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceCapbilitiesActivity_ViewBinding(final ServiceCapbilitiesActivity target, View view) {
        this.target = target;

        // Looked up as a plain View so the same instance serves as both the field and the click
        // source. The description string appears in the error if the id is absent from the layout.
        view1 = Utils.findRequiredView(view, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
        target.imgBack = Utils.castView(view1, R.id.imageBack, "field 'imgBack'", ImageView.class);
        // ButterKnife's debouncing listener ignores a tap that arrives while an earlier one is
        // still being dispatched, so a double tap does not call onBackClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.relaRoot = Utils.findRequiredViewAsType(view, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.textTitle, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(view, R.id.imageRight, "field 'imgRight'", ImageView.class);
        view2 = Utils.findRequiredView(view, R.id.textRight, "field 'tvRight' and method 'onRightClick'");
        target.tvRight = Utils.castView(view2, R.id.textRight, "field 'tvRight'", TextView.class);
        // Same debouncing applies to the confirm text, which keeps onRightClick from setting the
        // result twice on a double tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ServiceCapbilitiesActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgBack = null;
        target.relaRoot = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.recyclerView = null;
        this.view1.setOnClickListener(null);
        this.view1 = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}
