/* Stand-in for the TakePhoto library (not served): picking a photo from the gallery or taking one with
   the camera, optionally cropped and compressed; the result comes back through TakeResultListener. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

public interface TakePhoto {

    /** Opens the gallery; the picked image comes back through takeSuccess. */
    void onPickFromGallery();

    /** Opens the gallery; the picked image is cropped into outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Opens the camera, which writes the photo to outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the camera; the photo is then cropped into outPutUri (a file Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every result with this configuration (null turns compression off). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Restores a pending request saved by onSaveInstanceState. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Takes the results of the requests this object started; other request codes are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Told by TakePhotoInvocationHandler whether the next call may go ahead. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
