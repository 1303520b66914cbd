/*
 * Binds a FriendsOutInnerActivity's view fields to the matching views in its layout, and later
 * releases them. The constructor looks up ten views by id in a root view and assigns each to the
 * same-named field. unbind nulls those ten fields and drops the target, and it may run only once
 * per binding.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class FriendsOutInnerActivity_ViewBinding implements Unbinder {
  private FriendsOutInnerActivity target;

  public FriendsOutInnerActivity_ViewBinding(FriendsOutInnerActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendsOutInnerActivity_ViewBinding(FriendsOutInnerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type. A layout that drops any of these ids therefore breaks binding.
    target.add_member_tv = Utils.findRequiredViewAsType(source, R.id.add_member_tv, "field 'add_member_tv'", TextView.class);
    target.add_department_tv = Utils.findRequiredViewAsType(source, R.id.add_department_tv, "field 'add_department_tv'", TextView.class);
    target.department_set_tv = Utils.findRequiredViewAsType(source, R.id.department_set_tv, "field 'department_set_tv'", TextView.class);
    target.bot_set_ll = Utils.findRequiredViewAsType(source, R.id.bot_set_ll, "field 'bot_set_ll'", LinearLayout.class);
    target.add_member_ll = Utils.findRequiredViewAsType(source, R.id.add_member_ll, "field 'add_member_ll'", LinearLayout.class);
    target.add_department_ll = Utils.findRequiredViewAsType(source, R.id.add_department_ll, "field 'add_department_ll'", LinearLayout.class);
    target.department_set_ll = Utils.findRequiredViewAsType(source, R.id.department_set_ll, "field 'department_set_ll'", LinearLayout.class);
    target.show_text = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'show_text'", TextView.class);
    target.bot_set_card = Utils.findRequiredViewAsType(source, R.id.bot_set_card, "field 'bot_set_card'", CardView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.cardBottom, "field 'cardBottom'", CardView.class);
  }

  @Override
  public void unbind() {
    FriendsOutInnerActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as used before the fields are nulled.
    this.target = null;

    // Nulling each field lets the activity's views be collected; this list must match the fields
    // bound in the constructor.
    target.add_member_tv = null;
    target.add_department_tv = null;
    target.department_set_tv = null;
    target.bot_set_ll = null;
    target.add_member_ll = null;
    target.add_department_ll = null;
    target.department_set_ll = null;
    target.show_text = null;
    target.bot_set_card = null;
    target.cardBottom = null;
  }
}
