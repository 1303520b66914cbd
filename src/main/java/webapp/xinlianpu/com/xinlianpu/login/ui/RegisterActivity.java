/*
 * Drives phone-number registration through PersonalRegistPresenter, which reports back through the
 * PersonalRegistView callbacks. The user first requests an SMS code; a successful send starts a
 * 60-second countdown that locks the request button. Pressing register checks the phone number
 * locally, asks the presenter to check the code, and onCheckSuccess branches on the returned
 * string. The area code starts as "+0086", is replaced by whatever SelectAreaActivity returns, and
 * is sent with both requests. The register button's look and enabled state follow the agreement
 * checkbox.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import webapp.xinlianpu.com.xinlianpu.registve.presenter.PersonalRegistPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.ui.NoticeActivity;
import webapp.xinlianpu.com.xinlianpu.registve.view.PersonalRegistView;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements PersonalRegistView {
    private EditText mEditNick;
    private EditText mEditMobile;
    private EditText mEditPassword, mEditPassConfirm;
    private EditText mEditVerifyCode;
    private Button mBtnGetVerifyCode;
    private Button mBtnRegsit;
    private TextView mTxtTile;
    private TextView textUseRules;
    private TextView textPrivatePolicy;
    private ImageView imageBack;
    private CheckBox checkAgree;
    /**
     * These hold the field values read when register is pressed. mobile is kept for
     * onCheckSuccess, which passes it on to SetPasswordActivity.
     */
    private String nickName, mobile, passWord, confirmPass, verifyCode;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left on the code countdown; it is decremented only inside the runnable posted to the
     * UI thread.
     */
    private int timeLeft;
    private PersonalRegistPresenter presenter;

    @BindView(R.id.country_code_tv)
    TextView country_code_tv;
    /**
     * Sent with both the code request and the code check; onActivityResult replaces it.
     */
    private String areaCode = "+0086";

    @Override
    protected void initViews() {
        super.initViews();
        hideLogout = true;
        imageBack = findViewById(R.id.imageBack);
        mTxtTile = findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mEditNick = findViewById(R.id.editNickName);
        mEditMobile = findViewById(R.id.editMobile);
        mEditPassword = findViewById(R.id.editPassword);
        mEditPassConfirm = findViewById(R.id.editPasswordConfirm);
        mEditVerifyCode = findViewById(R.id.editVerifyCode);
        mBtnGetVerifyCode = findViewById(R.id.btnGetVerifyCode);
        mBtnRegsit = findViewById(R.id.btnRegist);
        textUseRules = findViewById(R.id.textClientRules);
        textPrivatePolicy = findViewById(R.id.textClientPrivatePolicy);
        checkAgree = findViewById(R.id.checkAgree);
        mTxtTile.setText(R.string.text_regist_newuser);
        presenter = new PersonalRegistPresenter(this, this);
        hideLogout = true;
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void setClickListener() {
        imageBack.setOnClickListener(noDoubleClick);
        mBtnGetVerifyCode.setOnClickListener(noDoubleClick);
        mBtnRegsit.setOnClickListener(noDoubleClick);
        textUseRules.setOnClickListener(noDoubleClick);
        textPrivatePolicy.setOnClickListener(noDoubleClick);
        country_code_tv.setOnClickListener(noDoubleClick);
        // For example, unchecking the box turns the register button gray and disables it, so no
        // check request can start until the box is checked again.
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mBtnRegsit.setBackgroundResource(b ? R.drawable.bg_button_blue : R.drawable.shape_divider_gray);
                mBtnRegsit.setEnabled(b);
            }
        });
    }

    /**
     * One listener serves every view registered in setClickListener and dispatches on the view id.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.btnRegist:
                    nickName = mEditNick.getText().toString().trim();
                    mobile = mEditMobile.getText().toString().trim();
                    passWord = mEditPassword.getText().toString().trim();
                    confirmPass = mEditPassConfirm.getText().toString().trim();
                    verifyCode = mEditVerifyCode.getText().toString().trim();

                    // Only the phone number is validated locally; an empty verification code still
                    // goes to the presenter.
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showShort(R.string.empty_phone);
                        return;
                    }
                    if (!Utils.isPhoneNo(mobile)) {
                        ToastUtils.showShort(R.string.text_phone_error);
                        return;
                    }
                    // Progress is dismissed by onCheckSuccess or onCheckFail.
                    showProgress();
                    presenter.checkVerifyCode(mobile, verifyCode,areaCode);
                    break;
                case R.id.btnGetVerifyCode:
                    mobile = mEditMobile.getText().toString().trim();
                    // Unlike the register branch, only emptiness is tested here before the
                    // presenter is asked to send a code.
                    if (!TextUtils.isEmpty(mobile))
                        presenter.getVerifyCode(mobile,areaCode);
                    else
                        ToastUtils.showShort(R.string.mobile_error);
                    break;
                case R.id.textClientPrivatePolicy:
                    WebViewActivity.startActivity(RegisterActivity.this, "https://www.company.example/privacy.html");
                    break;
                case R.id.textClientRules:
                    NoticeActivity.startNoticeActivity(RegisterActivity.this, R.layout.layout_rules_usingclient);
                    break;
                case R.id.country_code_tv:
                    // The chosen area comes back through onActivityResult under
                    // SelectAreaActivity.REQUEST_CODE.
                    SelectAreaActivity.open(RegisterActivity.this, SelectAreaActivity.REQUEST_CODE, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onGetVerifyCode(String result) {
        // A successful send starts the countdown, which keeps the request button disabled until it
        // reaches zero.
        this.dismissProgress();
        excuteTimerTask();
        ToastUtils.showShort(R.string.text_verifycode_send_successful);
    }

    @Override
    public void onGetVerifyCodeFail(String result) {
        this.dismissProgress();
    }

    @Override
    public void onRegistSuccess(String result) {
        this.dismissProgress();
        //注册成功
        ToastUtils.showShort("注册成功");
        finish();
    }

    @Override
    public void onRegistFail(String result) {
        this.dismissProgress();
    }

    @Override
    public void onCheckSuccess(String result) {
        this.dismissProgress();
        // The result string picks one of three outcomes. "1" shows an error toast and keeps the
        // user here. "2" opens LoginActivity and closes this screen. "3" moves on to
        // SetPasswordActivity. Any other value only dismisses the progress.
        if (result.equals("1")) {
            ToastUtils.showShort("验证码不正确");
        } else if (result.equals("2")) {
            ToastUtils.showShort("手机号已注册，请直接登录");
            readyGo(LoginActivity.class);
            finish();
        } else if (result.equals("3")) {
            // Passes "0", the mobile saved when register was pressed, and the current areaCode;
            // this activity is not finished, so it stays beneath the new screen.
            SetPasswordActivity.open(this, "0", mobile,areaCode);
        }
    }

    @Override
    public void onCheckFail(String result) {
        this.dismissProgress();
    }

    /**
     * Any previous Timer and TimerTask are cancelled first, so a repeated send never leaves two
     * tasks decrementing timeLeft. The task fires at once and then every 1000 ms. For example, the
     * first tick turns 60 into 59 and shows "59" plus the seconds text. The 60th tick reaches 0,
     * re-enables the button, restores its blue background and label, and cancels both the timer
     * and the task.
     */
    private void excuteTimerTask() {
        timeLeft = 60;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
        // 设置定时计时器
        this.task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the change to timeLeft and the view
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeLeft--;
                        mBtnGetVerifyCode.setText(timeLeft + getString(R.string.second));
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
        // The button stays gray and disabled for the whole countdown; only the tick that reaches 0
        // enables it again.
        mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
        mBtnGetVerifyCode.setEnabled(false);
        this.timer.schedule(task, 0, 1000);
    }

    public static void startRegist(Activity mActivity) {
        Intent start = new Intent(mActivity, RegisterActivity.class);
        mActivity.startActivity(start);
    }

    /**
     * Both dialog buttons end the same way: the dialog is dismissed and this activity finishes.
     */
    private void showDialog() {
        CheckDialog dialog = new CheckDialog(this, false);
        dialog.setMessageText(getString(R.string.text_regist_successful_login), "",
                getString(R.string.confirm), getString(R.string.cancel));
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
        // Only a RESULT_OK reply to the area request that carries a non-null bean changes
        // anything. The label and areaCode then receive the same international code, so what is
        // displayed matches what is sent.
        if (requestCode == SelectAreaActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            PhoneCodeBean.ListBean selectAreaBean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
            if (selectAreaBean != null) {
                country_code_tv.setText(selectAreaBean.getInternationalCode());
                areaCode = selectAreaBean.getInternationalCode();
            }
        }
    }
}
