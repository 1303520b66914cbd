/*
 * Binds CompanyServiceActivity's RecyclerView and add button from a root view, and routes a
 * debounced click on the button to add. The add view is kept in a field so that unbind can detach
 * its listener. unbind nulls both fields and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyServiceActivity_ViewBinding implements Unbinder {
    private CompanyServiceActivity target;

    private View view2131296373;

    public CompanyServiceActivity_ViewBinding(CompanyServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView and castView throw if add_tv is missing or is not a TextView.
     */
    public CompanyServiceActivity_ViewBinding(final CompanyServiceActivity target, View source) {
        this.target = target;

        View view;
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_tv, "field 'add_tv' and method 'add'");
        target.add_tv = Utils.castView(view, R.id.add_tv, "field 'add_tv'", TextView.class);
        view2131296373 = view;
        // The debounced listener drops a second click that arrives too quickly, so a double tap
        // opens the detail screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        CompanyServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.add_tv = null;

        // The click listener is cleared before the stored view is dropped, so the view no longer
        // holds a reference to the activity through the anonymous listener.
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
    }
}
