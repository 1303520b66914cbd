/*
 * Connects MyNewsFragment's five @BindView fields to views under a given root: the constructor
 * looks up each view by id and casts it to the field's type, and unbind sets every field back to
 * null. The fragment is kept in target until unbind clears it, so a second unbind throws
 * IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import webapp.xinlianpu.com.xinlianpu.R;

public class MyNewsFragment_ViewBinding implements Unbinder {
  private MyNewsFragment target;

  @UiThread
  public MyNewsFragment_ViewBinding(MyNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view has another type.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the exception above.
    this.target = null;

    target.smartRefresh = null;
    target.recycler = null;
    target.emptyView = null;
    target.first_tv = null;
    target.second_tv = null;
  }
}
