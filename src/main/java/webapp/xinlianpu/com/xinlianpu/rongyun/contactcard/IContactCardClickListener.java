/*
 * Callback the card provider calls on a tap, passing the tapped view and the card's content.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

import android.view.View;

/**
 * Called when a contact card in a chat is tapped.
 */
public interface IContactCardClickListener {

    void onContactCardClick(View view, ContactMessage content);
}
