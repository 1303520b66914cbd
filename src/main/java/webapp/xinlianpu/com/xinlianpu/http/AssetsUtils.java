/*
 * Reads and writes whole text files by name under Context.getFilesDir(), always as UTF-8. A
 * missing or unreadable file reads as "". A write replaces the whole file, and a failed write is
 * only logged.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;

/**
 * Small text files (cached JSON) in the app's private data directory (Context.getFilesDir()).
 */
public class AssetsUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The file's text, or "" when it does not exist or cannot be read.
     */
    public static String getStringFileFromData(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        // try-with-resources closes the stream on every path, including when an exception is
        // thrown.
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once, after the whole file is read, so a multibyte UTF-8
            // character split across two 4096-byte reads stays whole.
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            // A read error returns the same "" as a missing file, so callers cannot tell the two
            // apart.
            return "";
        }
    }

    /**
     * Replaces the file's content with the given text.
     */
    public static void writeFileToData(Context context, String fileName, String content) {
        File file = new File(context.getFilesDir(), fileName);
        // false means truncate rather than append, so the old content is fully replaced.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(UTF_8));
        } catch (IOException e) {
            // The error is only logged, so the caller cannot tell that the write failed.
            LogUtils.e("AssetsUtils", e.toString());
        }
    }
}
