/*
 * Assigns the activity's three @BindView fields from views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, and
 * findRequiredViewAsType fails when an id is absent or has a different view type.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class TalentsAuthenticationActivity_ViewBinding implements Unbinder {
  private TalentsAuthenticationActivity target;

  public TalentsAuthenticationActivity_ViewBinding(TalentsAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalentsAuthenticationActivity_ViewBinding(TalentsAuthenticationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.wv_progressBar = Utils.findRequiredViewAsType(source, R.id.wv_progressBar, "field 'wv_progressBar'", ProgressBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
  }

  @Override
  public void unbind() {
    TalentsAuthenticationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.wv_progressBar = null;
    target.titleView = null;
  }
}
