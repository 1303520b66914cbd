/*
 * Adds a protocol entry to the chat plugin panel. Tapping it opens the protocol screen for the
 * conversation's target.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProtocolPresenter;

public class ProtocalPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(
                R.drawable.icon_plugin_protocol);

    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.text_protocal);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Passes the conversation target id and an empty string as the second argument. The screen
        // is started from the fragment's context.
        ProtocolPresenter.startProtocolActivity(currentFragment.getContext(), extension.getTargetId(), "");
    }

    /**
     * Empty: nothing is started for a result here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
