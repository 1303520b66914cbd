/*
 * Binds the views of an add-member form layout into the fields of AddNewMemberActivity and routes
 * clicks on two of them to the department-selection and save handlers. The one-argument
 * constructor searches the activity window's decor view. The two-argument constructor looks up
 * each required view by id, casts it to the field's type and assigns it to the target. The views
 * that get click listeners are also kept here, so that unbind can detach them. unbind may run only
 * once: it clears every bound field and both listeners, and a second call throws.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class AddNewMemberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private AddNewMemberActivity target;

  /**
   * The department-selection view, kept only so unbind can remove its click listener.
   */
  private View view2131298459;

  /**
   * The save view, kept for the same reason as the department view.
   */
  private View view2131298458;

  public AddNewMemberActivity_ViewBinding(AddNewMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewMemberActivity_ViewBinding(final AddNewMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type; the quoted string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ZQTitleView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'tvCompanyName'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editChineseName = Utils.findRequiredViewAsType(source, R.id.editChineseName, "field 'editChineseName'", EditText.class);
    target.editEnglishName = Utils.findRequiredViewAsType(source, R.id.editEnglishName, "field 'editEnglishName'", EditText.class);
    // The view is found once and then cast, because it both fills tvDepartment and receives the
    // onSelectDepartment listener.
    view = Utils.findRequiredView(source, R.id.textSelectDepartment, "field 'tvDepartment' and method 'onSelectDepartment'");
    target.tvDepartment = Utils.castView(view, R.id.textSelectDepartment, "field 'tvDepartment'", TextView.class);
    view2131298459 = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one too closely, so a quick
    // double tap calls onSelectDepartment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDepartment();
      }
    });
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.linearInitial = Utils.findRequiredViewAsType(source, R.id.linearInitialPass, "field 'linearInitial'", LinearLayout.class);
    target.editInitialName = Utils.findRequiredViewAsType(source, R.id.editInitialPassword, "field 'editInitialName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textSave, "field 'tvCommit' and method 'onSaveClick'");
    target.tvCommit = Utils.castView(view, R.id.textSave, "field 'tvCommit'", TextView.class);
    view2131298458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewMemberActivity target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail at once
    // instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvCompanyName = null;
    target.editPhone = null;
    target.editChineseName = null;
    target.editEnglishName = null;
    target.tvDepartment = null;
    target.editEmail = null;
    target.linearInitial = null;
    target.editInitialName = null;
    target.tvCommit = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131298459.setOnClickListener(null);
    view2131298459 = null;
    view2131298458.setOnClickListener(null);
    view2131298458 = null;
  }
}
