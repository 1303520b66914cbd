/*
 * Drives the login screen's server calls: it looks up the phone number for a user name, requests a
 * verification code, and marks the user logged in before opening the main screen. Requests run on
 * an IO thread and report back on the main thread. Phone lookups report to the LoginActivity
 * directly, through showProgress, dismissProgress and onGetPhoneNo. Verification-code results go
 * through the LoginView instead.
 */
package webapp.xinlianpu.com.xinlianpu.login.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.Telephone;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.login.view.LoginView;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class LoginPresenter implements BasePresenter{

    private LoginActivity context;
    private LoginView loginView;

    public LoginPresenter(LoginView loginView, LoginActivity context) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    public void loginPerform(String phoneName,String password) {
    }

    /**
     * The loginState flag is written to SPUtils before MainActivity opens, so the next screen
     * already sees the user as logged in.
     */
    public void start2Home() {


        SPUtils.share().put("loginState",true);

        MainActivity.open(context,false);

    }

    /**
     * Opens the activity's progress dialog; both the success and failure callbacks close it again.
     */
    public void getUserTelephone(String userName){

        context.showProgress();

        // The lookup tells the server whether userName is itself a phone number, and sends a
        // country code taken from the device locale.
        boolean isNum = Utils.isPhoneNo(userName);
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String counyCode;

        // endsWith matches any language code ending in "zh"; for example "zh" sends "cn", while
        // "fr" or "en" sends "en".
        if (language.endsWith("zh")) {// 中文时请求中国大陆的
            counyCode = "cn";

        } else { // 其它语言时请求外国的
            counyCode = "en";

        }

        HttpClient.Builder.getZgServer().getTelephone(isNum,userName, counyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Telephone>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Telephone> arrayListResultObjBean) {

                        //取消Loading
                        context.dismissProgress();

                        Telephone telephone = arrayListResultObjBean.getResult();

                        // The progress dialog is already dismissed here, so a null Telephone ends
                        // the lookup without any callback to the screen.
                        if (telephone != null){

                            context.onGetPhoneNo(telephone);

                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Default failure handling runs first; the progress dialog is closed
                        // afterwards.
                        super.handleFail(msg);

                        //取消Loading
                        context.dismissProgress();

                    }
                });


    }

    /**
     * Shows progress, then asks the server for a verification code for phoneNum and userName.
     */
    public void getVerifyCode(final String phoneNum, String userName) {

        context.showProgress();

        HttpClient.Builder.getZgServer(true).getVerifyCode(phoneNum, 0, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> arrayListResultObjBean) {
                        // Only status 0 forwards the result to the view; any other status returned
                        // as a success gets no callback.
                        if (arrayListResultObjBean.getStatus() == 0){
                            loginView.getCodeSuccess(arrayListResultObjBean.getResult());
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        loginView.getCodeFail(msg);
                    }


                });

    }
}
