package webapp.xinlianpu.com.xinlianpu.login.view;

import webapp.xinlianpu.com.xinlianpu.base.BaseView;

public interface LoginView extends BaseView {

  void onUsernameError();

  void onPasswordError();

  void getCodeSuccess(String code);

  void getCodeFail(String msg);
}
