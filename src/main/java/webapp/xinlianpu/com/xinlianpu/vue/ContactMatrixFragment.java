/*
 * Runs a web front end bundled in the app's assets inside two WebViews: one signs in by loading
 * the login route with the stored account and password as query parameters, and the other shows
 * the communication-matrix route. When the login page calls vueLoginSuccess through the JavaScript
 * bridge, the main view is sent back to the matrix route. Both views share one progress dialog
 * field, which page-start callbacks create or show and page-finish callbacks dismiss and clear.
 * File-chooser requests from either page go out through startActivityForResult and come back in
 * onActivityResult through one of two pending callback fields. EventBus events drive back
 * navigation and switches to the chat or meeting routes, and onDestroy undoes the registrations
 * made in initView.
 */
package webapp.xinlianpu.com.xinlianpu.vue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.receiver.MatrixReceiver;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

//具体功能的实现fragment
public class ContactMatrixFragment extends BaseFragment {
    /**
     * Main view for the matrix, chat and meeting routes; onResume, onBackPressed, toChatPage and
     * toMeetingPage all act on it.
     */
    private WebView webView;
    /**
     * View that loads the login route; it gets the same settings as the main view and its own copy
     * of each client.
     */
    private WebView loginWebView;
    private LinearLayout rootLayout;
    /**
     * Set in setUpView; toChatPage and toMeetingPage do nothing while it is still null or empty.
     */
    private String webUrl;
    /**
     * Written by the onPageFinished of both views, so it holds the URL of whichever page finished
     * last; the route switches compare against it.
     */
    private String webAddress;
    /**
     * Shared by both views and both client pairs: null until a page starts, then cleared again
     * when onPageFinished dismisses it while it is showing.
     */
    private ProgressDialog progressDialog;

    private View rootView;//布局View，目的是缓存起来，节省资源
    private String userId = "";

    /**
     * Registered in initView and unregistered in onDestroy, so each registration has exactly one
     * matching unregistration.
     */
    private MatrixReceiver myBroadcastReceiver;

    /**
     * The two request codes tell onActivityResult which pending callback to answer:
     * FILECHOOSER_RESULTCODE for the single-Uri callback, REQUEST_SELECT_FILE for the Uri array
     * callback.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int REQUEST_SELECT_FILE = 100;

    /**
     * Each pending callback is answered at most once and then set to null, so a later result
     * cannot reach a request that has already been answered.
     */
    private ValueCallback<Uri> mUploadMessage;// For Android 3.0-
    public ValueCallback<Uri[]> uploadMessage;// For Android 5.0+

    /**
     * The arguments Bundle is empty; nothing in this class reads fragment arguments.
     */
    public static ContactMatrixFragment newInstance() {
        ContactMatrixFragment fragmongnt = new ContactMatrixFragment();
        Bundle data = new Bundle();
        fragmongnt.setArguments(data);
        return fragmongnt;
    }

    /**
     * Reuses the cached rootView only when it still has a parent: it is detached and returned. A
     * cached view without a parent falls through, and a new layout is inflated that replaces the
     * cache.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止碎片销毁时，重复创建布局
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_contactmatrix, container, false);

        return rootView;
    }

    /**
     * Registers this fragment with EventBus only if it is not already registered, because a second
     * register call for the same subscriber is rejected by EventBus.
     */
    @Override
    protected void initView() {
        super.initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 建立广播接收器接受新消息的消息(接收广播)
        myBroadcastReceiver = new MatrixReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        intentFilter.addAction("com.dtma.xinlianpu.vue.msg.notify");
        // 注册广播
        mActivity.registerReceiver(myBroadcastReceiver, intentFilter);

        // Request code 0 used by checkAndRequestPermissions is the code that
        // onRequestPermissionsResult checks.
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        checkAndRequestPermissions(permissionList);
    }

