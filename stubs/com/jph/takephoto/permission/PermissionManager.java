/* Stand-in for the TakePhoto library (not served): the runtime permissions a TakePhoto call needs.
   Taking a photo needs CAMERA when the app declares it; picking from the gallery needs none (the picked
   image is read through the ContentResolver). Missing permissions are requested, and the call waits
   (WAIT) until handlePermissionsResult makes it again. */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /** Request code of the permission request made here. */
    static final int PERMISSION_REQUEST_TAKE_PHOTO = 6710;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /**
     * NOT_NEED for calls that open nothing; GRANTED when the call's permissions are held; otherwise
     * asks for them and answers WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!name.startsWith("onPickFrom")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        // Only CAMERA is checked, and only when the manifest declares it. TakePhoto's own
        // PermissionManager also asks for WRITE_EXTERNAL_STORAGE before its pick calls.
        if (name.startsWith("onPickFromCapture") && declares(activity, Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, PERMISSION_REQUEST_TAKE_PHOTO);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_TAKE_PHOTO);
        }
        return TPermissionType.WAIT;
    }

    /** GRANTED / DENIED for the request made by checkPermission; WAIT for any other request code. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED: makes the waiting call again; DENIED: reports takeFail and shows why. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.DENIED.equals(type)) {
            String tip = "Permission denied: the camera cannot be used";
            listener.takeFail(null, tip);
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
        } else if (TPermissionType.GRANTED.equals(type) && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(null, String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    /** Whether the app's manifest asks for the permission (only then does Android enforce it). */
    private static boolean declares(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
