/*
 * Copies bundled assets into the app cache so they can be opened as plain files; copy streams any
 * input into a file and then closes both streams.
 */
package webapp.xinlianpu.com.xinlianpu.customview.pdfviewer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    private FileUtils() {

    }

    public static File fileFromAsset(Context context, String assetName) throws IOException {
        // The name gets a "-pdfview.pdf" suffix, so "docs/a.pdf" lands at
        // cacheDir/docs/a.pdf-pdfview.pdf and is overwritten on every call.
        File outFile = new File(context.getCacheDir(), assetName + "-pdfview.pdf");
        if (assetName.contains("/")) {
            // A subfolder in the asset name needs its parent directories created first, or opening
            // the output file throws.
            outFile.getParentFile().mkdirs();
        }
        copy(context.getAssets().open(assetName), outFile);
        return outFile;
    }

    public static void copy(InputStream inputStream, File output) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(output);
            byte[] buffer = new byte[1024];
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } finally {
            // The nested finally still closes the output if closing the input throws; the caller's
            // input stream is closed here too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }

}
