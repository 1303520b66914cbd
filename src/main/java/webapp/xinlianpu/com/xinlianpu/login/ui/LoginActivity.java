/*
 * Drives sign-in on this screen, either with an account and password or with a phone number and a
 * verification code from the dialog. Account login first resolves the typed account to a login
 * name on the server, then both paths meet in loginLogic. loginLogic saves the session values to
 * SPUtils and starts the Rong and sync services, then getUserInfo reads those saved ids back, so
 * the two calls must run in that order. The phone dialog, the countdown timer and the chosen area
 * code share activity fields, and a new dialog replaces them each time it opens.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.MD5Utils;
import webapp.xinlianpu.com.xinlianpu.login.entity.LoginModle;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.Telephone;
import webapp.xinlianpu.com.xinlianpu.login.presenter.LoginPresenter;
import webapp.xinlianpu.com.xinlianpu.login.view.LoginView;
import webapp.xinlianpu.com.xinlianpu.services.ConnectRongService;
import webapp.xinlianpu.com.xinlianpu.services.SyncFriendListService;
import webapp.xinlianpu.com.xinlianpu.services.SyncMatrixRoomService;
import webapp.xinlianpu.com.xinlianpu.utils.ActivityManager;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.ClearEditText;

/**
 * Title: LoginActivity
 * <p>
 * Description: 登录
 */

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    private LoginPresenter mPresenter;
    private ClearEditText login_et_account;
    private ClearEditText login_et_password;
    private CheckBox checkbox_remember;
    private TextView btnLogin;
    /**
     * Counts down the seconds on the verify button; it is replaced each time a code is sent.
     */
    private TimerTask task;
    private TextView textLoginWithTelephone;
    /**
     * Latest phone-login dialog; loginLogic dismisses it on a successful login.
     */
    private Dialog loginDialog;
    /**
     * Verify button of the most recently built dialog; getCodeSuccess starts the countdown on this
     * button.
     */
    private TextView btnVerify;
    private Timer timer;
    /**
     * Seconds left before the verify button can be pressed again.
     */
    private int timeLeft;
    private boolean isConnected;
    private boolean isStarted;
    @BindView(R.id.text_forget_pass)
    TextView text_forget_pass;
    private TextView mTxtRegistNew;
    @BindView(R.id.card_view)
    CardView card_view;
    private TextView select_area_tv;
    /**
     * Intent extra key; when true, initViews submits the saved credentials without a click.
     */
    public static final String AUTO = "auto";
    private boolean autoLogin;
    /**
     * International code sent with verify-code requests and phone logins; onActivityResult
     * replaces it when the user picks an area.
     */
    private String areaCode = "+0086";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The optional varargs flag is put in the intent only when given, so a plain call reads back
     * as false. CLEAR_TASK together with NEW_TASK clears the existing task, so the login screen
     * becomes the only activity in it.
     */
    public static void startActivity(Context context, boolean... auto) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (auto.length > 0) {
            intent.putExtra(AUTO, auto[0]);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before the other activities are finished. The EventBus check
        // stops a second registration of the same object.
        super.onCreate(savedInstanceState);
        setPresenter();
        ActivityManager.getInstance().finishAllExcept(this);
        if (!EventBus.getDefault().isRegistered(LoginActivity.this)) {
            EventBus.getDefault().register(LoginActivity.this);
        }
        hideLogout = true;
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    public void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        card_view.setClipToOutline(false);
        // Any stored cookie is removed, so a stale session is not sent with the login requests.
        SPUtils.share().put("isFirstInstall", false);
        SPUtils.share().remove("cookie");
        btnLogin = findViewById(R.id.btnLogin);
        login_et_account = findViewById(R.id.login_et_account);
        login_et_account.setText(SPUtils.share().getString("userAccount"));
        login_et_account.addTextChangedListener(textWatcher);
        //登录密码
        login_et_password = findViewById(R.id.login_et_password);
        // Prefilled only when an earlier login stored the password under this key, which happens
        // only while the remember box was checked.
        login_et_password.setText(SPUtils.share().getString("userPasswordLogin"));
        //记住密码
        checkbox_remember = findViewById(R.id.checkbox_remember);
        checkbox_remember.setChecked(SPUtils.share().getBoolean("isRememberPWD"));
        //注册
        mTxtRegistNew = (TextView) findViewById(R.id.textRegistNewUser);
        //使用手机号登录
        textLoginWithTelephone = (TextView) findViewById(R.id.textLoginByPhone);
        // This runs after both fields are prefilled, so the auto login submits the saved account
        // and password.
        autoLogin = getIntent().getBooleanExtra(AUTO, false);
        if (autoLogin) {
            loginSubmit();
        }
    }

    @Override
    protected void setClickListener() {
        btnLogin.setOnClickListener(this);
        mTxtRegistNew.setOnClickListener(this);
        text_forget_pass.setOnClickListener(this);
        textLoginWithTelephone.setOnClickListener(this);
    }

    @Override
    public void onUsernameError() {
    }

    @Override
    public void onPasswordError() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnLogin) {
            // The checkbox state is saved before the request, so the choice is kept even if the
            // login fails.
            SPUtils.share().put("isRememberPWD", checkbox_remember.isChecked());
            loginSubmit();
        } else if (i == R.id.textLoginByPhone) {
            showLoginDialogWithPhone();
        } else if (i == R.id.textRegistNewUser) {
            //注册页面
            RegisterActivity.startRegist(this);
        } else if (i == R.id.text_forget_pass) {
            //忘记密码
            readyGo(ForgetPasswordActivity.class);
        }
    }

    /**
     * Reads both fields and checks that the account is not empty, then that the password is not
     * empty. At the first empty one it shows a toast and stops, so nothing is sent.
     */
    private void loginSubmit() {
        String account = login_et_account.getText().toString();
        String password = login_et_password.getText().toString();
        // 校验帐号
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortSafe(getString(R.string.login_enter_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortSafe(getString(R.string.login_enter_password));
            return;
        }
        getLoginName(account, password);
    }

    /**
     * First step of account login: it asks the server for the login name that matches the typed
     * account, then calls loginLogic with that name. The progress shown here is dismissed on
     * failure, or later at the end of getUserInfo.
     */
    private void getLoginName(String loginname, String passwordText) {
        showProgress();
        HttpClient.Builder.getZgServer(true).getLoginName(loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LoginModle>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LoginModle> bean) {
                        if (bean.getResult() != null) {
                            String name = bean.getResult().getLoginName();
                            // Account login: it is not a telephone login, the verify code is empty
                            // and no area code is sent.
                            loginLogic(name, passwordText, false, "", false);
                        }
                    }

                    @Override
                    public void handleFail(String resultMsg) {
                        dismissProgress();
                        super.handleFail(resultMsg);
                    }
                });
    }

    /**
     * Sends the login request with the MD5 of name + "#" + password. For example, name "abc" with
     * password "pw" hashes "abc#pw"; phone login passes an empty password, so it hashes "abc#".
     * interCode is null unless isPhoneLogin is true.
     */
    private void loginLogic(String name, String password, boolean isTelLogin, String verifyCode, boolean isPhoneLogin) {
        final String interCode = isPhoneLogin ? areaCode : null;
        HttpClient.Builder.getZgServer(true).login(name, MD5Utils.encode(name + "#" + password), 1, true, false, isTelLogin, verifyCode, interCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LoginModle>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LoginModle> bean) {
                        if (null != loginDialog && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }
                        // Defaults are set here so that if reading the result throws, the nulls, 0
                        // and false are still written to the preferences below.
                        LoginModle loginModle = null;
                        String userID = null;
                        String rongCloudToken = null;
                        String resouceId = null;
                        String resouceState = null;
                        String managerUserId = null;
                        int companyReview = 0;
                        String company_qrcode = null;
                        String userPhone = null;
                        String userState = null;
                        boolean isMaster = false;
                        boolean isTalent = false;
                        try {
                            loginModle = bean.getResult();
                            userID = loginModle.getUserId();
                            rongCloudToken = loginModle.getRongCloudToken();
                            resouceId = loginModle.getResourceId();
                            resouceState = loginModle.getResourceStatus();
                            managerUserId = loginModle.getTeamManagerUserId();
                            companyReview = loginModle.getAuthType();
                            company_qrcode = loginModle.getInvitationPicUrl();
                            isMaster = loginModle.isMaster();
                            isTalent = loginModle.isTalent();
                            // 用户电话
                            userPhone = loginModle.getTelephone();
                            userState = loginModle.getUserState();
                            LogUtils.e("userID==" + userID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SPUtils.share().put("userRongToken", rongCloudToken);
                        SPUtils.share().put("userId", userID);
                        // The server's area code is written first; on phone login it is
                        // overwritten with the code the user chose.
                        SPUtils.share().put("loginAreaCode",loginModle.getInterCode());
                        if (isPhoneLogin) {
                            SPUtils.share().put("isPhoneLogin", true);
                            SPUtils.share().put("loginAreaCode",interCode);
                        } else {
                            SPUtils.share().put("isPhoneLogin", false);
                        }
                        SPUtils.share().put("userAccount", name);
                        SPUtils.share().put("userPassword", password);
                        SPUtils.share().put("resouceId", resouceId);
                        SPUtils.share().put("managerResourceId", managerUserId);
                        SPUtils.share().put("resouceState", resouceState);
                        SPUtils.share().put("company_autostate", companyReview);
                        SPUtils.share().put("company_qrcode",company_qrcode);
                        SPUtils.share().put("isMaster",isMaster);
                        SPUtils.share().put("isTalent",isTalent);
                        SPUtils.share().put("userState",userState);
                        SPUtils.share().put("userPhone", userPhone);
                        //登录成功后判断是否需要记住密码
                        if (checkbox_remember.isChecked()) {
                            SPUtils.share().put("userPasswordLogin", password);
                        } else {
                            SPUtils.share().remove("userPasswordLogin");
                        }
                        //启动后台融云服务
                        ConnectRongService.connectRong(LoginActivity.this);
                        // 启动服务, 同步矩阵房间
                        SyncMatrixRoomService.startSyncMatrixRooms(LoginActivity.this);
                        //存储用户名和头像
                        getUserInfo();
                    }

                    @Override
                    public void handleFail(String resultMsg) {
                        dismissProgress();
                        super.handleFail(resultMsg);
                        // The cookie is cleared after a failed login so the next attempt starts
                        // without it.
                        SPUtils.share().remove("cookie");
                    }
                });
    }

    //登录后新接口获取userinfo
    private void getUserInfo() {
        HttpClient.Builder.getZgServer().getFriendInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("resouceId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> bean) {
                        dismissProgress();
                        FriendBean baseInfo = bean.getResult().getFriendObj();
                        //在获取到userInfo后存储保存在本地, 获取userName
                        String name = baseInfo.getName();
                        //获取用户头像
                        String headUrl = baseInfo.getPortraitUrl();
                        // An empty or null portrait becomes "" so that Uri.parse below always
                        // receives a string.
                        if (TextUtils.isEmpty(headUrl)) {
                            headUrl = "";
                        }
                        String orgName = baseInfo.getOrgName();
                        SPUtils.share().put("userName", name);
                        SPUtils.share().put("orgName", orgName);
                        SPUtils.share().put("portraitUrl", headUrl);
                        SPUtils.share().put("needRefreshInner",true);
                        SPUtils.share().put("needRefreshaffiliated ",true);
                        UserInfo user = new UserInfo(SPUtils.share().getString("userId")
                                , name
                                , Uri.parse(headUrl));
                        RongIM.getInstance().setCurrentUserInfo(user);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        // 启动后台服务同步联系人列表
                        SyncFriendListService.startSync(LoginActivity.this);
                        mPresenter.start2Home();
                        finish();
                    }

                    @Override
                    public void handleFail(String resultMsg) {
                        super.handleFail(resultMsg);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void showToast(String message) {
    }

    /**
     * Called after a verify-code request succeeds; it starts the 60-second lock on the current
     * dialog's verify button.
     */
    @Override
    public void getCodeSuccess(String message) {
        dismissProgress();
        //开始执行倒计时任务
        excuteTimerTask(btnVerify);
        ToastUtils.showShort(R.string.text_verifycode_send_successful);
    }

    @Override
    public void getCodeFail(String message) {
        dismissProgress();
    }

    @Override
    public void setPresenter() {
        mPresenter = new LoginPresenter(this, this);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Clearing the account also clears the password field, so a password is never left without
        // its account.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(login_et_account.getText())) {
                login_et_password.setText("");
            }
        }
    };

    /**
     * Builds a new phone-login dialog each time it is called and replaces btnVerify,
     * select_area_tv and loginDialog. The dialog cannot be cancelled by back or by an outside
     * touch; it closes only through Cancel or a successful login.
     */
    public void showLoginDialogWithPhone() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_login, null, false);

        final EditText editTelephone = (EditText) dialogView.findViewById(R.id.editTelephone);
        final EditText editCode = (EditText) dialogView.findViewById(R.id.editVerifyCode);
        // 获取验证码
        btnVerify = dialogView.findViewById(R.id.btnVerify);

        //选择区域
        select_area_tv = dialogView.findViewById(R.id.select_area_tv);
        // The label always starts with the default area, even if areaCode was changed while an
        // earlier dialog was open.
        select_area_tv.setText(getString(R.string.country_area)+"  "+getString(R.string.china) + "+0086");
        LinearLayout select_area_ll = dialogView.findViewById(R.id.select_area_ll);
        select_area_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen area comes back through onActivityResult under the same request code.
                SelectAreaActivity.open(LoginActivity.this,SelectAreaActivity.REQUEST_CODE,null);
            }
        });

        Button btnLogin = (Button) dialogView.findViewById(R.id.btnLoginTel);
        Button btnCancle = (Button) dialogView.findViewById(R.id.btnCancle);

        // 点击确定登录按钮
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value of editCode is checked first and passed as the verify code. The value
                // of editTelephone is passed as the login name and, with phone login set, makes
                // loginLogic send areaCode.
                String etTelephone = editCode.getText().toString().trim();
                String etCode = editTelephone.getText().toString().trim();
                if (TextUtils.isEmpty(etTelephone)) {
                    ToastUtils.showShort(R.string.text_input_verifycode);
                    return;
                }
                if (TextUtils.isEmpty(etCode)) {
                    ToastUtils.showShort(R.string.text_input_mobile);
                    return;
                }
                loginLogic(etCode, "", true, etTelephone,true);
            }
        });

        // 点击取消按钮
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });

        // 点击验证码
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty number is rejected here; the area code sent is whatever areaCode
                // holds right now.
                String telephone = editTelephone.getText().toString().trim();
                if (TextUtils.isEmpty(telephone)) {
                    ToastUtils.showShort(R.string.text_input_mobile);
                    return ;
                }
                // 获取验证码
                mPresenter.getVerifyCode(telephone, areaCode);
            }
        });
        loginDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loginDialog.setCancelable(false);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    /**
     * 执行获取验证码倒计时
     *
     * @param mBtnGetVerifyCode 获取验证码按钮的引用
     */
    private void excuteTimerTask(final TextView mBtnGetVerifyCode) {
        // The schedule has no start delay and a one-second period. The first tick shows 59, and
        // after 60 ticks timeLeft reaches 0, so the button is enabled again and its label
        // restored. Any earlier timer and task are cancelled first, so two countdowns never run
        // together.
        timeLeft = 60;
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
                // Timer ticks run on a background thread, so the counter and the button are
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --timeLeft;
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
        mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
        mBtnGetVerifyCode.setEnabled(false);

        timer.schedule(task, 0, 1000);
    }

    /**
     * Opens the phone-login dialog only when the given telephone is non-empty.
     */
    public void onGetPhoneNo(Telephone telephone) {
        if (!TextUtils.isEmpty(telephone.getTelephone())) {
            showLoginDialogWithPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(LoginActivity.this)) {
            EventBus.getDefault().unregister(LoginActivity.this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        switch (event.getType()) {
            case 36: {
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when it carries the area request code and RESULT_OK. The returned
        // bean updates both the label, for example the country_area text + "  " + name + code, and
        // areaCode, which later verify-code and phone-login requests use.
        if (requestCode == SelectAreaActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK){
            PhoneCodeBean.ListBean bean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
            if (bean != null){
                select_area_tv.setText(getString(R.string.country_area)+"  "+bean.getName() + bean.getInternationalCode());
                areaCode = bean.getInternationalCode();
            }
        }
    }
}
