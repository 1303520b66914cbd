/*
 * Connects EditReleaseActivity's two view fields to views found by id, and disconnects them later.
 * The one-argument constructor searches the activity's whole window. unbind nulls both fields and
 * may be called only once.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EditReleaseActivity_ViewBinding implements Unbinder {
  private EditReleaseActivity target;

  @UiThread
  public EditReleaseActivity_ViewBinding(EditReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditReleaseActivity_ViewBinding(EditReleaseActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type fails here, and the quoted
    // field name labels that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.editDetail = Utils.findRequiredViewAsType(source, R.id.editDetail, "field 'editDetail'", EditText.class);
  }

  @Override
  public void unbind() {
    EditReleaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editDetail = null;
  }
}
