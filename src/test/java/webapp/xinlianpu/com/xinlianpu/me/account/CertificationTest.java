/*
 * Robolectric tests of certification reached from the me tab. The first test walks group,
 * organisation, certification kinds, the guide, the two-step detail screen and payment. At each
 * step it checks shown prices, toasts and the rows the server stores. The second test drives the
 * talent page's JavaScript bridge directly. Screens are built through MeSteps.open and next, and
 * settle lets server answers arrive before each check. Native graphics mode gives the PNG pictures
 * MeSteps draws real pixels.
 */
package webapp.xinlianpu.com.xinlianpu.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.me.account.MeSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.smtt.sdk.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.HomeSteps;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.me.ui.AuthPayActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.AuthenticationGuideActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CertDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyInfoCertFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.EnterpriseCertificateActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.IDCertFragment;
import webapp.xinlianpu.com.xinlianpu.me.ui.MyGroupActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.OrgnazationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.TalentAuthActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.TalentsAuthenticationActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.WebViewActivity;

/** Certification: kinds and prices, the guide, the identity and organisation steps, payment; talent certification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void enterpriseCertificationReachesPaymentWhichStaysUnpaid() throws Exception {
        Activity groups = open(meView(meTab("alice", "alice123")), R.id.linearMyGroup);
        assertTrue(groups instanceof MyGroupActivity);
        // rows lays the list out first, so it has child views to click.
        rows(groups, R.id.recyclerGroups).get(0).performClick();
        Activity info = next();
        assertTrue(info instanceof OrgnazationActivity);
        Activity kinds = open(info, R.id.textAuthEnterprise);
        assertTrue(kinds instanceof EnterpriseCertificateActivity);
        assertEquals("原价￥1998/年", text(kinds, R.id.normal_price_tv));
        assertEquals("￥698/年", text(kinds, R.id.gov_price_c_tv));

        // the benefits page opens in the app's web view with the session cookie
        Activity web = open(kinds, R.id.textRight);
        assertTrue(web instanceof WebViewActivity);
        String page = HttpUtils.API_ZG + "/pages/quanyi_info/quanyi.html";
        // With no X5 core the page loads in a plain system WebView, whose shadow records the URL.
        assertEquals(page, shadowOf(systemView(web)).getLastLoadedUrl());
        // The login session must also sit in the web view's cookie store for this URL, not only in
        // the app's HTTP client.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("SESSION="));
        // The shadow web view does not render, so the page content is checked by fetching it from
        // the server directly.
        assertTrue(HomeSteps.fetch(page).contains("<h1>Benefits guide</h1>"));

        kinds.findViewById(R.id.linearCertNormal).performClick();
        // Choosing the normal kind shows a confirm dialog; only its ok button starts the guide.
        clickInDialog(R.id.tv_dialog_ok);
        Activity guide = next();
        assertTrue(guide instanceof AuthenticationGuideActivity);
        guide.findViewById(R.id.gov_ll).performClick();
        // Tapping the gov option before any identity data only shows a toast asking for the ID
        // card.
        toast("请上传身份证信息");
        settle();

        // identity step: name, number and both sides of the ID card
        Activity detail = open(guide, R.id.idCard_ll);
        assertTrue(detail instanceof CertDetailActivity);
        View id = fragment(detail, IDCertFragment.class);
        assertEquals("Alice Chen", ((TextView) id.findViewById(R.id.editRealName)).getText().toString());
        ((TextView) id.findViewById(R.id.editIdNumber)).setText("110101199202020011");
        id.findViewById(R.id.imgFront).performClick();
        pickPicture(detail, "id-front.png");
        id.findViewById(R.id.imgBackSide).performClick();
        pickPicture(detail, "id-back.png");
        id.findViewById(R.id.textCommit).performClick();
        settle();
        // settle lets the picture uploads and the commit answer arrive before the identity record
        // is read from the store.
        assertEquals(2, row(run, "realNameAuths", "userId", "u1001").integer("state"));

        // organisation step: name, code and licence picture; a certified organisation's name is taken
        View company = fragment(detail, CompanyInfoCertFragment.class);
        // The organisation fragment must be visible after the identity commit, on the same detail
        // screen.
        assertEquals(View.VISIBLE, company.getVisibility());
        assertEquals("Alice Workshop", ((TextView) company.findViewById(R.id.editCompanyName)).getText().toString());
        ((TextView) company.findViewById(R.id.editCompanyCode)).setText("91110000MA0000TEST");
        // Committing without a licence picture must be refused with the upload toast.
        company.findViewById(R.id.textCommit).performClick();
        toast(string(R.string.text_upload_pic));
        company.findViewById(R.id.imgCert).performClick();
        pickPicture(detail, "licence.png");
        ((TextView) company.findViewById(R.id.editCompanyName)).setText("Demo Studio");
        // After the picture is present, the name check runs: Demo Studio is already certified, so
        // the commit is refused with a toast.
        company.findViewById(R.id.textCommit).performClick();
        toast("该企业已认证，请修改名称");
        ((TextView) company.findViewById(R.id.editCompanyName)).setText("Alice Workshop");
        company.findViewById(R.id.textCommit).performClick();
        Activity pay = next();
        assertTrue(pay instanceof AuthPayActivity);
        // The pay screen shows ￥998, neither the ￥1998 list price nor the ￥698 price from the
        // kinds screen; the WeChat order below must carry the same 998.
        assertEquals("￥998", text(pay, R.id.pay_num_tv));
        Activity agreement = open(pay, R.id.textProtocal);
        assertTrue(HomeSteps.fetch(shadowOf(systemView(agreement)).getLastLoadedUrl()).contains("<h1>Organisation certification service agreement</h1>"));

        // paying needs the agreement and a way to pay; Alipay answers unpaid
        pay.findViewById(R.id.textPay).performClick();
        toast(string(R.string.text_checked_agreement));
        pay.findViewById(R.id.checkProtocal).performClick();
        settle();
        pay.findViewById(R.id.textPay).performClick();
        toast(string(R.string.select_pay_way));
        pay.findViewById(R.id.imgAliPay).performClick();
        settle();
        pay.findViewById(R.id.textPay).performClick();
        toast("Payment not completed");
        // A failed Alipay payment leaves the certification and the order unpaid and the company's
        // attestStatus at "-1".
        assertEquals("unpaid", row(run, "attests", "resourceId", "c-me1").str("state"));
        assertEquals("unpaid", row(run, "orders", "resourceId", "c-me1").str("state"));
        assertEquals("-1", row(run, "companies", "resourceId", "c-me1").str("attestStatus"));
        // a WeChat order is at the price of the certification kind too
        pay.findViewById(R.id.imgWxPay).performClick();
        settle();
        pay.findViewById(R.id.textPay).performClick();
        settle();
        // Matched by pay type too, because the unpaid Alipay order shares the same resourceId.
        Store.Row wechat = run.server.store().table("orders").find(r -> r.is("resourceId", "c-me1") && r.is("payType", "wechat"));
        assertEquals("998", wechat.str("amount"));
        // The WeChat request must not start any further screen; null also shows that no earlier
        // start is still queued.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void talentCertificationPageAndItsAppBridge() throws Exception {
        Activity talent = open(meView(meTab("alice", "alice123")), R.id.linearTalentAuth);
        assertTrue(talent instanceof TalentAuthActivity);
        assertEquals(string(R.string.text_start_auth), text(talent, R.id.tvAuth));
        Activity web = open(talent, R.id.tvAuth);
        assertTrue(web instanceof TalentsAuthenticationActivity);
        WebView view = systemView(web);
        String page = HttpUtils.API_ZG + "personnelCerti/highCerti";
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("SESSION="));

        // the page asks the app for the service contact and opens a chat with them
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        call(bridge, "contactUs");
        Intent chat = nextIntent();
        // The chat is opened by a URI whose targetId names the contact, u1003.
        assertEquals("u1003", chat.getData().getQueryParameter("targetId"));
        // and for a picture, which the app uploads and hands back to the page
        call(bridge, "openCamera", "m1");
        pickPicture(web, "certificate.png");
        // Polls until the upload has finished and the callback script has been run in the web
        // view.
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("javascript:upload_pic_callback('m1','/files/"));
    }

    /** The system web view the X5 web view shows pages in (no X5 core here). */
    private static WebView systemView(Activity activity) {
        // getView returns the system WebView inside the X5 wrapper, which is the view Robolectric
        // shadows.
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv)).getView();
    }

    /**
     * Returns the first matching fragment's root view; fragment-level checks like visibility are
     * done on that view.
     */
    private static View fragment(Activity activity, Class<? extends Fragment> type) throws Exception {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void call(Object target, String name, String... args) throws Exception {
        // Every parameter type is String, matching bridge methods that take only strings;
        // getMethod finds public methods only.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(target, (Object[]) args);
        // Lets the bridge call's network answers and posted work finish before the caller checks
        // its effects.
        settle();
    }
}
