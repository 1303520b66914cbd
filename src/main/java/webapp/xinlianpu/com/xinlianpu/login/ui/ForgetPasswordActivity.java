/*
 * Drives a password-reset screen where the user picks a country code, enters a phone number,
 * requests a verification code and submits it. One click listener routes each tap by view id. The
 * code button calls getVerifyCode, and a successful send starts a 60-second countdown on that
 * button. The next button calls checkVerifyCode, and the server's result string picks an error
 * toast, the set-password screen or the registration screen. phoneNum, verifyCode and areaCode are
 * shared fields used by both requests; areaCode starts as "+0086" and is replaced in
 * onActivityResult when the area picker returns a selection.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.PersonalRegistActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {

  @BindView(R.id.country_code_ll)
  LinearLayout country_code_ll;
  @BindView(R.id.country_code_tv)
  TextView country_code_tv;
  @BindView(R.id.phone_et)
  EditText phone_et;
  @BindView(R.id.code_et)
  EditText code_et;
  @BindView(R.id.verify_tv)
  TextView verify_tv;
  @BindView(R.id.btn_next)
  Button btn_next;

  /**
   * timer, task and timeLeft make up the resend countdown; timeLeft is only changed inside the
   * UI-thread runnable, so no locking is needed.
   */
  private Timer timer;
  private TimerTask task;
  private int timeLeft;


  /**
   * 电话号码
   */
  private String phoneNum;
  /**
   * 验证码
   */
  private String verifyCode;
  /**
   * Sent with both requests and passed to SetPasswordActivity, so it must match the label in
   * country_code_tv.
   */
  private String areaCode="+0086";

  private PerfectClickListener perfectClickListener;

  @Override
  protected void setupToolbar() {
    hideLogout = true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forget_password;
  }

  @Override
  protected void setClickListener() {
    // One listener is shared by all three clickable views and switches on the tapped view's id.
    perfectClickListener = new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
          case R.id.verify_tv:
            // The number is read and trimmed again on every tap, so edits made after an earlier
            // request are picked up.
            phoneNum = phone_et.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
              ToastUtils.showShort(R.string.text_input_mobile);
              return;
            }
            getVerifyCode();

            break;
          case R.id.btn_next:
            phoneNum = phone_et.getText().toString().trim();
            verifyCode = code_et.getText().toString().trim();

            // The phone is checked before the code, so with both fields empty only the phone
            // prompt is shown.
            if (TextUtils.isEmpty(phoneNum)) {
              ToastUtils.showShort(R.string.text_input_mobile);
              return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
              ToastUtils.showShort(R.string.text_input_verifycode);
              return;
            }

            checkVerifyCode();

            break;
          case R.id.country_code_ll:
            // The chosen area comes back through onActivityResult under this same REQUEST_CODE.
            SelectAreaActivity.open(ForgetPasswordActivity.this, SelectAreaActivity.REQUEST_CODE, null);
            break;
        }
      }
    };

    country_code_ll.setOnClickListener(perfectClickListener);
    verify_tv.setOnClickListener(perfectClickListener);
    btn_next.setOnClickListener(perfectClickListener);
  }

  /**
   * 调用接口验证验证码
   */
  private void checkVerifyCode() {
    HttpClient.Builder.getZgServer(false).checkPhoneCode(phoneNum, verifyCode,areaCode).subscribeOn(
        Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override
          public void handleSuccess(ResultObjBean<String> resultObjBean) {
            dismissProgress();

            String result = resultObjBean.getResult();
            // "1" shows a wrong-code toast, "2" opens SetPasswordActivity with the phone and area
            // code, and "3" opens registration and closes this screen; any other value does
            // nothing.
            if(result.equals("1")) {//验证码错误
              ToastUtils.showShort(getString(R.string.incorrect_verification_code));
            }
            else if(result.equals("2")){
              SetPasswordActivity.open(ForgetPasswordActivity.this,"1",phoneNum,areaCode);
            }
            else if(result.equals("3")){
              PersonalRegistActivity.startRegist(ForgetPasswordActivity.this);
              finish();
            }
          }

          @Override
          public void handleFail(String err) {
            // super.handleFail runs the subscriber's default failure handling before the progress
            // indicator is dismissed.
            super.handleFail(err);
            dismissProgress();
          }
        });
  }

  private void getVerifyCode() {
    {

      dismissProgress();
      //获取验证码
      HttpClient.Builder.getZgServer(true).getVerifyCode(phoneNum, 2, areaCode).subscribeOn(
          Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> resultObjBean) {
              dismissProgress();
              // Only status 0 counts as sent, so on any other status no countdown starts and the
              // button stays enabled.
              if (resultObjBean.getStatus() == 0) {
                ToastUtils.showShort(R.string.text_verifycode_send_successful);
                excuteTimerTask(verify_tv);
              }
            }

            @Override
            public void handleFail(String err) {
              super.handleFail(err);
              dismissProgress();
            }
          });

    }
  }

  private void excuteTimerTask(TextView mBtnGetVerifyCode) {
    // With a 0 ms delay and a 1000 ms period, the first tick runs at once and shows 59. timeLeft
    // reaches 0 on the 60th tick, about 59 s later.
    timeLeft = 60;

    // Any earlier timer and task are cancelled so a second send cannot run two countdowns on the
    // same timeLeft. A cancelled TimerTask cannot be scheduled again, which is why a new one is
    // built.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    timer = new Timer();

    if (task != null) {
      task.cancel();
      task = null;
    }

    task = new TimerTask() {
      @Override
      public void run() {
        // Timer ticks run on a background thread, so the view changes are posted to the main
        // thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            timeLeft = timeLeft - 1;
            mBtnGetVerifyCode.setText(timeLeft + getString(R.string.second));
            // At zero the button's enabled state, blue background and original label are restored,
            // and the timer is stopped.
            if (timeLeft == 0) {
              mBtnGetVerifyCode.setEnabled(true);
              mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_button_blue));
              mBtnGetVerifyCode.setText(getText(R.string.text_getverify_code));
              timer.cancel();
              task.cancel();
            }

          }
        });
      }
    };
    // The button stays disabled with a gray background until the countdown ends.
    mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
    mBtnGetVerifyCode.setEnabled(false);
    timer.schedule(task, 0, 1000);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK reply from the area picker is used; null data or a missing extra leaves
    // areaCode unchanged.
    if(requestCode == SelectAreaActivity.REQUEST_CODE&&resultCode==RESULT_OK){
      if(data==null){
        return;
      }
      PhoneCodeBean.ListBean selectedArea= (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
      if(selectedArea!=null)
      {
        country_code_tv.setText(selectedArea.getInternationalCode());
        areaCode=selectedArea.getInternationalCode();
      }
    }
  }
}
