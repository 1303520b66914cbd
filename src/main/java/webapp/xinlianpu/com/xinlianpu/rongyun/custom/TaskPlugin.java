/*
 * Adds a task entry to the chat plugin panel. Tapping it opens the task publishing screen, with
 * different extras for private and non-private conversations.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.PublishTaskActivity;

public class TaskPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(
                R.drawable.icon_plugin_task);

    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.text_task);
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Private chats send type=true plus a name. Group and all other conversation types send
        // only type=false.
        if (extension.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            Intent intent = new Intent(currentFragment.getContext(), PublishTaskActivity.class);
            intent.putExtra("type", true);
            // The name is read from the static ChatActivity.globleTitle at the moment of the tap.
            // It is whatever value that field holds then, and it may be null if nothing has set
            // it.
            intent.putExtra("name", ChatActivity.globleTitle);
            // Started with startActivity, not for a result, so onActivityResult below never
            // receives anything from this screen.
            currentFragment.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(currentFragment.getContext(), PublishTaskActivity.class);
            intent.putExtra("type", false);
            currentFragment.getContext().startActivity(intent);
        }

    }

    /**
     * Empty, because the task screen is not launched for a result.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
