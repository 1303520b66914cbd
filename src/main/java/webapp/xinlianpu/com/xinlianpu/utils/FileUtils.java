/*
 * Works in one app files directory: the external files directory, or internal storage when that is
 * unavailable, reached through getFile and createFile. Pickers are started with
 * startActivityForResult. getPath turns their result uri into a readable local path, trying the
 * file scheme, the document providers and the media data column, and copying the content into the
 * files directory as a last resort. openFile hands a file to another app through the FileProvider,
 * with a read grant and a MIME type taken from the name's extension.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;

/**
 * Files of the app (downloads, photos, posters in the app's external files directory), picking
 * files and images, and opening files in other apps.
 */
public class FileUtils {

    /**
     * Authority of the app's FileProvider (utils.fileprovider.MyProvider in the manifest).
     */
    private static final String FILE_PROVIDER = "webapp.xinlianpu.com.xinlianpu.FileProvider";

    /**
     * Resolved on every call. getExternalFilesDir returns null when shared storage is unavailable,
     * hence the fallback; mkdirs ensures files can be created inside.
     */
    private static File directory() {
        Context context = Utils.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file of that name in the app's files directory (not created).
     */
    public static File getFile(String name) {
        return new File(directory(), name);
    }

    /**
     * The file of that name in the app's files directory, created empty if missing; null when
     * it cannot be created.
     */
    public static File createFile(String name) {
        // An existing file is returned untouched and only a missing one is created; a false from
        // createNewFile and an IOException both give null.
        File file = getFile(name);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens the system file picker (any type) with the request code, asking first for the
     * storage permission (answered in onRequestPermissionsResult with permissionRequestCode).
     */
    public static void openFileBrowser(Activity activity, int requestCode, int permissionRequestCode) {
        // Without the permission no picker opens: the request is made and the method returns, so
        // the caller must call this again from its permission result to show the picker.
        if (!EasyPermissions.hasPermissions(activity, PermissionConstant.WRITE_FILE)) {
            ActivityCompat.requestPermissions(activity, PermissionConstant.WRITE_FILE, permissionRequestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser has a null title and accepts any openable type; the picked uri arrives in
        // onActivityResult under requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /**
     * Opens the gallery to pick one image; the result comes to the fragment.
     */
    public static void openImageSelector(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(imagePickIntent(), requestCode);
    }

    /**
     * Opens the gallery to pick one image; the result comes to the activity.
     */
    public static void openImageSelectorAc(Activity activity, int requestCode) {
        activity.startActivityForResult(imagePickIntent(), requestCode);
    }

    private static Intent imagePickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The file a picker returned, or null when its location cannot be resolved.
     */
    public static File handleDataFromIntent(Intent data) {
        // data itself must not be null; a null getData() gives null through getPath.
        String path = getPath(Utils.getContext(), data.getData());
        return path == null ? null : new File(path);
    }

    /**
     * A local path for a picked uri: file uris directly, documents and media through their
     * providers' data column; content that has no readable path is copied into the app's files
     * directory under its display name. Null when nothing works.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris already carry a filesystem path and need no lookup.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage document ids look like "primary:Download/a.pdf". Only the
                // primary volume is mapped, to the storage root plus the part after the colon.
                // Other volumes leave path null and end in the copy step.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download ids are either "raw:" followed by a full path, or a number that is
                // looked up in the public downloads table; any other form leaves path null.
                if (documentId.startsWith("raw:")) {
                    path = documentId.substring(4);
                } else if (TextUtils.isDigitsOnly(documentId)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    path = queryDataColumn(context, contentUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42": the part before the colon picks the image, video
                // or audio table, and the number is matched against _id.
                String[] split = documentId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryDataColumn(context, uri, null, null);
        }
        // A path is returned only if the app can read that file; otherwise, or when no path was
        // found, the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToAppFiles(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor. A provider that throws, returns no row or lacks
        // the data column gives null rather than an exception.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static String copyToAppFiles(Context context, Uri uri) {
        String name = null;
        // The provider's display name names the copy; the uri's last path segment is the fallback,
        // and with neither there is no copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // getName keeps only the last path component, so a name containing slashes still lands
        // directly in the files directory. An existing file with that name is overwritten.
        File target = getFile(new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KiB chunks until read returns -1. Any I/O or runtime failure gives null.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens the file in an app that can view its type.
     */
    public static void openFile(Activity activity, String name, String path) {
        openFile(activity, new File(path), name);
    }

    /**
     * Opens the file at the path in an app that can view its type.
     */
    public static void openFileByPath(Context context, String path) {
        File file = new File(path);
        openFile(context, file, file.getName());
    }

    private static void openFile(Context context, File file, String name) {
        if (!file.exists()) {
            ToastUtils.showShort("File not found");
            return;
        }
        // The file must lie under a path that the FileProvider configuration exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType(name));
        // The read grant lets the receiving app open the content uri. NEW_TASK is required when
        // starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("No app can open this file");
        }
    }

    private static String mimeType(String name) {
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
