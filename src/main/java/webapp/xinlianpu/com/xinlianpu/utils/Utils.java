/*
 * Keeps the application context that the other helpers in this package reach through getContext,
 * and runs the login chain. autoLogin finds the login name, and login signs in on the io
 * scheduler, handles the answer on the main thread and saves the session in SPUtils. reLogin and
 * quit clear the session. scanResult sorts a scanned string by its prefix in a fixed order and
 * sends it to the screen that handles it, using ActivityManager (registered in init) to find an
 * open activity detail screen. The rest are stateless helpers for time strings in one shared
 * pattern, input checks, device values and view bitmaps.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.GroupCodeBean;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.JoinGroupActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.CompanyCenterActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.ScanResultActivity;
import webapp.xinlianpu.com.xinlianpu.operate.ui.PromotionDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.MD5Utils;
import webapp.xinlianpu.com.xinlianpu.login.entity.LoginModle;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.services.ConnectRongService;
import webapp.xinlianpu.com.xinlianpu.services.SyncMatrixRoomService;

/**
 * App-wide helpers: the application context, the login, re-login and sign-out flows, QR code
 * routing, and text, time and view helpers.
 */
public class Utils {

    /**
     * Prefix of the group QR code payload (followed by the GroupCodeBean as JSON), see
     * GroupCodeActivity.
     */
    private static final String GROUP_QR_PREFIX = "GINGroupQRCode:";
    /**
     * Path of a company's home page; its resourceId parameter names the company.
     */
    private static final String COMPANY_PAGE_PATH = "resourceRelease/resource/index";
    /**
     * One pattern for both writing and reading times, so the output of getCurrentTime and
     * getTimeFromMill can be passed back to getLongFromTimestr.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null until init runs. SPUtils, ToastUtils and reLogin all read it, so init must come before
     * any of them.
     */
    private static Context context;

    /**
     * Called once from the application: keeps its context and starts tracking activities.
     */
    public static void init(Application application) {
        // The application context is kept rather than the Application itself, so the static field
        // never holds an activity.
        context = application.getApplicationContext();
        // The registered ActivityManager is what getLastModele in scanResult searches later.
        application.registerActivityLifecycleCallbacks(ActivityManager.getInstance());
    }

    public static Context getContext() {
        return context;
    }

    // ---------------------------------------------------------------- login flows

