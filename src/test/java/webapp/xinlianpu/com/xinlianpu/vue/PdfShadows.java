/*
 * The writer and the reader here share one small file layout. ShadowPdfDocument keeps one
 * white-backed bitmap per finished page, and writeTo turns each into a page object, a content
 * stream and a compressed RGB image object. ShadowPdfRenderer parses a file back with regular
 * expressions into Page records, and ShadowPage, built by openPage, finds its record through the
 * renderer's shadow. All text goes through ISO-8859-1, so every byte of a binary stream is one
 * char and comes back unchanged. Files laid out as writeTo lays them out give pages with images;
 * others give what the patterns happen to find.
 */
package webapp.xinlianpu.com.xinlianpu.vue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Robolectric has no native part for android.graphics.pdf (the platform draws and reads PDF files
 * with Skia and pdfium). These shadows stand in for it in tests: PdfDocument writes a real PDF
 * file whose pages hold what was drawn on their canvas as an image, and PdfRenderer reads the
 * pages (count, size in points, that image) back and draws them.
 */
public final class PdfShadows {

    private PdfShadows() {
    }

    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * pages and drawn grow together in finishPage, so index i of both is the same page;
         * current is the bitmap of the page started last.
         */
        private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
        private final List<Bitmap> drawn = new ArrayList<>();
        private Bitmap current;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // The page's size in points becomes its bitmap's size in pixels, one pixel per point.
            // The bitmap starts white, so undrawn parts read back white.
            current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            current.eraseColor(Color.WHITE);
            // Builds a real PdfDocument.Page through its non-public constructor, so whatever the
            // caller draws on getCanvas() lands in current.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas(current)),
                    ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            // Keeps the info and the bitmap of the page just drawn; writeTo uses only the bitmaps.
            pages.add(page.getInfo());
            drawn.add(current);
        }

        @Implementation
        protected List<PdfDocument.PageInfo> getPages() {
            return Collections.unmodifiableList(pages);
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            List<String> objects = new ArrayList<>();
            List<byte[]> streams = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            // An object's number is its list index plus one: 1 is the catalog and 2 is the page
            // tree, filled in after the loop once the kids are known. streams holds null for every
            // object that has no stream.
            objects.add("<< /Type /Catalog /Pages 2 0 R >>");
            streams.add(null);
            objects.add(null); // the page tree, once the kids are known
            streams.add(null);
            for (Bitmap page : drawn) {
                // Each page takes three objects in a row: the page at number, its content at
                // number + 1 and its image at number + 2. With two pages, the first is 3, 4, 5 and
                // the second is 6, 7, 8, so kids reads "3 0 R 6 0 R".
                int number = objects.size() + 1;
                kids.append(number).append(" 0 R ");
                int w = page.getWidth();
                int h = page.getHeight();
                objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                        + (number + 2) + " 0 R >> >> /Contents " + (number + 1) + " 0 R >>");
                streams.add(null);
                // The content stream scales the unit-square image up to the full MediaBox, w by h
                // points, and draws it there.
                byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.ISO_8859_1);
                objects.add("<< /Length " + content.length + " >>");
                streams.add(content);
                // RGB bytes, three per pixel with alpha dropped, are compressed with zlib as
                // /FlateDecode expects; a 300 x 400 page gives 360000 bytes before compression.
                byte[] image = deflate(rgb(page));
                objects.add("<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.length + " >>");
                streams.add(image);
            }
            objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + drawn.size() + " >>");
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            write(pdf, "%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                // Offsets are byte positions from the start of the file. Because ISO-8859-1 writes
                // one byte per char, pdf.size() is exact.
                offsets.add(pdf.size());
                write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\n");
                if (streams.get(i) != null) {
                    write(pdf, "stream\n");
                    pdf.write(streams.get(i));
                    write(pdf, "\nendstream\n");
                }
                write(pdf, "endobj\n");
            }
            int xref = pdf.size();
            // The cross-reference table has one entry more than there are objects, because entry 0
            // is the free head of the list. Every entry is 20 bytes: a 10-digit offset, a 5-digit
            // generation, "n" and the line end.
            write(pdf, "xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                write(pdf, String.format("%010d 00000 n \n", offset));
            }
            // startxref gives the byte where "xref" begins, taken before the table was written.
            write(pdf, "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            out.write(pdf.toByteArray());
        }

        @Implementation
        protected void close() {
        }

        /**
         * Each char of the text becomes exactly one byte, which keeps the recorded offsets right.
         */
        private static void write(ByteArrayOutputStream out, String text) {
            byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
            out.write(bytes, 0, bytes.length);
        }

        private static byte[] rgb(Bitmap page) {
            int[] pixels = new int[page.getWidth() * page.getHeight()];
            // Copies the whole bitmap, with a stride equal to its width, into one array of ARGB
            // ints in row order.
            page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
            byte[] rgb = new byte[pixels.length * 3];
            for (int i = 0; i < pixels.length; i++) {
                rgb[3 * i] = (byte) Color.red(pixels[i]);
                rgb[3 * i + 1] = (byte) Color.green(pixels[i]);
                rgb[3 * i + 2] = (byte) Color.blue(pixels[i]);
            }
            return rgb;
        }

        /**
         * Gives all the input and calls finish, then drains output through an 8 KB buffer until
         * the deflater reports done, keeping every chunk.
         */
        private static byte[] deflate(byte[] data) {
            Deflater deflater = new Deflater();
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            return out.toByteArray();
        }
    }

    /** One page read from a file: its size in points and, when it holds one, its image. */
    static class Page {
        /**
         * width and height are in points, rounded from the MediaBox; image stays null when no
         * image object was found or decoded.
         */
        int width;
        int height;
        Bitmap image;
    }

    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * Matches from an object's number to the nearest following endobj, across lines and
         * lazily, so each match stops at its own end.
         */
        private static final Pattern OBJECT = Pattern.compile("(\\d+) 0 obj(.*?)endobj", Pattern.DOTALL);
        @RealObject
        private PdfRenderer real;
        /**
         * Filled once by the constructor, in the order the page objects appear in the file;
         * ShadowPage reads it by index.
         */
        final List<Page> pages = new ArrayList<>();

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads the descriptor to its end into memory.
            try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // ISO-8859-1 keeps every byte as one char, so stream bytes can be cut out of this text
            // and turned back into the same bytes.
            String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("file not in PDF format or corrupted");
            }
            // Keyed by object number in file order. A later object with the same number replaces
            // the earlier body but keeps the earlier place.
            Map<String, String> objects = new LinkedHashMap<>();
            Matcher object = OBJECT.matcher(text);
            while (object.find()) {
                objects.put(object.group(1), object.group(2));
            }
            for (String body : objects.values()) {
                // Keeps only page objects: "/Page" followed by anything but "s" leaves out the
                // /Pages tree.
                if (!body.matches("(?s)\\s*<<.*/Type\\s*/Page[^s].*")) {
                    continue;
                }
                // A page with no MediaBox is skipped. The size is the box's extent, so [0 0 300
                // 400] gives 300 x 400.
                Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(body);
                if (!box.find()) {
                    continue;
                }
                Page page = new Page();
                page.width = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                page.height = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
                // Takes the first entry of the page's /XObject dictionary. If that object was not
                // read, the page keeps its size but has no image.
                Matcher xobject = Pattern.compile("/XObject\\s*<<\\s*/\\w+\\s+(\\d+) 0 R").matcher(body);
                if (xobject.find() && objects.containsKey(xobject.group(1))) {
                    page.image = image(objects.get(xobject.group(1)));
                }
                pages.add(page);
            }
        }

        private static Bitmap image(String body) {
            Matcher width = Pattern.compile("/Width (\\d+)").matcher(body);
            Matcher height = Pattern.compile("/Height (\\d+)").matcher(body);
            // The stream is cut between the first "stream\n" and the last "\nendstream". /Width
            // and /Height take their first match in the body, and a missing one gives null.
            int start = body.indexOf("stream\n");
            int end = body.lastIndexOf("\nendstream");
            if (!width.find() || !height.find() || start < 0 || end < start) {
                return null;
            }
            byte[] data = body.substring(start + "stream\n".length(), end).getBytes(StandardCharsets.ISO_8859_1);
            try {
                Inflater inflater = new Inflater();
                inflater.setInput(data);
                int w = Integer.parseInt(width.group(1));
                int h = Integer.parseInt(height.group(1));
                // The buffer holds exactly w * h pixels of three bytes each. inflate fills what
                // the stream gives, and any bytes it leaves stay zero and read as black.
                byte[] rgb = new byte[w * h * 3];
                inflater.inflate(rgb);
                int[] pixels = new int[w * h];
                for (int i = 0; i < pixels.length; i++) {
                    // & 0xff turns each signed byte back into 0 to 255 before building an opaque
                    // color.
                    pixels[i] = Color.rgb(rgb[3 * i] & 0xff, rgb[3 * i + 1] & 0xff, rgb[3 * i + 2] & 0xff);
                }
                return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            } catch (DataFormatException e) {
                return null;
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages.size();
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Builds a real PdfRenderer.Page whose constructor is ShadowPage's, which looks the
            // page up by index in this renderer's shadow. An index outside 0 to getPageCount() - 1
            // throws from that list lookup.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private Page page;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract gives the ShadowPdfRenderer of the renderer this page was opened
            // from.
            ShadowPdfRenderer shadow = org.robolectric.shadow.api.Shadow.extract(renderer);
            this.page = shadow.pages.get(index);
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return page.width;
        }

        @Implementation
        protected int getHeight() {
            return page.height;
        }

        /** Draws the page's image over the page, placed by the matrix (points to pixels). */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
            // A page with no image leaves destination untouched.
            if (page.image == null) {
                return;
            }
            Matrix matrix = new Matrix();
            // The first scale maps image pixels to page points; for a file written by
            // ShadowPdfDocument both are the same size, so it is 1. The caller's transform then
            // maps points to destination pixels: a scale of 2 draws a 300 x 400 point page as 600
            // x 800 pixels.
            matrix.setScale((float) page.width / page.image.getWidth(), (float) page.height / page.image.getHeight());
            if (transform != null) {
                matrix.postConcat(transform);
            }
            Canvas canvas = new Canvas(destination);
            if (clip != null) {
                // Anything the matrix places outside clip is not drawn.
                canvas.clipRect(clip);
            }
            canvas.drawBitmap(page.image, matrix, null);
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
