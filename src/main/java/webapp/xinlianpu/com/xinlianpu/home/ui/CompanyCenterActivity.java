/*
 * Shows one resource's web page in an X5 WebView, with a native title bar, a comment bar for
 * template pages, and link sharing. setupToolbar builds the address from the intent's resourceId
 * and the stored userId, configures the WebView, copies the stored cookies in and loads the page.
 * After each page finishes, scripts read the page's heading, first http image and title into
 * fields that share() and the title bar use later. Page script calls back through the JSClient
 * bridge to set the title, open a private chat, or post an event and close. Both back paths step
 * back through web history before finishing.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SharedUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconBackBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Implements the EasyPermissions callbacks so that a share request made with request code 2 can
 * resume share() once the permission is granted.
 */
public class CompanyCenterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Read from the intent in setupToolbar and used only to build loadUrl.
     */
    private String resourceId;
    /**
     * Address of the first page; share() shares this address, not the page the user has navigated
     * to, and shares nothing while it is null.
     */
    private String loadUrl;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.wv)
    WebView webView;
    private WebSettings webSettings;
    private WebChromeClient webChromeClient;
    @BindView(R.id.wv_progressBar)
    ProgressBar wv_progressBar;
    /**
     * Title passed to open(). The title bar shows it whenever the web view has no back history,
     * and share() uses it as the share title and as the fallback share text.
     */
    private String title;
    /**
     * Rebuilt on every share() call.
     */
    private UMImage image;
    @BindView(R.id.add_comments_ll)
    LinearLayout add_comments_ll;
    @BindView(R.id.add_comments_et)
    EditText add_comments_et;
    @BindView(R.id.add_comments_tv)
    TextView add_comments_tv;
    /**
     * Heading text of the first page. It is written only while the web view cannot go back, so
     * later pages never overwrite it.
     */
    private String shareText;
    /**
     * Address of the first page's first http image, kept on the same first-page-only rule as
     * shareText; when empty, share() uses the app icon.
     */
    private String thumbUrl;
    private String desc;
    /**
     * Mirrors the comment box after every edit; the send handler reads this field rather than the
     * view.
     */
    private String comments;

    /**
     * Both extras are read back in setupToolbar under the same keys, so the key strings must match
     * there.
     */
    public static void open(Activity activity, String resourceId, String title) {
        Intent intent = new Intent(activity, CompanyCenterActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    /**
     * Does the screen's start-up work, not just the toolbar. For example, resourceId "r1" and
     * userId "u9" give a query ending "?resourceId=r1&userId=u9". initWebView must run before
     * loadUrl so the clients and the bridge are in place for the first page. setCookies must also
     * run first, so the first request already carries the stored cookies.
     */
    @Override
    protected void setupToolbar() {
        resourceId = getIntent().getStringExtra("resourceId");
        title = getIntent().getStringExtra("title");
        loadUrl = HttpUtils.API_COORPERATION + "resourceRelease/resource/index?resourceId=" + resourceId +
                "&userId=" + SPUtils.share().getString("userId");
        initWebView();
        setCookies(loadUrl);
        webView.loadUrl(loadUrl);
        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses code 2, the code that onPermissionsGranted and
                // onPermissionsDenied check for.
                if (EasyPermissions.hasPermissions(
                        CompanyCenterActivity.this, PermissionConstant.SHARE)) {
                    share();
                } else {
                    EasyPermissions.requestPermissions(CompanyCenterActivity.this,
                            getString(R.string.rationale_share_permission),
                            2,
                            PermissionConstant.SHARE);
                }
            }
        });
        // The back icon takes the same path as the system back button, so it also steps through
        // web history first.
        titleView.setOnIconBackBtnClickListener(new OnIconBackBtnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Only wires the comment bar. It reads the bound views, so it must run after the view binding
     * has filled them.
     */
    @Override
    protected void setClickListener() {
        initCommentsView();
    }

    /**
     * Only configures the view and installs its listeners, clients and bridge; it loads nothing
     * itself.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setSaveFormData(true); // 保存表单数据
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setSavePassword(true); // 保存密码
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setJavaScriptEnabled(true); // 开启JS支持
        webSettings.setAppCacheEnabled(false);
        // Together with the app cache being off, this makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // These repeat the zoom settings above. Being the later calls, they decide the final
        // state: zoom support is off and built-in zoom controls are on.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);  //support zoom

        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);   //设置是够能使用localStorage
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed content
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // hide the "QQ浏览器" hint view added by the X5 kernel
        this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> arrayList = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(arrayList, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);
                // This runs on every layout pass of the window, so the hint is hidden again if it
                // comes back. Only the first matching view is hidden.
                if (arrayList.size() > 0) {
                    View view1 = arrayList.get(0);
                    view1.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            // Returning false lets the WebView load every link in place. That builds the back
            // history which handleBack, the key listener and the title rules all rely on.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // Only template pages show the comment bar. The send handler later takes the news
                // id from the URL of whatever page is showing at that moment.
                if (url.contains("pages/portal/template")) {
                    add_comments_ll.setVisibility(View.VISIBLE);
                } else {
                    add_comments_ll.setVisibility(View.GONE);
                }
                // evaluateJavascript needs KitKat. Older devices only run the two page calls,
                // through javascript: URLs, so shareText, thumbUrl and the web title are never
                // filled on them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("javascript:hideOpen()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e(s);
                        }
                    });
                    // Hands the stored userId to the page's getUserId function as a single-quoted
                    // JS string.
                    view.evaluateJavascript("javascript:getUserId('" + SPUtils.share().getString("userId") + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e(s);
                        }
                    });
                    view.evaluateJavascript("javascript:$('h1').text()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (!view.canGoBack()) {
                                // Results arrive as JSON string literals. The substring drops the
                                // outer quotes and replaceAll removes every backslash, so
                                // "\"Intro\"" becomes Intro.
                                shareText = s.substring(1, s.length() - 1).replaceAll("\\\\", "");
                            }
                            LogUtils.e(s);
                        }
                    });
                    // First defines getFirstImage in the page, then calls it only from the
                    // definition's callback, so the function exists before it is called. Its loop
                    // stops at the first src that begins with http.
                    view.evaluateJavascript("javascript:function getFirstImage(){var imgs = document.getElementsByTagName('img');" +
                            "            var src = 's';" +
                            "            for(let index in imgs) {" +
                            "                src = imgs[index].getAttribute('src');" +
                            "                if (src.indexOf('http') == 0) {" +
                            "                    break;" +
                            "}}return src;}", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e(s);
                            view.evaluateJavascript("javascript:getFirstImage()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s1) {
                                    if (!view.canGoBack()) {
                                        thumbUrl = s1.substring(1, s1.length() - 1).replaceAll("\\\\", "");

                                    }
                                    LogUtils.e(s1);
                                }
                            });
                        }
                    });


                    // The title view is updated inside runOnUiThread. Pages with back history show
                    // their document.title; the first page keeps the title from open().
                    view.evaluateJavascript("javascript:document.title", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view.canGoBack()) {
                                        titleView.setTitleText(value.substring(1, value.length() - 1).replaceAll("\\\\", ""));
                                    } else {
                                        titleView.setTitleText(title);
                                    }
                                }
                            });
                            LogUtils.e(value);
                        }
                    });
                } else {
                    // The older path only makes the two page calls, without reading any result
                    // back.
                    view.loadUrl("javascript:hideOpen()");
                    view.loadUrl("javascript:getUserId('" + SPUtils.share().getString("userId") + "')");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }


        });


        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes a back key-down only while there is web history. Otherwise it returns
                // false so the key falls through to onBackPressed, which finishes the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The field is null once unbind has cleared it, so progress that arrives after
                // that is ignored.
                if (wv_progressBar == null) {
                    return;
                }
                wv_progressBar.setProgress(newProgress);

                // The bar is hidden only at exactly 100 and shown for any other value, so the next
                // load makes it appear again.
                if (newProgress == 100) {
                    wv_progressBar.setVisibility(View.GONE);
                } else {
                    wv_progressBar.setVisibility(View.VISIBLE);
                }

                super.onProgressChanged(view, newProgress);
            }

        };

        webView.setWebChromeClient(webChromeClient);
        // Page script reaches JSClient's annotated methods through the global name "android".
        webView.addJavascriptInterface(new JSClient(), "android");

    }

    /**
     * Copies every cookie string stored under "cookie" into the WebView's cookie store for the
     * given URL, so the page request goes out with the app's session.
     */
    private void setCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        HashSet<String> cookie = (HashSet<String>) SPUtils.share().getStringSet("cookie");
        for (String value : cookie) {
            cookieManager.setCookie(url, value);

        }
    }

    /**
     * Methods called by page script. Whatever touches views hands its work to the UI thread first,
     * as setTitle does.
     */
    class JSClient {
        /**
         * 获取js传过来的 title
         * 获取title设置成标题
         *
         * @param title
         */
        @JavascriptInterface
        public void setTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page title is ignored on the first page, so the title from open() stays
                    // there.
                    if (webView.canGoBack()) {
                        titleView.setTitleText(title);
                    }
                }
            });

        }

        /**
         * Expects a JSON object with userId and userName strings; {"userId":"42","userName":"N"}
         * opens a private conversation with user 42 under the name N. Input that is not such JSON,
         * or lacks either key, throws JSONException, which is only printed, so no chat opens.
         */
        @JavascriptInterface
        public void gotoChat(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String userName = jsonObject.getString("userName");
                String userId = jsonObject.getString("userId");
                RongIM.getInstance().startConversation(CompanyCenterActivity.this, Conversation.ConversationType.PRIVATE, userId, userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts a BusEvent built from fixed arguments to EventBus subscribers, then closes this
         * screen. It reads nothing from the page.
         */
        @JavascriptInterface
        public void diliverId() {
            EventBus.getDefault().post(new BusEvent(64, 0, false, null, null));
            finish();
        }

    }

    private void initCommentsView() {
        add_comments_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps comments in step with the box, including the reset to empty after a
                // successful send.
                comments = add_comments_et.getText().toString();
            }
        });
        UIUtils.expandTouchArea(add_comments_tv, 20);
        add_comments_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only text is rejected before any network call is made.
                if (TextUtils.isEmpty(comments) || comments.trim().length() == 0) {
                    ToastUtils.showShort(getString(R.string.comments_empty));
                    return;
                }
                // the news page shown is named by its id, as NewsDetailActivity reads it; sent as NewsDetailPresenter does
                String url = webView.getUrl();
                // The page URL must end in /id.ext; for example, ".../news/123.html" gives the id
                // "123".
                String newsId = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                // Captures the text at the moment of sending, so the success handler inserts
                // exactly what was sent even if the box changes while the request runs.
                final String sent = comments;
                // The request runs on an io thread and answers on the main thread, where both
                // handlers touch views. Only the path part of the stored portrait URL is sent; the
                // scheme and host are dropped.
                HttpClient.Builder.getZgServer(false)
                        .addComments(HttpUtils.API_HOME + "editor/discuss/save", newsId, SPUtils.share().getString("userName"),
                                Uri.parse(SPUtils.share().getString("portraitUrl")).getPath(), sent, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObjSubscriber() {
                            @Override
                            public void handleSuccess(ResultObjBean resultObjBean) {
                                addCommentsSucess(resultObjBean, sent);
                            }

                            @Override
                            public void handleFail(String msg) {
                                ToastUtils.showShort(getString(R.string.comment_fail));
                            }
                        });
            }
        });
    }


    /**
     * Clears the box, then appends the comment to the open page through the page's insert
     * function. It passes the portrait URL, the current time as yyyy-MM-dd HH:mm:ss, the user name
     * and the escaped text, so the comment appears without a reload.
     */
    public void addCommentsSucess(ResultObjBean bean, String comments) {
        add_comments_et.setText("");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userName = SPUtils.share().getString("userName");
        String portraitUrl = SPUtils.share().getString("portraitUrl");
        // escape for use inside a single-quoted JS string
        String commentsNew = comments.replace("\\", "\\\\").replace("'", "\\'");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        // Same insert call on both paths; older devices run it through a javascript: URL and get
        // no result back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:insert('" + portraitUrl + "'," +
                    "'" + format + "','" + userName + "','" + commentsNew + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.e(s);
                }
            });
        } else {
            webView.loadUrl("javascript:insert('" + portraitUrl + "'," +
                    "'" + format + "','" + userName + "','" + commentsNew + "')");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 2 is the share request made from the title bar, so a grant finishes that share.
        if (requestCode == 2) {
            share();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, the rationale text is shown again as a toast and no share happens.
        if (requestCode == 2) {
            ToastUtils.showShort(getString(R.string.rationale_share_permission));
        }
    }

    /**
     * The thumbnail is the first page's first http image if one was found, otherwise the app icon.
     * The share text is the first page's heading, or the open() title when that heading is empty.
     */
    private void share() {
        LogUtils.e("sdasdsaas1",thumbUrl);
        if (TextUtils.isEmpty(thumbUrl)) {
            image = new UMImage(CompanyCenterActivity.this, R.mipmap.icon_app);
        } else {
            image = new UMImage(CompanyCenterActivity.this, thumbUrl);
        }
        if (loadUrl != null) {
            SharedUtils.sharedLink(CompanyCenterActivity.this, null, loadUrl,
                    title, TextUtils.isEmpty(shareText) ? title : shareText, image);
        }

    }

    @Override
    public void onBackPressed() {
            handleBack();
    }

    /**
     * Steps back one web page while there is history; finishes the screen only on the first page.
     */
    private void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_center;
    }
}
