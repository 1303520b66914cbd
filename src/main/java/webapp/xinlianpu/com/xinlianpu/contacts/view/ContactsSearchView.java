/*
 * Callbacks reporting a contacts search outcome: an error message or the result bean.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.view;

import webapp.xinlianpu.com.xinlianpu.contacts.entity.ContactsSearchBean;

public interface ContactsSearchView {
    void getDataFail(String msg);
    void getDataSuccess(ContactsSearchBean bean);
}
