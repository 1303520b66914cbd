/*
 * Adds a video-recording entry to the chat plugin panel. A tap checks the camera permission and
 * external storage, then hands off to the system video capture activity.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class VideoPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.chat_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.text_video);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // Without the camera permission, the tap only requests it. The user has to tap again after
        // granting it to start recording.
        if (EasyPermissions.hasPermissions(fragment.getActivity(), PermissionConstant.CAMERA)) {
            // Recording is attempted only when external storage reports MEDIA_MOUNTED. In any
            // other state, a short toast is shown instead.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.showShort("no SDCard");
            } else {
                Intent intentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 1 asks the capture app for high quality. MediaStore treats 0 as low and
                // 1 as high.
                intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // MediaStore reads the duration limit in seconds, so clips are capped at 10
                // seconds.
                intentCamera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                // The capture is started from the host activity with request code 4. The result is
                // delivered to that activity's onActivityResult, not to this plugin's.
                fragment.getActivity().startActivityForResult(intentCamera, 4);
            }
        } else {
            // Request code 1 and the rationale text go to EasyPermissions. The permission result
            // is delivered through the activity's callbacks.
            EasyPermissions.requestPermissions(fragment.getActivity(), "请打开相关权限", 1, PermissionConstant.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
