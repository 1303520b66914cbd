/*
 * Shows automatic-reply messages as plain notice lines without a portrait. A tap opens the
 * certification detail screen.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.ui.CertDetailActivity;

/**
 * The annotation hides the portrait and shows the summary without the sender's name.
 */
@ProviderTag(messageContent = AutoRespondeMessage.class, showPortrait = false, showSummaryWithName = false)
public class AutoRespondeProvider extends IContainerItemProvider.MessageProvider<AutoRespondeMessage> {
    /**
     * Puts the message text into the single text view saved in the holder by newView.
     */
    @Override
    public void bindView(View view, int i, AutoRespondeMessage autoRespondeMessage, UIMessage uiMessage) {
        ((AutoRespondeHolder) view.getTag()).tvMessage.setText(autoRespondeMessage.getMessageContent());
    }

    @Override
    public Spannable getContentSummary(AutoRespondeMessage autoRespondeMessage) {
        // The conversation-list summary is the same text the item shows.
        return new SpannableString(autoRespondeMessage.getMessageContent());
    }

    @Override
    public void onItemClick(View view, int i, AutoRespondeMessage autoRespondeMessage, UIMessage uiMessage) {
        // Casts the view's context to Activity, so this works only when the list is hosted by an
        // activity. The numeric arguments and nulls are passed through unchanged.
        CertDetailActivity.openCertActivity(13, 101, (Activity) view.getContext(), 0, null, null, null, 0);

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View inflate = null;
        AutoRespondeHolder autoRespondeHolder = new AutoRespondeHolder();
        // Reuses the library's information-notification layout. Only its message text view is
        // used.
        inflate = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        autoRespondeHolder.tvMessage = (TextView) inflate.findViewById(R.id.rc_msg);
        inflate.setTag(autoRespondeHolder);
        return inflate;
    }

    private class AutoRespondeHolder {
        public TextView tvMessage;
    }
}
