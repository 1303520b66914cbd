/*
 * Connects OrgnazationActivity's fields to its layout for Butter Knife. Each view is looked up
 * under a root, cast and stored, and nine views get click listeners that call methods on the
 * activity. unbind reverses this, clearing every field and removing every listener. Construction
 * throws unless the layout holds all these ids, and unbind may run only once.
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

public class OrgnazationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private OrgnazationActivity target;

  /**
   * The nine clickable views, kept so unbind can remove their listeners even where the activity
   * has no field for them.
   */
  private View imageBackView;
  private View textRightView;
  private View textAddMemberView;
  private View textMemberManageView;
  private View textProgramManagerView;
  private View textAuthEnterpriseView;
  private View company_homepageView;
  private View textManagerTransferView;
  private View company_logo_llView;

  public OrgnazationActivity_ViewBinding(OrgnazationActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrgnazationActivity_ViewBinding(final OrgnazationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    // The back icon is both a field and a click source, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = Utils.castView(view, R.id.imageBack, "field 'imgBack'", ImageView.class);
    imageBackView = view;
    // Debounced: further clicks are dropped until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.imgEnterprise = Utils.findRequiredViewAsType(source, R.id.imgEnterprise, "field 'imgEnterprise'", ImageView.class);
    target.linearNormalInfo = Utils.findRequiredViewAsType(source, R.id.linearNormalInfo, "field 'linearNormalInfo'", LinearLayout.class);
    target.linearManageOption = Utils.findRequiredViewAsType(source, R.id.linearManagerOptions, "field 'linearManageOption'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textMyName, "field 'textName'", TextView.class);
    target.textTel = Utils.findRequiredViewAsType(source, R.id.textMyTelephone, "field 'textTel'", TextView.class);
    target.textDepartment = Utils.findRequiredViewAsType(source, R.id.textMyDepartment, "field 'textDepartment'", TextView.class);
    target.textHomeName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textHomeName'", TextView.class);
    // The layout's textRight view becomes the field textManage and calls onManageClick.
    view = Utils.findRequiredView(source, R.id.textRight, "field 'textManage' and method 'onManageClick'");
    target.textManage = Utils.castView(view, R.id.textRight, "field 'textManage'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageClick();
      }
    });
    // textState is bound as an ImageView; a layout view of another type makes this throw.
    target.textState = Utils.findRequiredViewAsType(source, R.id.textAuthState, "field 'textState'", ImageView.class);
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'relaRoot'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // The member, program approver and certification actions each follow the same find, cast,
    // store and listen pattern.
    view = Utils.findRequiredView(source, R.id.textAddMember, "field 'tvAddMember' and method 'onAddMember'");
    target.tvAddMember = Utils.castView(view, R.id.textAddMember, "field 'tvAddMember'", TextView.class);
    textAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMember();
      }
    });
    // textMemberManage calls onManageMember; like the others, it throws at bind time if missing.
    view = Utils.findRequiredView(source, R.id.textMemberManage, "field 'tvMemberManage' and method 'onManageMember'");
    target.tvMemberManage = Utils.castView(view, R.id.textMemberManage, "field 'tvMemberManage'", TextView.class);
    textMemberManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageMember();
      }
    });
    // The view with id textProgramManager lands in tvProgramApprover and calls
    // onProgramApproverClick.
    view = Utils.findRequiredView(source, R.id.textProgramManager, "field 'tvProgramApprover' and method 'onProgramApproverClick'");
    target.tvProgramApprover = Utils.castView(view, R.id.textProgramManager, "field 'tvProgramApprover'", TextView.class);
    textProgramManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgramApproverClick();
      }
    });
    // textAuthEnterprise is stored as tvAuthEnterprise and calls onAuthEnterprise.
    view = Utils.findRequiredView(source, R.id.textAuthEnterprise, "field 'tvAuthEnterprise' and method 'onAuthEnterprise'");
    target.tvAuthEnterprise = Utils.castView(view, R.id.textAuthEnterprise, "field 'tvAuthEnterprise'", TextView.class);
    textAuthEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthEnterprise();
      }
    });
    // Bound as a plain View, so there is no cast and no type check.
    target.basicDivider = Utils.findRequiredView(source, R.id.linearDividerBasic, "field 'basicDivider'");
    target.auth_left_date = Utils.findRequiredViewAsType(source, R.id.auth_left_date, "field 'auth_left_date'", TextView.class);
    target.auth_date = Utils.findRequiredViewAsType(source, R.id.auth_date, "field 'auth_date'", TextView.class);
    // company_homepage calls onCompanyDetailClick, while company_logo_ll below calls
    // OnHomepageClick.
    view = Utils.findRequiredView(source, R.id.company_homepage, "field 'company_homepage' and method 'onCompanyDetailClick'");
    target.company_homepage = Utils.castView(view, R.id.company_homepage, "field 'company_homepage'", TextView.class);
    company_homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyDetailClick();
      }
    });
    // Display-only views: found and stored, with no listeners.
    target.validity_ll = Utils.findRequiredViewAsType(source, R.id.validity_ll, "field 'validity_ll'", LinearLayout.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.auth_fail_reason_tv = Utils.findRequiredViewAsType(source, R.id.auth_fail_reason_tv, "field 'auth_fail_reason_tv'", TextView.class);
    target.auth_fail_reason_ll = Utils.findRequiredViewAsType(source, R.id.auth_fail_reason_ll, "field 'auth_fail_reason_ll'", LinearLayout.class);
    target.auth_state_ll = Utils.findRequiredViewAsType(source, R.id.auth_state_ll, "field 'auth_state_ll'", LinearLayout.class);
    target.auth_state_tv = Utils.findRequiredViewAsType(source, R.id.auth_state_tv, "field 'auth_state_tv'", TextView.class);
    target.authentication_type_tv = Utils.findRequiredViewAsType(source, R.id.authentication_type_tv, "field 'authentication_type_tv'", TextView.class);
    target.pay_state_tv = Utils.findRequiredViewAsType(source, R.id.pay_state_tv, "field 'pay_state_tv'", TextView.class);
    target.pay_sum_tv = Utils.findRequiredViewAsType(source, R.id.pay_sum_tv, "field 'pay_sum_tv'", TextView.class);
    target.pay_time_tv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'pay_time_tv'", TextView.class);
    target.pay_mode_tv = Utils.findRequiredViewAsType(source, R.id.pay_mode_tv, "field 'pay_mode_tv'", TextView.class);
    target.pay_number_tv = Utils.findRequiredViewAsType(source, R.id.pay_number_tv, "field 'pay_number_tv'", TextView.class);
    target.external_contact_rl = Utils.findRequiredViewAsType(source, R.id.external_contact_rl, "field 'external_contact_rl'", RelativeLayout.class);
    target.external_contact_name_tv = Utils.findRequiredViewAsType(source, R.id.external_contact_name_tv, "field 'external_contact_name_tv'", TextView.class);
    // Listener only: no activity field holds this view, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.textManagerTransfer, "method 'OnChangeManagerClick'");
    textManagerTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChangeManagerClick();
      }
    });
    // Like textManagerTransfer above, this view gets only a listener, which runs OnHomepageClick.
    view = Utils.findRequiredView(source, R.id.company_logo_ll, "method 'OnHomepageClick'");
    company_logo_llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnHomepageClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrgnazationActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity keeps no reference to the layout.
    target.imgRight = null;
    target.imgBack = null;
    target.imgEnterprise = null;
    target.linearNormalInfo = null;
    target.linearManageOption = null;
    target.textName = null;
    target.textTel = null;
    target.textDepartment = null;
    target.textHomeName = null;
    target.textManage = null;
    target.textState = null;
    target.relaRoot = null;
    target.textTitle = null;
    target.tvAddMember = null;
    target.tvMemberManage = null;
    target.tvProgramApprover = null;
    target.tvAuthEnterprise = null;
    target.basicDivider = null;
    target.auth_left_date = null;
    target.auth_date = null;
    target.company_homepage = null;
    target.validity_ll = null;
    target.validity_tv = null;
    target.auth_fail_reason_tv = null;
    target.auth_fail_reason_ll = null;
    target.auth_state_ll = null;
    target.auth_state_tv = null;
    target.authentication_type_tv = null;
    target.pay_state_tv = null;
    target.pay_sum_tv = null;
    target.pay_time_tv = null;
    target.pay_mode_tv = null;
    target.pay_number_tv = null;
    target.external_contact_rl = null;
    target.external_contact_name_tv = null;

    // Removes each listener so the views no longer call back into the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    textAddMemberView.setOnClickListener(null);
    textAddMemberView = null;
    textMemberManageView.setOnClickListener(null);
    textMemberManageView = null;
    textProgramManagerView.setOnClickListener(null);
    textProgramManagerView = null;
    textAuthEnterpriseView.setOnClickListener(null);
    textAuthEnterpriseView = null;
    company_homepageView.setOnClickListener(null);
    company_homepageView = null;
    textManagerTransferView.setOnClickListener(null);
    textManagerTransferView = null;
    company_logo_llView.setOnClickListener(null);
    company_logo_llView = null;
  }
}
