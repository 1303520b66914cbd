/*
 * Callbacks that PersonalRegistPresenter uses to report results for the SMS code, the registration
 * and the phone-code check.
 */
package webapp.xinlianpu.com.xinlianpu.registve.view;

/**
 * Callbacks of PersonalRegistPresenter: SMS code, registration and phone-code check results.
 */
public interface PersonalRegistView {
    void onGetVerifyCode(String message);

    void onGetVerifyCodeFail(String message);

    void onRegistSuccess(String message);

    void onRegistFail(String message);

    void onCheckSuccess(String message);

    void onCheckFail(String message);
}
