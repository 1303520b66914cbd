/*
 * Looks up each view by its id and stores it in the matching field of the activity, then clears
 * all of them again in unbind. Each lookup uses the required form, which takes a description of
 * the field for its error message.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class CompanyGatheringInfoActivity_ViewBinding implements Unbinder {
  private CompanyGatheringInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the views are searched across the whole activity
   * layout.
   */
  public CompanyGatheringInfoActivity_ViewBinding(CompanyGatheringInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyGatheringInfoActivity_ViewBinding(CompanyGatheringInfoActivity target,
      View source) {
    this.target = target;

    target.spinner_bank = Utils.findRequiredViewAsType(source, R.id.spinner_bank, "field 'spinner_bank'", AppCompatSpinner.class);
    target.spinnerProvince = Utils.findRequiredViewAsType(source, R.id.spinnerProvince, "field 'spinnerProvince'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", AppCompatSpinner.class);
    target.account_name_et = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'account_name_et'", EditText.class);
    target.bank_account_et = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'bank_account_et'", EditText.class);
    target.sub_branch_name_et = Utils.findRequiredViewAsType(source, R.id.sub_branch_name_et, "field 'sub_branch_name_et'", EditText.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyGatheringInfoActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_bank = null;
    target.spinnerProvince = null;
    target.spinnerCity = null;
    target.account_name_et = null;
    target.bank_account_et = null;
    target.sub_branch_name_et = null;
    target.commit_tv = null;
  }
}
