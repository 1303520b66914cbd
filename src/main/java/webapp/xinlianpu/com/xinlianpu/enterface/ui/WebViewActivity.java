/*
 * Hosts a single WebView that opens either a full address or a route of the web app bundled in the
 * assets. Callers start it through startActivity, which stores the address under WEB_URL.
 * initViews then finds the views, sets up the WebView and its two clients, and loads the address
 * after toWholeUrl has made it loadable. While a page loads, the Chrome client drives the progress
 * bar and the title bar. The back key walks the page history before leaving, and onDestroy
 * releases the WebView.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Shows one web page. The address is either a whole url (http/https, or file under android_asset) or a route of the
 * bundled web app ("jing/bank?name=..", "me?.."), which is opened inside
 * file:///android_asset/index.html. The title follows the page title; back goes back in the
 * page history first.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra key written by startActivity and read back in initViews; both sides must use
     * this constant.
     */
    public static final String WEB_URL = "webUrl";
    /**
     * Routes are appended after "#/", so the bundled page reads them from the fragment rather than
     * loading separate files.
     */
    private static final String LOCAL_APP = "file:///android_asset/index.html#/";

    private ZQTitleView titleView;
    private ProgressBar progress;
    private WebView webView;

    /**
     * Only builds and fires the intent; a null or empty url is stored as given, and initViews then
     * loads nothing.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        // Kept in fields because the Chrome client, onKeyDown and onDestroy use them after
        // initViews returns.
        titleView = findViewById(R.id.titleView);
        progress = findViewById(R.id.progress);
        webView = findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        // Routes after "#" can only be resolved by script inside the page, so the bundled app
        // shows nothing without JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar is shown for every step below 100 and hidden at 100, so a new load after
                // a finished one brings it back.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title) && !title.startsWith("file:") && !title.contains("index.html")) {
                    titleView.setTitleText(title);
                }
            }
        });

        String url = getIntent().getStringExtra(WEB_URL);
        // A missing or empty extra loads nothing; this check also keeps toWholeUrl from being
        // called with null, which it does not handle.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(toWholeUrl(url));
        }
    }

    /**
     * Whole urls are kept; routes of the bundled web app are put under its index page.
     */
    static String toWholeUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return url;
        }
        return LOCAL_APP + (url.startsWith("/") ? url.substring(1) : url);
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView is null if a key arrives before initViews ran; then, or when there is no
        // history, the key goes to the default handling, which for back leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's internal state; the null check covers an activity destroyed
            // before initViews ran.
            webView.destroy();
        }
        super.onDestroy();
    }
}
