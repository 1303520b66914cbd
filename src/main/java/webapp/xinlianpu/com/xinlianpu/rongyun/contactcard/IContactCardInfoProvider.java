/*
 * Asynchronous source of contacts: an implementation hands the whole list to the nested callback
 * instead of returning it, so it can answer later.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.contactcard;

import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Supplies the contacts the contact-card plugin offers to send.
 */
public interface IContactCardInfoProvider {

    /**
     * Hands every contact that may be sent as a card to the callback.
     */
    void getContactAllInfoProvider(IContactCardInfoCallback callback);

    interface IContactCardInfoCallback {
        void getContactCardInfoCallback(List<? extends UserInfo> list);
    }
}
