/*
 * Builds QR-code pictures as PNG files and hands them to the app's scanner as gallery picks, then
 * checks which screen each code opens or that the scanner refuses it. scanPicture covers the route
 * every scan test shares: login, home tab, "more" menu, scan screen, gallery pick and a picture
 * returned as the result. The last test decodes the QR code on the user's poster and saves the
 * poster both from its screen and from PosterDialog. Native graphics mode is set so that bitmaps
 * are really drawn and compressed, which encoding and decoding the codes depends on.
 */
package webapp.xinlianpu.com.xinlianpu.enterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.PosterDialog;

/** Scanning a QR code from a gallery picture, and the personal QR-code poster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAndPosterTest {

    /**
     * Started in setUp and stopped in tearDown; its server also supplies the base URL for the news
     * link.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the scanner from the home tab's "more" menu and hands it a gallery picture. */
    private Activity scanPicture(File picture) throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        main.findViewById(R.id.main_tab_home).performClick();
        AppRun.waitFor(() -> true);
        // The "more" button opens a popup window. Its scan item is found by its visible text, not
        // by an id.
        main.findViewById(R.id.add_iv).performClick();
        Screens.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                main.getString(R.string.widget_more_scan));
        Activity scan = AppRun.startNext();
        // The title bar's right text starts the gallery pick for a result, and the following
        // assertion checks it was ACTION_PICK.
        Screens.titleButton(scan, R.id.titleView, "mTextRight");   // pick from the gallery
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with the file's Uri, as a gallery would. The scanner then decodes that
        // picture.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scan;
    }

    /**
     * Writes the bitmap into the app's cache directory as a PNG. A PNG is lossless, so the quality
     * of 100 has no effect. try-with-resources closes the stream even when compression fails.
     */
    private File png(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void galleryQrCodeOfANewsLinkOpensTheNews() throws Exception {
        // A link on the test server's own address, so the scanner treats the code as the app's
        // news link and opens it in-app.
        String link = run.server.url() + "news/detail?id=n1";
        File picture = png(QRCodeEncoder.syncEncodeQRCode(link, 400, Color.BLACK, Color.WHITE, null), "news-qr.png");
        Activity scan = scanPicture(picture);
        AppRun.waitFor(scan::isFinishing);
        Intent news = Screens.started(NewsDetailActivity.class);
        assertNotNull("no news opened; last toast: " + ShadowToast.getTextOfLatestToast(), news);
        // The news screen gets exactly the scanned link as its URL extra.
        assertEquals(link, news.getStringExtra(NewsDetailActivity.URL));
    }

    @Test
    public void myOwnFriendCodeOpensMyProfile() throws Exception {
        // A code in the app's friend-code form carrying alice's own id u1001.
        File picture = png(QRCodeEncoder.syncEncodeQRCode("friendId:u1001", 400, Color.BLACK, Color.WHITE, null), "friend-qr.png");
        Activity scan = scanPicture(picture);
        AppRun.waitFor(scan::isFinishing);
        Intent profile = Screens.started(FriendInfoActivity.class);
        assertNotNull("no profile opened; last toast: " + ShadowToast.getTextOfLatestToast(), profile);
        assertEquals("u1001", profile.getStringExtra("friendId"));
        Activity shown = AppRun.startIntent(profile);
        // The profile must actually load and show alice's name, not only be started.
        AppRun.waitFor(() -> ChatRun.findText(shown.getWindow().getDecorView(), "Alice Chen") != null);
    }

    @Test
    public void pictureWithoutACodeIsRefused() throws Exception {
        // A plain white 200 x 200 picture holds no code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Activity scan = scanPicture(png(blank, "blank.png"));
        AppRun.waitFor(scan::isFinishing);
        assertEquals("No QR code recognised", ShadowToast.getTextOfLatestToast());
        // A refused picture still finishes the scanner, but no news screen is started.
        assertEquals(null, Screens.started(NewsDetailActivity.class));
    }

    @Test
    public void myQrCodePosterHoldsMyIdAndIsSaved() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        main.findViewById(R.id.ivErweima).performClick();
        Activity poster = AppRun.startNext();
        ImageView code = poster.findViewById(R.id.imgPoster);
        // The poster counts only once its drawable decodes back to alice's friend code; a
        // placeholder drawable keeps the wait going.
        AppRun.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && "friendId:u1001".equals(QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap())));
        assertEquals("Alice Chen", Screens.text(poster, R.id.txTitle));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.WRITE_FILE);
        // Saving needs the write permission granted just above; the success string is the one
        // checked.
        Screens.click(poster, R.id.imgFav);
        assertEquals(poster.getString(R.string.image_save_success), ShadowToast.getTextOfLatestToast());

        // Builds the dialog directly with alice's code and an empty second argument, to check that
        // its download icon saves the picture as well.
        PosterDialog dialog = new PosterDialog(poster, "friendId:u1001", "");   // the poster dialog saves its picture too
        dialog.show();
        AppRun.waitFor(() -> true);
        dialog.findViewById(R.id.down_icon).performClick();
        assertEquals("图片已经保存到本地", ShadowToast.getTextOfLatestToast());
    }
}
