/*
 * Binds the views of a NewManagerSettingActivity into its fields and clears them again. One
 * constructor looks views up in the activity window's decor view, the other in any given root
 * view. unbind then nulls every field so the activity's views can be released.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class NewManagerSettingActivity_ViewBinding implements Unbinder {
  private NewManagerSettingActivity target;

  /**
   * With no explicit root, the lookup runs over the whole window, so the activity's content view
   * must already be set before this is called.
   */
  public NewManagerSettingActivity_ViewBinding(NewManagerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewManagerSettingActivity_ViewBinding(NewManagerSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the layout or the view is not of the
    // stated class, binding fails with a message naming the field.
    target.country_code_ll = Utils.findRequiredViewAsType(source, R.id.country_code_ll, "field 'country_code_ll'", LinearLayout.class);
    target.country_code_tv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'country_code_tv'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.verify_tv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verify_tv'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and nulling the field first makes unbind usable once only; a second call
    // finds null and throws instead of silently doing nothing.
    NewManagerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_code_ll = null;
    target.country_code_tv = null;
    target.phone_et = null;
    target.code_et = null;
    target.verify_tv = null;
    target.btn_next = null;
    target.mSearchView = null;
  }
}
