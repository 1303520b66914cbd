/*
 * Lets a signed-in user change the login password. initViews shows the stored "userAccount" value
 * and wires the submit button to changeLoginPwd. changeLoginPwd checks the three fields in a fixed
 * order and stops at the first failing check with a toast. Only when every check passes does it
 * send the account, old password and new password through changePass, handling the reply on the
 * main thread. On success the two stored password entries are removed and the login screen opens;
 * on failure the progress is dismissed and the subscriber's base failure handling runs.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ModifyPasswordActivity extends BaseActivity{
    private TextView tvName;
    private Button btn_submit;
    private EditText et_pwd_old,et_pwd_new,et_pwd_new_again;
    /**
     * The Bundle is passed as start options, not as intent extras, so the activity receives no
     * extras from this launcher.
     */
    public static void startActivity(Context packageContext) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(packageContext, ModifyPasswordActivity.class);
        packageContext.startActivity(intent,bundle);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        UIUtils.StatusBarLightMode(this);
        super.initViews();
        tvName = findViewById(R.id.tv_name);
        // The account shown here is read from the same "userAccount" key that changeLoginPwd sends
        // with the request.
        tvName.setText(SPUtils.share().getString("userAccount"));
        et_pwd_old = findViewById(R.id.et_pwd_old);
        et_pwd_new = findViewById(R.id.et_pwd_new);
        et_pwd_new_again = findViewById(R.id.et_pwd_new_again);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLoginPwd();
            }
        });
    }

    /**
     * The order of checks decides which message appears. For example, with the old password
     * filled, a new password "abc" that fails Utils.isPassword and an empty confirmation, the
     * format toast is shown, not the confirm prompt, because the new field is checked completely
     * before the confirmation field.
     */
    private void changeLoginPwd() {
        String oldPwd,newPwd,newPwdAgain;
        oldPwd = et_pwd_old.getText().toString();
        newPwd = et_pwd_new.getText().toString();
        newPwdAgain = et_pwd_new_again.getText().toString();
        if (TextUtils.isEmpty(oldPwd))
        {
            ToastUtils.showShortSafe(R.string.enter_old_password);
            return;
        }
        if (TextUtils.isEmpty(newPwd))
        {
            ToastUtils.showShortSafe(R.string.enter_new_password);
            return;
        }
        if (!Utils.isPassword(newPwd))
        {
            ToastUtils.showShortSafe("密码必须为6-20位数字字母组合");
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain))
        {
            ToastUtils.showShortSafe(R.string.confirm_new_password);
            return;
        }
        if (!Utils.isPassword(newPwdAgain))
        {
            ToastUtils.showShortSafe("密码必须为6-20位数字字母组合");
            return;
        }
        // The two values are compared only after both passed the format check, so this toast means
        // two well-formed but different passwords.
        if (!TextUtils.equals(newPwd, newPwdAgain))
        {
            ToastUtils.showShortSafe(R.string.password_not_same);
            return;
        }
        // Progress stays visible until one of the two subscriber callbacks below dismisses it.
        showProgress();
        // The request runs on Schedulers.io() and its result is delivered on the Android main
        // thread, so the callbacks can show toasts and start activities.
        HttpClient.Builder.getZgServer().changePass(SPUtils.share().getString("userAccount"),oldPwd,newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> stringResultBean) {
                        dismissProgress();
                        ToastUtils.showShortSafe(R.string.password_modified);
                        // Both stored password keys are removed before LoginActivity opens.
                        SPUtils.share().remove("userPasswordLogin");
                        SPUtils.share().remove("userPassword");
                        LoginActivity.startActivity(ModifyPasswordActivity.this);
                    }

                    @Override
                    public void handleFail(String tipMsg) {
                        dismissProgress();
                        // Progress is dismissed first, then the base subscriber handles the
                        // server's tip message.
                        super.handleFail(tipMsg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

}
