/*
 * Butter Knife binding for PersonalRegistActivity: it finds country_code_tv in the given view
 * tree, assigns it to the activity's field, and clears that field again on unbind.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class PersonalRegistActivity_ViewBinding implements Unbinder {
  private PersonalRegistActivity target;

  @UiThread
  public PersonalRegistActivity_ViewBinding(PersonalRegistActivity target) {
    // With no view given, the window's decor view is used as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRegistActivity_ViewBinding(PersonalRegistActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, so the layout must contain
    // country_code_tv.
    target.country_code_tv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'country_code_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRegistActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_code_tv = null;
  }
}
