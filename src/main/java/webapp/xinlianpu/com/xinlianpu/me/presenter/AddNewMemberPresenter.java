/*
 * Runs the member requests behind AddNewMemberActivity: looking up a user by phone, adding a user
 * to a company, loading and saving an existing member's details, and removing a member. Each call
 * is subscribed on the io scheduler and its outcome is handled on the main thread, where the
 * handlers close the activity's progress indicator and call one activity callback. The three write
 * requests (saveUserToCompany, saveModify, fireUser) report success only when the response status
 * is 0, and any other status just closes the progress. loadData and onDestroy are empty.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ModifyUserInfo;
import webapp.xinlianpu.com.xinlianpu.me.entity.PhoneUser;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddNewMemberActivity;

public class AddNewMemberPresenter implements BasePresenter {
    /**
     * Receives every callback. The handlers run on the main thread, so they can update its views
     * directly.
     */
    private AddNewMemberActivity context;

    public AddNewMemberPresenter(AddNewMemberActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Does not show progress itself but dismisses it when finished. A failed request and a lookup
     * with no match both call fillForms(null).
     */
    public void getUserInfoFromPhone(String phone) {
        HttpClient.Builder.getZgServer(false).getUserForPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PhoneUser>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PhoneUser> result) {
                        context.dismissProgress();
                        // A success with no payload clears the form with null.
                        PhoneUser phoneUser = result.getResult();

                        // getIsExists() == 1 marks a found user, whose UserInfo fills the form.
                        // Any other value, including 0, clears the form.
                        if (phoneUser != null && phoneUser.getIsExists() == 1) {
                            context.fillForms(phoneUser.getUserInfo());
                        } else {
                            context.fillForms(null);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                        context.fillForms(null);
                    }
                });
    }

    /**
     * Every field is passed to saveUser unchanged, and isManager is sent as the given int.
     * onSaveSuccessfully runs only for status 0.
     */
    public void saveUserToCompany(String userName, String userPhone, String userEmail,
                                  String userJob, String userDepartment, String userIDCard,
                                  int isManager, String remark, String companyId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).saveUser(userName, userPhone, userEmail, userJob,
                userDepartment, userIDCard, isManager, remark, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        context.dismissProgress();
                        if (result.getStatus() == 0) {
                            context.onSaveSuccessfully();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * Loads the record for bindId in companyId. A success with a null payload closes the progress
     * but triggers no callback.
     */
    public void getUserInfo(String bindId, String companyId) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).getModifyUserInfo(bindId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ModifyUserInfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ModifyUserInfo> result) {
                        context.dismissProgress();
                        ModifyUserInfo modifyUserInfo = result.getResult();
                        if (modifyUserInfo != null) {
                            context.onGetModifyUserInfo(modifyUserInfo);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        context.dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Sends only the name, phone and email together with the two ids, and saveModifySuccessful
     * runs only for status 0.
     */
    public void saveModify(String bindId, String companyId,  String userName, String userPhone, String userEmail) {
        context.showProgress();
        HttpClient.Builder.getZgServer(false).saveModifyUserInfo(bindId,companyId,userName,userPhone,userEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        context.dismissProgress();
                        if (result.getStatus() == 0) {
                            context.saveModifySuccessful();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * Sends bindId and userId to fileUser. fireUserSuccessful runs only when status is 0, and the
     * progress is dismissed on every outcome.
     */
    public void fireUser(String bindId, String userId) {
        context.dismissProgress();
        HttpClient.Builder.getZgServer(false).fileUser(bindId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        context.dismissProgress();
                        if (result.getStatus() == 0) {
                            context.fireUserSuccessful();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        context.dismissProgress();
                    }
                });
    }
}
