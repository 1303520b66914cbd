/*
 * Wires ApplyActivity's views and its send button to the layout. The constructor looks up three
 * required views by id and hooks the send_msg_tv click to sendMessage. unbind clears those
 * references and the listener, and may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  private View view2131298251;

  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, so a layout without these ids fails at
    // bind time.
    target.apply_vp = Utils.findRequiredViewAsType(source, R.id.apply_vp, "field 'apply_vp'", ViewPager.class);
    target.apply_tab = Utils.findRequiredViewAsType(source, R.id.apply_tab, "field 'apply_tab'", TabLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    view = Utils.findRequiredView(source, R.id.send_msg_tv, "method 'sendMessage'");
    view2131298251 = view;
    // The debouncing listener filters rapid repeated clicks before calling sendMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply_vp = null;
    target.apply_tab = null;
    target.titleView = null;

    // Removing the listener drops the view's hold on the activity.
    view2131298251.setOnClickListener(null);
    view2131298251 = null;
  }
}
