/*
 * Adds a "contact card" entry to the chat extension panel. A tap takes the contact provider from
 * ContactCardContext and asks it for all contacts through a callback. It then shows their names in
 * a dialog. The contact picked there is built into a ContactMessage, with the current user as
 * sender, and sent into the conversation the panel belongs to.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Chat panel entry "contact card": lists the contacts from the provider set in
 * ContactCardContext and sends the one picked as a card into the open chat.
 */
public class ContactCardPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_plugin_contact_card);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.contact_card_label);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Kept as finals because the provider callback and the dialog listener use them after
        // onClick has returned.
        final Context context = currentFragment.getContext();
        final Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        IContactCardInfoProvider provider = ContactCardContext.getInstance().getContactCardInfoProvider();
        // Without a registered provider this shows the same "no contacts" toast as an empty list.
        if (provider == null) {
            ToastUtils.showShort(R.string.contact_card_no_contacts);
            return;
        }
        provider.getContactAllInfoProvider(new IContactCardInfoProvider.IContactCardInfoCallback() {
            @Override
            public void getContactCardInfoCallback(final List<? extends UserInfo> list) {
                if (list == null || list.isEmpty()) {
                    ToastUtils.showShort(R.string.contact_card_no_contacts);
                    return;
                }
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    // names[i] comes from list[i], so which maps straight back to the chosen
                    // UserInfo.
                    names[i] = list.get(i).getName();
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.contact_card_choose)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendCard(context, conversationType, targetId, list.get(which));
                            }
                        })
                        .show();
            }
        });
    }

    private void sendCard(Context context, Conversation.ConversationType conversationType, String targetId, UserInfo user) {
        // A missing portrait becomes an empty string, so the card always carries a non-null
        // portrait field.
        String portrait = user.getPortraitUri() == null ? "" : user.getPortraitUri().toString();
        // The sender id and name come from the saved "userId" and "userName" values; extra is
        // always empty here.
        ContactMessage card = ContactMessage.obtain(user.getUserId(), user.getName(), portrait,
                SPUtils.share().getString("userId"), SPUtils.share().getString("userName"), "");
        Message message = new Message();
        message.setContent(card);
        message.setConversationType(conversationType);
        message.setTargetId(targetId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        // The push text is the contact_card_summary resource formatted with the card user's name.
        String pushContent = context.getString(R.string.contact_card_summary, user.getName());
        // All three callbacks are empty, so whether the send succeeds or fails is not reported to
        // the user.
        RongIM.getInstance().sendMessage(message, pushContent, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Nothing to handle here, since the contact is picked in a dialog and not in another activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
