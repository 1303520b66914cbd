package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.editPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirm, "field 'editPasswordConfirm'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.confirm_password_tv = Utils.findRequiredViewAsType(source, R.id.confirm_password_tv, "field 'confirm_password_tv'", TextView.class);
    target.password_tv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'password_tv'", TextView.class);
    target.edit_password_visible_iv = Utils.findRequiredViewAsType(source, R.id.edit_password_visible_iv, "field 'edit_password_visible_iv'", ImageView.class);
    target.password_visible_iv = Utils.findRequiredViewAsType(source, R.id.password_visible_iv, "field 'password_visible_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.editPasswordConfirm = null;
    target.btn_next = null;
    target.confirm_password_tv = null;
    target.password_tv = null;
    target.edit_password_visible_iv = null;
    target.password_visible_iv = null;
  }
}
