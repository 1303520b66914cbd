/*
 * Every call takes a PdfDocument from newDocument and goes through page(). page() keeps one open
 * PdfRenderer.Page in the document and swaps it when another index is asked for. Callers may
 * measure and render pages in any order, then call closeDocument once to release the page and the
 * renderer.
 */
package webapp.xinlianpu.com.xinlianpu.widget.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Opens and draws PDF documents with Android's PdfRenderer. Pages are measured in PDF points
 * (1/72 inch), as PdfRenderer reports them. Only one page of a document is open at a time;
 * opening or drawing another page closes the previous one.
 */
public class PdfiumCore {

    /**
     * The context is not kept; nothing here uses it.
     */
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(new PdfRenderer(fd));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.renderer.getPageCount();
    }

    /**
     * Makes the page the document's open page and returns its index.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        page(doc, pageIndex);
        // The value returned is the index itself widened to long; no separate handle exists.
        return pageIndex;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return page(doc, index).getWidth();
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return page(doc, index).getHeight();
    }

    /**
     * Draws the page into the bitmap, scaled to drawSizeX x drawSizeY pixels with its top left
     * corner at (startX, startY). The bitmap must be ARGB_8888.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        PdfRenderer.Page page = page(doc, pageIndex);
        Matrix matrix = new Matrix();
        // Page points map to pixels: a 612 x 792 page drawn at 1224 x 1584 gets a factor of 2 on
        // each axis. The translation comes after the scale, so startX and startY are bitmap
        // pixels.
        matrix.setScale((float) drawSizeX / page.getWidth(), (float) drawSizeY / page.getHeight());
        matrix.postTranslate(startX, startY);
        // With a null clip, the matrix alone decides where the page lands in the bitmap.
        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    public void closeDocument(PdfDocument doc) {
        // PdfRenderer will not close while a page is open, so the page is closed first.
        if (doc.currentPage != null) {
            doc.currentPage.close();
            doc.currentPage = null;
        }
        // the renderer owns the file descriptor and closes it too
        doc.renderer.close();
    }

    private PdfRenderer.Page page(PdfDocument doc, int index) {
        if (doc.currentPage != null) {
            // Asking again for the open index reuses the page. Any other index closes it first,
            // since PdfRenderer opens only one page at a time.
            if (doc.currentPage.getIndex() == index) {
                return doc.currentPage;
            }
            doc.currentPage.close();
        }
        // An index outside 0 to getPageCount() - 1 makes openPage throw.
        doc.currentPage = doc.renderer.openPage(index);
        return doc.currentPage;
    }
}
