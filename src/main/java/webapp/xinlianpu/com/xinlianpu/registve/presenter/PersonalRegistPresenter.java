/*
 * Drives personal sign-up through three server requests: sending a verification code, creating the
 * account, and checking a code. Each outcome is handed back to the view. Every request runs on the
 * io scheduler and its callbacks run on the Android main thread, so the view is only touched on
 * the UI thread. The presenter keeps only the context and view it was built with, so the methods
 * can be called in any order.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.app.Activity;
import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.view.PersonalRegistView;

public class PersonalRegistPresenter implements BasePresenter {
    private Context context;
    private PersonalRegistView view;

    public PersonalRegistPresenter(Activity context, PersonalRegistView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Asks the server for a code for phone, passing 1 as the second argument along with clientNo.
     * Only status 0 delivers the returned string to onGetVerifyCode; any other status produces no
     * view callback.
     */
    public void getVerifyCode(String phone, String clientNo) {
        HttpClient.Builder.getZgServer(true).getVerifyCode(phone, 1, clientNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        if (bean.getStatus() == 0) {
                            String result = bean.getResult();
                            view.onGetVerifyCode(result);
                        }
                    }

                    // The base subscriber's failure handling runs first, then the view is told.
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.onGetVerifyCodeFail(message);
                    }
                });
    }

    /**
     * Sends the five fields in the order given. Only status 0 reaches onRegistSuccess, and a
     * failed request goes to onRegistFail.
     */
    public void registNewUser(String nation, String phone, String verifyCode, String userPwd, String referCode) {
        HttpClient.Builder.getZgServer(true).registNewUser(nation, phone, verifyCode, userPwd, referCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        if (bean.getStatus() == 0) {
                            String result = bean.getResult();
                            view.onRegistSuccess(result);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.onRegistFail(message);
                    }
                });
    }

    /**
     * 检测验证码是否正确
     *
     * @param code
     * @param phone
     * @param clientno
     */
    public void checkVerifyCode(String code, String phone, String clientno) {
        // Unlike the two requests above, this uses getZgServer(false) and does not check the
        // status. Any response that reaches handleSuccess is passed to onCheckSuccess whatever its
        // status.
        HttpClient.Builder.getZgServer(false).checkPhoneCode(code, phone, clientno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        view.onCheckSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.onCheckFail(message);
                    }
                });
    }

    /**
     * Required by BasePresenter; both hooks do nothing here.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
}
