/*
 * Finds TalentAuthActivity's back button, title-bar views and auth button in a root view and
 * stores them in the activity's fields. It attaches debouncing click listeners that call
 * onBackClick and onAuthClick. unbind nulls all five fields and detaches both listeners, and it
 * may be called only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class TalentAuthActivity_ViewBinding implements Unbinder {
  private TalentAuthActivity target;

  private View view2131297051;

  private View view2131298586;

  public TalentAuthActivity_ViewBinding(TalentAuthActivity target) {
    // Defaults the lookup root to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TalentAuthActivity_ViewBinding(final TalentAuthActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up untyped first because it is both a field and a click target;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    // A tap on tvAuth reaches onAuthClick, which still does nothing until a status has loaded.
    view = Utils.findRequiredView(source, R.id.tvAuth, "field 'tvAuth' and method 'onAuthClick'");
    target.tvAuth = Utils.castView(view, R.id.tvAuth, "field 'tvAuth'", TextView.class);
    view2131298586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthClick();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TalentAuthActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.relaRoot = null;
    target.tvAuth = null;
    target.imgRight = null;
    target.tvTitle = null;

    // The listeners are detached so these views no longer reach the activity through them.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131298586.setOnClickListener(null);
    view2131298586 = null;
  }
}
