/*
 * Binds CompanyHonorActivity's list and add button for ButterKnife. It also routes clicks on the
 * button to the activity's add method through a debouncing listener. unbind clears both fields and
 * detaches that listener.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyHonorActivity_ViewBinding implements Unbinder {
  private CompanyHonorActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View addTvView;

  public CompanyHonorActivity_ViewBinding(CompanyHonorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyHonorActivity_ViewBinding(final CompanyHonorActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'add_tv' and method 'add'");
    target.add_tv = Utils.castView(view, R.id.add_tv, "field 'add_tv'", TextView.class);
    addTvView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    CompanyHonorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.add_tv = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    addTvView.setOnClickListener(null);
    addTvView = null;
  }
}
