/*
 * ButterKnife binding that assigns ServiceTypesActivity's recyclerView from the R.id.listTypes
 * view. unbind clears it once.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ServiceTypesActivity_ViewBinding implements Unbinder {
  private ServiceTypesActivity target;

  public ServiceTypesActivity_ViewBinding(ServiceTypesActivity target) {
    // Searches the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceTypesActivity_ViewBinding(ServiceTypesActivity target, View source) {
    this.target = target;

    // Throws if listTypes is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listTypes, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceTypesActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
