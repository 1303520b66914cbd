/*
 * Saves a Bitmap as a JPEG in a place where the system gallery can find it, and returns whether
 * the save worked. On Android 10 and later it goes through MediaStore. On older versions it writes
 * the file under a fixed folder in external storage and then asks the media scanner to index it.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    /**
     * 保存图片到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // The name is the current time in milliseconds plus ".jpg", for example "12345.jpg".
        String imageName = System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上通过MediaStore保存，以下按照之前的方式
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, imageName, imageName);
            return true;
        }
        // 首先保存图片,创建路径
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "newfacialmask";
        File appDir = new File(storePath);
        // Only the final folder is created, so its parent, the external storage root, has to exist
        // already.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, imageName);
        try {

            FileOutputStream fos = new FileOutputStream(file);
            // Quality 60 trades size for detail. compress reports failure by returning false
            // rather than throwing, so the stream is still flushed and closed before that result
            // is used.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            Uri localUri = Uri.fromFile(file);
            // The scan broadcast makes the new file show up in gallery apps. It is sent even when
            // compress returned false.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
