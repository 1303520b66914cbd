/*
 * Binds the title bar, list, refresh layout and empty-state image of PublicityListActivity by id,
 * searching from the window's decor view. findRequiredViewAsType throws if a view is absent or has
 * another type. unbind nulls the four fields and throws IllegalStateException if it is called a
 * second time.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PublicityListActivity_ViewBinding implements Unbinder {
  private PublicityListActivity target;

  public PublicityListActivity_ViewBinding(PublicityListActivity target) {
    // Uses the decor view as the root so every id in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public PublicityListActivity_ViewBinding(PublicityListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a repeated unbind hits the null check above.
    this.target = null;

    target.titleView = null;
    target.rcv = null;
    target.refresh = null;
    target.empty_view = null;
  }
}
