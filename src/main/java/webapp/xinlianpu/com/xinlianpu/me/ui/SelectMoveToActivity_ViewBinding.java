/*
 * Binds SelectMoveToActivity's views from a root view, wires two debounced click handlers, and
 * undoes both in unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set when it runs. Each required lookup throws if the id
 * is missing or the view has the wrong type, and the message names the field or method concerned.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EnhanceTabLayout;

public class SelectMoveToActivity_ViewBinding implements Unbinder {
  private SelectMoveToActivity target;

  /**
   * Kept so that unbind can remove the listener set on the back image.
   */
  private View view2131297051;

  /**
   * Kept so that unbind can remove the listener set on the right-hand text.
   */
  private View view2131298457;

  public SelectMoveToActivity_ViewBinding(SelectMoveToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMoveToActivity_ViewBinding(final SelectMoveToActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    view2131297051 = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the earlier
    // one, so rapid taps reach onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without a click method are only looked up, cast and stored on the activity.
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textRight, "field 'tvRight' and method 'onCancle'");
    target.tvRight = Utils.castView(view, R.id.textRight, "field 'tvRight'", TextView.class);
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.linearSelector = Utils.findRequiredViewAsType(source, R.id.linearSelector, "field 'linearSelector'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabFileType, "field 'tabLayout'", EnhanceTabLayout.class);
  }

  @Override
  public void unbind() {
    SelectMoveToActivity target = this.target;
    // A second unbind throws because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity keeps no view references after unbinding.
    target.imgBack = null;
    target.relaRoot = null;
    target.title = null;
    target.tvRight = null;
    target.imgRight = null;
    target.pager = null;
    target.emptyView = null;
    target.linearSelector = null;
    target.tabLayout = null;

    // The saved views are detached from their listeners too, because each anonymous listener still
    // holds the target.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
  }
}
