/*
 * Binds MyHomePageActivity's view fields and click handlers to the views found under a root view,
 * and undoes that binding in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It attaches debouncing click listeners that forward to the activity's
 * handler methods. Views that only carry a handler are kept in private fields solely so unbind can
 * detach their listeners. The constructor must run before unbind, and unbind may run once; a
 * second call throws IllegalStateException.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class MyHomePageActivity_ViewBinding implements Unbinder {
  private MyHomePageActivity target;

  private View imgBackView;

  private View imgAvatarView;

  private View linearEditCnView;

  private View linearEditEnView;

  private View linearAvatarView;

  private View linearNameView;

  private View linearPhoneView;

  private View linearStateView;

  private View linearQRcodeView;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set, or every required lookup below fails.
   */
  public MyHomePageActivity_ViewBinding(MyHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHomePageActivity_ViewBinding(final MyHomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text only names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTitle'", TextView.class);
    target.linearEditMaster = Utils.findRequiredViewAsType(source, R.id.linearEditMaster, "field 'linearEditMaster'", LinearLayout.class);
    // imageBack is looked up once and then cast, because the same view feeds both the imgBack
    // field and the onBackClick listener; it is kept in imgBackView so unbind can clear that
    // listener.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a rapid double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    // Like imageBack, imgAvatar is both a field on the activity and a click target, so it is found
    // once, cast to EaseImageView, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onAvatarClick'");
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", EaseImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tvAuthState, "field 'tvAuth'", TextView.class);
    // The rows from here on have no activity field; only their listeners are bound, and each view
    // reference is held just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.linearEditCn, "method 'onEditCnClick'");
    linearEditCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearEditEn, "method 'onEditEnClick'");
    linearEditEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearAvatar, "method 'onAvatarChange'");
    linearAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearName, "method 'onNameChanged'");
    linearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearPhone, "method 'onPhoneChanged'");
    linearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearState, "method 'onAuthCheck'");
    linearStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearPersonalQRcode, "method 'onQRcodeClick'");
    linearQRcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRcodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field before any other work makes a second unbind hit the
    // guard and throw, instead of clearing everything twice.
    MyHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor filled is reset, so the activity no longer points at these
    // views.
    target.tvTitle = null;
    target.linearEditMaster = null;
    target.imgBack = null;
    target.imgRight = null;
    target.imgAvatar = null;
    target.relaRoot = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAuth = null;

    // Listeners are removed because the anonymous classes capture target; left in place, they
    // would keep the activity reachable from the views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    linearEditCnView.setOnClickListener(null);
    linearEditCnView = null;
    linearEditEnView.setOnClickListener(null);
    linearEditEnView = null;
    linearAvatarView.setOnClickListener(null);
    linearAvatarView = null;
    linearNameView.setOnClickListener(null);
    linearNameView = null;
    linearPhoneView.setOnClickListener(null);
    linearPhoneView = null;
    linearStateView.setOnClickListener(null);
    linearStateView = null;
    linearQRcodeView.setOnClickListener(null);
    linearQRcodeView = null;
  }
}
