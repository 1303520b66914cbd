/*
 * Binds the six views of CompanyCenterActivity's layout into its fields and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window, while the
 * two-argument form searches any given root. Every lookup is required, so a missing id or a wrong
 * view type fails at bind time with a message naming the field.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CompanyCenterActivity_ViewBinding implements Unbinder {
  private CompanyCenterActivity target;

  public CompanyCenterActivity_ViewBinding(CompanyCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyCenterActivity_ViewBinding(CompanyCenterActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.wv_progressBar = Utils.findRequiredViewAsType(source, R.id.wv_progressBar, "field 'wv_progressBar'", ProgressBar.class);
    target.add_comments_ll = Utils.findRequiredViewAsType(source, R.id.add_comments_ll, "field 'add_comments_ll'", LinearLayout.class);
    target.add_comments_et = Utils.findRequiredViewAsType(source, R.id.add_comments_et, "field 'add_comments_et'", EditText.class);
    target.add_comments_tv = Utils.findRequiredViewAsType(source, R.id.add_comments_tv, "field 'add_comments_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyCenterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Nulling the fields is
    // what the activity's own null check on the progress bar relies on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
    target.wv_progressBar = null;
    target.add_comments_ll = null;
    target.add_comments_et = null;
    target.add_comments_tv = null;
  }
}
