/*
 * Shows the page behind a scanned link in an embedded Tencent X5 WebView. A caller starts the
 * activity through open with a url extra. Initialisation copies the saved session cookies for the
 * app's own sites, starts loading the url and configures the WebView and its clients. After each
 * page finishes, the page's hideOpen and getUserId functions are called with the stored user id.
 * The page can call diliverId through the bridge named android, which posts a bus event and closes
 * the screen. The back key and back press step through the WebView history before finishing.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * 扫描结果
 */

public class ScanResultActivity extends BaseActivity {

    @BindView(R.id.webView)
     WebView webView;
    @BindView(R.id.wv_progressBar)
    ProgressBar wv_progressBar;

    /**
     * Created and installed in initWebView; it only drives the progress bar.
     */
    private WebChromeClient webChromeClient;
    private WebSettings webSettings;
    /**
     * The url taken from the launching intent; it is read once in initViews.
     */
    private String link;

    /**
     * The url is passed as the "url" extra, which initViews reads back under the same key.
     */
    public static void open(Activity context,String url) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Cookies must be in the CookieManager before loadUrl so that the first request already
        // carries the session.
        link = getIntent().getStringExtra("url");
        // The session cookies go only to the app's own sites.
        if (Utils.isAppSite(Uri.parse(link))) {
            setCookies(link);
        }
        // Loading starts before initWebView, so the clients, settings and the android bridge are
        // attached only after loadUrl has been called.
        webView.loadUrl(link);
        initWebView();
    }

    private void initWebView() {
        webView.setDrawingCacheEnabled(true);
        webChromeClient = new WebChromeClient() {

            // The progress value runs from 0 to 100, and the bar is hidden only at exactly 100.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bound view can be null here, so the update is skipped rather than throwing.
                if (wv_progressBar == null) {
                    return;
                }
                wv_progressBar.setProgress(i);
                if (i == 100) {
                    wv_progressBar.setVisibility(View.GONE);
                } else {
                    wv_progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(webView, i);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webSettings = webView.getSettings();
         /*-- setting webView start--*/
        //storage
        webSettings.setSaveFormData(true);
        // Zoom and zoom-control settings are set twice below, and the later call wins: support
        // zoom stays false and built-in controls end up true.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setSavePassword(true);//密码
        webSettings.setGeolocationEnabled(true);//开启地理位置support
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setAppCacheEnabled(false);//关闭缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);//false隐藏缩放按钮
        webSettings.setBlockNetworkImage(false);//是否阻塞加载网络图片 协议http or https
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//重置webview中img标签的图片大小
        webSettings.setSupportMultipleWindows(true);// 设置支持多窗口
        webSettings.setAllowFileAccess(true);//设置WebView视图是否启用或禁用文件访问数据库       文件系统
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        /*-- setting webView ending--*/
        webView.setDrawingCacheEnabled(true);
        // Runs on every layout pass of the whole window. It searches all views for that text and
        // hides only the first match, so any later matches stay visible.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> textViews = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(textViews, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (textViews.size() > 0) {
                    textViews.get(0).setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }


            // Runs the page's hideOpen, then getUserId with the userId from SPUtils wrapped in
            // single quotes. From KitKat on, each result is logged. Below KitKat the same calls go
            // through javascript: urls, and no result comes back.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("javascript:hideOpen()", new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e(s);
                        }

                    });
                    view.evaluateJavascript("javascript:getUserId('"+ SPUtils.share().getString("userId")+"')", new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e(s);
                        }
                    });
                } else {
                    view.loadUrl("javascript:hideOpen()");
                    view.loadUrl("javascript:getUserId('"+ SPUtils.share().getString("userId")+"')");
                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            // Returning false lets the WebView open every link itself rather than handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only a back key-down is consumed, and only while there is history. Otherwise
                // false lets the activity handle it, which reaches onBackPressed.
                if(keyEvent.getAction()== KeyEvent.ACTION_DOWN && i== KeyEvent.KEYCODE_BACK &&webView.canGoBack()){
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        // Page scripts reach the JSClient methods marked with JavascriptInterface as
        // window.android.
        webView.addJavascriptInterface(new JSClient(), "android"); //与js交互
    }

    /**
     * 网页与Android交互的类
     */
    class JSClient {
        @JavascriptInterface
        public void diliverId() {
            EventBus.getDefault().post(new BusEvent(64, 0, false, null, null));
            finish();
        }
    }

    /**
     * Every cookie string in the stored "cookie" set is written against the given url. If the set
     * is empty, nothing is added apart from enabling cookies.
     */
    private void setCookies(String url){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie");
        for (String cookie : cookies) {
            cookieManager.setCookie(url,cookie);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back one page at a time and finishes only once the WebView has no history left.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }
}
