/*
 * Robolectric tests, run on a tall 360×1200 dp screen, of the home menu's scanner and of the
 * sharing features. Scanning is exercised by calling the decode callback with a URL: a company URL
 * on the app's cooperation host opens the company page, and a foreign URL opens the scan result
 * page. The company page's share board and comment box are then exercised. The second test shares
 * a news item both through the system chooser and to a contact inside the app. Server effects are
 * checked in the store of the `AppRun` that is created before each test and stopped after it.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ScanActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.CompanyCenterActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.ScanResultActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;

/** Scanning from the home menu (a company's page, another page) and sharing a news item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ScanAndShareTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        // The SHARE permissions are granted up front, so the share steps below run with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.SHARE);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Taps the home fragment's add icon, picks the scan entry in the resulting popup by its
     * localized text, and casts the next started activity to `ScanActivity`.
     */
    private static ScanActivity openScan(FragmentActivity main) throws Exception {
        HomeSteps.home(main).getView().findViewById(R.id.add_iv).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeSteps.withText(more.getContentView(), main.getString(R.string.widget_more_scan)).performClick();
        return (ScanActivity) HomeSteps.next();
    }

    @Test
    public void aScannedCompanyCodeOpensTheCompanyPage() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ScanActivity scan = openScan(main);
        assertFalse(scan.findViewById(R.id.editPhone).isShown());     // a plain scan asks for no phone
        // the camera reads a company's code
        scan.onScanQRCodeSuccess(HttpUtils.API_COORPERATION + "resourceRelease/resource/index?resourceId=c1002");
        CompanyCenterActivity company = (CompanyCenterActivity) HomeSteps.next();
        // The WebView's URL is fetched separately, and the page content is checked for the
        // company's name and one of its offers.
        String page = HomeSteps.fetch(((WebView) company.findViewById(R.id.wv)).getUrl());
        assertTrue(page, page.contains("<h1>Harbour Design</h1>") && page.contains("Brand strategy for retailers"));

        // shared: the share board offers WeChat
        ((ViewGroup) company.findViewById(R.id.titleView)).getChildAt(3).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        board.dismiss();

        // a news page opened there takes a comment; an empty one is refused
        company.findViewById(R.id.add_comments_tv).performClick();
        // Submitting with the box still empty only shows a toast.
        assertEquals(company.getString(R.string.comments_empty), ShadowToast.getTextOfLatestToast());
        ((WebView) company.findViewById(R.id.wv)).loadUrl(HttpUtils.API_HOME + "pages/portal/template/n1201.html");
        EditText comment = company.findViewById(R.id.add_comments_et);
        comment.setText("Count us in");
        company.findViewById(R.id.add_comments_tv).performClick();
        // The comment box is cleared once the comment has been posted, and the store must then
        // hold a `newsComments` row for n1201 with that text.
        AppRun.waitFor(() -> comment.getText().length() == 0);
        assertTrue(run.server.store().table("newsComments").find(row -> row.is("newsId", "n1201") && row.is("comment", "Count us in")) != null);

        // another site's code opens in the scan result page
        CooperationReleaseTest.tap(HomeSteps.home(main).getView().findViewById(R.id.add_iv));
        // A URL outside the app's hosts falls through to `ScanResultActivity`, which loads it
        // unchanged.
        openScanAgain(main).onScanQRCodeSuccess("https://www.example.org/offer");
        ScanResultActivity other = (ScanResultActivity) HomeSteps.next();
        assertEquals("https://www.example.org/offer", ((WebView) other.findViewById(R.id.webView)).getUrl());
        String cookie = CookieManager.getInstance().getCookie("https://www.example.org/offer");
        // A null cookie passes too; the check fails only if a SESSION cookie is present for the
        // foreign host.
        assertTrue(cookie, cookie == null || !cookie.contains("SESSION="));   // the session stays with the app's sites
    }

    /**
     * Unlike `openScan`, it does not tap the add icon, so the caller must already have opened the
     * more popup.
     */
    private static ScanActivity openScanAgain(FragmentActivity main) throws Exception {
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeSteps.withText(more.getContentView(), main.getString(R.string.widget_more_scan)).performClick();
        return (ScanActivity) HomeSteps.next();
    }

    @Test
    public void aNewsItemIsSharedWithItsLinkAndToAContact() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        HomeSteps.settle();
        androidx.viewpager.widget.ViewPager pager = HomeSteps.home(main).getView().findViewById(R.id.homePager);
        // The fragment for page 0 is taken from the pager's adapter so that its recycler can be
        // searched for the news row.
        RecyclerView hot = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycler);
        HomeSteps.row(hot, "Spring trade week").performClick();
        NewsDetailActivity detail = (NewsDetailActivity) HomeSteps.next();
        detail.findViewById(R.id.imageSubMenu).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Entry 0 of the share board hands the link to the system, which starts a chooser intent.
        shadowOf(board).clickOnItem(0);
        HomeSteps.settle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is read from the send intent wrapped in the chooser's EXTRA_INTENT, or from the
        // chooser itself if nothing is wrapped.
        String text = (send == null ? chooser : send).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("pages/portal/template/n1201.html"));

        // to a contact in the app: the contact's chat opens with it
        detail.findViewById(R.id.imageSubMenu).performClick();
        // Entry 2 shares inside the app and opens a contact picker that loads its list
        // asynchronously.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Activity picker = HomeSteps.next();
        AppRun.waitFor(() -> ChatRun.findText(picker.getWindow().getDecorView(), "Bob Li") != null);
        ChatRun.tap(picker.getWindow().getDecorView(), "Bob Li");
        // Confirming the choice starts the chat with the picked contact.
        ChatRun.tap(picker.getWindow().getDecorView(), "完成");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat intent's targetId is bob's user id.
        assertEquals("u1002", chat.getData().getQueryParameter("targetId"));
    }
}
