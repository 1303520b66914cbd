/*
 * ButterKnife binding that finds ScanResultActivity's webView and wv_progressBar by id in a root
 * view and assigns them. unbind nulls both fields, and it may run only once.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import webapp.xinlianpu.com.xinlianpu.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Uses the window's decor view as the root, so the whole inflated layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.wv_progressBar = Utils.findRequiredViewAsType(source, R.id.wv_progressBar, "field 'wv_progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.wv_progressBar = null;
  }
}
