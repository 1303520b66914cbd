/*
 * Binds MatrixAcitivity's fg_container field to the LinearLayout with id fg_container, failing if
 * that view is absent. The one-argument constructor searches the window's decor view. unbind
 * clears both the field and the target, and throws if it is called a second time.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MatrixAcitivity_ViewBinding implements Unbinder {
  private MatrixAcitivity target;

  public MatrixAcitivity_ViewBinding(MatrixAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatrixAcitivity_ViewBinding(MatrixAcitivity target, View source) {
    this.target = target;

    target.fg_container = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'fg_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatrixAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fg_container = null;
  }
}
