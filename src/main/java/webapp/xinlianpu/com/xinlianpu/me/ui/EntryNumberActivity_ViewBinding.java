/*
 * Binds EntryNumberActivity's entry_ll and titleView from a layout and clears them in unbind.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EntryNumberActivity_ViewBinding implements Unbinder {
  private EntryNumberActivity target;

  public EntryNumberActivity_ViewBinding(EntryNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntryNumberActivity_ViewBinding(EntryNumberActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.entry_ll = Utils.findRequiredViewAsType(source, R.id.entry_ll, "field 'entry_ll'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
  }

  @Override
  public void unbind() {
    EntryNumberActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entry_ll = null;
    target.titleView = null;
  }
}
