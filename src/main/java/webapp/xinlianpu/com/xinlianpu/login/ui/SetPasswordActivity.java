package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class SetPasswordActivity extends BaseActivity {

  @BindView(R.id.editPassword) EditText editPassword;
  @BindView(R.id.editPasswordConfirm) EditText editPasswordConfirm;
  @BindView(R.id.btn_next) Button btn_next;
  @BindView(R.id.confirm_password_tv) TextView confirm_password_tv;
  @BindView(R.id.password_tv) TextView password_tv;
  @BindView(R.id.edit_password_visible_iv) ImageView edit_password_visible_iv;
  @BindView(R.id.password_visible_iv) ImageView password_visible_iv;
  private String mobile;
  private String type;
  private String passWord;
  private String confirmPass;
  private String areaCode;
  private boolean isVisible;

  public static void open(Activity activity, String type, String mobile, String areaCode) {

    Intent intent = new Intent(activity, SetPasswordActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("mobile", mobile);
    intent.putExtra("areaCode", areaCode);
    activity.startActivity(intent);
  }

  @Override
  protected void setupToolbar() {
    hideLogout = true;
    Intent intent = getIntent();
    mobile = intent.getStringExtra("mobile");
    type = intent.getStringExtra("type");
    areaCode = intent.getStringExtra("areaCode");
  }

  @Override
  protected void setClickListener() {

    btn_next.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        passWord = editPassword.getText().toString().trim();
        confirmPass = editPasswordConfirm.getText().toString().trim();
        password_tv.setTextColor(getResources().getColor(R.color.gray_normal));
        confirm_password_tv.setTextColor(getResources().getColor(R.color.gray_normal));
        if (TextUtils.isEmpty(passWord) || TextUtils.isEmpty(confirmPass)) {
          if (TextUtils.isEmpty(passWord)) {
            password_tv.setTextColor(getResources().getColor(R.color.red_8C0834));
            return;
          }
          if (TextUtils.isEmpty(confirmPass)) {
            confirm_password_tv.setTextColor(getResources().getColor(R.color.red_8C0834));
            return;
          }
        } else {
          if (!Utils.isPassword(passWord)) {
            password_tv.setTextColor(getResources().getColor(R.color.red_8C0834));
            return;
          } else if (!Utils.isPassword(confirmPass)) {
            confirm_password_tv.setTextColor(getResources().getColor(R.color.red_8C0834));
            return;
          }else if (!passWord.equals(confirmPass)) {
            ToastUtils.showShort(R.string.password_not_same);
            return;
          }
        }

        if (TextUtils.isEmpty(type)) {
          return;
        }

        if (type.equals("0")) {
          Bundle bundle = new Bundle();
          bundle.putString("password", passWord);
          bundle.putString("mobile", mobile);
          bundle.putString("areaCode", areaCode);
          readyGo(SetInfoActivity.class, bundle);
        } else if (type.equals("1")) {
          setPassword();
        }
      }
    });

    edit_password_visible_iv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        setPassVisible();
      }
    });

    password_visible_iv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        setPassVisible();
      }
    });
  }

  private void setPassword() {
    HttpClient.Builder.getZgServer(false)
        .modificationPassword(mobile, passWord, confirmPass)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override public void handleSuccess(ResultObjBean<String> phoneRepeatBean) {
            ToastUtils.showShort(getString(R.string.set_password_successful));
            if (type.equals("0")) {
            } else if (type.equals("1")) {
              readyGo(LoginActivity.class);
            }
            finish();
          }

          @Override public void handleFail(String message) {
            super.handleFail(message);
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_setpassword;
  }

  private void setPassVisible() {
    if (isVisible) {
      // 隐藏.
      isVisible = false;
      password_visible_iv.setBackgroundResource(R.drawable.icon_eye_close);
      edit_password_visible_iv.setBackgroundResource(R.drawable.icon_eye_close);
      editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
      editPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      // 显示.
      isVisible = true;
      password_visible_iv.setBackgroundResource(R.drawable.icon_eye_open);
      edit_password_visible_iv.setBackgroundResource(R.drawable.icon_eye_open);
      editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      editPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
  }
}
