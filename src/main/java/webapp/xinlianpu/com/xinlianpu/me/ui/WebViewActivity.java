/*
 * Opens a URL passed in the intent inside the SDK's `WebView`, with an optional title.
 * `setupToolbar` does the whole setup: it reads the extras, configures the view, and either sets
 * the inherited `hideLogout` flag or copies stored cookies before loading. A layout listener hides
 * a view that shows a fixed text, and the back key walks web history before leaving.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashSet;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView webView;
    private WebChromeClient webChromeClient;
    private WebSettings webSettings;
    private String title;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    /**
     * This default is replaced in `setupToolbar` by the intent's "url" extra.
     */
    private String url = "file:///android_asset/agreement.html";

    /**
     * Pass the "url" and "title" extras that `setupToolbar` reads; an empty title keeps the title
     * view's existing text.
     */
    public static void open( Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    protected int getLayoutId() {
        return R.layout.activity_wv;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitleText(title);
        }
        initWebView();
        // Local file pages and one fixed page only set `hideLogout` and get no cookies. Every
        // other URL gets the stored cookies before `loadUrl`, so the first request carries them.
        if (url.startsWith("file")||url.equals("https://mobile.company.example/pages/quanyi_info/app-permissions20220418.html")) {
            hideLogout=true;
        } else {
            setCookies(url);
        }
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView.setDrawingCacheEnabled(true);
        // Several settings are set twice, and the later call wins: zoom support ends false,
        // built-in zoom controls end true, and display of zoom controls is true.
        webSettings = webView.getSettings();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // With caching off and `LOAD_NO_CACHE`, each load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容https中访问http图片
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        View decorView = getWindow().getDecorView();
        // On every layout pass, the decor view is searched for views whose text contains the flag
        // string, and the first match is hidden; this repeats because such a view may appear after
        // the first layout.
        decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final String flag = "QQ浏览器";
                ArrayList<View> outView = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(outView, flag, View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down goes one page back in the web history if possible; otherwise it
                // returns false, so the activity's normal back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void setClickListener() {

    }

    private void setCookies(String url) {
        // Cookies must be accepted before the stored ones are set for `url`.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        HashSet<String> cookies = (HashSet) SPUtils.share().getStringSet("cookie");
        // A null set means nothing is stored, so the page loads without added cookies.
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
    }

}
