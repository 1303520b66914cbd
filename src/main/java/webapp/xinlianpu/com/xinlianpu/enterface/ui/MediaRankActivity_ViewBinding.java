/*
 * Connects MediaRankActivity's view fields to the views of its layout and later disconnects them.
 * The constructor looks up each id under a root view and assigns the result to the activity's
 * package-visible fields. unbind sets those fields back to null. A binding can be unbound only
 * once, because unbind clears its target reference and throws when called again.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MediaRankActivity_ViewBinding implements Unbinder {
  private MediaRankActivity target;

  @UiThread
  public MediaRankActivity_ViewBinding(MediaRankActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaRankActivity_ViewBinding(MediaRankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or belongs to another view
    // type, and the message names the field.
    target.head_back_rl = Utils.findRequiredViewAsType(source, R.id.head_back_rl, "field 'head_back_rl'", RelativeLayout.class);
    target.title_right_tv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
    target.rank_rcv = Utils.findRequiredViewAsType(source, R.id.rank_rcv, "field 'rank_rcv'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.rank_date = Utils.findRequiredViewAsType(source, R.id.rank_date, "field 'rank_date'", TextView.class);
    target.total_rank_rcv = Utils.findRequiredViewAsType(source, R.id.total_rank_rcv, "field 'total_rank_rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRankActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back_rl = null;
    target.title_right_tv = null;
    target.rank_rcv = null;
    target.drawer = null;
    target.title_name_tv = null;
    target.emptyView = null;
    target.rank_date = null;
    target.total_rank_rcv = null;
  }
}
