/*
 * Binds CreateNewOrRenameActivity's views by id into its fields and sends clicks on the back image
 * and the confirm text to onBack and onConfirm. The two clickable views are also kept in fields so
 * that unbind can detach their listeners before clearing every field. unbind is meant to run once.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CreateNewOrRenameActivity_ViewBinding implements Unbinder {
  private CreateNewOrRenameActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View backClickView;
  private View confirmClickView;

  @UiThread
  public CreateNewOrRenameActivity_ViewBinding(CreateNewOrRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewOrRenameActivity_ViewBinding(final CreateNewOrRenameActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found once, then cast into the field and given the listener, so a missing id
    // fails with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener skips a click that arrives right after another, so a quick double
    // tap calls the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textRight, "field 'confirm' and method 'onConfirm'");
    target.confirm = Utils.castView(view, R.id.textRight, "field 'confirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    target.editFile = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editFile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewOrRenameActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.title = null;
    target.confirm = null;
    target.relaRoot = null;
    target.imgRight = null;
    target.editFile = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // stop referencing it.
    backClickView.setOnClickListener(null);
    backClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
