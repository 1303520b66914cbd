/*
 * Wires ApplySearchActivity's views and its send button to the layout. The constructor looks up
 * four required views by id and hooks the send_msg_tv click to sendMessage. unbind clears those
 * references and the listener, and throws if called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ApplySearchActivity_ViewBinding implements Unbinder {
  private ApplySearchActivity target;

  private View view2131298251;

  public ApplySearchActivity_ViewBinding(ApplySearchActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySearchActivity_ViewBinding(final ApplySearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, so a layout lacking any of these ids fails
    // as soon as binding runs.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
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
    ApplySearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.searchView = null;
    target.rcv = null;
    target.emptyView = null;

    // Removing the listener drops the view's hold on the activity.
    view2131298251.setOnClickListener(null);
    view2131298251 = null;
  }
}
