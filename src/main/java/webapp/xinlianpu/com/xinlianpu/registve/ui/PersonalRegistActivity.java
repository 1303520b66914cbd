/*
 * Drives the personal sign-up screen, which collects a nickname, mobile number, password and SMS
 * code. PersonalRegistPresenter performs the requests and reports back through the
 * PersonalRegistView callbacks implemented here. Requesting a code calls getVerifyCode; once the
 * send is confirmed, onGetVerifyCode disables the button for a countdown. Pressing register checks
 * the fields locally and then calls checkVerifyCode, and onCheckSuccess branches on the result
 * code: it shows an error, sends the user to login, or continues to AuthenPaymentActivity. The
 * country code starts at a default and is replaced by whatever SelectAreaActivity returns. All
 * taps go through one shared PerfectClickListener.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.login.ui.AuthenPaymentActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.LoginActivity;
import webapp.xinlianpu.com.xinlianpu.login.ui.SelectAreaActivity;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.PersonalRegistPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.view.PersonalRegistView;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class PersonalRegistActivity extends BaseActivity implements PersonalRegistView {

    private ImageView imageBack;
    private TextView mTxtTile;
    private EditText mEditNick;
    private EditText mEditMobile;
    private EditText mEditPassword;
    private EditText mEditVerifyCode;

    private Button mBtnGetVerifyCode;
    private Button mBtnRegsit;

    private PersonalRegistPresenter presenter;
    private Timer timer;
    private TimerTask task;
    private int timeLeft;
    private String nickName;
    private String passWord;
    private String mobile;
    private String verifyCode;
    private TextView textUseRules;
    private TextView textPrivatePolicy;

    @BindView(R.id.country_code_tv)
    TextView country_code_tv;
    /**
     * Sent with both the code request and the code check, until a selection from
     * SelectAreaActivity replaces it.
     */
    private String areaCode = "+0086";

    @Override
    protected void initViews() {
        super.initViews();
        hideLogout = true;
        imageBack = (ImageView) findViewById(R.id.imageBack);
        mTxtTile = (TextView) findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);

        mEditNick = findViewById(R.id.editNickName);
        mEditMobile = findViewById(R.id.editMobile);
        mEditPassword = findViewById(R.id.editPassword);
        mEditVerifyCode = findViewById(R.id.editVerifyCode);

        mBtnGetVerifyCode = findViewById(R.id.btnGetVerifyCode);
        mBtnRegsit = findViewById(R.id.btnRegist);
        textUseRules = findViewById(R.id.textClientRules);
        textPrivatePolicy = findViewById(R.id.textClientPrivatePolicy);

        mTxtTile.setText(R.string.text_regist_newuser);
        // The activity is both the context and the PersonalRegistView that receives the
        // presenter's results.
        presenter = new PersonalRegistPresenter(this, this);
        hideLogout = true;
    }

    /**
     * One listener serves every clickable view on the screen, dispatching on view id.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.textClientPrivatePolicy:
                    String url = "https://www.privacy-host.example/privacy.html";
                    WebViewActivity.startActivity(PersonalRegistActivity.this, url);
                    break;
                case R.id.textClientRules:
                    NoticeActivity.startNoticeActivity(PersonalRegistActivity.this, R.layout.layout_rules_usingclient);
                    break;
                case R.id.btnGetVerifyCode:
                    // Only emptiness is checked before requesting a code; the number's format is
                    // checked only on the register path.
                    mobile = mEditMobile.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        presenter.getVerifyCode(mobile, areaCode);
                    } else {
                        ToastUtils.showShort(R.string.mobile_error);
                    }

                    break;
                case R.id.btnRegist:
                    nickName = mEditNick.getText().toString().trim();
                    mobile = mEditMobile.getText().toString().trim();
                    passWord = mEditPassword.getText().toString().trim();
                    verifyCode = mEditVerifyCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(verifyCode)) {
                        //校验验证码
                        if (TextUtils.isEmpty(mobile)){
                            ToastUtils.showShort(R.string.empty_phone);
                            return;
                        }
                        // Reached only when all four fields are non-empty. The number must also
                        // pass Utils.isPhoneNo, and registration goes on from onCheckSuccess
                        // rather than here.
                        if (!Utils.isPhoneNo(mobile)){
                            ToastUtils.showShort(R.string.text_phone_error);
                            return;
                        }
                        presenter.checkVerifyCode(mobile, verifyCode,areaCode);


                    } else {
                        ToastUtils.showShort(R.string.text_info_uncomplete);
                    }
                    break;
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.country_code_tv:
                    // The chosen area arrives in onActivityResult under the same request code.
                    SelectAreaActivity.open(PersonalRegistActivity.this, SelectAreaActivity.REQUEST_CODE, null);
                    break;
            }
        }
    };

    @Override
    protected void setClickListener() {
        imageBack.setOnClickListener(noDoubleClick);
        mBtnGetVerifyCode.setOnClickListener(noDoubleClick);
        mBtnRegsit.setOnClickListener(noDoubleClick);
        textUseRules.setOnClickListener(noDoubleClick);
        textPrivatePolicy.setOnClickListener(noDoubleClick);
        country_code_tv.setOnClickListener(noDoubleClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_regist;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    public void onGetVerifyCode(String message) {
        dismissProgress();
        // The countdown starts only after the send is confirmed; on failure the button stays
        // enabled and only the progress indicator is dismissed.
        excuteTimerTask();
        ToastUtils.showShort(R.string.text_verifycode_send_successful);
    }

    @Override
    public void onGetVerifyCodeFail(String message) {
        dismissProgress();
    }

    @Override
    public void onRegistSuccess(String message) {
        ToastUtils.showShort("注册成功");
        finish();
    }

    @Override
    public void onRegistFail(String message) {
        dismissProgress();
    }

    @Override
    public void onCheckSuccess(String message) {
        dismissProgress();
        // Result "1" means a wrong code and "2" means the number is already registered, which goes
        // to login and closes this screen. Result "3" continues to AuthenPaymentActivity with the
        // values captured at the register click. Any other value only dismisses the progress
        // indicator.
        if (message.equals("1")) {
            ToastUtils.showShort("验证码不正确");
        } else if (message.equals("2")) {
            ToastUtils.showShort("手机号已注册，请直接登录");
            readyGo(LoginActivity.class);
            finish();
        } else if (message.equals("3")) {
            AuthenPaymentActivity.start(this, mobile, passWord, nickName, true);
        }
    }

    @Override
    public void onCheckFail(String message) {
        dismissProgress();
    }

    private void excuteTimerTask() {
        // The first tick runs with no delay, so the button shows 59 at once and reaches 0 after 59
        // more one-second ticks.
        timeLeft = 60;
        // Cancelling the previous timer and task keeps a second request from running two
        // countdowns on the same timeLeft.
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

                // TimerTask runs on the Timer's background thread, so each tick posts its view
                // changes to the UI thread.
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        timeLeft--;
                        mBtnGetVerifyCode.setText(timeLeft + getString(R.string.second));
                        // At zero the button gets back its enabled state, blue background and
                        // label, and both the timer and the task are cancelled so that ticking
                        // stops.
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
        mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
        // Disabled for the whole countdown so a new code cannot be requested until it ends.
        mBtnGetVerifyCode.setEnabled(false);
        timer.schedule(task, 0, 1000);
    }

    public static void startRegist(Activity context) {
        Intent intent = new Intent(context, PersonalRegistActivity.class);
        context.startActivity(intent);
    }

    private void showDialog() {
        // Both dialog buttons close the activity; they differ only in whether the dialog is
        // dismissed before or after finish.
        final CheckDialog dialog = new CheckDialog(this, false);
        dialog.setMessageText(getString(R.string.text_regist_successful_login),
                "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed area selection; the chosen code updates both the label and
        // areaCode, which later requests use.
        if (requestCode == SelectAreaActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            PhoneCodeBean.ListBean listBean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
            if (listBean != null) {
                country_code_tv.setText(listBean.getInternationalCode());
                areaCode = listBean.getInternationalCode();
            }

        }
    }
}