    /**
     * Looks views up through getView(), so it must run after onCreateView has returned a view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setUpView() {
        rootLayout = (LinearLayout) getView().findViewById(R.id.activityMain);
        webView = (WebView) getView().findViewById(R.id.webView);
        loginWebView = (WebView) getView().findViewById(R.id.loginWebView);

        // 调用本地js进行自动登录
        String account = Uri.encode(SPUtils.share().getString("userAccount"));
        String psw = Uri.encode(SPUtils.share().getString("userPassword"));
        webUrl = "file:///android_asset/index.html#/communicateMatrix";
        String loginUrl = "file:///android_asset/index.html#/login?loginName="+account+"&psd="+psw;
        loginWebView.loadUrl(loginUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }).start();

        // Both views get the same settings below, each set once on the main view's settings and
        // once on the login view's settings.
        WebSettings settings = webView.getSettings();
        WebSettings loginSettings = loginWebView.getSettings();

        loginSettings.setJavaScriptEnabled(true);//是否支持js
        loginSettings.setDomStorageEnabled(true);//设置适应Html5(通DOM storage API)
        loginSettings.setAllowFileAccess(true);
        //是否自动保存表格数据
        loginSettings.setSaveFormData(true);
        //自适应屏幕
        loginSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        loginSettings.setLoadWithOverviewMode(true);
        //不支持缩放
        loginSettings.setSupportZoom(false);
        //设置是否出现缩放工具
        loginSettings.setBuiltInZoomControls(false);
        loginSettings.setDisplayZoomControls(true);

        //是否自动加载图片
        loginSettings.setLoadsImagesAutomatically(true);
        //默认编码
        loginSettings.setDefaultTextEncodingName("UTF-8");

        //定义Android和JS之间交互的关键方法
        settings.setJavaScriptEnabled(true);//是否支持js
        settings.setDomStorageEnabled(true);//设置适应Html5(通DOM storage API)
        settings.setAllowFileAccess(true);
        //是否自动保存表格数据
        settings.setSaveFormData(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //设置是否出现缩放工具
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);

        //是否自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //默认编码
        settings.setDefaultTextEncodingName("UTF-8");

        // Android 5.0 起允许混合内容并接受第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            loginSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebView, true);
        }

        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are expired and goes to
        // the network only for resources that are not cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        loginSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动保存表单数据
        settings.setSaveFormData(true);
        //设置自动加载图片
        settings.setLoadsImagesAutomatically(true);

        loginWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        loginWebView.getSettings().setBlockNetworkImage(false);
        // 支持通过JS打开新窗口
        loginWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动保存表单数据
        loginWebView.getSettings().setSaveFormData(true);
        //设置自动加载图片
        loginWebView.getSettings().setLoadsImagesAutomatically(true);

        // Main view's client: it drives the shared dialog, keeps webAddress current, and on older
        // versions redirects navigations back to webUrl.
        webView.setWebViewClient(new WebViewClient() {

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            public void onLoadResource(WebView view, String url) {
                //webView 加载资源
                super.onLoadResource(view, url);
                // onLoadResource fires once per resource, so the dialog is shown or hidden many
                // times per page; after onPageFinished clears the field, the null check turns
                // these calls into no-ops until the next page start.
                Log.e("onLoadResource=url=", url);
                if (webView != null && progressDialog != null) {
                    if (view.getProgress() == 100) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

                Log.e("Resource=getProgress=", view.getProgress() + "");

            }

            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            // This overload is called only from API 24, so the branch applies to 24 and 25: any
            // navigation the page starts there is cancelled by returning true, and webUrl is
            // loaded instead. From 26 on, returning false lets the WebView follow the request.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT < 26) {
                    view.loadUrl(webUrl);
                    return true;
                }
                return false;
            }

            // Creates the dialog the first time a page starts and disables the view until
            // onPageFinished enables it again; later page starts just show the existing dialog.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //webView地址开始加载
                Log.e("onPageStarted==", "开始加载");
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mActivity);//开始加载
                    progressDialog.setMessage("正在加载...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    webView.setEnabled(false);// 加载网页时禁用网页
                    progressDialog.show();
                } else {
                    progressDialog.show();
                }


            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {

            }

            // The dialog is dismissed, cleared and the view enabled again only while the dialog is
            // still showing; if a progress callback has already dismissed it, the field and the
            // view state stay as they are.
            public void onPageFinished(WebView view, String url) {
                //webView地址加载完毕
                Log.e("onPageFinished==", "加载完毕//=url=" + url);
                webAddress = url;
                // 加载完成后进行判断
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // 网页加载完毕
                        webView.setEnabled(true);
                    }
                }

            }
        });
        // Mirrors the main view's client, but on older versions it reloads the login route, and
        // its log lines omit the URL.
        loginWebView.setWebViewClient(new WebViewClient() {

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            public void onLoadResource(WebView view, String url) {
                //webView 加载资源
                super.onLoadResource(view, url);
                // 登录地址中含有密码，不记录url
                Log.e("onLoadResource", "login resource");
                if (loginWebView != null && progressDialog != null) {
                    if (view.getProgress() == 100) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

                Log.e("Resource=getProgress=", view.getProgress() + "");

            }

            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT < 26) {
                    // Rebuilds the login URL from the encoded account and psw locals, which the
                    // anonymous class captures because they are effectively final.
                    view.loadUrl("file:///android_asset/index.html#/login?loginName="+account+"&psd="+psw);
                    return true;
                }
                return false;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //webView地址开始加载
                Log.e("onPageStarted==", "开始加载");
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mActivity);//开始加载
                    progressDialog.setMessage("正在加载...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loginWebView.setEnabled(false);// 加载网页时禁用网页
                    progressDialog.show();
                } else {
                    progressDialog.show();
                }


            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {

            }

            public void onPageFinished(WebView view, String url) {
                //webView地址加载完毕，登录地址中含有密码，不记录url
                Log.e("onPageFinished==", "加载完毕");
                // Also writes webAddress, so a login page that finishes after the matrix page
                // replaces the address the route switches compare against.
                webAddress = url;
                // 加载完成后进行判断
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // 网页加载完毕
                        loginWebView.setEnabled(true);
                    }
                }

            }
        });

        // The openFileChooser overloads below carry no @Override because the public
        // WebChromeClient does not declare them; onShowFileChooser is the public API-21 entry
        // point.
        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                //显示加载的进度
                super.onProgressChanged(view, newProgress);
                if (webView != null && progressDialog != null) {
                    // Any progress below 100 shows the shared dialog again, even one that
                    // onPageFinished has already dismissed, as long as the field is not null.
                    if (newProgress >= 100) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

            }

            // For Android 3.0+
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                // The raw ValueCallback is cast without checks; the cast holds because the legacy
                // chooser path always answers with a single Uri or null.
                mUploadMessage = (ValueCallback<Uri>) valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //上传图片支持 For Android 5.0+传图片
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback that is still pending is answered with null before being replaced, so
                // the page's earlier request finishes as cancelled instead of never getting an
                // answer.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker intent from the accept types and options the page
                // passed to its file input.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no activity can handle the intent, the stored callback is dropped and
                    // false is returned, telling the WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(mActivity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // For Android 4.1+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //For <3.0
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        // Same chooser handling for the login view; both views write the same two callback fields,
        // so only one chooser request can be pending at a time.
        loginWebView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                //显示加载的进度
                super.onProgressChanged(view, newProgress);
                if (loginWebView != null && progressDialog != null) {
                    if (newProgress >= 100) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

            }

            // For Android 3.0+
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = (ValueCallback<Uri>) valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //上传图片支持 For Android 5.0+传图片
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(mActivity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // For Android 4.1+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //For <3.0
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });

        // 通过反射允许文件URL跨域访问
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = loginWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(loginWebView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 加载页面
        webView.loadUrl(webUrl);
        loginWebView.loadUrl("file:///android_asset/index.html#/login?loginName="+account+"&psd="+psw);
        Log.e("webUrl", "==" + webUrl);
        // 定义JS交互通过addJavascriptInterface调用
        webView.addJavascriptInterface(new DirectToJS(), "AndroidXLP");
        loginWebView.addJavascriptInterface(new DirectToJS(), "AndroidXLP");

    }


    // 用于启动WebViewActivity的静态方法
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }


    //写一个内部类监听js方法调用
    class DirectToJS {

        @JavascriptInterface
        public void getAccountFromJS(String account) {
            Log.e("啊啊啊啊啊啊啊啊啊", "==" + account);
            TextUtils.isEmpty(account);
        }
        @JavascriptInterface
        public void backtoandroidpage() {
        }

        /**
         * 将js传来的文本复制到剪贴板
         *
         * @param address 要复制的文本
         */
        @JavascriptInterface
        public void copyAddress(String address) {
            // A null or empty string is ignored, so nothing is copied and no toast is shown.
            if (!TextUtils.isEmpty(address)) {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容添加到剪贴板
                cm.setText(address);
                // 提示用户
                Toast.makeText(mActivity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 打开任务详情页
         *
         * @param taskId 任务id
         */
        @JavascriptInterface
        public void sendTaskId(String taskId) {
            // Builds a relative route for WebViewActivity; for example taskId "42" gives
            // "jing/taskDetail?taskId=42". A null or empty id opens nothing.
            if (!TextUtils.isEmpty(taskId)) {
                String linkUrl = "jing/taskDetail?taskId=" + taskId;
                WebViewActivity.startActivity(mActivity, linkUrl);
            }
        }

        /**
         * vue通知已登录
         */
        @JavascriptInterface
        public void vueLoginSuccess() {
            // Posts to the UI thread because loadUrl must be called on the thread the WebView was
            // created on; it closes the base class's progress dialog, then loads the matrix route
            // in the main view.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    webView.loadUrl("file:///android_asset/index.html#/communicateMatrix");
                }
            });
        }

