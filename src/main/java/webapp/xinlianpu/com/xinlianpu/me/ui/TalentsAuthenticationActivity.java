/*
 * Shows a talent-certification web page in an X5 WebView and bridges it to native features.
 * setupToolbar picks the page from the "authStatus" extra, copies stored cookies into the WebView
 * and loads it. The page then calls the JSClient methods, exposed as "android", to start a
 * payment, pick or capture a photo, open a chat or download a file. A captured photo goes through
 * TakePhoto to an HttpFileUtils upload, and the upload listener calls the page's
 * upload_pic_callback with the messageId saved by openCamera. Payment and download outcomes arrive
 * as EventBus events, so the activity registers in setupToolbar and unregisters in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayMap;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayThread;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.me.entity.ContactUsBean;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 高级人才认证页
 */
public class TalentsAuthenticationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner {

    //高级人才认证页面
    private String url = "http://203.0.113.10/2019/renzheng/application.html";
    /**
     * Kept only when the permission check in invoke returns WAIT, so onRequestPermissionsResult
     * can resume that pending TakePhoto call.
     */
    private InvokeParam invokeParam;//invokeParam参数
    private TakePhoto takePhoto;//takeToPhoto
    private CropOptions cropOptions;//裁剪参数
    private CompressConfig compressConfig;
    @BindView(R.id.wv)
    WebView webView;
    private WebSettings webSettings;
    /**
     * Set by the page's downLoadFile and read again by onWriteFileGranted, which may run only
     * after the user grants write permission.
     */
    private String downloadFileUrl, downloadFileName;
    private String loadUrl;
    @BindView(R.id.wv_progressBar)
    ProgressBar wv_progressBar;
    /**
     * Id the page passed to openCamera; it is sent back as the first argument of
     * upload_pic_callback on both upload success and failure.
     */
    private String messageId;
    /**
     * Read from the "authStatus" extra in setupToolbar; 0 when the extra is absent.
     */
    private int authStatus;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    private WebChromeClient webChromeClient;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Passes code as "authStatus"; setupToolbar maps -1 through 5 to a page, and any other value
     * leaves loadUrl null.
     */
    public static void open(Activity activity,int code){
        Intent intent = new Intent(activity,TalentsAuthenticationActivity.class);
        intent.putExtra("authStatus", code);
        activity.startActivity(intent);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null result is ignored; a missing file only shows a toast. Otherwise the single file
        // is uploaded, and the progress shown here is dismissed by onUploadSuccess or
        // onUploadFailed.
        if (result != null) {
            String path = result.getImage().getPath();
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.showShort(R.string.text_file_not_exist);
                return;
            }
            ArrayList<File> list = new ArrayList<>();
            list.add(file);
            showProgress();
            HttpFileUtils.getInstance().postFiles(list, null, this);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Built lazily, once, so onCreate, onActivityResult and the chooser dialog share one instance.
     * Binding through TakePhotoInvocationHandler routes each TakePhoto call through this
     * activity's invoke permission check first. Compression is capped at 1048576 bytes, i.e. 1 MB.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            compressConfig = new CompressConfig.Builder()
                    .setMaxSize(1048576)
                    .create();
            cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected int getLayoutId() {
        //高级人才认证页面
        return R.layout.activity_senior_talents_authentication;
    }

    @Override
    protected void setupToolbar() {
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing extra gives 0, so the screen then opens the pending2 page.
        authStatus = getIntent().getIntExtra("authStatus", 0);
        switch (authStatus) {
            // -1 keeps the layout's default title; every other case sets a title as well.
            case -1:
                loadUrl = HttpUtils.API_ZG + "personnelCerti/highCerti";
                break;
            case 0:
                //查看结果
                titleView.setTitleText("查看结果");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/pending2";
                break;
            case 1:
                //查看结果
                titleView.setTitleText("查看结果");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/result";
                break;
            case 2:
                //查看结果
                titleView.setTitleText("查看结果");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/pending";
                break;
            case 3:
                //查看结果
                titleView.setTitleText("查看结果");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/result";
                break;
            case 4:
                //去支付
                titleView.setTitleText("去支付");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/pay";
                break;
            case 5:
                //查看结果
                titleView.setTitleText("查看结果");
                loadUrl = HttpUtils.API_ZG + "personnelCerti/revoked";
                break;
        }
        // The clients and the "android" bridge are installed before the first load so the page can
        // use them; cookies are set before loadUrl so the first request carries them.
        initWebView();
        setCookies(loadUrl);
        webView.loadUrl(loadUrl);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(TalentsAuthenticationActivity.this, getString(R.string.WEIXIN_ID));

    }

    @Override
    protected void setClickListener() {
    }

    /**
     * Applies the settings, the layout hook, the navigation, back-key and progress handlers, and
     * the JS bridge to the bound WebView.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        // Later calls win: built-in zoom controls end up enabled even though they were switched
        // off above, and setSupportZoom(false) is applied twice.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // On every layout change of the window, the first view whose text matches the given string
        // is hidden, so it stays hidden even if it is added after the page loads.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        // Most overrides only defer to super; returning false from shouldOverrideUrlLoading keeps
        // every navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        //监听返回事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            /**
             * 当点击手机的返回键时，如果webView能退回，就退回
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下键时回调
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back is consumed only while the WebView has history; otherwise false lets
                    // the activity handle it and close.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();   //后退
                        return true;
                    }
                }
                return false;
            }
        });

        //显示进度
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bound fields are nulled by unbind, so a progress callback that arrives after
                // that returns here.
                if (null == wv_progressBar) {
                    return;
                }
                wv_progressBar.setProgress(newProgress);
                // Only 100 hides the bar; any other value shows it again, e.g. a new load
                // reporting 10 makes it visible again.
                if (newProgress == 100) {
                    wv_progressBar.setVisibility(View.GONE);
                } else {
                    wv_progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // Page scripts reach JSClient under the name "android"; only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new JSClient(), "android");
    }

    private void setCookies(String loadUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each stored cookie line is set against loadUrl, so they apply to that page's host; an
        // empty set adds no cookies.
        HashSet<String> cookie = (HashSet<String>) SPUtils.share().getStringSet("cookie");
        for (String cookieLine : cookie) {
            cookieManager.setCookie(loadUrl, cookieLine);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCallback(BusEvent event) {
        // Only the types handled below do anything; any other event type is ignored.
        switch (event.getType()) {
            case 65:
                //支付回调
                AlipayMap obj = (AlipayMap) event.getObj();
                // Only the status "9000" counts as success: the page switches to pending2 and a
                // type 67 event with no payload is posted, the same event onDestroy posts. Any
                // other status shows the memo.
                if (obj.getResultStatus().equals("9000")) {
                    loadUrl = HttpUtils.API_ZG + "personnelCerti/pending2";
                    webView.loadUrl(loadUrl);
                    EventBus.getDefault().post(new BusEvent(67, null));
                } else {
                    ToastUtils.showShort(obj.getMemo());
                }
                break;
            case 66:
                // Type 66 succeeds only when getNumData() is 0, with the same reload and type 67
                // post as above; any other value shows pay_failed.
                if (event.getNumData() == 0) {
                    loadUrl = HttpUtils.API_ZG + "personnelCerti/pending2";
                    webView.loadUrl(loadUrl);
                    EventBus.getDefault().post(new BusEvent(67, null));
                } else {
                    ToastUtils.showShort(R.string.pay_failed);
                }
                break;
            // Types 5 and 68 close the progress that downLoadFile or onWriteFileGranted opened
            // before a download.
            case 5:
                //文件下载成功，打开文件
                dismissProgress();
                File file = (File) event.getObj();
                if (file != null) {
                    FileUtils.openFile(this, file.getName(), file.getPath());
                }
                break;
            case 68:
                //文件下载失败
                dismissProgress();
                ToastUtils.showShort(getResources().getString(R.string.download_failed));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so gallery, camera and crop results reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto gets the saved state so a capture that was in flight can be completed after
        // the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the permission type as-is; for WAIT the call is parked in invokeParam until the
        // permission result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onUploadSuccess(PostFile file) {
        // The script is built from messageId and the uploaded path, e.g.
        // upload_pic_callback('m1','/a.jpg'), and run on the UI thread; API 19 and above use
        // evaluateJavascript and log its return, older versions load it as a javascript: URL.
        dismissProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:upload_pic_callback('" + messageId + "','" + file.getPath() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e("upload_pic_callback", value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:upload_pic_callback('" + messageId + "','" + file.getPath() + "')");
                }
            }
        });

    }

    @Override
    public void onUploadFailed(PostFile file) {
        // Failure sends the same call with an empty second argument, e.g.
        // upload_pic_callback('m1',''), so the page learns that the upload failed.
        dismissProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:upload_pic_callback('" + messageId + "','" + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e(value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:upload_pic_callback('" + messageId + "','" + "')");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission libraries get the result: EasyPermissions reruns the
        // @AfterPermissionGranted(0) method, and PermissionManager resumes the TakePhoto call
        // saved in invokeParam.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * The dialog is shown first and its window content replaced with the chooser layout; each
     * choice dismisses it after starting its pick.
     */
    private void showChooseDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPicture = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCamera = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancel = (TextView) window.findViewById(R.id.selectCancel);
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture target is a file named by the current time with a .jpg suffix; its
                // parent folders are created before the Uri is built so the camera can write
                // there.
                File file = FileUtils.getFile(Utils.getCurrentTime() + ".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 写文件权限回调
     */
    @AfterPermissionGranted(0)
    public void onWriteFileGranted() {
        // Request code 0 matches the request in downLoadFile, so granting write permission reruns
        // this method and downloads the saved URL and name; if permission is still missing it asks
        // again.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            showProgress();
            HttpFileUtils.getInstance().downloadFile(downloadFileUrl, downloadFileName);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.make_sure_to_open_permissions),
                    0,
                    PermissionConstant.WRITE_FILE
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Type 67 is posted on every close, before unregistering, whether or not a payment took
        // place.
        EventBus.getDefault().post(new BusEvent(67, null));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Its methods are called on the bridge's thread, not the main thread, so dialog and progress
     * work is posted with runOnUiThread.
     */
    class JSClient {
        @JavascriptInterface
        public void doPay(String payOrderInfo) {
            // An empty order string does nothing; otherwise AlipayThread runs on a thread of its
            // own.
            if (!TextUtils.isEmpty(payOrderInfo)) {
                AlipayThread alipayThread = new AlipayThread(TalentsAuthenticationActivity.this, payOrderInfo);
                alipayThread.start();
            }
        }

        @JavascriptInterface
        public void doWXPay(String s) {
            // The JSON from the page is mapped onto PayReq fields by Gson and sent through the api
            // created in setupToolbar.
            PayReq request = new Gson().fromJson(s, PayReq.class);
            api.sendReq(request);
        }

        @JavascriptInterface
        public void openCamera(String MessageId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // messageId is stored on the main thread before the dialog opens, so it is set
                    // by the time an upload callback reads it.
                    messageId = MessageId;
                    showChooseDialog();
                }
            });
        }

