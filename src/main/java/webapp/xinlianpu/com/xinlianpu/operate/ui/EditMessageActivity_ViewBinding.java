/*
 * Wires the activity's two view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup must find a view of the
 * expected type. unbind nulls both fields and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EditMessageActivity_ViewBinding implements Unbinder {
  private EditMessageActivity target;

  public EditMessageActivity_ViewBinding(EditMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMessageActivity_ViewBinding(EditMessageActivity target, View source) {
    this.target = target;

    target.message_et = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'message_et'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
  }

  @Override
  public void unbind() {
    EditMessageActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_et = null;
    target.titleView = null;
  }
}