        /**
         * 下载二维码
         *
         * @param base64 base64的图片数据
         */
        @JavascriptInterface
        public void downloadPic(String base64) {
            // The payload goes through a static field rather than a parameter, and the toast
            // appears as soon as the worker thread starts, before the save has finished.
            if (!TextUtils.isEmpty(base64)) {
                Base64PicStr = base64;
                new Thread(downloadRun).start();
                Toast.makeText(mActivity, "二维码图片已保存到“xinlianpu”文件夹中", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showFile(String imgType, String textAddress) {
            // Only logs the two values; it opens nothing.
            Log.e("showFIle", imgType + "========++++++++++=======" + textAddress);
        }

    }

    private static String Base64PicStr, toDownloadBase64PicStr;
    /**
     * Decodes and saves on the worker thread that downloadPic starts, so the bitmap work stays off
     * the bridge thread.
     */
    Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(Base64PicStr)) {
                Bitmap bitmap = ContactMatrixFragment.base64ToBitmap(Base64PicStr);
                savePicture(bitmap);
            }
        }
    };

    /**
     * Only the "data:image/png;base64," prefix is removed, so "data:image/png;base64,QUJD" becomes
     * "QUJD" before decoding. Any exception during decoding is printed and null is returned;
     * BitmapFactory also returns null when the bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        // 把base64格式的png图片数据转为Bitmap
        Bitmap bitmap = null;
        try {
            if (base64.startsWith("data:image/png;base64,")) {
                toDownloadBase64PicStr = base64.replace("data:image/png;base64,", "");
            }
            byte[] bitmapArray;
            bitmapArray = Base64.decode(toDownloadBase64PicStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The name is the current local time as 14 digits from year to second, so two saves within the
     * same second produce the same name. From Android Q the image goes through MediaStore; below Q
     * a PNG file is written to a folder on external storage.
     */
    private void savePicture(Bitmap bitmap) {
        GregorianCalendar gc = new GregorianCalendar();
        Date date = gc.getTime();
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date.getTime());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, fileName, fileName);
        } else {
            //保存的路径
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xinlianpu/";
            // The folder is created before the mounted check below, so mkdirs runs even when
            // external storage is not mounted.
            File file = new File(savePath);
            //判断文件夹是否存在
            if (!file.exists()) {
                //不存在则新建
                file.mkdirs();
            }
            //判断是否存在sd卡
            boolean isExistSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (!isExistSD) {
                return;
            }
            //保存
            try {
                File picture = null;
                picture = new File(savePath + fileName + ".png");
                FileOutputStream fos = new FileOutputStream(picture);
                // PNG compression is lossless, so the quality argument 30 has no effect on the
                // output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);

                fos.flush();
                fos.close();
                // 保存完成后通知系统把图片加入图库
                Uri uri = Uri.fromFile(picture);
                // The scan broadcast is sent only after the stream is flushed and closed, so the
                // scanner reads a complete file; any failure on the way is caught and printed.
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 由于Android 6.0版本之后引入了运行时权限机制,所以需在代码中进行一次动态的权限请求
    ArrayList<String> permissionList = new ArrayList<>();

    // 权限请求结果的回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 0, the one checkAndRequestPermissions uses, is handled; each denied permission
        // shows its own toast, so two denials show two toasts.
        if (requestCode == 0) {
            for (int i=0; i<grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "获取权限失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }



    // 请求权限时的检验
    private void checkAndRequestPermissions(ArrayList<String> permissions) {
        // 建立一个未获得权限的列表集合
        List<String> mList = new ArrayList<String>( permissions );
        // 判断该权限是否已经被允许获得
        Iterator<String> iterator = mList.iterator();
        while (iterator.hasNext()) {
            String p = iterator.next();
            if (ContextCompat.checkSelfPermission( mActivity, p ) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
            }
        }
        // 如果未获取权限的列表长度为0,则代表已经获取权限了,直接返回
        if (mList.size() == 0) {
            return;
        }
        requestPermissions(mList.toArray(new String[]{}), 0);
    }
    /**
     * Loads the chat route only when a page has already finished and the last finished URL does
     * not end with "/dialogue"; for example a last address ending "#/communicateMatrix" triggers
     * the load, while an empty webAddress does nothing.
     */
    public void toChatPage() {
        if (webView != null && !TextUtils.isEmpty(webUrl)) {
            if (!TextUtils.isEmpty(webAddress) && !webAddress.endsWith("/dialogue")) {
                webView.loadUrl("file:///android_asset/index.html#/dialogue");
            }
        }
    }
    /**
     * Same checks as toChatPage with the meeting route: a last address that already ends with that
     * route, or an empty one, loads nothing.
     */
    public void toMeetingPage() {
        if (webView != null && !TextUtils.isEmpty(webUrl)) {
            if (!TextUtils.isEmpty(webAddress) && !webAddress.endsWith("/jing/supplychain/communicateMatrix")) {
                webView.loadUrl("file:///android_asset/index.html#/jing/supplychain/communicateMatrix");
            }
        }
    }

    /**
     * From Lollipop only REQUEST_SELECT_FILE is handled, and any other request code is ignored
     * without a message; below Lollipop only FILECHOOSER_RESULTCODE is handled, and any other code
     * shows the failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult gives null when the user cancels, so the page gets an empty answer
                // and the callback is cleared either way.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled or empty result is passed on as null, so the page's request is still
            // answered exactly once.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            Toast.makeText(mActivity, "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    /**
     * Resumes and reloads only the main view each time the fragment resumes, so the matrix page is
     * rebuilt from its URL; webView must already be set by setUpView.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.reload();
    }

    /**
     * Each WebView is removed from rootLayout before destroy, because a WebView that is still
     * attached to a view hierarchy should not be destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 注销广播接收器
        mActivity.unregisterReceiver(myBroadcastReceiver);
        // 释放资源时将父视图清理并销毁WebView
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        rootLayout.removeView(loginWebView);
        loginWebView.removeAllViews();
        loginWebView.destroy();
    }


    // 接受类同事件传过来的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(BusEvent event) {
        if (event.getType() == 4) {

            if (webView.canGoBack()) {
                webView.goBack();
            }

        } else if (event.getType() == 3) {
            if (event.getNumData() == 0) {
                toChatPage();
            } else if (event.getNumData() == 1) {
                toMeetingPage();
            }
        }

    }

}