        @JavascriptInterface
        public void contactUs() {
            // Bridge calls come on the bridge's thread; the dialog is shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
            // The request runs on the io scheduler and its callbacks on the main thread; a null
            // result only closes the progress, otherwise a private chat opens with the returned
            // user id and name.
            HttpClient.Builder.getZgServer(false)
                    .getContactInfo(null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<ContactUsBean>() {
                        @Override
                        public void handleSuccess(ResultObjBean<ContactUsBean> resultObject) {
                            dismissProgress();
                            if (resultObject.getResult() != null) {
                                ContactUsBean result = resultObject.getResult();
                                RongIM.getInstance().startConversation(TalentsAuthenticationActivity.this, Conversation.ConversationType.PRIVATE, result.getUserId(), result.getUserName());
                            }
                        }

                        @Override
                        public void handleFail(String message) {
                            super.handleFail(message);
                            dismissProgress();
                        }
                    });
        }

        @JavascriptInterface
        public void downLoadFile(String downloadUrl, String fileName) {
            // The URL and name are stored before the empty check so onWriteFileGranted can reuse
            // them after a permission grant; an empty URL returns without showing progress.
            downloadFileUrl = downloadUrl;
            downloadFileName = fileName;
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            if (EasyPermissions.hasPermissions(TalentsAuthenticationActivity.this, PermissionConstant.WRITE_FILE)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                    }
                });
                // The download starts from the bridge thread; onPayCallback closes the progress on
                // event type 5 or 68.
                HttpFileUtils.getInstance().downloadFile(downloadUrl, fileName);
            } else {
                // Request code 0 links this request to onWriteFileGranted.
                EasyPermissions.requestPermissions(
                        TalentsAuthenticationActivity.this,
                        getString(R.string.rationale_write_permission),
                        0,
                        PermissionConstant.WRITE_FILE
                );
            }
        }
    }
}