    /**
     * Signs in with an account name and password (hashed as the login screen does), stores the
     * session values the login screen stores, and shows the company name as the user's
     * organisation. changeCompany: the main company was switched, so BusEvent 59 tells the
     * screens to reload their company data. connectIm: start the IM connection and room sync
     * (a successful IM connect posts BusEvent 36). A login answer that cannot be read posts
     * BusEvent 45.
     */
    public static void login(final String account, final String password, final String companyName,
                             final BaseActivity activity, final boolean changeCompany, final boolean connectIm) {
        // Example: account "a1" and password "p2" are sent as MD5Utils.encode("a1#p2"), while the
        // password is saved under userPassword exactly as given. The request runs on the io
        // scheduler and both handlers run on the main thread, so they may touch the activity.
        HttpClient.Builder.getZgServer(true)
                .login(account, MD5Utils.encode(account + "#" + password), 1, true, false, false, "", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LoginModle>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LoginModle> bean) {
                        LoginModle loginModle = bean.getResult();
                        // A successful answer with no result is treated like an unreadable login,
                        // and nothing is saved.
                        if (loginModle == null) {
                            EventBus.getDefault().post(new BusEvent(45, 0, false, null, null));
                            return;
                        }
                        // Each value goes to the key the login screen writes, so other screens
                        // read the same session whichever path signed in.
                        SPUtils.share().put("userRongToken", loginModle.getRongCloudToken());
                        SPUtils.share().put("userId", loginModle.getUserId());
                        SPUtils.share().put("loginAreaCode", loginModle.getInterCode());
                        SPUtils.share().put("isPhoneLogin", false);
                        SPUtils.share().put("userAccount", account);
                        SPUtils.share().put("userPassword", password);
                        SPUtils.share().put("resouceId", loginModle.getResourceId());
                        SPUtils.share().put("managerResourceId", loginModle.getTeamManagerUserId());
                        SPUtils.share().put("resouceState", loginModle.getResourceStatus());
                        SPUtils.share().put("company_autostate", loginModle.getAuthType());
                        SPUtils.share().put("company_qrcode", loginModle.getInvitationPicUrl());
                        SPUtils.share().put("isMaster", loginModle.isMaster());
                        SPUtils.share().put("isTalent", loginModle.isTalent());
                        SPUtils.share().put("userState", loginModle.getUserState());
                        SPUtils.share().put("userPhone", loginModle.getTelephone());
                        // An empty name leaves the orgName already stored unchanged.
                        if (!TextUtils.isEmpty(companyName)) {
                            SPUtils.share().put("orgName", companyName);
                        }
                        // The activity serves only as the context for starting the IM connection
                        // and the room sync.
                        if (connectIm) {
                            ConnectRongService.connectRong(activity);
                            SyncMatrixRoomService.startSyncMatrixRooms(activity);
                        }
                        if (changeCompany) {
                            // Only the company switch path closes the progress dialog on success.
                            activity.dismissProgress();
                            EventBus.getDefault().post(new BusEvent(59, 0, false, "", null));
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // The dialog is closed before the default failure handling runs.
                        activity.dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Like login, for a phone number or alias: the account's login name is asked for first.
     */
    public static void autoLogin(String mobile, final String password, final String companyName,
                                 final BaseActivity activity, final boolean changeCompany, final boolean connectIm) {
        // The first request turns a phone number or alias into the login name. The second request
        // is login itself, so its success and failure handling apply unchanged.
        HttpClient.Builder.getZgServer(true).getLoginName(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LoginModle>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LoginModle> bean) {
                        // A missing result ends the chain with the same event that login posts for
                        // an unreadable answer.
                        if (bean.getResult() == null) {
                            EventBus.getDefault().post(new BusEvent(45, 0, false, null, null));
                            return;
                        }
                        login(bean.getResult().getLoginName(), password, companyName, activity, changeCompany, connectIm);
                    }

                    @Override
                    public void handleFail(String msg) {
                        activity.dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * The session expired (status -11): the session is dropped and the login screen opens over
     * everything, signing in again by itself when the password was remembered. The calls that fail
     * after the first open it no more.
     */
    public static void reLogin() {
        // The first call clears loginState, so later calls during the same expired session return
        // here.
        if (!SPUtils.share().getBoolean("loginState")) {
            return;
        }
        SPUtils.share().remove("cookie");
        SPUtils.share().put("loginState", false);
        // Uses the stored application context, so it can run from network code with no screen at
        // hand.
        LoginActivity.startActivity(context, true);
    }

    /**
     * Signs out on this device: the session cookie, the IM token and the logged-in state are
     * dropped (the account name and a remembered password stay for the login form). With
     * toLogin the login screen replaces every open screen.
     */
    public static void quit(Activity activity, boolean toLogin) {
        // Only the session keys are removed; userAccount and userPassword stay.
        SPUtils.share().remove("cookie");
        SPUtils.share().remove("userRongToken");
        SPUtils.share().put("loginState", false);
        if (toLogin) {
            // Finishing after starting the login screen means back navigation cannot return to
            // this screen.
            LoginActivity.startActivity(activity);
            activity.finish();
        }
    }

    // ---------------------------------------------------------------- QR codes

    /**
     * Opens what a scanned QR code points to: a group code (GroupCodeActivity) opens the join
     * screen unless it expired, a company page link opens the company centre, another web link
     * opens in the given web view when there is one, in the news screen when it is one of the
     * app's own sites and in the scan result browser otherwise; a path scanned from an activity's
     * detail screen is a check-in code; any other text is a user id (the personal QR code) and
     * opens that user's profile.
     */
    public static void scanResult(Activity activity, String result, WebView webView) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort("No QR code recognised");
            return;
        }
        // Trimmed first so that surrounding whitespace does not defeat the prefix checks below.
        // The order of those checks decides which meaning a string gets.
        result = result.trim();
        if (result.startsWith(GROUP_QR_PREFIX)) {
            GroupCodeBean bean;
            try {
                // Only the text after the prefix is parsed as JSON. Malformed JSON is handled like
                // a missing group id.
                bean = new Gson().fromJson(result.substring(GROUP_QR_PREFIX.length()), GroupCodeBean.class);
            } catch (JsonSyntaxException e) {
                bean = null;
            }
            if (bean == null || TextUtils.isEmpty(bean.getGroupId())) {
                ToastUtils.showShort("Invalid group QR code");
                return;
            }
            // An expiry of zero or less counts as no expiry; any positive value earlier than now
            // rejects the code.
            if (bean.getExpireDate() > 0 && bean.getExpireDate() < System.currentTimeMillis()) {
                ToastUtils.showShort("This group QR code has expired");
                return;
            }
            JoinGroupActivity.open(activity, bean);
            return;
        }
        // Any other scheme skips this branch and is read below as a check-in path or a user id.
        if (result.startsWith("http://") || result.startsWith("https://")) {
            Uri uri = Uri.parse(result);
            String resourceId = uri.getQueryParameter("resourceId");
            // Example: a link whose path contains the company page path and whose query has
            // resourceId=abc opens the company centre for abc. The same link without resourceId
            // falls through to the later branches.
            if (result.contains(COMPANY_PAGE_PATH) && !TextUtils.isEmpty(resourceId)) {
                CompanyCenterActivity.open(activity, resourceId, "");
            } else if (webView != null) {
                webView.loadUrl(result);
            } else if (isAppSite(uri)) {
                NewsDetailActivity.open(activity, result, "");
            } else {
                ScanResultActivity.open(activity, result);
            }
            return;
        }
        // detail is null when no PromotionDetailActivity is open, and then even a path is read as
        // a user id.
        Activity detail = ActivityManager.getInstance().getLastModele(PromotionDetailActivity.class.getName());
        // Both conditions are needed. CLEAR_TOP together with SINGLE_TOP brings the open detail
        // screen back to the front and gives it the code as a new intent, instead of stacking a
        // second copy.
        if (detail != null && result.contains("/")) {
            // A check-in code (the path of the sign-in request, ending with the activity's id),
            // scanned from an activity's detail screen: that screen sends it.
            detail.startActivity(new Intent(detail, PromotionDetailActivity.class).putExtra("signCode", result)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return;
        }
        // a friend code (AboutMeFragment's poster) is "friendId:" and the user's id; a plain id is taken as it is
        FriendInfoActivity.startActivity(activity, result.startsWith("friendId:") ? result.substring("friendId:".length()) : result, true, null);
    }

    public static boolean isAppSite(Uri uri) {
        // Only hosts are compared, so scheme, port and path make no difference. A URI without a
        // host is never counted as an app site.
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Each base address in HttpUtils is parsed for its host on every call.
        String[] sites = {HttpUtils.API_ZG, HttpUtils.API_HOME, HttpUtils.API_HOME_JLP, HttpUtils.API_DAN,
                HttpUtils.API_COORPERATION};
        for (String site : sites) {
            if (host.equals(Uri.parse(site).getHost())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- text and time

    public static String checkNotNull(String text) {
        // Turns null into "" so callers can set text or join strings without a null check.
        return text == null ? "" : text;
    }

    public static String checkNotNull(int number) {
        // Example: 0 gives "0". This overload lets callers pass numbers under the same name.
        return String.valueOf(number);
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss" (the format getTimeFromMill gives and
     * getLongFromTimestr reads).
     */
    public static String getCurrentTime() {
        // A new formatter on each call, because SimpleDateFormat keeps mutable parsing state that
        // must not be shared between threads. Locale.getDefault follows the language that
        // MultiLanguageUtil sets.
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date());
    }

    public static String getTimeFromMill(long millis) {
        return getTimeFromMill(millis, TIME_PATTERN);
    }

    public static String getTimeFromMill(String millis) {
        // The string must be plain decimal milliseconds; anything else throws
        // NumberFormatException.
        return getTimeFromMill(Long.parseLong(millis));
    }

    public static String getTimeFromMill(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" time as milliseconds; 0 when it cannot be read.
     */
    public static long getLongFromTimestr(String time) {
        try {
            // Only ParseException is caught. A failed read gives 0, the same value as the epoch
            // instant.
            return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The number with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String getTwoDecimal(double number) {
        return new DecimalFormat("0.00").format(number);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 6 to 20 characters of letters and digits, with at least one of each.
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password)
                && Pattern.matches("^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,20}$", password);
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNo(String phone) {
        // Example: "13800000000" passes; a leading + or a country code makes it fail.
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 0 when the app shows Chinese, 1 for English, 2 for any other language.
     */
    public static int getCurrentLanguege(Context context) {
        // Reads the language from the context's configuration, so once MultiLanguageUtil has
        // applied a choice the app setting counts rather than the device language.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.startsWith("zh")) {
            return 0;
        } else if (language.startsWith("en")) {
            return 1;
        }
        return 2;
    }

    // ---------------------------------------------------------------- device and views

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and their addresses are tried in the order the system lists them, and the
            // first IPv4 address that is not loopback wins; IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    public static String getLocalVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The versionName of the installed package; "" only when the package lookup fails.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int px2dp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 5px at density 2 gives 2.5 + 0.5
        // = 3dp, and 100px at density 3 gives 33dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * The layout as it is drawn now, as a bitmap (for posters and QR code cards).
     */
    public static Bitmap generPoster(LinearLayout layout) {
        return drawView(layout);
    }

    /**
     * What the view shows now, as a bitmap.
     */
    public static Bitmap getScreenPhoto(Context context, View view) {
        return drawView(view);
    }

    private static Bitmap drawView(View view) {
        // The view must already be laid out with a non-zero size, because createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so transparent parts of the view come out white instead of
        // see-through.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the search field expanded, without the underline, in 14sp text.
     */
    public static void initSearchView(SearchView searchView) {
        // Not iconified by default, so the field stays open instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
        View plate = searchView.findViewById(androidx.appcompat.R.id.search_plate);
        // Each inner view is looked up by its appcompat id and skipped when absent, so a different
        // layout loses only that one tweak.
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Makes the search view a button: its text field takes no input and a tap on it or on the
     * view runs the listener (which opens the search screen).
     */
    public static void setSearchViewOnClickListener(SearchView searchView, View.OnClickListener listener) {
        TextView text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (text != null) {
            // Without focus the keyboard never opens when the field is tapped.
            text.setFocusable(false);
            text.setFocusableInTouchMode(false);
            text.setOnClickListener(listener);
        }
        searchView.setOnClickListener(listener);
    }
}
