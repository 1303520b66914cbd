/*
 * Binds the root_ll panel of MatrixScanFragment and clears it on unbind. A second unbind throws
 * IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class MatrixScanFragment_ViewBinding implements Unbinder {
  private MatrixScanFragment target;

  @UiThread
  public MatrixScanFragment_ViewBinding(MatrixScanFragment target, View source) {
    this.target = target;

    // Throws if source has no root_ll or it is not a LinearLayout.
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatrixScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_ll = null;
  }
}
