/*
 * Makes two server calls for inviting friends, and each reports to a PhoneContactsView:
 * getUserResource fetches a string result, and inviteFriends sends the chosen phones, a name and a
 * resource id. Both subscribe on an IO thread and deliver their callbacks on the Android main
 * thread.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.presenter;

import android.app.Activity;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.contacts.view.PhoneContactsView;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class InviteFriendsPresenter {
    private Activity activity;
    private PhoneContactsView view;

    public InviteFriendsPresenter(Activity activity, PhoneContactsView view){
        this.activity=activity;
        this.view=view;
    }

    public void getUserResource(){
        HttpClient.Builder.getZgServer().getUserResource().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> response) {
                        // A null or empty result calls no view method, so the view hears nothing
                        // in that case.
                        if (!TextUtils.isEmpty(response.getResult())){
                            view.getDataSuccess(response.getResult());
                        }
                    }


                    @Override
                    public void handleFail(String msg) {
                        // The view is told first, then the base subscriber handles the same
                        // message.
                        view.getDataFail(msg);
                        super.handleFail(msg);
                    }
                });
    }

    public void inviteFriends(String phones,String name,String resourceId) {
        HttpClient.Builder.getZgServer().inviteFriends(phones, name, resourceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Object> response) {
                        // Only status 0 counts as success and passes the server message on; any
                        // other status reaches neither view callback.
                        if (response.getStatus()==0){
                            view.inviteFriendsSuccess(response.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Same order as the resource call: the view first, then the base handling.
                        view.inviteFriendsFail(msg);
                        super.handleFail(msg);
                    }
                });
    }
}
