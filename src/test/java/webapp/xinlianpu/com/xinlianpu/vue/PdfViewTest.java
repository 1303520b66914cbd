/*
 * Uploads a PDF to the test server, points product p9001's businessFileUrl at it, and follows the
 * product's report into PDFActivity. It checks the page count, the tip view and the pixels of the
 * first page. The last test starts PDFActivity directly with a url and title extra to see what the
 * screen shows for an address it cannot load and a file it cannot read.
 */
package webapp.xinlianpu.com.xinlianpu.vue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.DanTest;

/** The PDF screen (vue/PDFActivity over widget/pdfium): a product's business plan opens page by page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A plan of two pages of 300 x 400 points: a black square at the top left of the first. */
    private static byte[] plan() throws Exception {
        // Built in memory with PdfDocument: page 1 gets a 100 x 100 point black square at the
        // origin, and page 2 stays blank.
        PdfDocument document = new PdfDocument();
        for (int number = 1; number <= 2; number++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(300, 400, number).create());
            if (number == 1) {
                Paint black = new Paint();
                black.setColor(Color.BLACK);
                page.getCanvas().drawRect(0, 0, 100, 100, black);
            }
            document.finishPage(page);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeTo runs after both pages are finished, and the bytes are taken before close.
        document.writeTo(out);
        document.close();
        return out.toByteArray();
    }

    /** Puts a file on the server as any upload does; returns its address. */
    private String upload(String name, byte[] bytes) throws Exception {
        // Sent as a multipart form field named "file" with the PDF media type, as any upload is.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/pdf"), bytes)).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(run.server.url() + "portal/image/upload").post(body).build()).execute()) {
            // The answer is JSON, and the stored file's address is read from data.url.
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.getAsJsonObject("data").get("url").getAsString();
        }
    }

    private void planAt(String url) {
        // Replaces the business file address of product p9001 in the danProducts table.
        run.server.store().table("danProducts").update(r -> r.is("id", "p9001"), Collections.singletonMap("businessFileUrl", url));
    }

    /** Opens the product's detail and taps its business report. */
    private static void openReport() throws Exception {
        // The tap on the file name in the report row is what starts the PDF screen, which callers
        // then pick up with AppRun.startNext.
        Activity detail = DanTest.detail("Smart Tea Cup").get();
        DanTest.click(detail.findViewById(R.id.layout_operational_report));
        View report = DanTest.row(detail, R.id.rv_operational_report, "Tea cup business plan.pdf");
        DanTest.click(report.findViewById(R.id.tv_name_collect_company));
    }

    private static Activity pdfScreen(String url) {
        // Starts PDFActivity without the detail screen, so any address can be given, even one the
        // detail screen would refuse.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("url", url).putExtra("title", "Plan");
        return AppRun.startIntent(intent);
    }

    @Test
    public void aProductsBusinessPlanOpensInThePdfScreen() throws Exception {
        // The uploaded two-page plan replaces the product's stored address before the detail
        // screen is opened.
        planAt(upload("plan.pdf", plan()));
        openReport();
        Activity pdf = AppRun.startNext();
        assertTrue(pdf instanceof PDFActivity);
        assertTrue(DanTest.texts(pdf.findViewById(R.id.titleView)).contains("Tea cup business plan.pdf|"));
        RecyclerView pages = pdf.findViewById(R.id.rcv);
        // Pages are waited for rather than read at once; a count of 2 means both pages of plan()
        // were read.
        AppRun.waitFor(() -> pages.getAdapter().getItemCount() == 2);
        // When the file loads, the tip stays gone.
        assertEquals(View.GONE, pdf.findViewById(R.id.tvTip).getVisibility());
        List<View> shown = DanTest.rows(pdf, R.id.rcv);
        // The page is 300 x 400 points, so the height is width * 4 / 3 within one pixel of
        // rounding. The square covers the first third of the width and the first quarter of the
        // height, so (width / 6, height / 8) is its centre and (2 * width / 3, height / 2) lies
        // outside it.
        Bitmap first = ((BitmapDrawable) ((ImageView) shown.get(0)).getDrawable()).getBitmap();
        // as wide as the screen, as high as the page's proportions ask
        assertEquals(first.getWidth() * 4 / 3, first.getHeight(), 1);
        // what was drawn on the page is there: the top left square black, the rest white
        assertEquals(Color.BLACK, first.getPixel(first.getWidth() / 6, first.getHeight() / 8));
        assertEquals(Color.WHITE, first.getPixel(first.getWidth() * 2 / 3, first.getHeight() / 2));
        AppRun.screenshot(pdf, "vue-pdf");
    }

    @Test
    public void theSeededPlanOpensFromTheProduct() throws Exception {
        // Without planAt, the product keeps its seeded address, which is a one-page file.
        openReport();
        Activity pdf = AppRun.startNext();
        RecyclerView pages = pdf.findViewById(R.id.rcv);
        AppRun.waitFor(() -> pages.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, pdf.findViewById(R.id.tvTip).getVisibility());
    }

    @Test
    public void fileAddressesThatCannotBeShown() throws Exception {
        // a report address that is no web address is refused on the detail screen
        planAt("ftp://files.example/plan.pdf");
        // The ftp address is refused before any screen starts, with dan_file_url_error shown as a
        // toast.
        openReport();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dan_file_url_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a PDF the server does not have
        Activity missing = pdfScreen(run.server.url() + "files/none.pdf");
        // On the PDF screen, a missing file shows dan_file_url_error in tvTip rather than as a
        // toast.
        AppRun.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.dan_file_url_error)
                .contentEquals(((TextView) missing.findViewById(R.id.tvTip)).getText()));

        // a file named .pdf that holds no PDF
        Activity broken = pdfScreen(upload("notes.pdf", "just some notes".getBytes("UTF-8")));
        // These bytes lack the %PDF- header, so the screen shows not_supported_file_type and lists
        // no pages.
        AppRun.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.not_supported_file_type)
                .contentEquals(((TextView) broken.findViewById(R.id.tvTip)).getText()));
        assertEquals(0, ((RecyclerView) broken.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }
}
