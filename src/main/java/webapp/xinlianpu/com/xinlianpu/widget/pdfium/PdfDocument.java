/*
 * Shared with PdfiumCore, which sets currentPage as pages open and clears it on close, while the
 * renderer stays fixed.
 */
package webapp.xinlianpu.com.xinlianpu.widget.pdfium;

import android.graphics.pdf.PdfRenderer;

/**
 * An open PDF file, made by {@link PdfiumCore#newDocument}: the platform's PdfRenderer over the
 * file, and the page that is open at the moment (PdfRenderer allows one at a time).
 */
public class PdfDocument {
    final PdfRenderer renderer;
    PdfRenderer.Page currentPage;

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
