/*
 * Routes an attachment URL either to an asynchronous OkHttp download followed by Pdfium page
 * rendering in a RecyclerView, or straight to a WebView. The inner Downloader reports through this
 * activity's DownloadFile.Listener methods from OkHttp's background thread, and each of those
 * methods posts to the UI thread before it touches views. showPdf opens the document and sets the
 * row count, and PageAdapter then calls renderPage for every row it binds. core and document are
 * shared by these steps and are closed in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.vue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.customview.pdfviewer.DownloadFile;
import webapp.xinlianpu.com.xinlianpu.customview.pdfviewer.util.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.pdfium.PdfDocument;
import webapp.xinlianpu.com.xinlianpu.widget.pdfium.PdfiumCore;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Shows a document attachment given by the extras "url" and "title". A PDF is downloaded into the
 * cache and its pages are drawn one below the other; other documents (doc, xls, ppt, txt) are
 * handed to a web view.
 */
public class PDFActivity extends BaseActivity implements DownloadFile.Listener {

    private ZQTitleView titleView;
    private TextView tvTip;
    private RecyclerView rcv;
    private WebView webView;

    /**
     * Kept from the intent extra; the download path and the web view both load it.
     */
    private String url;
    /**
     * Both are set only once showPdf succeeds, so renderPage and onDestroy depend on that call
     * having run.
     */
    private PdfiumCore core;
    private PdfDocument document;
    /**
     * Holds one null placeholder per PDF page; only its size is read, as the adapter's row count.
     */
    private final List<Bitmap> pages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        tvTip = findViewById(R.id.tvTip);
        rcv = findViewById(R.id.rcv);
        webView = findViewById(R.id.webView);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitleText(title);
        }
        // The adapter is attached before the URL checks, so the list shows zero rows until showPdf
        // fills pages.
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new PageAdapter());
        // A missing or empty URL leaves the tip text in view and starts no load.
        if (TextUtils.isEmpty(url)) {
            tvTip.setText(R.string.not_supported_file_type);
            return;
        }
        // This is a case-insensitive substring test on the whole URL, so "PDF" anywhere in it,
        // including a query string, selects the download branch.
        if (url.toLowerCase().contains("pdf")) {
            webView.setVisibility(View.GONE);
            // The cache name comes from the URL's hash in hex, so opening the same URL again
            // writes to the same file.
            File file = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
            // Returns at once; the result arrives later through onSuccess, onFailure or
            // onProgressUpdate.
            new Downloader().download(url, file.getPath());
        } else {
            tvTip.setVisibility(View.GONE);
            rcv.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps page navigation inside this web view instead of handing
            // links to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    public void onSuccess(String url, final String destinationPath) {
        // Called on OkHttp's worker thread, so rendering and view updates are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPdf(new File(destinationPath));
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTip.setText(R.string.dan_file_url_error);
            }
        });
    }

    @Override
    public void onProgressUpdate(final int progress, final int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (total > 0) {
                    // For example, 512 of 2048 bytes shows "25%". When the server sends no length,
                    // total is -1 and the tip is left unchanged.
                    tvTip.setText(progress * 100 / total + "%");
                }
            }
        });
    }

    private void showPdf(File file) {
        // The download may finish after the user has left the screen; opening the document is
        // skipped in that case.
        if (isFinishing()) {
            return;
        }
        try {
            core = new PdfiumCore(this);
            document = core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int count = core.getPageCount(document);
            // Placeholders only. Pages are rendered lazily when their rows are bound.
            for (int i = 0; i < count; i++) {
                pages.add(null);
            }
            tvTip.setVisibility(View.GONE);
            rcv.getAdapter().notifyDataSetChanged();
        } catch (IOException | RuntimeException e) {
            tvTip.setText(R.string.not_supported_file_type);
        }
    }

    /**
     * Scales a page to the screen width and keeps its aspect ratio. For example, a 612×792 page on
     * a 1080-pixel screen becomes 1080 × (1080·792/612) = 1080×1397 pixels.
     */
    private Bitmap renderPage(int i) {
        int width = UIUtils.getScreenWidth(this);
        // The page must be opened before its size can be queried or the page rendered.
        core.openPage(document, i);
        int pageWidth = core.getPageWidth(document, i);
        int pageHeight = core.getPageHeight(document, i);
        // A zero page width would divide by zero, so such a page is drawn as a square instead.
        int height = pageWidth > 0 ? width * pageHeight / pageWidth : width;
        // createBitmap rejects a zero height, so the height is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is transparent; white fills the areas the page itself leaves
        // blank.
        bitmap.eraseColor(Color.WHITE);
        core.renderPageBitmap(document, bitmap, i, 0, 0, width, height);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // The document exists only if showPdf succeeded, so a failed or unfinished load closes
        // nothing.
        if (core != null && document != null) {
            core.closeDocument(document);
        }
        super.onDestroy();
    }

    /**
     * Fetches the file with OkHttp and reports to this screen.
     */
    private class Downloader implements DownloadFile {
        @Override
        public void download(final String url, final String path) {
            Request request = new Request.Builder().url(url).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    PDFActivity.this.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status or a missing body is reported as a failure that carries the
                    // HTTP code.
                    if (!response.isSuccessful() || response.body() == null) {
                        PDFActivity.this.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Is -1 when the server sends no length; onProgressUpdate then shows no
                    // percentage.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    File out = new File(path);
                    // Bytes go to a ".part" file first, so the final path appears only once the
                    // download is complete.
                    File part = new File(path + ".part");
                    FileOutputStream fos = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            fos.write(buffer, 0, n);
                            done += n;
                            // Reports after every chunk of up to 8192 bytes; each report posts a
                            // new task to the UI thread.
                            onProgressUpdate((int) done, (int) total);
                        }
                    } finally {
                        fos.close();
                        in.close();
                    }
                    // If the rename fails, the part file is copied to the target instead.
                    if (!part.renameTo(out)) {
                        FileUtils.copy(new java.io.FileInputStream(part), out);
                    }
                    // The destination path, not the part file, is what showPdf opens.
                    PDFActivity.this.onSuccess(url, path);
                }
            });
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Together with WRAP_CONTENT height, this makes the row's height follow the bitmap's
            // aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            // The 4 dp bottom padding leaves a gap between consecutive pages.
            imageView.setPadding(0, 0, 0, UIUtils.dip2px(parent.getContext(), 4));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Bitmap bitmap = null;
            try {
                // Each bind renders the page again at screen width; no bitmap is kept between
                // binds.
                bitmap = renderPage(position);
            } catch (RuntimeException e) {
                // A page that cannot be rendered stays blank.
            }
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
