/*
 * Asks the server for contacts matching a name and type, and reports the outcome to a
 * ContactsSearchView. The request runs on an IO thread and the callbacks run on the Android main
 * thread, so the view may touch widgets directly.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.presenter;

import android.app.Activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.contacts.entity.ContactsSearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.view.ContactsSearchView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class ContactsSearchPresenter {
    private ContactsSearchView view;
    private Activity activity;

    public ContactsSearchPresenter(Activity activity, ContactsSearchView view){
        this.activity=activity;
        this.view=view;
    }

    public void getContactsSearchData(String contactName,String type ){
        HttpClient.Builder.getZgServer(false).searchContacts(contactName,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ContactsSearchBean>(){
                    @Override
                    public void handleSuccess(ResultObjBean<ContactsSearchBean> response) {
                        // Only the result payload reaches the view; the rest of the response
                        // wrapper is dropped here.
                        view.getDataSuccess(response.getResult());
                    }
                    @Override
                    public void handleFail(String msg) {
                        // The base subscriber handles the failure first, then the view gets the
                        // same message.
                        super.handleFail(msg);
                        view.getDataFail(msg);
                    }
                });


    }


}
