package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.vote.ui.CreateVoteActivity;

/**
 * Panel entry for voting: opens the vote screen.
 */
public class VotePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(
                R.drawable.icon_plugin_vote);

    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.vote);
    }


    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // As in the web-socket chat's vote entry: the vote screen opens, still marked as coming.
        ToastUtils.showShort(R.string.text_tobe_finished);
        CreateVoteActivity.startCreate(fragment.getActivity(), "");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
