/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields,
 * and unbind sets those fields back to null.
 */
package webapp.xinlianpu.com.xinlianpu.operate.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class ApplyFragment_ViewBinding implements Unbinder {
  private ApplyFragment target;

  public ApplyFragment_ViewBinding(ApplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the id is absent from the layout or the view has
    // a different type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApplyFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rcv = null;
    target.emptyView = null;
  }
}
