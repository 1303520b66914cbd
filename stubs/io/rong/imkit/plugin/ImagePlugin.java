/* Stand-in for the IM kit (not served): the input panel's image entry: picks an image with the system
   picker and sends it as an ImageMessage to the chat. */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

/**
 * This stub picks one image with the system picker under a fixed English title, unlike the IM kit,
 * which opens its own picture selector.
 */
public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 1;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "Image";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || extension == null) return;
        Uri image = data.getData();
        RongIM.getInstance().sendImageMessage(extension.getConversationType(), extension.getTargetId(),
                ImageMessage.obtain(image, image), null, null, null);
    }
}
