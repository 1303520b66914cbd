/*
 * Opens a PdfDocument through the given PdfiumCore from wherever an implementation reads it, using
 * a password, and fails with IOException.
 */
package webapp.xinlianpu.com.xinlianpu.customview.pdfviewer.source;

import android.content.Context;

import java.io.IOException;

import webapp.xinlianpu.com.xinlianpu.widget.pdfium.PdfDocument;
import webapp.xinlianpu.com.xinlianpu.widget.pdfium.PdfiumCore;

public interface DocumentSource {
    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;
}
