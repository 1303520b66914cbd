/*
 * Binds the title view and web view of `WebViewActivity` by id from a root view, defaulting to the
 * window's decor view. `unbind` clears both fields and works only once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class WebViewActivity_ViewBinding implements Unbinder {

	private WebViewActivity target;

	public WebViewActivity_ViewBinding(WebViewActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
		this.target = target;

		// `findRequiredViewAsType` fails if a view with that id is missing or of another type, so
		// the layout must contain both ids.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		WebViewActivity target = this.target;
		// A second `unbind` throws, because `target` is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleView = null;
		target.webView = null;
	}
}
