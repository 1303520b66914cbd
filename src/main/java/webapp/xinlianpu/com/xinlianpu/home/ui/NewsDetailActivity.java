/*
 * Shows one web page inside an in-app browser and adds app features around it: sharing, chat
 * hand-off, posting comments, and saving or QR-scanning long-pressed images. The static starters
 * put intent extras on the intent. setupToolbar then picks the page to load from the first extra
 * that is set, builds the URL, copies the stored session cookies for that URL and loads it. After
 * each page finishes loading, the WebViewClient runs scripts in the page, reads the title and
 * first h1, and shows or hides the comment bar depending on the URL. Page scripts call back
 * through the JSClient bridge, and server results come back from the presenter as
 * addCommentsSuccess and onGetNewsUrl. Fields such as link, shareLink, desc, thumbUrl and
 * currentTitle hold the state shared by all of these paths.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion.PromoteData;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MastersActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.InfoMessage;
import webapp.xinlianpu.com.xinlianpu.utils.ActivityManager;
import webapp.xinlianpu.com.xinlianpu.utils.AppUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * description: 新闻详情界面
 */
public class NewsDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ImageView imgBack, imgRight, imgShare;
    /**
     * Intent extra keys. setupToolbar checks them in a fixed order (news, master, promotion,
     * promotion URL, release id, data URI, company resource, plain URL), so when an intent carries
     * several of them only the first match decides the page.
     */
    public static final String NEWS = "news";
    public static final String MASTER = "url";
    public static final String PROMOTION = "promotion";
    public static final String PROMOTION_URL = "promotion_url";
    public static final String RELEASE_DESC = "release_desc";
    public static final String RELEASE_ID = "release_id";
    public static final String COMPANY_RESOURCEID = "companyResourceId";
    public static final String SHOW_EXIT = "show_exit";
    public static final String TURN_HOME = "turn_home";
    public static final String URL = "urlLink";
    /**
     * Exit button bound by ButterKnife. It is shown unless the SHOW_EXIT extra is false, and the
     * promoteUrl branch hides it again.
     */
    @BindView(R.id.image_left_SubMenu)
    ImageView leftSubmenu;
    private WebView webView;
    private News news;
    private Master master;
    private PromoteData.ActivityListBean.ListBean promotion;
    private User user;
    private String promoteUrl;
    private String releaseUrl;
    /**
     * Raw URL from the URL extra. It is used as the last fallback in setupToolbar and also sets
     * autoRespode.
     */
    private String urlLink;
    private String type;
    private String companyResourceId;
    private TextView textTitle;
    private Bitmap codeBitmap;
    private Dialog dialog;
    private TextView extract_code_tv;
    private View view_line;
    private LinearLayout root_ll;
    /**
     * newsId is sent with new comments and is refreshed from template URLs on every page load.
     * roomId is the chat target last used by onRoomIdGet.
     */
    private String newsId, roomId;
    private String thumbUrl, link;
    private WebChromeClient webChromeClient;
    private boolean turnHome;
    private boolean showExit;
    private String desc;
    private String resourceId;
    /**
     * currentTitle follows the loaded page and is used for sharing and chat cards. initTitle is
     * the fixed title shown only while the page has no back history and isShowWBTitle is false.
     */
    private String currentTitle;
    private String initTitle;
    /**
     * When true, a back press with no web history opens the main screen instead of finishing; this
     * suits entries from a deep link or from a release page with TURN_HOME set.
     */
    private boolean isFromH5;
    /**
     * URL given to the share board. It can differ from link, because share() replaces it with the
     * current URL after navigation and editLink may append a source parameter.
     */
    private String shareLink;
    /**
     * When true, the title bar always shows the page's own title, even on the first page.
     */
    private boolean isShowWBTitle;
    private LinearLayout add_comments_ll;
    private TextView add_comments_tv;
    private EditText add_comments_et;
    private String comments;
    private String picUrl;
    private boolean hasInit;
    private UMImage image;
    /**
     * Records which action asked for storage permission under request code 0: "0" opens the poster
     * page and "1" saves a long-pressed image. onPermissionsGranted reads it to resume the right
     * action.
     */
    private String requestSource = "0";
    private NewsDetailPresenter presenter;
    private WebSettings webSettings;
    /**
     * Single click handler for back, the right icon and share, guarded against double taps. A
     * click on the right icon does nothing unless a promotion was passed in.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.imageBack:
                    handleBack();
                    break;
                case R.id.imageRight:
                    if (promotion != null) {
                        if (EasyPermissions.hasPermissions(NewsDetailActivity.this, PermissionConstant.WRITE_FILE)) {
                            // The same presenter call and poster launch are repeated in
                            // onPermissionsGranted once permission is granted, so a change here
                            // must be copied there.
                            presenter.getADBackUrl(promotion.getId(), link, promotion.getPromotionPoster());
                            PosterPageActivity.openPosterActivity(NewsDetailActivity.this, promotion.getId(), promotion.getPromotionPoster(), link, promotion.getActivityName());
                        } else {
                            // Set before the request so that onPermissionsGranted, which is called
                            // later, knows this request came from the poster button.
                            requestSource = "0";
                            EasyPermissions.requestPermissions(NewsDetailActivity.this, getString(R.string.permission_storage_need), 0, PermissionConstant.WRITE_FILE);
                        }

                    }
                    break;
                case R.id.imageSubMenu:
                    // Request code 2 sends the grant to share() and a denial to a rationale toast
                    // in onPermissionsDenied.
                    if (EasyPermissions.hasPermissions(NewsDetailActivity.this, PermissionConstant.SHARE)) {
                        share();
                    } else {
                        // Request one permission
                        EasyPermissions.requestPermissions(NewsDetailActivity.this, getString(R.string.rationale_share_permission),
                                2, PermissionConstant.SHARE);
                    }
                    break;
            }
        }
    };
    @BindView(R.id.wv_progressBar)
    ProgressBar wv_progressBar;
    /**
     * Set in setupToolbar when the plain URL points at the efs index page.
     */
    private boolean autoRespode;
    /**
     * Path appended to the base address for promotion pages. The id that follows is joined with
     * the user id, see setupToolbar.
     */
    public static final String PROMOTE_PATH = "/portal/courseActivity/detail?id=";

    /**
     * Opens a news, master or promotion page. Of the varargs promoteUrl only the first element is
     * read, and passing none leaves the PROMOTION_URL extra unset.
     */
    public static void start(Activity activity, News news, Master master, PromoteData.ActivityListBean.ListBean promotion, String... promoteUrl) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(NEWS, news);
        intent.putExtra(MASTER, master);
        intent.putExtra(PROMOTION, promotion);
        if (promoteUrl.length > 0) {
            intent.putExtra(PROMOTION_URL, promoteUrl[0]);
        }
        activity.startActivity(intent);
    }

    /**
     * Like the first starter, but it also passes "type", where "1" shows the comment bar. Any
     * Context is accepted, so a non-activity context still needs the NEW_TASK variant below.
     */
    public static void start(Context activity, News news, Master master, String type) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(NEWS, news);
        intent.putExtra(MASTER, master);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that the start works from a Context that is not an activity,
     * such as a service or the application.
     */
    public static void startFromContext(Context activity, News news, Master master, String type) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NEWS, news);
        intent.putExtra(MASTER, master);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens a release page. RELEASE_ID holds the URL itself. turnHome makes a back press with no
     * history go to the main screen, and SHOW_EXIT is only put on the intent when a value is
     * passed.
     */
    public static void start(Activity activity, String type, String releaseId, String releaseDesc, boolean turnHome, boolean... showExit) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(RELEASE_ID, releaseId);
        intent.putExtra(RELEASE_DESC, releaseDesc);
        intent.putExtra(TURN_HOME, turnHome);
        if (showExit != null && showExit.length > 0) {
            intent.putExtra(SHOW_EXIT, showExit[0]);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a company resource page. The resource id and the current user id are built into a URL
     * in setupToolbar.
     */
    public static void start(Activity activity, String companyResourceId, String title) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(COMPANY_RESOURCEID, companyResourceId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens any URL with an optional fixed title. It is the lowest-priority source in
     * setupToolbar.
     */
    public static void open(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads every extra and loads exactly one page. It uses views that initViews finds, so
     * initViews must have run first or imgRight, add_comments_ll and webView would be null.
     */
    @Override
    protected void setupToolbar() {
        isBindEvent = true;
        imgRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        news = intent.getParcelableExtra(NEWS);
        master = intent.getParcelableExtra(MASTER);
        promotion = intent.getParcelableExtra(PROMOTION);
        promoteUrl = intent.getStringExtra(PROMOTION_URL);
        releaseUrl = intent.getStringExtra(RELEASE_ID);
        // If the extra is missing the default is true, so the exit button shows unless a caller
        // passes false.
        showExit = intent.getBooleanExtra(SHOW_EXIT, true);
        companyResourceId = intent.getStringExtra(COMPANY_RESOURCEID);
        urlLink = intent.getStringExtra(URL);

        if (!TextUtils.isEmpty(urlLink) && urlLink.contains("pages/efs/index")) {
            autoRespode = true;
        }

        type = intent.getStringExtra("type");
        // The comment bar shows only for type "1". onPageFinished later overrides this from the
        // loaded URL.
        if (TextUtils.isEmpty(type) || !type.equals("1")) {
            add_comments_ll.setVisibility(View.GONE);
        } else {
            add_comments_ll.setVisibility(View.VISIBLE);
        }
        if (showExit) {
            leftSubmenu.setVisibility(View.VISIBLE);
        }
        // In each branch setCookies runs before loadUrl, so that the first request already carries
        // the session cookies.
        if (news != null) {
            initTitle = getString(R.string.text_news_detail);
            isShowWBTitle = true;
            link = news.getLink();
            newsId = news.getId();
            desc = TextUtils.isEmpty(news.getDescription()) ? "" : news.getDescription();
            shareLink = link;
            setCookies(link);
            webView.loadUrl(link);
        } else if (master != null) {
            initTitle = getString(R.string.text_master_detail);
            isShowWBTitle = true;
            // The master's web URL serves as both the page link and the share link. desc falls
            // back to that URL when the master has no remark.
            shareLink = link = master.getWebUrl();
            setCookies(link);
            webView.loadUrl(link);
            if (TextUtils.isEmpty(master.getRemark())) {
                desc = link;
            } else {
                desc = master.getRemark();
            }
        } else if (promotion != null) {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(R.drawable.icon_gray_pic);
            isShowWBTitle = true;
            // The id and the user id are joined with an underscore; for example, id 42 and user u7
            // give ".../portal/courseActivity/detail?id=42_u7".
            link = HttpUtils.API_ZG + PROMOTE_PATH + promotion.getId() + "_" + SPUtils.share().getString("userId");
            shareLink = link;
            thumbUrl = promotion.getCoverPic();
            desc = promotion.getActivityIntroduction();
            setCookies(link);
            webView.loadUrl(link);
        } else if (!TextUtils.isEmpty(promoteUrl)) {
            // Promotion links opened by URL hide share and exit, and leave back as the only way
            // out.
            imgShare.setVisibility(View.GONE);
            leftSubmenu.setVisibility(View.GONE);
            isShowWBTitle = true;
            link = promoteUrl;
            shareLink = link;
            setCookies(link);
            webView.loadUrl(promoteUrl);
        } else if (!TextUtils.isEmpty(releaseUrl)) {
            desc = intent.getStringExtra(RELEASE_DESC);
            isShowWBTitle = true;
            // TURN_HOME is read only in this branch. It turns on the back-to-main-screen behaviour
            // through isFromH5.
            turnHome = intent.getBooleanExtra(TURN_HOME, false);
            if (turnHome) {
                isFromH5 = true;
            }
            link = releaseUrl;
            shareLink = link;
            setCookies(link);
            webView.loadUrl(releaseUrl);
        } else if (getIntent().getData() != null) {

            Uri data = getIntent().getData();
            data.getPath();
            String query = data.getQuery();
            try {
                JSONObject jsonObject = new JSONObject(query);
                link = jsonObject.optString("webUrl");
                desc = link;
                thumbUrl = jsonObject.optString("logo");
                resourceId = jsonObject.optString("resourceId");
                initTitle = jsonObject.optString("title");
                shareLink = link;
                // The session cookies go only to the app's own sites.
                if (Utils.isAppSite(Uri.parse(link))) {
                    setCookies(link);
                }
                webView.loadUrl(link);
                // Deep-link entries return to the main screen on back, because there may be no
                // earlier activity to fall back to.
                isFromH5 = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(companyResourceId)) {
            imgShare.setVisibility(View.VISIBLE);
            initTitle = getIntent().getStringExtra("title");
            textTitle.setText(initTitle);
            // For example, resource r1 and user u7 give
            // "...resourceRelease/resource/index?resourceId=r1&userId=u7" on the cooperation base
            // address.
            link = HttpUtils.API_COORPERATION + "resourceRelease/resource/index?resourceId=" + companyResourceId
                    + "&userId=" + SPUtils.share().getString("userId");
            shareLink = link;
            setCookies(link);
            webView.loadUrl(link);
        } else if (!TextUtils.isEmpty(urlLink)) {
            imgShare.setVisibility(View.VISIBLE);
            initTitle = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(initTitle)) {
                textTitle.setText(initTitle);
            }
            link = urlLink;
            shareLink = link;
            setCookies(link);
            webView.loadUrl(link);
        }
        // Marks that the initial page has been chosen and requested.
        hasInit = true;
    }

    /**
     * Adds source=enterfaces to shareLink only when it contains the partner host; other links are
     * unchanged. It is called on every share, so a link that already has the parameter gets it
     * once more.
     */
    private void editLink() {
        if (shareLink.contains("partner.example")) {
            Uri uri = Uri.parse(shareLink);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("source", "enterfaces");
            shareLink = builder.toString();
        }
    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(noDoubleClick);
        imgRight.setOnClickListener(noDoubleClick);
        imgShare.setOnClickListener(noDoubleClick);
    }

    /**
     * Finds the views, creates the presenter and configures the WebView. setupToolbar depends on
     * all of this when it calls loadUrl.
     */
    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        imgBack = findViewById(R.id.imageBack);
        textTitle = findViewById(R.id.textTitle);
        imgRight = findViewById(R.id.imageRight);
        imgShare = findViewById(R.id.imageSubMenu);
        webView = (WebView) findViewById(R.id.webView);
        add_comments_tv = (TextView) findViewById(R.id.add_comments_tv);
        add_comments_et = (EditText) findViewById(R.id.add_comments_et);
        add_comments_ll = (LinearLayout) findViewById(R.id.add_comments_ll);
        imgShare.setVisibility(View.VISIBLE);
        imgShare.setImageResource(R.drawable.icon_share_dark);
        imgRight.setImageResource(R.drawable.icon_start_conversation);
        presenter = new NewsDetailPresenter(this);
        initWebView();
        initCommentsView();
    }

    /**
     * Keeps the comments field in sync with the draft text and sends it to the presenter when the
     * send label is tapped.
     */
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
                // The field is copied on every edit, so comments always holds the current draft;
                // addCommentsSuccess clears the field, which resets it to empty.
                comments = add_comments_et.getText().toString();
            }
        });
        UIUtils.expandTouchArea(add_comments_tv, 20);
        add_comments_tv.setOnClickListener(new PerfectClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // Blank and whitespace-only drafts get a toast instead of a request; for example,
                // "   " trims to length 0 and is rejected.
                if (TextUtils.isEmpty(comments) || comments.trim().length() == 0) {
                    ToastUtils.showShort(getString(R.string.comments_empty));
                    return;
                }
                // The comment is saved by the server; on success addCommentsSuccess shows it in the
                // page and clears the field.
                presenter.addComments(newsId, comments);
            }
        });
    }

    private void initWebView() {
        //让WebView支持显示DrawingCache
        webView.setDrawingCacheEnabled(true);
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // The progress bar is bound by ButterKnife and may be unbound when a late callback
                // arrives, so null is checked first.
                if (wv_progressBar == null) {
                    return;
                }
                wv_progressBar.setProgress(newProgress);
                // The bar is visible for every value below 100 and hidden when loading completes.
                if (newProgress == 100) {
                    wv_progressBar.setVisibility(View.GONE);
                } else {
                    wv_progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webSettings = webView.getSettings();
        // The app marker is appended to the default user agent so that pages can tell they run
        // inside the app.
        final String ua = webSettings.getUserAgentString();
        webSettings.setUserAgent(ua + "xinlianpuApp");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        webSettings.setSaveFormData(true);
        // Zoom settings are set more than once in this method; the later calls win, so built-in
        // zoom ends up enabled and zoom support disabled.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setJavaScriptEnabled(true);// 设置是否支持JavaScript
        webSettings.setAppCacheEnabled(false);
        // Pages are always fetched from the network, so reopening a page never shows stale
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存，只从网络获取数据
        webSettings.setSupportZoom(false);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // 使页面自适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Multiple windows and automatic window opening, set below, let page scripts call
        // window.open.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式

        // Mixed content mode is set on API 21 and above only.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // After every layout pass the decor view is searched for views containing the given text,
        // and the first match is hidden. Views added later by the web engine are hidden once they
        // appear.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> arrayList = new ArrayList<View>();

                getWindow().getDecorView().findViewsWithText(arrayList, "QQ浏览器", 1);

                if (arrayList.size() > 0) {
                    View view = arrayList.get(0);//找到了，隐藏
                    view.setVisibility(View.GONE);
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

            // Runs the page setup scripts after each load, reads back the title and first h1, and
            // switches the comment bar according to the new URL.
            @Override
            public void onPageFinished(WebView webView, String s) {
                // evaluateJavascript returns a result and needs API 19. Older devices run the same
                // scripts through loadUrl with no result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:hideOpen()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e(value);
                        }
                    });
                    // Sends the logged-in user id to the page's getUserId function.
                    webView.evaluateJavascript("javascript:getUserId('" + SPUtils.share().getString("userId") + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e(value);
                        }
                    });
                    // On news pages a click on the element with id "erwang" calls the bridge
                    // method diliverId, which closes this screen.
                    if (news != null) {
                        webView.evaluateJavascript("javascript:document.getElementById(\"erwang\").addEventListener(\"click\",function(){\n" +
                                "    window.android.diliverId()\n" +
                                "    });", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils.e(value);
                            }
                        });
                    }
                } else {
                    webView.loadUrl("javascript:hideOpen()");
                    webView.loadUrl("javascript:getUserId('" + SPUtils.share().getString("userId") + "')");
                    if (news != null) {
                        webView.loadUrl("javascript:document.getElementById(\"erwang\").addEventListener(\"click\",function(){\n" +
                                "    window.android.diliverId()\n" +
                                "    });");
                    }
                }
                // This call sits outside the version check, so it also runs on devices below API
                // 19.
                webView.evaluateJavascript("javascript:document.title", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            // The result is a JSON string, so the outer quotes are cut off and
                            // backslashes removed; for example, "\"My Title\"" becomes My Title.
                            currentTitle = value.substring(1, value.length() - 1).replaceAll("\\\\", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fixed initial title is kept only on the first page when
                                    // isShowWBTitle is false; otherwise the page title is shown.
                                    if (!webView.canGoBack() && !isShowWBTitle) {
                                        textTitle.setText(initTitle);
                                    } else {
                                        textTitle.setText(currentTitle);
                                    }
                                }
                            });
                        }
                    }
                });
                webView.evaluateJavascript("javascript:$('h1').text()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                        // Only pages reached by navigation replace desc with their first h1 text,
                        // so the description passed in by the caller is kept for the first page.
                        if (webView.canGoBack()) {
                            if (TextUtils.isEmpty(value)) {
                                desc = null;
                            } else {
                                desc = value.substring(1, value.length() - 1).replaceAll("\\\\", "");
                            }
                        }
                    }
                });
                // Posted to the view's queue, so the promotion user id is set after the current
                // callback returns.
                if (promotion != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:setUserIdForActivity('" + SPUtils.share().getString("userId") + "')");
                        }
                    });

                }
                super.onPageFinished(webView, s);
                if (s.contains("cms.portal.example/pages/portal/template")) {
                    add_comments_ll.setVisibility(View.VISIBLE);
                    // The news id is the last path segment with its extension removed; for
                    // example, ".../template/abc123.html" gives abc123.
                    newsId = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf("."));
                } else {
                    add_comments_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            // Returning false lets the WebView load every link itself, so links inside the page
            // stay in this activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }


        });
        // Hardware back inside the WebView steps back through history first. If there is no
        // history it returns false and the key reaches onBackPressed.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // A long press on an image stores its URL in picUrl, starts QR decoding and opens the save
        // dialog. Any other target keeps the default behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result == null) {
                    return false;
                }
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    picUrl = result.getExtra();
                    if (TextUtils.isEmpty(picUrl)) {
                        return false;
                    }
                    // Decoding runs in the background while the dialog is shown, and the dialog's
                    // extract button appears only if a code is found.
                    recognitionUrl(picUrl);
                    showBottomDialog(picUrl);
                    return true;
                }
                return false;
            }
        });
        webView.addJavascriptInterface(new JSClient(), "android");
    }

    /**
     * Downloads the image at 160dp square on an IO thread, decodes a QR code from it and, if one
     * is found, shows the extract button in the dialog.
     */
    private void recognitionUrl(final String url) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                // codeBitmap is shared with doSavePic, which reuses it; it is cleared first so
                // that a failed download does not leave the previous image in place.
                codeBitmap = null;
                try {
                    codeBitmap = Glide.with(NewsDetailActivity.this)
                            .asBitmap()
                            .load(url)
                            .submit(BGAQRCodeUtil.dp2px(NewsDetailActivity.this, 160), BGAQRCodeUtil.dp2px(NewsDetailActivity.this, 160))
                            .get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the download failed, codeBitmap is null here and that null is passed straight
                // to the decoder.
                subscriber.onNext(QRCodeDecoder.syncDecodeQRCode(codeBitmap));
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        // The dialog views are assigned in showBottomDialog, and the result
                        // arrives on the main thread after that call, so in the normal flow they
                        // are already set.
                        if (!TextUtils.isEmpty(s) && view_line != null && extract_code_tv != null && root_ll != null) {
                            view_line.setVisibility(View.VISIBLE);
                            extract_code_tv.setVisibility(View.VISIBLE);
                            root_ll.invalidate();
                            extract_code_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If the decoded text is the page already open, the user gets
                                    // a toast and the page is not reopened.
                                    if (s.equals(link)) {
                                        ToastUtils.showShort("同一页面请勿重复打开");
                                        return;
                                    }
                                    Utils.scanResult(NewsDetailActivity.this, s, webView);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Builds a fresh bottom sheet each time and stores its views in fields, so recognitionUrl
     * always updates the newest dialog.
     */
    private void showBottomDialog(final String url) {
        dialog = new Dialog(this, R.style.PromptOrderDialog);   //创建对话框
        View contentView = View.inflate(this, R.layout.dialog_bot, null);//设置显示内容
        root_ll = contentView.findViewById(R.id.root_ll);
        view_line = contentView.findViewById(R.id.view_line);
        extract_code_tv = contentView.findViewById(R.id.extract_code_tv);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();//得到对话框
        window.setGravity(Gravity.BOTTOM);//设置弹出位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置横向全屏
        dialog.show();//让弹出框显示
        //设置按钮的点击事件
        dialog.findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the save is resumed later by onPermissionsGranted
                // through requestSource "1" and picUrl.
                if (EasyPermissions.hasPermissions(NewsDetailActivity.this, PermissionConstant.WRITE_FILE)) {
                    doSavePic(url);
                } else {
                    // Request one permission
                    requestSource = "1";
                    EasyPermissions.requestPermissions(NewsDetailActivity.this, getString(R.string.permission_storage_need), 0,
                            PermissionConstant.WRITE_FILE);
                }
                // The dialog closes right away, whether the save runs now or waits for permission.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the bitmap already downloaded for QR decoding. Only when that is missing does it
     * download again on an IO thread, and a failed download saves nothing.
     */
    private void doSavePic(String url) {
        if (codeBitmap != null) {
            savePic(codeBitmap);
        } else {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    try {
                        codeBitmap = Glide.with(NewsDetailActivity.this)
                                .asBitmap()
                                .load(url)
                                .submit(BGAQRCodeUtil.dp2px(NewsDetailActivity.this, 160), BGAQRCodeUtil.dp2px(NewsDetailActivity.this, 160))
                                .get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(codeBitmap);
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap b) {
                            if (b != null) {
                                savePic(b);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    private void savePic(Bitmap bitmap) {
        // 把图片插入到系统图库
        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap, "", "");
        // insertImage returns null when the write fails; in that case the user gets a failure
        // toast and no scan broadcast is sent.
        if (savedUrl == null) {
            ToastUtils.showShort("图片保存失败");
            return;
        }
        // The media scan broadcast makes the new image show up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse(savedUrl);
        intent.setData(uri);
        this.sendBroadcast(intent);
        ToastUtils.showShort("已保存");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called by the presenter after the server accepts a comment. It clears the field and adds the
     * comment to the page through the page's insert function, with the user's portrait, the time,
     * the name and the text.
     */
    public void addCommentsSuccess(ResultObjBean resultObjBean, String comments) {
        add_comments_et.setText("");
        String userName = SPUtils.share().getString("userName");
        String portraitUrl = SPUtils.share().getString("portraitUrl");
        // Backslashes are escaped first and quotes second, so that the quote escapes are not
        // doubled; for example, it's becomes it\'s inside the single-quoted script argument.
        String replace1 = comments.replace("\\", "\\\\").replace("'", "\\'");
        // The local time uses yyyy-MM-dd HH:mm:ss, for example 2000-01-01 08:30:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = format.format(new Date(System.currentTimeMillis()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:insert('" +
                    portraitUrl + "','" + format1 + "','" + userName + "','" + replace1 + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.e(value);
                }
            });
        } else {
            webView.loadUrl("javascript:insert('" +
                    portraitUrl + "','" + format1 + "','" + userName + "','" + comments + "')");
        }
    }

    /**
     * Methods exposed to page scripts as window.android. Bridge calls arrive off the main thread,
     * so any view work is posted with runOnUiThread.
     */
    class JSClient {


        /**
         * Posts bus event 64 and closes the screen. The news page wires it to the "erwang" element
         * in onPageFinished.
         */
        @JavascriptInterface
        public void diliverId() {
            EventBus.getDefault().post(new BusEvent(64, 0, false, null, null));
            finish();

        }

        /**
         * info is a JSON object that doChat reads. It runs only when the current page is on the
         * app's own site or the news template host.
         */
        @JavascriptInterface
        public void gotoChat(final String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the app's own pages and its news templates may start a chat.
                    Uri page = Uri.parse(String.valueOf(webView.getUrl()));
                    if (Utils.isAppSite(page) || "cms.portal.example".equals(page.getHost())) {
                        doChat(info);
                    }
                }
            });
        }

        /**
         * Expects a JSON object with title and thumbUrl. If thumbUrl is missing, getString throws
         * after the title was already applied, so the title changes and thumbUrl keeps its old
         * value.
         */
        @JavascriptInterface
        public void setTitle(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String title = jsonObject.getString("title");
                currentTitle = title;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!webView.canGoBack() && !isShowWBTitle) {
                            textTitle.setText(initTitle);
                        } else {
                            textTitle.setText(currentTitle);
                        }
                    }
                });
                String thumbUrl1 = jsonObject.getString("thumbUrl");
                thumbUrl = thumbUrl1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the masters list; the "singleTop" argument is passed through to that activity.
         */
        @JavascriptInterface
        public void moreMasters(String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MastersActivity.startMastersActivity(NewsDetailActivity.this, "singleTop");
                }
            });
        }

        /**
         * The result "0" clears the comment field. Any other non-empty result leaves the draft in
         * place.
         */
        @JavascriptInterface
        public void commentsResult(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (result.equals("0")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        add_comments_et.setText("");
                    }
                });
            }
        }
    }

    /**
     * Routes a chat request by its source field. An empty source opens a private chat; "news" asks
     * the presenter for a helper; "master" and "cooperation" send the page as a card and open the
     * chat; "efs" opens the chat after a possible auto reply. Any missing key throws and the
     * request is dropped.
     */
    private void doChat(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String source = jsonObject.getString("source");
            if (TextUtils.isEmpty(source)) {
                String userName = jsonObject.getString("userName");
                String masterUserId = jsonObject.getString("userId");
                RongIM.getInstance().startConversation(NewsDetailActivity.this, Conversation.ConversationType.PRIVATE, masterUserId, userName);
            } else {
                // For "news" the ids are stored in fields before getHelperId. The InfoMessage
                // created here is not used; the card is built in onRoomIdGet.
                if (source.equals("news") || source.equals("master")) {
                    InfoMessage infoMessage = new InfoMessage();
                    if (source.equals("news")) {
                        newsId = jsonObject.getString("newsId");
                        resourceId = jsonObject.getString("resourceId");
                        presenter.getHelperId(resourceId, newsId);
                    } else if (source.equals("master")) {
                        String masterUserName = jsonObject.getString("userName");
                        String masterUserId = jsonObject.getString("userId");
                        onRoomIdGet(masterUserId, masterUserName);
                    }
                } else if (source.equals("efs")) {
                    final String userName = jsonObject.getString("userName");
                    final String masterUserId = jsonObject.getString("userId");
                    // The 20 latest messages are checked. An empty history means a first contact,
                    // so a canned incoming message is inserted before the chat opens.
                    RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, masterUserId, 20, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            if (messages.size() == 0) {
                                TextMessage textMessage = TextMessage.obtain(getString(R.string.text_auto_responde));
                                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, masterUserId, masterUserId, new Message.ReceivedStatus(1), textMessage, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });
                            }
                            // The chat opens only when the history query succeeds; on error
                            // nothing happens.
                            RongIM.getInstance().startConversation(NewsDetailActivity.this, Conversation.ConversationType.PRIVATE, masterUserId, userName);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                } else if (source.equals("cooperation")) {
                    String userName = jsonObject.getString("userName");
                    String userId = jsonObject.getString("userId");
                    onRoomIdGet(userId, userName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current page as a link card to the given user and opens the private chat. An empty
     * user id does nothing.
     */
    public void onRoomIdGet(String user, String userName) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // After in-page navigation the current URL replaces link, so the card points at the page
        // the user is viewing.
        if (webView.canGoBack()) {
            link = webView.getUrl();
        }
        roomId = user;
        final InfoMessage infoMessage = new InfoMessage();
        // The description falls back to the link when desc is empty, for example after an h1
        // lookup that returned nothing.
        infoMessage.setInfomationDes(TextUtils.isEmpty(desc) ? link : desc);
        infoMessage.setLink(link);
        infoMessage.setInfomationTitle(currentTitle);
        infoMessage.setInfomationImageUri(thumbUrl);
        // The extra is taken before the user info is attached, so it holds only the description,
        // link, title and image.
        infoMessage.setExtra(new Gson().toJson(infoMessage));
        Message message = new Message();
        io.rong.imlib.model.UserInfo userInfo = AppUtils.getCurrentUser();
        infoMessage.setUserInfo(userInfo);
        message.setContent(infoMessage);
        message.setTargetId(roomId);
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setMessageDirection(Message.MessageDirection.SEND);
        // The second argument is the push text, made of sender name and title, for example
        // "Ann:Weekly news".
        RongIM.getInstance().sendMessage(message, SPUtils.share().getString("userName") + ":" + infoMessage.getInfomationTitle(), new Gson().toJson(infoMessage), new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        RongIM.getInstance().startConversation(NewsDetailActivity.this, Conversation.ConversationType.PRIVATE, roomId, userName);
    }

    /**
     * Public callback that loads a URL supplied from outside. The share link gets the partner
     * source parameter, and cookies are set before the load.
     */
    public void onGetNewsUrl(String url) {
        link = url;
        shareLink = link;
        editLink();
        setCookies(link);
        webView.loadUrl(link);
    }


    /**
     * Copies every stored cookie string onto the given URL in the web engine's cookie store. If no
     * cookie set is stored, cookies are only enabled.
     */
    private void setCookies(String link) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie");
        if (cookies == null) {
            return;
        }
        for (String str : cookies) {
            cookieManager.setCookie(link, str);
        }
    }

    /**
     * Opens the share board with two chat targets and a custom button. The image, link and
     * description are resolved first, and the share itself happens in the board's click callback.
     */
    private void share() {
        if (promotion != null) {
            // For promotions the presenter is asked for the backing URL before sharing.
            presenter.getADBackUrl(promotion.getId(), link, promotion.getPromotionPoster());
        }
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        };
        // Without a thumbnail the app icon is used as the share image.
        if (TextUtils.isEmpty(thumbUrl)) {
            image = new UMImage(this, R.mipmap.icon_app);//资源文件
        } else {
            image = new UMImage(this, thumbUrl);//网络图片
        }
        // After navigation the current page is shared instead of the entry URL.
        if (webView.canGoBack()) {
            shareLink = webView.getUrl();
        }
        editLink();
        //增加自定义按钮的分享面板
        if (shareLink != null) {
            new ShareAction(NewsDetailActivity.this).setDisplayList(displaylist)
                    .addButton(getString(R.string.enterface),"enterface","icon_app_invite_share","icon_app_invite_share")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The custom button has no platform, so share_media is null and the
                            // button is recognised by its keyword.
                            if(share_media == null){
                                if(snsPlatform.mKeyword.equals("enterface")){
                                    SupervisorSelectActivity.startActivity(NewsDetailActivity.this,null,1,10);
                                }
                            }else {
                                UMWeb web = new UMWeb(shareLink);
                                web.setTitle(currentTitle);//标题
                                // When desc is empty the thumbnail URL is used as the description
                                // text.
                                web.setDescription(TextUtils.isEmpty(desc) ? thumbUrl : desc);//描述
                                web.setThumb(image);  //缩略图
                                new ShareAction(NewsDetailActivity.this).setDisplayList(displaylist)
                                        .withMedia(web)
                                        .setPlatform(share_media)
                                        .share();
                            }
                        }
                    })
                   .open();
        }
    }


    /**
     * Resumes the action that asked for permission. Code 0 resumes the poster or the image save
     * according to requestSource, and code 2 resumes sharing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                if (requestSource.equals("0")) {
                    // Only the right icon sets requestSource "0", and it checks that promotion is
                    // not null first.
                    presenter.getADBackUrl(promotion.getId(), link, promotion.getPromotionPoster());
                    PosterPageActivity.openPosterActivity(NewsDetailActivity.this, promotion.getId(), promotion.getPromotionPoster(), link, promotion.getActivityName());
                } else if (requestSource.equals("1")) {
                    doSavePic(picUrl);
                }

                break;
            case 2:
                share();
        }
    }

    /**
     * A denied storage request does nothing; a denied share request shows the rationale toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                break;
            case 2:
                ToastUtils.showShort(getString(R.string.rationale_share_permission));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The exit button closes the screen directly, without the web-history handling of handleBack.
     */
    @OnClick(R.id.imageLeft)
    void onExitClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Steps back through web history first. With no history it opens the main screen for deep-link
     * or turn-home entries, and finishes otherwise.
     */
    private void handleBack() {
        if (isFromH5) {
            if (webView.canGoBack()) {
                webView.goBack();
                setUserId();
            } else {
                MainActivity.open(NewsDetailActivity.this, false);
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                setUserId();
            } else {
                finish();
            }

        }
    }

    /**
     * Despite its name it reworks the comment bar and newsId from the current URL, the same way
     * onPageFinished does.
     */
    public void setUserId() {
        String url = webView.getUrl();
        if (url.contains("cms.portal.example/pages/portal/template")) {
            add_comments_ll.setVisibility(View.VISIBLE);
            // Same rule as in onPageFinished; for example, a URL ending in "/abc123.html" gives
            // abc123.
            newsId = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        } else {
            add_comments_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (master != null) {
            // When a master page closes, bus event 71 is posted before teardown.
            EventBus.getDefault().post(new BusEvent(71, 0, false, null, null));
        }
        super.onDestroy();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Handles app bus events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent ev) {
        switch (ev.getType()) {
            case 61:
                File file = (File) ev.getObj();
                break;
            case 79:
                // Event 79 carries a selected user. It is handled only when this instance is the
                // newest NewsDetailActivity, checked by comparing toString values, so that older
                // copies in the back stack ignore it.
                Activity lastModele = ActivityManager.getInstance().getLastModele(NewsDetailActivity.class.getName());
                if (lastModele == null) {
                    return;
                }
                if (!TextUtils.equals(NewsDetailActivity.this.toString(), lastModele.toString())) {
                    return;
                }
                user = (User) ev.getObj();
                // The selected user receives the current page as a chat card.
                onRoomIdGet(user.getId(), user.getEmployeeName());
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape lets the window lay out past the screen limits, for example for
            // full-screen video; portrait removes that flag again.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }
}
