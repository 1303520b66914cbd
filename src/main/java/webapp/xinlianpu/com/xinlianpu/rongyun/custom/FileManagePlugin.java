/*
 * Adds a file entry to the chat plugin panel. Tapping it opens the file screen for the current
 * conversation.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.ui.FilesActivity;

/**
 * 文件
 */

public class FileManagePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(
                R.drawable.rc_ext_plugin_filemanage_selector);

    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.text_file_manage);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The target id and the conversation type's numeric value identify the conversation the
        // file screen works with.
        String targetId = extension.getTargetId();
        int conversationType = extension.getConversationType().getValue();
        // The screen is opened from the host activity of the fragment, with the constant 43 passed
        // through unchanged.
        FilesActivity.open(currentFragment.getActivity(),43,targetId,conversationType);
    }


    /**
     * Empty: this plugin starts no activity for a result, so it has nothing to handle.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
