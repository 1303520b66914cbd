/*
 * Binds NewsDetailActivity's views. Both the image_left_SubMenu view, also stored in leftSubmenu,
 * and the imageLeft view call onExitClick when clicked, and the progress bar is assigned to
 * wv_progressBar. unbind clears both activity fields and removes both click listeners, and may run
 * only once.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view7f09032b;

  /**
   * imageLeft has no activity field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View viewImageLeft;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description, if the id is missing, so the layout must
    // contain both image_left_SubMenu and imageLeft.
    view = Utils.findRequiredView(source, R.id.image_left_SubMenu, "field 'leftSubmenu' and method 'onExitClick'");
    target.leftSubmenu = Utils.castView(view, R.id.image_left_SubMenu, "field 'leftSubmenu'", ImageView.class);
    view7f09032b = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run onExitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // imageLeft is the view the activity's @OnClick names for onExitClick
    view = Utils.findRequiredView(source, R.id.imageLeft, "method 'onExitClick'");
    viewImageLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // The progress bar is assigned to the field only; no listener is attached to it.
    target.wv_progressBar = Utils.findRequiredViewAsType(source, R.id.wv_progressBar, "field 'wv_progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftSubmenu = null;
    target.wv_progressBar = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    viewImageLeft.setOnClickListener(null);
    viewImageLeft = null;
  }
}
