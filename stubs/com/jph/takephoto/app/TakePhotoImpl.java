/* Stand-in for the TakePhoto library (not served): the working TakePhoto. The gallery is opened with
   ACTION_PICK (ACTION_GET_CONTENT when nothing answers that), the camera with ACTION_IMAGE_CAPTURE
   writing into the given file (handed over through the app's FileProvider "<package>.fileprovider").
   onActivityResult turns the result into a file path: a picked content Uri is copied into the cache
   directory; a crop cuts the image to the requested aspect ratio around its centre and writes it to
   the output file; compression scales the image to at most maxPixel and lowers the JPEG quality until
   it is no larger than maxSize. The path then goes to takeSuccess; a cancelled request to takeCancel;
   any failure to takeFail. The work runs on the calling (main) thread. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    // Request codes of the screens started here (chosen apart from the codes the app's screens use).
    private static final int RC_GALLERY = 6701;
    private static final int RC_GALLERY_CROP = 6702;
    private static final int RC_CAPTURE = 6703;
    private static final int RC_CAPTURE_CROP = 6704;

    private static final int MAX_CROP_SIDE = 2048;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private PermissionManager.TPermissionType permissionType;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    /** Where the camera or the crop writes the result. */
    private Uri outPutUri;
    /** Where the camera writes a photo that is cropped afterwards. */
    private Uri tempUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable("tp_outPutUri");
        tempUri = savedInstanceState.getParcelable("tp_tempUri");
        if (savedInstanceState.containsKey("tp_aspectX")) {
            cropOptions = new CropOptions.Builder()
                    .setAspectX(savedInstanceState.getInt("tp_aspectX"))
                    .setAspectY(savedInstanceState.getInt("tp_aspectY"))
                    .create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("tp_outPutUri", outPutUri);
        outState.putParcelable("tp_tempUri", tempUri);
        if (cropOptions != null) {
            outState.putInt("tp_aspectX", cropOptions.getAspectX());
            outState.putInt("tp_aspectY", cropOptions.getAspectY());
        }
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no progress dialog appears while compressing, unlike
        // TakePhoto, which shows one when this flag is true.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        cropOptions = null;
        startPick(RC_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startPick(RC_GALLERY_CROP);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        startCapture(outPutUri, RC_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.tempUri = Uri.fromFile(new File(cacheDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        startCapture(tempUri, RC_CAPTURE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_GALLERY && requestCode != RC_GALLERY_CROP
                && requestCode != RC_CAPTURE && requestCode != RC_CAPTURE_CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            fail("The photo could not be taken");
            return;
        }
        try {
            String path;
            switch (requestCode) {
                case RC_GALLERY:
                case RC_GALLERY_CROP:
                    Uri picked = data == null ? null : data.getData();
                    if (picked == null) {
                        fail("No image was chosen");
                        return;
                    }
                    path = toFile(picked);
                    if (requestCode == RC_GALLERY_CROP) {
                        path = crop(path, outPutUri, cropOptions);
                    }
                    break;
                case RC_CAPTURE:
                    path = outPutUri.getPath();
                    break;
                default:
                    path = crop(tempUri.getPath(), outPutUri, cropOptions);
                    break;
            }
            File file = new File(path);
            if (!file.isFile() || file.length() == 0) {
                fail("The image file is missing: " + path);
                return;
            }
            if (compressConfig != null) {
                path = compress(path, compressConfig);
            }
            listener.takeSuccess(TResult.of(TImage.of(path)));
        } catch (IOException e) {
            fail(e.getMessage());
        }
    }

    // ---- starting the gallery and the camera ----

    private void startPick(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startForResult(pick, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startForResult(content, requestCode);
            } catch (ActivityNotFoundException e2) {
                fail("No app can pick an image");
            }
        }
    }

    private void startCapture(Uri fileUri, int requestCode) {
        File file = new File(fileUri.getPath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Context context = contextWrap.getActivity();
        Uri target;
        try {
            target = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            target = fileUri;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, target);
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startForResult(capture, requestCode);
        } catch (RuntimeException e) {
            fail("The camera could not be opened: " + e.getMessage());
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        Fragment fragment = contextWrap.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    private void fail(String msg) {
        listener.takeFail(TResult.of(TImage.of("")), msg);
    }

    // ---- files ----

    private File cacheDir() {
        Context context = contextWrap.getActivity();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "takephoto_cache");
        dir.mkdirs();
        return dir;
    }

    /** The path of a file Uri, or a copy in the cache directory of what a content Uri holds. */
    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = contextWrap.getActivity();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File out = new File(cacheDir(), "pick_" + System.currentTimeMillis() + "." + (ext != null ? ext : "jpg"));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }

    /** BitmapFactory.decodeFile read through a stream (decodeFile's descriptor handling fails under Robolectric). */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new java.io.FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        return bitmap;
    }

    /** Cuts the image to aspectX:aspectY around its centre and writes it as JPEG to out. */
    private static String crop(String path, Uri out, CropOptions options) throws IOException {
        // No crop screen opens and the user chooses no area, unlike TakePhoto, where the area is
        // picked by hand. Here the largest centred area of the requested ratio is kept.
        Bitmap bitmap = decode(path, MAX_CROP_SIDE);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if (options != null && options.getAspectX() > 0 && options.getAspectY() > 0) {
            if ((long) w * options.getAspectY() > (long) h * options.getAspectX()) {
                cw = h * options.getAspectX() / options.getAspectY();
            } else {
                ch = w * options.getAspectY() / options.getAspectX();
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        File file = new File(out.getPath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The image itself when it already fits; otherwise a JPEG copy in the cache directory scaled to
     * at most maxPixel on its longer side, at the highest quality that keeps it within maxSize bytes.
     */
    private String compress(String path, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(path, bounds);
        int maxPixel = config.getMaxPixel();
        if (new File(path).length() <= config.getMaxSize()
                && Math.max(bounds.outWidth, bounds.outHeight) <= maxPixel) {
            return path;
        }
        Bitmap bitmap = decode(path, maxPixel);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxPixel) {
            float scale = (float) maxPixel / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(cacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }
}
