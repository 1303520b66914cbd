/*
 * Binds the nine annotated views of the edit-detail screen to the activity's fields, and clears
 * them again. The constructor looks up each view by id under a root view and assigns it to the
 * matching field; unbind nulls those fields and may run only once per binding.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class EditDetailInfoActivity_ViewBinding implements Unbinder {
  private EditDetailInfoActivity target;

  public EditDetailInfoActivity_ViewBinding(EditDetailInfoActivity target) {
    // Uses the window's decor view as the root, so any view set through the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditDetailInfoActivity_ViewBinding(EditDetailInfoActivity target, View source) {
    this.target = target;

    // A view that is absent or of a different type makes this lookup fail, with the field name
    // given in its message.
    target.info_rl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'info_rl'", RelativeLayout.class);
    target.recyclerIndustryInfo = Utils.findRequiredViewAsType(source, R.id.recyclerIndustryInfo, "field 'recyclerIndustryInfo'", RecyclerView.class);
    target.spinner_team_num = Utils.findRequiredViewAsType(source, R.id.spinner_team_num, "field 'spinner_team_num'", AppCompatSpinner.class);
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinnerProvince, "field 'spinnerProvince'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", AppCompatSpinner.class);
    target.intro_et = Utils.findRequiredViewAsType(source, R.id.intro_et, "field 'intro_et'", EditText.class);
    target.input_num_tv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'input_num_tv'", TextView.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    target.auth_info_tv = Utils.findRequiredViewAsType(source, R.id.auth_info_tv, "field 'auth_info_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditDetailInfoActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later must not touch
    // them.
    target.info_rl = null;
    target.recyclerIndustryInfo = null;
    target.spinner_team_num = null;
    target.spinnerProvince = null;
    target.spinnerCity = null;
    target.intro_et = null;
    target.input_num_tv = null;
    target.commit_tv = null;
    target.auth_info_tv = null;
  }
}
