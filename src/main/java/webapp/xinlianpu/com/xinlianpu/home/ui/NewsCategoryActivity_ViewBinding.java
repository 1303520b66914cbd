/*
 * Butter Knife binding that finds the required RecyclerView with id rcv in the activity's decor
 * view and assigns it to the rcv field. unbind nulls that field, and a second call throws
 * IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class NewsCategoryActivity_ViewBinding implements Unbinder {
  private NewsCategoryActivity target;

  public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
