/*
 * Callbacks for phone contact loading and friend invitations, each reporting failure or success
 * with a message.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.view;

public interface PhoneContactsView {
    void getDataFail(String msg);
    void getDataSuccess(String msg);
    void inviteFriendsFail(String msg);
    void inviteFriendsSuccess(String msg);
}
